/*
 * Holds the whole game state of a horse-racing management game and the logic that changes it. This
 * covers the owner and horse profile, race setup and opponent generation, betting, a ball-hitting
 * training mini-game, story tasks, and saving to the record store. switchPage is the hub: it runs
 * the setup for the target screen while iState still names the screen being left, then records the
 * new state and asks the display to load its images. A race is built by initRacing, which fills
 * RaceHorses and each horse's finish time. getFinalRank then orders the horses by time, and
 * initHorseSpeed turns the times into speed profiles. The profile is kept in three "HORSESAVEGAME"
 * records and the ranking table in two "HORSESAVERECORD" records, so loading and saving must agree
 * on field order.
 */
import com.mg.MGCanvas;
import com.mg.MGSound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

public class GameResource implements GameConfig
{
	/**
	 * Set from outside after construction; switchPage, initRaceString, newCapCalulate and
	 * calculateMap use it, so it must be assigned before any of them runs.
	 */
	public GameDisplay display = null;
	/**
	 * Also set from outside; initRacing resets its counters and switchPage clears its playRacing
	 * flag, so it must be assigned before a race or the mini-game is prepared.
	 */
	public GameRuntime runtime = null;
	public GameMidlet midlet = null;
	/**
	 * -1 means no horse was backed; on STATE_BET_RESULT it is compared with finalrank[0], the
	 * index of the winning horse.
	 */
	public int betHorseID = -1;
	public int optionPointer = 0;
	public boolean deleteRecordPointer = false;
	public boolean confirmDeleteRecord = false;
	/**
	 * A millisecond timestamp; initRaceString sets it to three seconds after the current time.
	 */
	public long pressDialogCount = 0;
	public boolean isSelectedInvite = false;
	public int defaultBgEffect = 0;
	public boolean cardConfirm = false;
	public int betStatePointer = 0;
	public int betValuePointer = 0;
	public int[] betValue = { 10000, 1000, 100, 10 };
	public int playerAward = 0;
	public int animationBoardX = 43;
	public int animationShiftX = 78;
	public int lastState = 0;
	public int iState = 0;
	public int menuindex = 0;
	public int strategyindex = 0;
	/**
	 * Volume level: playSound passes 20 times this value, so the default 3 gives 60. It is saved
	 * as the fifteenth field of the profile record.
	 */
	public int bEffect = 3;
	public int deleteprofile = 0;
	public int upgradeindex = 0;
	public int racestatuspage = 0;
	public int racestatusindex = 0;
	/**
	 * One row per ball, created by initMiniGame: [0] is a negative starting x offset and [1] is
	 * the value drawn for that ball.
	 */
	public int[][] game_ball;
	public int game_hit = 0;
	public int gamehittotal = 0;
	public int gameballtotal = 0;
	public boolean arrangePageIsRace = false;
	public int raceid = 0;
	public int racelevel = 0;
	public int raceland = 0;
	/**
	 * Percentage multipliers on finish time, indexed by raceland (0 to 7) in the same order as
	 * LAND_NAME. For example, index 4 scales a 58-second time to 58 * 110 / 100 = 63.
	 */
	public int[] LAND_EFFECT = { 100, 102, 105, 107, 110, 112, 115, 117 };
	public String[] LAND_NAME;
	public boolean playeringame = true;
	/**
	 * Race length; getTimeLimit only knows the distances listed in FINISH_TIME_LIMIT and returns
	 * {-1, -1} for any other value.
	 */
	public int totaldistance = 1000;
	public int[][] racespeed;
	public int raceimage = 0;
	public int racestep = 0;
	public int racefocus = 0;
	/**
	 * Allocated as 2 by 4 in initRacing. Row 0 holds horse indices in running order for
	 * initRaceString, and calculateMap reads [1][0] as the distance that places the visible track
	 * window.
	 */
	public int[][] racerank;
	public int[] racemap;
	/**
	 * Horse indices sorted by finish time by getFinalRank, fastest first, so finalrank[0] is the
	 * winner's index into RaceHorses and RaceHorsesName.
	 */
	public int[] finalrank;
	public int[] distance;
	/**
	 * Counts opponents only; every per-horse array is sized opponentNumber + 1 so that row 0 can
	 * hold the player's horse.
	 */
	public int opponentNumber = 6;
	public int[] racefinishtime;
	public int[][] disbar;
	public int racehit = 0;
	public int bonusspeed = 0;
	/**
	 * Each row pairs a race distance with the two time bounds getTimeLimit returns for it;
	 * doPassWeek and switchPage pick ordinary race distances from these rows.
	 */
	public static final int[][] FINISH_TIME_LIMIT = { { 1000, 38, 41 }, { 1200, 43, 46 }, { 1400, 52, 55 }, { 1600, 56, 59 }, { 2000, 64, 68 }, { 2400, 73, 76 } };
	/**
	 * Reset to the current time on every switchPage call.
	 */
	public long iTimer = -1;
	public boolean isReady = false;
	public boolean isend = false;
	public boolean isProcessing = false;
	public String[] menuoption = new String[6];
	public String[] pauseoption = new String[3];
	public String[] officeoption = new String[3];
	public String[] stableoption = new String[2];
	public String[] lobbyoption = new String[5];
	public String[] strategyoption = new String[4];
	public static int[][] horseimage = new int[3][4];
	public String[] horsestatus = new String[3];
	public String[] TaskString = new String[20];
	public String[][] TaskResult = new String[25][];
	public int[] TaskChar = { 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 3, 4, 0, 0, 0, 1, 2, 3, 0, 0, 4, 1, 2, 3, 0 };
	public String errormessage = null;
	public boolean inviting = false;
	public String[][] HorseNames;
	public String[][] OwnerNames;
	public String[] RaceAnalyze_Win;
	public String[] RaceAnalyze_Lose;
	public String RaceDescription;
	public String[] RaceAnalysis;
	public int[][] RaceHorses;
	public String[] RaceHorsesName;
	public String[] RaceHorsesOwner;
	/**
	 * Filled by getOwnerRecord: counts of first, second and third places, then the total number of
	 * races.
	 */
	public int[] OwnerRecord = new int[4];
	/**
	 * Race history of int[] {raceid, date, rank} entries added by doRaceResult. It is saved as
	 * record 3, with "&" between values and "|" between races.
	 */
	public Vector RaceRecord = new Vector();
	public int recordindex = 0;
	public int winrcindex = 0;
	public String OwnerName = NO_NAME;
	public int OwnerMoney = INIT_MONEY;
	public int OwnerBonus = 0;
	/**
	 * -1 means no horse is owned; saveGame then writes only this id.
	 */
	public int OwnerHorseID = -1;
	public int OwnerHorseMt = 0;
	/**
	 * Indexes horsestatus. It is never saved; getStatus derives it from OwnerHorseTired, and
	 * initnewhorse sets it from NEWHORSE_STATUS.
	 */
	public int OwnerHorseStatus = 0;
	public int OwnerHorseScore = 0;
	public int OwnerHorseTired = 0;
	/**
	 * Index into HORSE_LEVEL_SCOPE derived from OwnerHorseScore; 6 when the score lies in no band,
	 * 0 after a load with no race history.
	 */
	public int OwnerHorseLevel = 0;
	public String OwnerHorseName;
	public int date = 0;
	String[] HOUSE_GRADE = { "New Horse", "Race Class 5", "Race Class 4", "Race Class 3", "Race Class 2", "Race Class 1" };
	/**
	 * NEWHORSE_MATURITY, NEWHORSE_STATUS, NEWHORSE_TIRED and NEWHORSE_NAME are parallel arrays
	 * indexed by the chosen horse id 0 to 2, read by initnewhorse and by loadGame for the name.
	 */
	public int[] NEWHORSE_MATURITY = { 4000, 3500, 3000 };
	public int[] NEWHORSE_STATUS = { 1, 2, 0 };
	public int[] NEWHORSE_TIRED = { 100, 0, 50 };
	public int[] NEWHORSE_IMAGE;
	public String[] NEWHORSE_NAME = { "Quite Witness", "Local Residence", " Green River" };
	/**
	 * One flag per RACE_ATTRIBUTE row (39 rows). doPassWeek sets 1 when it assigns a task race,
	 * offers rows still at 0 as invitations, and resets rows at 2 to 0 when nothing else is open.
	 */
	public int[] sRaceAttended = new int[39];
	/**
	 * Rows are indexed by position, which from row 7 on is one more than the first column; raceid,
	 * specialRace and sRaceAttended all use the position. Rows 37 and 38 have level 99, which
	 * never equals a horse level, so only the countdown path in doPassWeek reaches them.
	 */
	public int[][] RACE_ATTRIBUTE = { 																		 //	 raceid, level, maxDistance, bonus, maturityPrize, message 
		{ 0, 0, -1, 750, 2250, 0 },
		{ 1, 1, -1, 450, 1350, 0 },
		{ 2, 2, -1, 570, 1710, 0 },
		{ 3, 3, -1, 750, 2250, 0 },
		{ 4, 4, -1, 1000, 3000, 0 },
		{ 5, 5, -1, 1600, 4800, 0 },
		{ 6, 6, -1, 2000, 6000, 0 },
		{ 6, 3, 1000, 2300, -1, 0 }, 										 // Shatin_Sprint_Trophy 		  7
		{ 7, 3, 2000, 2300, -1, 0 }, 										 // Centenary_Sprint Cup 		  8
		{ 8, 5, 1600, 8000, -1, 0 }, 										 // Stewards'_Cup    			  9
		{ 9, 5, 2000, 8000, -1, 0 }, 										 // Hong_Kong_Gold_Cup  			  10
		{ 10, 5, 1200, 4500, -1, 0 }, 										 // Chairman's_Sprint_Prize 	  11
		{ 11, 4, 1600, 3000, -1, 0 }, 										 // Chairman's_Trophy 			  12
		{ 12, 4, 1600, 3000, -1, 0 }, 										 // Derby_Trail				  13		 
		{ 13, 5, 2000, 14000, -1, 0 }, 											 // Mercedes-Benz_Hong_Kong_Derby  14
		{ 14, 3, 2400, 2300, -1, 0 },   										 	// QueenMotherMemorial			  15
		{ 15, 5, 2400, 8000, -1, 0 },   										 	 //HK_Champions&Chate_Cup		  16
		{ 16, 5, 2000, 14000, -1, 0 },   										 	 //QE2_Cup					  17
		{ 17, 5, 2000, 14000, -1, 1 },
		{ 18, 5, 2400, 10000, -1, 2 },
		{ 19, 5, 2000, 8000, -1, 3 },
		{ 20, 5, 2400, 8000, -1, 4 },
		{ 21, 5, 2000, 8000, -1, 5 },
		{ 22, 5, 2400, 20000, -1, 6 },
		{ 23, 5, 2000, 18600, -1, 7 },
		{ 24, 5, 2400, 13000, -1, 8 },
		{ 25, 5, 2400, 16000, -1, 3 },
		{ 26, 5, 2000, 32000, -1, 3 },
		{ 27, 5, 2400, 36000, -1, 9 },
		{ 28, 5, 2000, 18000, -1, 0 },
		{ 29, 5, 1000, 2800, -1, 7 },
		{ 30, 5, 1200, 2300, -1, 7 },
		{ 31, 5, 1000, 2700, -1, 2 },
		{ 32, 5, 1200, 4800, -1, 2 },
		{ 33, 5, 1200, 8400, -1, 9 },
		{ 34, 5, 1200, 13000, -1, 9 },
		{ 35, 5, 1000, 10000, -1, 0 },
		{ 36, 99, 1200, 38000, -1, 0 },
		{ 37, 99, 2400, 38000, -1, 0 } };
	public String[] RACE_NAME;
	public String[] RACE_LOCATION;
	/**
	 * Fifteen entries, one per name part in each HorseNames row. initOpponent adds the levels of
	 * two parts, a sum from 2 to 6, and multiplies it by 20 to centre a horse's score.
	 */
	public int[] ALLHORSE_LEVEL = { 3, 1, 1, 2, 2, 3, 1, 2, 2, 1, 1, 2, 3, 3, 3 };
	/**
	 * Score bands (low, high] per horse level. The level loops keep the last matching band, so
	 * with the first two bands equal a score of 30 gives level 1. A score outside every band, such
	 * as 140 or 10, leaves level 6.
	 */
	public int[][] HORSE_LEVEL_SCOPE = { { 15, 40 }, { 15, 40 }, { 40, 60 }, { 60, 80 }, { 80, 95 }, { 95, 110 }, { 110, 130 } };
	public int OwnerStablesLvl = 0;
	public int[] STABLE_ATTRIBUTE = { 500, 1500, 2500, 5000, 10000 };
	public int betmoney = 0;
	public int betindex = 0;
	public int taskid = 0;
	public int taskdone = 0;
	public boolean taskrequire = true;
	/**
	 * RankingScore and RankingName form a five-slot table kept in descending score order by
	 * InsertRanking; an empty name marks a free slot.
	 */
	public int[] RankingScore = { 0, 0, 0, 0, 0 };
	public String[] RankingName = { "", "", "", "", "" };
	TextBox tbox;
	Command cmdTextConfirm;
	Command cmdTextCancel;
	public boolean isShowingTextBox = false;
	public boolean debug = false;
	public boolean gameloaded = false;
	public String[] SoundEffect;
	MGSound mgsound;
	String credit = null;
	String instruction = null;
	public long talkAnimation = 0;
	String betTipsString = "";
	public int[] horseType;
	public boolean isSwitchPage = false;
	/**
	 * Money held before the bet payout on STATE_BET_RESULT, so that OwnerMoney minus this value
	 * gives the winnings.
	 */
	int initMoney = 0;
	/**
	 * -1 when no special race is pending; otherwise a RACE_ATTRIBUTE row index. STATE_ARRANGE_RACE
	 * uses it, and doRaceResult clears it once the race is run.
	 */
	int specialRace = -1;
	/**
	 * Weeks counted by doPassWeek after the world-final conditions are met: the first week raises
	 * task 18, and any week after the fourth schedules row 37 or 38.
	 */
	int countdown = 0;
	int gamerank = 0;
	int gameresult = 0;
	Vector WinRecord = new Vector();
	/**
	 * Points from special races: doRaceResult adds 1 for a win in rows 7 to 16 at race level 5 or
	 * more, and 2 for a win in any row from 17 on. doPassWeek gates tasks 14 to 17 and the final
	 * on this total.
	 */
	int specialRaceWin = 0;

	public int[] racingMenu;
	public String[] racingoption;

	/**
	 * Divisor that turns metres into screen pixels in calculateMap; 3 means a 300 m gap is drawn
	 * as 100 pixels.
	 */
	int tmpRate = 3;

	/**
	 * Screen x position of each horse's marker, with 11 slots to hold the largest field (10
	 * opponents plus the player's horse).
	 */
	int[] cap_location = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};

	int capBeginDistance = 0;
	int showCapM = 200;

	public int[] horseBase = {
		1,
		2,
		3
	};

	public int[] horseSpeed = {
		3,
		2,
		1
	};






	/**
	 * Text and sound tables are set up first, because loadGame reads NEWHORSE_NAME and rebuilds
	 * task texts. Missing or unreadable saves are ignored, so the game then starts from the field
	 * defaults.
	 */
	public GameResource()
	{
		// One tenth of the screen width, for example 24 on a 240-pixel screen; initMiniGame uses
		// the same formula for game_hit.
		racehit = GameDisplay.GAME_WIDTH / 10;
		initString();
		initSound();
		try
		{
			if (GameDisplay.isRecordStoreExist("HORSESAVEGAME"))
			{
				loadGame();
			}

			if (GameDisplay.isRecordStoreExist("HORSESAVERECORD"))
			{
				loadRecord();
			}
		}
		catch (Exception e)
		{
		}

	}





	/**
	 * Maps each SOUND_* index to a resource path, in an array of size SOUND_TOTAL, for playSound
	 * to look up.
	 */
	public void initSound()
	{
		mgsound = new MGSound();
		SoundEffect = new String[SOUND_TOTAL];
		SoundEffect[SOUND_OPENNING] = "/openning"; // game start
		SoundEffect[SOUND_BEGINRACE] = "/beginrace"; // before start race
		SoundEffect[SOUND_CANCEL] = "/cancel"; // cancel
		SoundEffect[SOUND_CONFIRM] = "/confirm"; // confirm
		SoundEffect[SOUND_WIN] = "/win"; // win
		SoundEffect[SOUND_GAMEOVER] = "/gameover"; // end game
		SoundEffect[SOUND_RACING] = "/racing"; // racing
	}





	/**
	 * The volume is 20 * bEffect for every sound except the racing one, which gets a fifth of it:
	 * with bEffect 3 that is 60, and 12 for racing. Sound errors are swallowed, so callers such as
	 * switchPage carry on silently.
	 */
	public void playSound(int soundIndex, int count)
	{
		try
		{
			if (soundIndex != SOUND_RACING)
			{
				mgsound.play(SoundEffect[soundIndex], count, 20 * bEffect);
			}
			else
			{
				mgsound.play(SoundEffect[soundIndex], count, (20 * bEffect) / 5);
			}
		}
		catch (Exception e)
		{
		}

	}





	public void stopSound()
	{
		try
		{
			mgsound.stop();
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Places the current owner's bonus in the ranking. The first empty slot above any lower score
	 * takes the entry; otherwise the first slot with a lower score takes it after later entries
	 * shift down one place and the last drops off. A tie is placed after the existing score.
	 * Returns false when the table is full and no score is lower. It does not look for an existing
	 * entry with the same name.
	 */
	public boolean InsertRanking()
	{
		for (int i = 0; i < RankingScore.length; i++)
		{
			if (RankingName[i] == null || RankingName[i].equals(""))
			{
				RankingName[i] = OwnerName;
				RankingScore[i] = OwnerBonus;
				return true;
			}
			if (RankingScore[i] < OwnerBonus)
			{
				for (int j = RankingScore.length - 1; j > i; j--)
				{
					// Empty sources are not copied, so free slots stay empty instead of receiving
					// "". For example, {900, 500, 300, -, -} with bonus 600 becomes {900, 600,
					// 500, 300, -}.
					if (!RankingName[j - 1].equals(""))
					{
						RankingScore[j] = RankingScore[j - 1];
						RankingName[j] = RankingName[j - 1];
					}
				}

				RankingName[i] = OwnerName;
				RankingScore[i] = OwnerBonus;
				return true;
			}
		}
		return false;
	}

	/**
	 * Record 1 holds the names as UTF-8 text joined by "|", and record 2 holds the scores as
	 * digits joined by "|". Entries fill the slots from the top, and any failure is swallowed,
	 * leaving whatever had been filled so far.
	 */
	public void loadRecord()
	{
		try
		{

			byte[] buffer = GameDisplay.loadBuffer("HORSESAVERECORD", 1);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			InputStreamReader isr = new InputStreamReader(bais, "UTF-8");
			// For a byte-array stream, available() is the byte count, which is at least the number
			// of chars that UTF-8 decoding can produce, so one array holds the text.
			char[] chars = new char[bais.available()];
			int charsLength = isr.read(chars);
			// An empty record makes read return -1, and the ranking table keeps its defaults.
			if (charsLength < 0)
			{
				return;
			}
			String data = String.valueOf(chars, 0, charsLength);
			isr.close();
			bais.close();
			chars = null;
			isr = null;
			bais = null;
			String[] mainData = GameDisplay.parseString(data, "|");

			for (int i = 0; i < mainData.length; i++)
			{
				RankingName[i] = mainData[i];
			}

			buffer = GameDisplay.loadBuffer("HORSESAVERECORD", 2);

			// The scores are read with the platform default encoding, which is fine because they
			// contain only digits and "|".
			String[] mainData2 = GameDisplay.parseString(new String(buffer), "|");

			for (int i = 0; i < mainData2.length; i++)
			{
				RankingScore[i] = Integer.parseInt(mainData2[i]);

			}

		}
		catch (Exception e)
		{
		}
	}


	/**
	 * Builds the name and score strings in the same loop so their positions stay paired, skipping
	 * empty slots. If there are no names at all, nothing is written and the stored records keep
	 * their previous contents.
	 */
	public void saveRecord()
	{
		String name = new String();
		String score = new String();
		for (int i = 0; i < RankingName.length; i++)
		{
			if (RankingName[i] == null || RankingName[i].equals(""))
			{
				continue;
			}
			name += RankingName[i] + "|";
			score += RankingScore[i] + "|";
		}
		if (name.equals(""))
		{
			return;
		}
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Names go through a UTF-8 writer to match loadRecord's decoding; the scores further
			// down use plain getBytes.
			OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");
			osw.write(name);
			osw.flush();
			GameDisplay.saveBuffer("HORSESAVERECORD", 1, baos.toByteArray());
			osw.close();
			baos.close();
			baos = null;
			osw = null;
			GameDisplay.saveBuffer("HORSESAVERECORD", 2, score.getBytes());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the three profile records written by saveGame. Record 1 holds 15 fields in fixed
	 * order, record 2 holds one flag per race row, and record 3 holds race history. Derived values
	 * such as status, level, task texts and win list are rebuilt after the raw fields. Any
	 * exception stops the load where it happened and leaves gameloaded false.
	 */
	public void loadGame()
	{
		try
		{

			byte[] buffer = GameDisplay.loadBuffer("HORSESAVEGAME", 1);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			InputStreamReader isr = new InputStreamReader(bais, "UTF-8");
			char[] chars = new char[bais.available()];
			int charsLength = isr.read(chars);
			if (charsLength < 0)
			{
				return;
			}
			String data = String.valueOf(chars, 0, charsLength);
			isr.close();
			bais.close();
			chars = null;
			isr = null;
			bais = null;

			if (buffer.length <= 1)
			{
				//游戏不存在
			}
			else
			{
				String[] mainData = GameDisplay.parseString(data, "|");

				// A profile saved without a horse holds "-1|". Here the id becomes -1, the
				// NEWHORSE_NAME lookup below throws, and the catch ends the load.
				OwnerHorseID = Integer.parseInt(mainData[0]);
				OwnerHorseName = NEWHORSE_NAME[OwnerHorseID];
				OwnerName = mainData[1];
				OwnerMoney = Integer.parseInt(mainData[2]);
				OwnerBonus = Integer.parseInt(mainData[3]);
				OwnerHorseMt = Integer.parseInt(mainData[4]);
				OwnerHorseScore = Integer.parseInt(mainData[5]);
				OwnerHorseTired = Integer.parseInt(mainData[6]);
				OwnerStablesLvl = Integer.parseInt(mainData[7]);
				date = Integer.parseInt(mainData[8]);
				specialRace = Integer.parseInt(mainData[9]);
				specialRaceWin = Integer.parseInt(mainData[10]);
				countdown = Integer.parseInt(mainData[11]);
				taskid = Integer.parseInt(mainData[12]);
				taskdone = Integer.parseInt(mainData[13]);
				bEffect = Integer.parseInt(mainData[14]);
				// Status is not stored, so it is rederived from tiredness. Task texts must be
				// built after OwnerName and OwnerHorseName are set, because the strings embed
				// both.
				getStatus();
				initTaskDialog();
				// Cleared after a load, whereas a new profile from resetProfile starts with it
				// set.
				taskrequire = false;
				buffer = GameDisplay.loadBuffer("HORSESAVEGAME", 2);
				String[] mainData2 = GameDisplay.parseString(new String(buffer), "|");
				// All 39 slots are parsed, so a record 2 with fewer entries throws, and the
				// history, level and gameloaded below are then never set.
				for (int i = 0; i < sRaceAttended.length; i++)
				{
					sRaceAttended[i] = Integer.parseInt(mainData2[i]);
				}

				buffer = GameDisplay.loadBuffer("HORSESAVEGAME", 3);
				mainData2 = GameDisplay.parseString(new String(buffer), "|");
				int[] recordData;
				String[] recordData2;
				for (int j = 0; j < mainData2.length; j++)
				{
					// Each "|" piece is one race, and its "&"-separated numbers become the int[]
					// that doRaceResult stored.
					recordData2 = GameDisplay.parseString(mainData2[j], "&");
					recordData = new int[recordData2.length];
					for (int k = 0; k < recordData2.length; k++)
					{
						recordData[k] = Integer.parseInt(recordData2[k]);
					}
					RaceRecord.addElement(recordData);
				}

				// Level comes from the score bands only once the horse has raced. For example, a
				// score of 75 falls in (60, 80] and gives level 3.
				if (RaceRecord.size() == 0)
				{
					OwnerHorseLevel = 0;
				}
				else
				{
					OwnerHorseLevel = 6;
					for (int i = 0; i < HORSE_LEVEL_SCOPE.length; i++)
					{
						if (OwnerHorseScore <= HORSE_LEVEL_SCOPE[i][1] && OwnerHorseScore > HORSE_LEVEL_SCOPE[i][0])
						{
							OwnerHorseLevel = i;
						}
					}
				}
				getWinRecord();
				gameloaded = true;
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Writes the profile in the field order loadGame expects. With no horse, only the id goes to
	 * record 1 and the other records are left untouched. Status, level and horse name are not
	 * stored, because loadGame derives them.
	 */
	public void saveGame()
	{
		if (OwnerHorseID < 0)
		{
			try
			{
				GameDisplay.saveBuffer("HORSESAVEGAME", 1, (OwnerHorseID + "|").getBytes());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return;
		}

		// Fifteen "|"-terminated fields; loadGame reads them by position 0 to 14, so adding or
		// moving a field needs matching changes there.
		String data = OwnerHorseID + "|" + OwnerName + "|" + OwnerMoney + "|" + OwnerBonus + "|" + OwnerHorseMt + "|" + OwnerHorseScore + "|" + OwnerHorseTired + "|" + OwnerStablesLvl + "|" + date + "|" + specialRace + "|" + specialRaceWin + "|" + countdown + "|" + taskid + "|" + taskdone + "|" + bEffect + "|";
		String data2 = "";
		for (int i = 0; i < sRaceAttended.length; i++)
		{
			data2 += sRaceAttended[i] + "|";
		}

		String data3 = "";
		int[] recordData;
		for (int i = 0; i < RaceRecord.size(); i++)
		{
			recordData = (int[])RaceRecord.elementAt(i);
			for (int j = 0; j < recordData.length; j++)
			{
				data3 += recordData[j] + "&";
			}
			data3 += "|";
		}

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");
			osw.write(data);
			osw.flush();
			GameDisplay.saveBuffer("HORSESAVEGAME", 1, baos.toByteArray());
			osw.close();
			baos.close();
			baos = null;
			osw = null;

			GameDisplay.saveBuffer("HORSESAVEGAME", 2, data2.getBytes());
			// With no races in the history, record 3 is not written, so any record 3 already in
			// the store stays.
			if (!data3.equals(""))
			{
				GameDisplay.saveBuffer("HORSESAVEGAME", 3, data3.getBytes());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		data = null;
		data2 = null;
		data3 = null;

	}

	private void initGameData()
	{


	}

	/**
	 * Fills menu labels, help texts, horse images and name pools. horseimage is static, so every
	 * instance writes the same shared table.
	 */
	private void initString()
	{
		menuoption[0] = "Game Start";
		menuoption[1] = "Information";
		menuoption[2] = "Ranking";
		menuoption[3] = "Setting";
		menuoption[4] = "Profile";
		menuoption[5] = "Exit";
		credit = "This Game is produced by Sample Works co. Ltd \n\n"
		+ "Copyright:(c)2006 SAMPLE-WORKS LTD\n\n" + "Production Team:\n" + " Game Director:\n"
		+ "JAMES ROE\n" + "Game Design:\n" + "MARY ROE\n" + "JOHN DOE\n\n" + "Programmer:\n"
		+ "JANE DOE\n" + "SAM POE\n\n" + "Graphics Designer:\n" + "KIM MOE\n" + "PAT ZOE\n\n"
		+ "Audio Director:\n" + "TED NOE\n\n" + "Company's Website:\n" + "www.sampleworks.example";
		instruction = "In succession to Your Grandfather's heritage, you are now a new Horse Owner with eager devotion in"
		+ " Horse Racing. You would like to fulfill your grandfather's cherished desire, therefore you finally decided to enter"
		+ " the field, managing to operate the shippen, hoping to bring up a Horse that can amaze the world with a single brilliant"
		+ " feat. That is the Prime King of Horse.\n"
		+ "At the start, you will be provided a certain amount of money, in which it is used to invest in buying and training a Horse."
		+ " If you do this well, the horse will attain to maturity soon. By that time, you can join any race and try to win the Prize."
		+ " Users can use the money won from horse race to rebuild the Shippen(s), or take the bet for other horse Racing Events.\n"
		+ "Game Control\nMenu Interface\n"
		+ "Directional stick pointing up or Number 2: Moving Upward\n"
		+ "Directional stick pointing down or Number 8: Moving downward\n"
		+ "Left function key or Number 5: Confirm\n";
		pauseoption[0] = "Continue";
		pauseoption[1] = "Back to Menu";
		pauseoption[2] = "Exit";
		officeoption[0] = "Race Arrange";
		officeoption[1] = "Race Record";
		officeoption[2] = "Taking Rest";
		stableoption[0] = "Shippen";
		stableoption[1] = "Training";
		lobbyoption[0] = "Office";
		lobbyoption[1] = "Shippen";
		lobbyoption[2] = "Horse Status";
		lobbyoption[3] = "Racecourse";
		lobbyoption[4] = "Setting";

		horseimage[0] = new int[] { IMAGE_HORSE_01_C01, IMAGE_HORSE_02_C01, IMAGE_HORSE_03_C01, IMAGE_HORSE_04_C01 };
		horseimage[1] = new int[] { IMAGE_HORSE_01_C02, IMAGE_HORSE_02_C02, IMAGE_HORSE_03_C02, IMAGE_HORSE_04_C02 };
		horseimage[2] = new int[] { IMAGE_HORSE_01_C03, IMAGE_HORSE_02_C03, IMAGE_HORSE_03_C03, IMAGE_HORSE_04_C03 };
		horsestatus[0] = "Normal";
		horsestatus[1] = "Too Thin";
		horsestatus[2] = "Overweight";
		strategyoption = new String[] { "Beginning", "Overall", "Middle", "Last min." };
		// Two rows of 15 parts each; initOpponent joins one part from each row, choosing the
		// indices from the horse's name pair.
		OwnerNames = new String[][] {
			{ "Chan", "Lee", "Hui", "Wong", "Ho", "Au", "Chau", "Woo", "Ma", "Mak", "Sze", "Liu", "Lam", "Pak", "Choi" },
			{ " S.C.", " K.C.", " Y.K.", " Y.K.", " John", " Kam", " Man", " Sam", " Peter", " K.K.", " S.Y.", " Alex", " Yuki", " Alan", " Karl" }
		};
		HorseNames = new String[][] {
			{ "Elites", "Lucky", "Viva", "Happy", "Electronic", "Shrimp", "Honesty", "Energetic", "Winning", "Profit", "sturdy", "Victory", "Stiff", "Tibet", "Desert" },
			{ " G.Master", " King", " Kid", " Treasure", " Unicorn", " Knight", " Home", " Master", " Proud", " Lots", " Joy", " Star", " Lucky", " Handsome", " Hero" }
		};
		RaceAnalyze_Win = new String[] { "Easily win the race by Taking Active Running Pace.", "Gentle and Mild Horse, must have quality performance provided that it has a good head start.", "Active and Spirited.", "Free and Relaxed Steps.", "Strong fit body, with powerful and energetic limbs.", "Overweight! Keep Sweating by only running half the course", "Active! The horse is so aggressive that it keeps running around", "Powerful limbs running with Energetic Pace!", "Horse in High Spirit, this time it must have high quality performance!", "Light and refreshed Pace! The Horse is in excellent condition." };
		RaceAnalyze_Lose = new String[] { "In good temper, performing its actual strength", "Average, Keeping the average timing!", "Just fair, but not as good in the past!", "Quite Strong body, but not in the mood of winning.", "Just the same as before, Nothing Special.", "Strong steps! Keep going!", "Strong fit Body! Keep it!" };
		RACE_NAME = new String[] { "Race for New Horses", "Race for 5 Class Horses", "Race for 4 Class Horses", "Race for 3 Class Horses", "Race for 2 Class Horses", "Race for 1 Class Horses", "Race for Elites Horses", "Shatin Sprint Trophy", "Centenary Sprint Cup", "Stewards' cup", "Hong Kong Gold Cup", "Chairman's Sprint Prize", "Chairman's Trophy", "HK Derby Trial", "HK Derby", "Queen Mother Memorial Cup", "HK Champions & Chater Cup", "Audemars Piguet QE II Cup", "SingAir Cup", "England Diamond Stakes", "Arlington Million", "Grosser VW Preis von Naden", "Irish Champion stakes", "Paris Barriere", "Cox Plate", "Canadian International", "Breeders' Cup Turf", "Breeders' Cup Classic", "Japan Cup", "CY Hong Kong Cup", "Lightning Stakes", "Australia Stakes", "Royal Stakes", "Gold Jubilee Stakes", "Dragon Stakes", "Juvenile Sprint Trophy", "Hong Kong Sprint Trophy", "World Sprint", "World Mile Challenge" };
		RACE_LOCATION = new String[] { "Shatin RaceCourse", "Singapore Racecourse", "UK Racecourse", "US Racecourse", "Germany Racecourse", "Irish Racecourse", "France Racecourse", "Australia Racecourse", "Canada Racecourse", "Japan Racecourse" };
		LAND_NAME = new String[] { "Excellent", "Good To Excellent", "Good", "Fair to Good", "Fair", "Fair to Pass", "Pass", "Fail" };
	}

	/**
	 * The texts are built from the current OwnerName and OwnerHorseName, so this must run again
	 * whenever either changes. TaskString has 20 entries, matching the task ids 0 to 19 that
	 * doPassWeek sets, and each TaskResult entry pairs a success text with a failure text.
	 */
	public void initTaskDialog()
	{
		TaskString[0] = OwnerName + ", hello! If you want to know your horse's performance, it is the best way to let it to join a race. There is a Race for New Horses this week, let's join it! In order to have better result, you can press the left function key in order during the match!";
		TaskString[1] = "Different Horses will come with Different level of Maturity. If you want your horse to run faster and win more prize, you need to train your horse. Let's Do the training now!";
		TaskString[2] = "Practice makes perfect, but excessive training and matches, will make the horse become too tired, and this will affect its overall performance! Let " + OwnerHorseName + " to  take a rest this week!.";
		TaskString[3] = "I think it is time for " + OwnerHorseName + " to join the race! But, I recommend that you should make sure its speed is above 40, and then you will sure win!";
		TaskString[4] = "let's join the same race!";
		TaskString[5] = "You can earn money by getting awards by your horse, besides, you can also try to bet on the horse racing, it can also help you to earn more money. Let's go to the Racecourse to see see!";
		TaskString[6] = "I know you are not professional in betting, let me give you some hints! Win odds means the horse you have chosen win the match, that is the champion; whereas Place means the 3 horses you have chosen are the champion, 1st runner-up and the 2nd Runner-up; Quinella means the 2 of the3 horses you have chosen is the Champion and 1st runner-up in either order in a race. You can try to bet now!";
		TaskString[7] = "Jack Smith: Are you the owner of " + OwnerHorseName + "? I heard that your horse has won 2 matches , don't be satisfied so easily! Do you have the courage to have a match with my horse in Sha Tin Racecourse?(Betting Amount:$100,000, Match: Sha Tin Sprint Trophy, Distance:1000)";
		TaskString[8] = "Paul Robert: Nice to meet you, I am the owner of Flyer! I heard that your " + OwnerHorseName + " will participate in the Chairman's Trophy, right? Are you sure to have a match with my flyer? ( Betting Amount:$200,000, Race: Chairman's Trophy, Distance:1600)";
		TaskString[9] = " If you want to take the challenge for class 1 race, " + OwnerHorseName + "'s maturity needs to be above 80";
		TaskString[10] = "KY Chau:" + OwnerName + "! Class 1 horse is much better than Class 2 Horse! Don't think it is easy to stay in Class 1! Are you sure to accept my challenge?( Betting Amount:$300,000, Race: ercedes-Benz Hong Kong Derby, Distance:2000)";
		TaskString[11] = "Father: My Son, I got a little bit sick, I guess it is just a flu, but the doctor said it is better to stay in hospital for abversation! Don't Worry! I will be ok! Work Hard!";
		TaskString[12] = "The Horse that join the World class Race, are the Elites among elites! They have Plentiful experiences in Horsing Race! If you want to join the race, you must have much more training for your horse!";
		TaskString[13] = OwnerName + "! Your Father's health is deteriorating\u2026we must win the next match in order to make him delighted!";
		TaskString[14] = " Your father's cherished wish is to win the World's Horse Champion, Let's join the World's horse Champion Race!";
		TaskString[15] = "Jack Smith: It is unpredictable that your horse has really became a class 1 Horse, but don't forget that my Speedone has already been the 2nd Runner-up for two times in the World's 1st class matches! Are you sure to challenge my Speedone in the Australia Stakes? ( Betting Amount:$500,000, Race: Australia Stakes, Distance:1200)";
		TaskString[16] = "Paul Robert: Long time no see, my friend! I have confident in winning the Paris Barriere. Although we are both representatives for Hong Kong, I won't let you win! Are you sure to Take the challenge from my Flyer? ( Betting Amount:$500,000, Race: Pris de L'Arc de Triomphe Lucien Barriere, Distance:2400)";
		TaskString[17] = "KY Chau:Long time no see, my friend! I have confident in winning the Paris Barriere. Although we are both representatives for Hong Kong, I won't let you win! Are you sure to Take the challenge from my Flyer? ( Betting Amount:$500,000, Race: Pris de L'Arc de Triomphe Lucien Barriere, Distance:2400)";
		TaskString[18] = OwnerName + "! Congratulations! You now have the qualifications to join the World's Horse Champion Cup! If you can win the match, your father will be very very happy! There is only 1 month left , Let's Prepare for the matches now!";
		TaskString[19] = "World's Horse Champion Cup is getting started! A Horse can only join the match once in a lifetime! No matter you win or lose in the race, your glorious moment is in it! It is so amazing that " + OwnerHorseName + " is growing faster and faster, now it can finally join the World's Horse Champion.";
		TaskResult[0] = new String[] { "" + OwnerHorseName + " is really great horse! Remember training is also very important!", "Never Mind! This match helps to know " + OwnerHorseName + " more in depth!" };
		TaskResult[1] = new String[] { "See! After the Training, " + OwnerHorseName + " become so strong! But, Don't do too much or excessive training!", "" };
		TaskResult[2] = new String[] { "Taking Rest is part of the Training Programme! If your horse become bad tempered, or its weight keep droping, that means there are too much training or training is too packed, you should let " + OwnerHorseName + " take a rest immediately.", "" };
		TaskResult[3] = new String[] { "Training is in great progress! " + OwnerHorseName + " is already in excellent condition.", "" };
		TaskResult[4] = new String[] { "" + OwnerHorseName + " is marvelous! I think it can win much many matches for you!", "Dun be so upset! Horse are divided in 2 types, that is early-Matured and lately-Matured, the lately-matured type will grow slower, but its goldern period is much long then the others!" };
		TaskResult[5] = new String[] { "Remember to rea the Horse Racing Post! There are Tips in the Post!", "" };
		TaskResult[6] = new String[] { "You see the tips in the Horse Racing Post, Right? The Commenter is  your father's friend!", "" };
		TaskResult[7] = new String[] { "Jack Smith: " + OwnerHorseName + " is really a great horse, you are so lucky! But, I won't be bitten down by you so easily; I must be the champion next time! (You win:$100,000)", "Jack Smith: Nothing so Special!" };
		TaskResult[8] = new String[] { "Paul Robert: Congratulations!", "Paul Robert: Thank You!" };
		TaskResult[9] = new String[] { OwnerHorseName + "keeps growing everyday, it is so mature now, I am getting more and more confident with it!", "" };
		TaskResult[10] = new String[] { "KY Chau:Woo! You Win! My Caesar lose! It means that " + OwnerHorseName + " has the potential to be a world class 1 Horse!", "Chau Lwol Yim: Ohoh! U cannot even win, although my Caesar were not giving out all its power! Be careful your horse will be promoted back to the lower class." };
		TaskResult[11] = new String[] { "", "" };
		TaskResult[12] = new String[] { "" + OwnerHorseName + "has already reached the standard of world-class Horse. I am sure it will be the world's champion, if it can have more racing experiences.", "" };
		TaskResult[13] = new String[] { "Father: My good son! I need to stay in hospital for observation, because of high peak of influenza virus. I am ok now! Thank you for your greetings, my son!", OwnerName + " Your Father's health is deteriorating, he has gone to US to have some medical treatment." };
		TaskResult[14] = new String[] { "", "" };
		TaskResult[15] = new String[] { "Jack Smith: See you next time in the World Matches! My Speedone will become the Best next time!", "Jack Smith: I think your horse needs more training! I think it at least needs to train for another 100 years." };
		TaskResult[16] = new String[] { "Paul Robert: Ar! My Flyer is getting old\u2026it is the last time it can join the Pris de L'Arc de Triomphe Lucien Barriere\u2026I hope that you can win the world's horse champion, let's Win the Glory for Hong Kong!", "Paul Robert: I think your horse needs more training! I think it at least needs to train for another 100 years." };
		TaskResult[17] = new String[] { "KY Chau: Woo! You surely can win the World's Horse Champion back!", "KY Chau: Oh! You think you can win the World's Horse Champion? Are you kidding?" };
		TaskResult[18] = new String[] { "", "" };
		TaskResult
			[19] = new String[] { "Yeah! Yeah! " + OwnerHorseName + " win the World's Horse Champion! Yeah! So Great!" + OwnerName + "! It is a call form your Father!", "Don't be so upset, It is only the matter of time, " + OwnerHorseName + " will surly win the champion next time, because it is a world class horse with talent!" };
		TaskResult[20] = new String[] { "My son! I saw you on the live broadcasting on TV! Congratulations! You finally win the World's Horse Champion! I am Proud of you, I am Proud to have a son like you!", "" };
		TaskResult[21] = new String[] { "Great! It is not strange that my Speedone will lose, Because " + OwnerHorseName + " is really great!", "" };
		TaskResult[22] = new String[] { "Congratulations! Congratulations for bring honor to Hong Kong!", "" };
		TaskResult[23] = new String[] { "HaHa, My jundgement is not worng! " + OwnerHorseName + " is really a world class Horse", "" };
		TaskResult[24] = new String[] { "END\n Thank you for playing Sample Works's Game.", "END\n Thank you for playing Sample Works's Game." };
	}

	/**
	 * Sets RaceDescription to commentary for race phase part 0 to 4, using one of four phrasings.
	 * Parts 0 to 3 read the current running order from racerank[0], while part 4 names the top
	 * three from finalrank, so those arrays must be filled first. Any other part leaves the text
	 * unchanged.
	 */
	public void initRaceString(int part)
	{
		display.pressDialogHome();
		// The dialog timer runs 3 seconds and the talking animation 9 seconds past the current
		// time.
		pressDialogCount = System.currentTimeMillis() + 3000;
		talkAnimation = System.currentTimeMillis() + 9000;
		int rnd = simhorse.random(4);
		switch (part)
		{
		
			case 0:
				switch (rnd)
				{
					case 0:
					RaceDescription = "Wah! The race is getting started! " + RaceHorsesName[racerank[0][0]] + " is leading other horses, then It comes " + RaceHorsesName[racerank[0][1]] + "," + RaceHorsesName[racerank[0][2]] + "," + RaceHorsesName[racerank[0][3]] + " and " + RaceHorsesName[racerank[0][4]] + ".";
					break;
					case 1:
					RaceDescription = "Once the race get started, " + RaceHorsesName[racerank[0][0]] + " keeps running in the front , and running faster and faster. And then, " + RaceHorsesName[racerank[0][1]] + " keeps running after hum, then here comes " + RaceHorsesName[racerank[0][2]] + "," + RaceHorsesName[racerank[0][3]] + " and " + RaceHorsesName[racerank[0][4]] + ".";
					break;
					case 2:
					RaceDescription = "Woo! Game is started! " + RaceHorsesName[racerank[0][0]] + " is running very fast, but " + RaceHorsesName[racerank[0][1]] + " is also running quite fast, then here comes " + RaceHorsesName[racerank[0][2]] + "," + RaceHorsesName[racerank[0][3]] + " and " + RaceHorsesName[racerank[0][4]] + ", they are all keeping tight with " + RaceHorsesName[racerank[0][0]] + "";
					break;
					case 3:
					RaceDescription = "On your mark, get set, go! " + RaceHorsesName[racerank[0][0]] + " is running very fast , in the front of all horses, then it comes " + RaceHorsesName[racerank[0][1]] + "," + RaceHorsesName[racerank[0][2]] + ", after that it comes " + RaceHorsesName[racerank[0][3]] + " and  " + RaceHorsesName[racerank[0][4]] + ".";
					break;
				default:
					break;
				}

				break;
			case 1:
				String r2 = "";
				for (int i = 2; i < racerank[0].length; i++)
				{
					r2 += RaceHorsesName[racerank[0][i]] + ",";
				}

				switch (rnd)
				{
					case 0:
					RaceDescription = "The champion is " + RaceHorsesName[racerank[0][0]] + ", then it is " + RaceHorsesName[racerank[0][1]] + "," + RaceHorsesName[racerank[0][0]] + " is faster than " + RaceHorsesName[racerank[0][1]] + " for about 5 horses body in length!";
					break;
					case 1:
					RaceDescription = "The champion is " + RaceHorsesName[racerank[0][0]] + "," + RaceHorsesName[racerank[0][1]] + "," + RaceHorsesName[racerank[0][0]] + " is faster than " + RaceHorsesName[racerank[0][1]] + " for about 6 horses body in length!";
					break;
					case 2:
					RaceDescription = "The horse leading is " + RaceHorsesName[racerank[0][0]] + "," + RaceHorsesName[racerank[0][1]] + " is running after " + RaceHorsesName[racerank[0][0]] + "," + RaceHorsesName[racerank[0][0]] + " is faster than " + RaceHorsesName[racerank[0][1]] + " for about 7 horses body in length!";
					break;
					case 3:
					RaceDescription = RaceHorsesName[racerank[0][0]] + " keeps running very fast, then the horse in second is " + RaceHorsesName[racerank[0][1]] + ", it is about 8 horses body in length apart from " + RaceHorsesName[racerank[0][0]] + ".";
					break;
				default:
					break;
				}

				break;
			case 2:
				switch (rnd)
				{
					case 0:
					RaceDescription = RaceHorsesName[racerank[0][0]] + " is running in the very front, then the second one is " + RaceHorsesName[racerank[0][1]] + ", then it comes " + RaceHorsesName[racerank[0][2]] + ".";
					break;
					case 1:
					RaceDescription = "In the front, it is " + RaceHorsesName[racerank[0][0]] + ", then it is " + RaceHorsesName[racerank[0][1]] + ", and here comes " + RaceHorsesName[racerank[0][2]] + ".";
					break;
					case 2:
					RaceDescription = "The race is half-seas-over, " + RaceHorsesName[racerank[0][0]] + " is keeping its first position, 1 horse body apart , it comes " + RaceHorsesName[racerank[0][1]] + ", then it is " + RaceHorsesName[racerank[0][2]] + ".";
					break;
					case 3:
					RaceDescription = "" + RaceHorsesName[racerank[0][0]] + " is leading the horse team, it is 1 horse body apart from, " + RaceHorsesName[racerank[0][1]] + ", and " + RaceHorsesName[racerank[0][2]] + " is still in his third position.";
					break;
				default:
					break;
				}

				break;
			case 3:
				switch (rnd)
				{
					case 0:
					// The distance left is a quarter of the race, for example 500 m on a 2000 m
					// race.
					RaceDescription = "There is only around " + totaldistance / 4 + "m left, In the front, it is " + RaceHorsesName[racerank[0][0]] + ", after that it is " + RaceHorsesName[racerank[0][1]] + ", it is around 1 horse body apart from " + RaceHorsesName[racerank[0][0]] + ", after that , it comes " + RaceHorsesName[racerank[0][2]] + ".";
					break;
					case 1:
					RaceDescription = "" + RaceHorsesName[racerank[0][0]] + " keeps running faster and faster, but " + RaceHorsesName[racerank[0][1]] + " is running very much faster also, it keeps in very tight distance with " + RaceHorsesName[racerank[0][0]];
					break;
					case 2:
					RaceDescription = "WAH! We can see that , " + RaceHorsesName[racerank[0][0]] + " is leading the team , then it is " + RaceHorsesName[racerank[0][1]] + ", but " + RaceHorsesName[racerank[0][2]] + " is chasing after " + RaceHorsesName[racerank[0][1]] + ".";
					break;
					case 3:
					RaceDescription = "" + RaceHorsesName[racerank[0][0]] + " and " + RaceHorsesName[racerank[0][1]] + " are in keen competition, and " + RaceHorsesName[racerank[0][2]] + " are chasing at the back, and running faster and faster.";
					break;
				default:
					break;
				}

				break;
			case 4:
				switch (rnd)
				{

					case 0:
					RaceDescription = RaceHorsesName[finalrank[0]] + " is leading the team, other horses keep chasing after it, but all are failed. Wah! The champion is " + RaceHorsesName[finalrank[0]] + ", the 1st runner-up is " + RaceHorsesName[finalrank[1]] + ", 2nd Runner-up is " + RaceHorsesName[finalrank[2]] + "." + RaceHorsesName[finalrank[0]] + " is like having race with noone, running extremely fast at the end of the match.";
					break;
					case 1:
					RaceDescription = "The champion is " + RaceHorsesName[finalrank[0]] + ", 1st runner-up is " + RaceHorsesName[finalrank[1]] + ", and the 2nd runner-up is " + RaceHorsesName[finalrank[2]] + "." + RaceHorsesName[finalrank[1]] + " is chasing very tightly with " + RaceHorsesName[finalrank[0]] + ", but unluckily, " + RaceHorsesName[finalrank[1]] + " still lose the game.";
					break;
					case 2:
					RaceDescription = RaceHorsesName[finalrank[0]] + " is the champion, 1st runner-up is " + RaceHorsesName[finalrank[1]] + " and the 2nd runner-up is " + RaceHorsesName[finalrank[2]] + "." + RaceHorsesName[finalrank[0]] + " has already won a match, and it wins again now! ";
					break;
					case 3:
					RaceDescription = "" + RaceHorsesName[finalrank[0]] + " is running faster and faster, and it finally wins the match, it is the champion, then the 1st runner-up is " + RaceHorsesName[finalrank[1]] + ", and the 2nd runner-up is " + RaceHorsesName[finalrank[2]] + ".";
					break;
				default:
					break;
				}

				break;
		}

	}

	/**
	 * While the cases run, this.iState is still the screen being left, which several cases test.
	 * Only after setup are lastState and iState updated and images loaded. If any step throws, the
	 * state is not switched, but setup already done stays. isSwitchPage is true only for the
	 * duration of this call.
	 */
	public void switchPage(int state)
	{
		// Stops the race or mini-game sound before another screen starts its own.
		if (this.iState == STATE_MINIGAME_PAGE || this.iState == STATE_START_RACING)
		{
			stopSound();
		}
		isSwitchPage = true;
		try
		{
			// Frees memory before loadImageTmp loads the new screen's images.
			System.gc();
			iTimer = System.currentTimeMillis();
			errormessage = null;
			switch (state)
			{
			case STATE_TITLE_PAGE:
				playSound(SOUND_OPENNING, 20);
				break;
			case STATE_MENU_PAGE:
				// The cursor is reset only when coming from the title or pause screen, so
				// returning from a submenu keeps the previous choice.
				if (this.iState == STATE_TITLE_PAGE || this.iState == STATE_PAUSE_PAGE)
				{
					menuindex = 0;
				}

				break;
			case STATE_INSTRUCTION_PAGE:
			case STATE_CREDIT_PAGE:
				display.pressDialogHome();
				break;
			case STATE_OPTION_PAGE:
				optionPointer = 0;
				// Keeps the volume in effect on entering the option page, for comparison with
				// whatever the page changes.
				defaultBgEffect = bEffect;

				deleteRecordPointer = false;
				confirmDeleteRecord = false;
				break;
			case STATE_REGISTER_PAGE:
				// New OK and CANCEL commands are made on every entry to the register page.
				cmdTextConfirm = new Command("OK", Command.OK, 0);
				cmdTextCancel = new Command("CANCEL", Command.ITEM, 0);
				break;
			case STATE_OFFICE_PAGE:
			case STATE_STABLE_PAGE:
			case STATE_PAUSE_PAGE:
			case STATE_LOBBY_PAGE:
				menuindex = 0;
				break;
			case STATE_RACING_PAGE:
				initRacingMenu();
				display.RaceAnimationX = -77;
				break;
			case STATE_EXIT_ALERT:
				menuindex = 0;
				break;
			case STATE_VIEW_RACE:
				// The sound plays even when the race preparation below is skipped, for example
				// when returning from the bet or tips screens.
				playSound(SOUND_BEGINRACE, 1);
				// the race is only prepared when coming from these two pages
				if (this.iState != STATE_LOBBY_PAGE && this.iState != STATE_ARRANGE_RACE)
				{
					break;
				}

				betmoney = 0;
				betHorseID = -1;
				betindex = 0;
				menuindex = 0;
				if (this.iState == STATE_LOBBY_PAGE)
				{
					// From the lobby, the race is an ordinary one at the owner's level with a
					// random table distance. The arrange-race route has already set raceid,
					// racelevel and totaldistance.
					raceid = OwnerHorseLevel;
					racelevel = OwnerHorseLevel;
					totaldistance = FINISH_TIME_LIMIT[simhorse.random(FINISH_TIME_LIMIT.length)][FINISH_DISTANCE];
				}

				// Ordinary races draw their field size from simhorse.random(4) + 7, while special
				// races always have 10 opponents, which with the player's horse fills all 11
				// cap_location slots.
				if (specialRace < 0)
				{
					opponentNumber = simhorse.random(4) + 7;
				}
				else
				{
					opponentNumber = 10;
				}

				// getFinalRank sorts the finish times that initRacing has just computed, so this
				// order is required.
				initRacing(opponentNumber);
				getFinalRank();
				if (taskdone == 0)
				{
					// The rival is the best-placed horse other than the player's (index 0): the
					// winner, or the runner-up when the player's horse wins. Naming that horse
					// makes the scripted rival finish just ahead of or just behind the player.
					int rivalplace = 0;
					if (finalrank[0] == 0)
					{
						rivalplace = 1;
					}

					// Each taskid and specialRace pair is the race that doPassWeek assigns for
					// that rival task, for example task 7 with row 7 and task 15 with row 31.
					if (taskid == 7 && specialRace == 7 || taskid == 15 && specialRace == 31)
					{
						RaceHorsesName[finalrank[rivalplace]] = "Speedone";
						RaceHorsesOwner[finalrank[rivalplace]] = "Jack Smith";
					}
					else if (taskid == 8 && specialRace == 12 || taskid == 16 && specialRace == 23)
					{
						RaceHorsesName[finalrank[rivalplace]] = "Flyer";
						RaceHorsesOwner[finalrank[rivalplace]] = "Paul Robert";
					}
					else if (taskid == 10 && specialRace == 14 || taskid == 17 && specialRace == 28)
					{
						RaceHorsesName[finalrank[rivalplace]] = "Caesar";
						RaceHorsesOwner[finalrank[rivalplace]] = "KY Chau";
					}
				}

				cardConfirm = false;
				betStatePointer = 0;
				betValuePointer = 0;
				RaceAnalysis = new String[3];

				// The upbeat tip usually names the real winner but sometimes the runner-up
				// instead, so tips are not certain.
				if (simhorse.random(10) < 3)
				{
					RaceAnalysis[0] = RaceHorsesName[finalrank[1]] + RaceAnalyze_Win[simhorse.random(RaceAnalyze_Win.length)];
				}
				else
				{
					RaceAnalysis[0] = RaceHorsesName[finalrank[0]] + RaceAnalyze_Win[simhorse.random(RaceAnalyze_Win.length)];
				}

				// The second tip names a horse from finishing places 2 to 5 with a text from the
				// first half of RaceAnalyze_Lose. The third names a horse from place 6 onward with
				// a text from the second half. With 8 horses, the third draws simhorse.random(2) +
				// 6.
				RaceAnalysis[1] = RaceHorsesName[finalrank[simhorse.random(4) + 2]] + RaceAnalyze_Lose[simhorse.random(RaceAnalyze_Lose.length / 2)];
				RaceAnalysis[2] = RaceHorsesName[finalrank[simhorse.random(finalrank.length - 4 - 2) + 4 + 2]] + RaceAnalyze_Lose[simhorse.random((RaceAnalyze_Lose.length - (RaceAnalyze_Lose.length / 2))) + (RaceAnalyze_Lose.length / 2)];

				break;
			case STATE_START_RACING:
				newCapCalulate();
				display.horseRacingShiftY = 0;
				display.horseRacingTime = 0;
				display.horseMoveShiftY = 0;
				display.horseMoveTime = 0;
				// Each horse gets a type from simhorse.random(9) % 3, a value from 0 to 2.
				horseType = new int[RaceHorses.length];
				for (int i = 0; i < RaceHorses.length; i++)
				{
					horseType[i] = simhorse.random(9) % 3;
				}

				// The stake leaves OwnerMoney when the race starts; STATE_BET_RESULT pays out on a win.
				if (betmoney > 0)
				{
					OwnerMoney -= betmoney;
				}

				RaceDescription = "";
				// Speeds are computed from the finish times prepared on STATE_VIEW_RACE, and
				// playRacing stays off until the runtime starts the race.
				initHorseSpeed();
				runtime.playRacing = false;
				break;
			case STATE_RACING_RANK:

				// After a race, the task dialog is raised only for race tasks; training, rest and
				// betting tasks are handled in their own states.
				if (taskdone < 3 && taskdone > 0 && taskid != 1 && taskid != 2 && taskid != 3 && taskid != 6 && taskid != 9 && taskid != 11 && taskid != 12 && taskid != 14 && taskid != 18)
				{
					taskrequire = true;
				}

				playSound(SOUND_WIN, 1);
				break;
			case STATE_PROFILE_PAGE:
				deleteprofile = 0;
				break;
			case STATE_SELECT_HORSE:
				OwnerHorseID = 0;
				break;
			case STATE_VIEW_RECORD:
				getOwnerRecord();
				break;
			case STATE_ARRANGE_RACE:
				arrangePageIsRace = false;
				if (specialRace < 0)
				{
					raceid = OwnerHorseLevel;
					racelevel = OwnerHorseLevel;
					totaldistance = FINISH_TIME_LIMIT[simhorse.random(FINISH_TIME_LIMIT.length)][FINISH_DISTANCE];
				}
				else
				{
					raceid = specialRace;
					racelevel = OwnerHorseLevel;
					totaldistance = RACE_ATTRIBUTE[raceid][RACE_DISTANCE];
				}

				break;
			case STATE_MINIGAME_PAGE:

				// The mini-game reuses the race setup with no opponents. Because iState still
				// names the previous screen, initRacing gives four balls when the player came from
				// the stable page and three otherwise.
				playeringame = true;
				runtime.playRacing = false;
				totaldistance = 1000;

				initRacing(0);
				initHorseSpeed();
				break;
			case STATE_BET_PAGE:
				for (int i = 0; i < RaceHorses.length; i++)
				{
					// Odds per horse, e.g. stability 60 gives speed 20 and odds 500, that is a 5x
					// payout on STATE_BET_RESULT.
					int speed = RaceHorses[i][HATT_SCORE] / 3;
					RaceHorses[i][HATT_ODDS] = 10000 / speed;
				}

				break;
			case STATE_VIEW_HORSE_STATUS:
				racestatusindex = 0;
				break;
			case STATE_MINIGAME_RESULT:

				// doMinigameResult may set taskdone, so it must run before the check below.
				doMinigameResult();
				if (taskdone < 3 && taskdone > 0 && (taskid == 1 || taskid == 3 || taskid == 9 || taskid == 12))
				{
					taskrequire = true;
				}

				break;
			case STATE_HORSE_STATUS:
				recordindex = 0;
				break;
			case STATE_BET_TIPS:
				display.pressDialogHome();
				for (int i = 0; i < finalrank.length; i++)
				{}

				betTipsString = "";
				for (int i = 0; i < RaceAnalysis.length; i++)
				{
					betTipsString += RaceAnalysis[i] + "\n";
				}

				break;
			case STATE_BET_RESULT:
				// Recorded before any payout; the stake itself was already taken on
				// STATE_START_RACING.
				initMoney = OwnerMoney;
				if (betmoney > 0)
				{
					if (finalrank[0] == betHorseID)
					{
						// Payout is stake * odds / 100. For example, a 1000 stake at odds 500
						// returns 5000, a net gain of 4000 after the deduction at race start.
						OwnerMoney += betmoney * RaceHorses[finalrank[0]][HATT_ODDS] / 100;
						if (taskid == 6 && taskdone == 0)
						{
							taskdone = 1;
						}
					}
					else
					{
						if (taskid == 6 && taskdone == 0)
						{
							taskdone = 2;
						}
					}
				}

				// Only the betting task (6) raises its dialog here, whether the bet won (taskdone
				// 1) or lost (taskdone 2).
				if (taskdone < 3 && taskdone > 0 && taskid == 6)
				{
					taskrequire = true;
				}

				break;
			}

			lastState = this.iState;
			this.iState = state;
			display.loadImageTmp(this.iState);
		}
		catch (Exception e)
		{

		}
		isSwitchPage = false;
	}

	/**
	 * Advances one week. The optional save happens before the date changes, so the saved date is
	 * the week just ended. Then tiredness status is refreshed, a special race may be scheduled for
	 * horses of level 3 or more, finished tasks advance, and the lobby is shown.
	 */
	public void doPassWeek(boolean autosave)
	{
		if (autosave)
		{
			saveGame();
		}

		date++;
		getStatus();
		if (specialRace < 0 && OwnerHorseLevel >= 3)
		{
			// World-final path: after 10 special points with task 17 or later, each week without a
			// pending race increments countdown. Week 1 raises task 18, weeks 2 to 4 do nothing,
			// and from week 5 row 37 or 38 is set with task 19.
			if (specialRaceWin >= 10 && taskid >= 17)
			{
				countdown++;
				if (countdown == 1)
				{
					taskid = 18;
					taskrequire = true;
					taskdone = 0;
				}
				else if (countdown > 4)
				{
					specialRace = simhorse.random(2) + 37;
					taskid = 19;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
			}
			else if (simhorse.random(10) < 2)
			{
				// Offers an invitation, a race from row 7 on that has not been attended and
				// matches the owner's level, or level 5 when the owner is at level 6.
				Vector openraces = new Vector();
				for (int i = 7; i < RACE_ATTRIBUTE.length; i++)
				{
					if ((OwnerHorseLevel == 6 && RACE_ATTRIBUTE[i][RACE_LEVEL] == 5 || RACE_ATTRIBUTE[i][RACE_LEVEL] == OwnerHorseLevel) && sRaceAttended[i] == 0)
					{
						openraces.addElement(String.valueOf(i));
					}
				}

				// When every matching race has been used, rows marked 2 are reset to 0 and offered
				// again.
				if (openraces.size() == 0)
				{
					for (int i = 7; i < RACE_ATTRIBUTE.length; i++)
					{
						if ((OwnerHorseLevel == 6 && RACE_ATTRIBUTE[i][RACE_LEVEL] == 5 || RACE_ATTRIBUTE[i][RACE_LEVEL] == OwnerHorseLevel) && sRaceAttended[i] == 2)
						{
							sRaceAttended[i] = 0;
							openraces.addElement(String.valueOf(i));
						}
					}

				}

				if (openraces.size() > 0)
				{
					// Row numbers were stored as strings, so the chosen one is parsed back to an
					// index.
					specialRace = Integer.parseInt((String)openraces.elementAt(simhorse.random(openraces.size())));
					inviting = true;
				}
			}
		}

		// Tasks advance only when no special race is pending and the current task is finished
		// (taskdone 1 or 2).
		if (specialRace < 0 && taskdone > 0)
		{
			// Task 2 only raises its dialog again and does not advance here.
			if (taskid == 2)
			{
				taskrequire = true;
			}
			else if (taskid >= 6 && taskid != 11 && taskid != 12 && taskid != 8)
			{
				// Tasks 10, 13 and 18 advance without resetting taskdone. The remaining branches
				// wait for a level or for special points and then assign a fixed race row; for
				// example, task 14 moves to 15 with row 31 once specialRaceWin reaches 1.
				if (taskid == 10 || taskid == 13 || taskid == 18)
				{
					taskid++;
					taskrequire = true;

				}
				else if (taskid == 6 && OwnerHorseLevel >= 3)
				{
					taskid++;
					specialRace = 7;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
				else if (taskid == 7 && OwnerHorseLevel >= 4)
				{
					taskid++;
					specialRace = 12;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
				else if (taskid == 9 && OwnerHorseLevel >= 5)
				{
					taskid++;
					specialRace = 14;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
				else if (taskid == 14 && specialRaceWin >= 1)
				{
					taskid++;
					specialRace = 31;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
				else if (taskid == 15 && specialRaceWin >= 2)
				{
					taskid++;
					specialRace = 23;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}
				else if (taskid == 16 && specialRaceWin >= 6)
				{
					taskid++;
					specialRace = 28;
					taskrequire = true;
					taskdone = 0;
					sRaceAttended[specialRace] = 1;
				}

			}
			else
			{
				// Reached by tasks 0, 1, 3, 4, 5, 8, 11 and 12, which move straight to the next id
				// with a fresh taskdone.
				taskid++;
				taskrequire = true;
				taskdone = 0;
			}
		}

		// Every week ends on the lobby, whichever branches ran.
		switchPage(STATE_LOBBY_PAGE); // for return

	}

	/**
	 * Turns the share of balls hit into a maturity gain. The percentage picks a base of 200, 150,
	 * 125, 100 or 50, which the stable level then scales, and a horse whose status is not normal
	 * gains a third of that. Each session adds 5 tiredness and may complete a training task.
	 */
	public void doMinigameResult()
	{
		int basescore = 100;
		if (debug)
		{
			gameresult = 100;
		}
		else
		{
			// Percentage hit, for example 9 of 10 balls gives 90 and so the 150 base.
			gameresult = gamehittotal * 100 / gameballtotal;
		}

		int tmpscore = 0;
		if (gameresult >= 95)
		{ // G Excellent
			tmpscore = basescore * 2;
			gamerank = 0;
		}
		else if (gameresult >= 90)
		{ // VG
			tmpscore = basescore * 3 / 2;
			gamerank = 1;
		}
		else if (gameresult >= 80)
		{ // Good
			tmpscore = basescore * 5 / 4;
			gamerank = 2;
		}
		else if (gameresult >= 70)
		{ // Fair
			tmpscore = basescore;
			gamerank = 3;
		}
		else
		{ // Pass
			tmpscore = basescore / 2;
			gamerank = 4;
		}

		// Stable level L multiplies the base by (L + 4) / 4. For example, level 2 turns 200 into
		// 300, and a thin or overweight horse would then get 100.
		int tmpbonus = tmpscore * (OwnerStablesLvl + 4) / 4;
		if (OwnerHorseStatus != 0)
		{
			tmpbonus /= 3;
		}

		OwnerHorseMt += tmpbonus;
		OwnerHorseTired += 5;
		getStatus();
		// Training tasks complete on maturity thresholds. initRacing divides maturity by 100, so
		// 4000 for task 3 shows as speed 40, and 8000 and 9500 apply to tasks 9 and 12.
		if (taskdone == 0)
		{
			if (taskid == 1)
			{
				taskdone = 1;
			}
			else if (taskid == 3 && OwnerHorseMt >= 4000)
			{
				taskdone = 1;
			}
			else if (taskid == 9 && OwnerHorseMt >= 8000)
			{
				taskdone = 1;
			}
			else if (taskid == 12 && OwnerHorseMt >= 9500)
			{
				taskdone = 1;
			}
		}
	}

	/**
	 * The saved game is deleted too; the ranking table is not touched.
	 */
	public void resetProfile()
	{
		// Horse maturity, score, tiredness and name are not reset here; initnewhorse overwrites
		// them when a horse is chosen.
		OwnerHorseID = -1;
		OwnerName = NO_NAME;
		OwnerMoney = INIT_MONEY;
		OwnerHorseLevel = 0;
		OwnerBonus = 0;
		OwnerStablesLvl = 0;
		date = 0;
		specialRace = -1;
		specialRaceWin = 0;
		countdown = 0;
		taskid = 0;
		taskdone = 0;
		taskrequire = true;
		sRaceAttended = new int[39];
		RaceRecord = new Vector();
		WinRecord = new Vector();
		try
		{
			GameDisplay.deleteRecord("HORSESAVEGAME");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Creates size balls and clears the hit counters. Each ball starts at a negative x inside its
	 * own band of width GAME_WIDTH / size, so the balls arrive one after another.
	 */
	public void initMiniGame(int size)
	{
		gamehittotal = 0;
		gameballtotal = 0;
		game_hit = GameDisplay.GAME_WIDTH / 10;
		game_ball = new int[size][2];
		// For example, on a 240-pixel screen three balls get 80-pixel bands, and the offset inside
		// a band comes from simhorse.random(54).
		int ball_range = GameDisplay.GAME_WIDTH / game_ball.length;
		for (int i = 0; i < game_ball.length; i++)
		{
			game_ball[i][0] = -(simhorse.random(ball_range - 26) + ball_range * i);
			// no two neighbouring balls get the same value
			do
			{
				game_ball[i][1] = simhorse.random(10);
			}
			while (i > 0 && game_ball[i][1] == game_ball[i - 1][1]);
		}
	}

	/**
	 * Fills finalrank with horse indices ordered by ascending racefinishtime through pairwise
	 * swaps, so the fastest horse ends at position 0. racefinishtime must already be filled for
	 * every horse.
	 */
	public void getFinalRank()
	{
		int i, j;
		for (i = 0; i < finalrank.length; i++)
		{
			finalrank[i] = i;
		}

		for (i = 0; i < racefinishtime.length - 1; i++)
		{
			for (j = i + 1; j < racefinishtime.length; j++)
			{
				if (racefinishtime[finalrank[i]] > racefinishtime[finalrank[j]])
				{
					int temp = finalrank[i];
					finalrank[i] = finalrank[j];
					finalrank[j] = temp;
				}
			}
		}

	}

	/**
	 * Builds one speed profile per horse from its finish time and the race length. The player's
	 * horse uses the chosen strategyindex, and every other horse uses a random one of the four
	 * strategies.
	 */
	public void initHorseSpeed()
	{
		for (int i = 0; i < racespeed.length; i++)
		{
			if (i == 0 && playeringame)
			{
				racespeed[i] = simhorse.getSpeed(racefinishtime[i], totaldistance, strategyindex);
			}
			else
			{
				racespeed[i] = simhorse.getSpeed(racefinishtime[i], totaldistance, simhorse.random(4));
			}
		}

	}

	/**
	 * Maps a horse's speed plus stability linearly onto the distance's time range: the strongest
	 * horse in the field gets the minimum time and the weakest the maximum, and the result is then
	 * scaled by the track condition. It reads every row of RaceHorses, so all horses must be
	 * filled first.
	 */
	public int getFinishTime(int speed, int stability)
	{
		int value = speed + stability;
		int winnerValue = 0;
		winnerValue = RaceHorses[0][HATT_MATURITY] + RaceHorses[0][HATT_SCORE];
		int lowestValue;
		lowestValue = winnerValue;
		for (int i = 1; i < RaceHorses.length; i++)
		{
			if (RaceHorses[i][HATT_MATURITY] + RaceHorses[i][HATT_SCORE] > winnerValue)
			{
				winnerValue = RaceHorses[i][HATT_MATURITY] + RaceHorses[i][HATT_SCORE];
			}
			else if (RaceHorses[i][HATT_MATURITY] + RaceHorses[i][HATT_SCORE] < lowestValue)
			{
				lowestValue = RaceHorses[i][HATT_MATURITY] + RaceHorses[i][HATT_SCORE];
			}

		}

		// For example, with totals from 100 to 130 at 1600 m (56 to 59), a total of 115 gives 59 -
		// 15 * 3 / 30 = 58, and land index 4 makes that 63.
		int diff = winnerValue - lowestValue;
		int[] times = getTimeLimit(totaldistance);
		int tDiff = times[1] - times[0];
		// When all horses are equal, or the field has a single horse as in the mini-game, the
		// maximum time is returned without the land factor.
		if (diff == 0)
		{
			return times[1];
		}
		return (times[1] - (((value - lowestValue) * tDiff) / diff)) * LAND_EFFECT[raceland] / 100;

	}

	public int[] getTimeLimit(int distance)
	{
		for (int i = 0; i < FINISH_TIME_LIMIT.length; i++)
		{
			if (FINISH_TIME_LIMIT[i][FINISH_DISTANCE] == distance)
			{
				return new int[] { FINISH_TIME_LIMIT[i][FINISH_MINIMUM_TIME], FINISH_TIME_LIMIT[i][FINISH_MAXIMUM_TIME] };
			}
		}

		// An unlisted distance yields {-1, -1}, which makes every finish time follow from -1
		// bounds.
		return new int[] { -1, -1 };
	}

	/**
	 * Rebuilds every per-race array for opponentNumber + 1 horses. Row 0 is the player's horse
	 * when playeringame is true, opponents are generated into the other rows, the track condition
	 * is drawn, and each horse's finish time is computed. It also resets the runtime's race
	 * counters.
	 */
	public void initRacing(int opponentNumber)
	{
		racefocus = 0;
		animationBoardX = 43;
		runtime.waittimer = 0;
		runtime.timer = 0;
		runtime.tick = 0;
		runtime.progress = 0;
		runtime.firsttimefinish = true;
		// Column use here: [0] speed, [1] stability, [2] odds set for STATE_BET_PAGE, [3] race number, [4]
		// races run, [5] wins.
		RaceHorses = new int[opponentNumber + 1][6];
		RaceHorsesName = new String[opponentNumber + 1];
		RaceHorsesOwner = new String[opponentNumber + 1];
		if (playeringame)
		{
			// Maturity is stored in hundredths here, so 4000 becomes 40.
			RaceHorses[0][HATT_MATURITY] = OwnerHorseMt / 100;
			RaceHorses[0][HATT_SCORE] = OwnerHorseScore;
			RaceHorsesName[0] = OwnerHorseName;
			RaceHorsesOwner[0] = OwnerName;
			RaceHorses[0][HATT_NO] = simhorse.random(30) + 1;
			RaceHorses[0][HATT_RACE_TOTAL] = RaceRecord.size();
			RaceHorses[0][HATT_RACE_WIN] = WinRecord.size();
			// Entering from the stable page gives four mini-game balls, otherwise three.
			if (iState == STATE_STABLE_PAGE)
			{
				initMiniGame(4);
			}
			else
			{
				initMiniGame(3);
			}

		}

		// With no opponents, as in the mini-game, the field is the player's horse alone.
		if (opponentNumber > 0)
		{
			initOpponent();
		}

		// Drawn before the finish times below, which scale by LAND_EFFECT[raceland].
		raceland = simhorse.random(8);
		racespeed = new int[opponentNumber + 1][];
		distance = new int[opponentNumber + 1];
		racefinishtime = new int[opponentNumber + 1];
		racerank = new int[2][4];
		racemap = new int[opponentNumber + 1];
		finalrank = new int[opponentNumber + 1];
		// finalrank is set to -1 here; getFinalRank later overwrites it with the order.
		for (int i = 0; i < RaceHorses.length; i++)
		{
			racefinishtime[i] = getFinishTime(RaceHorses[i][HATT_MATURITY], RaceHorses[i][HATT_SCORE]);
			finalrank[i] = -1;
		}

		// One column per 400 pixels plus one, for example 1 on a 240-pixel screen.
		disbar = new int[2][MGCanvas.GAME_WIDTH / 400 + 1];
	}

	/**
	 * Id 0 to 2 selects from the NEWHORSE tables. For example, id 1 starts at maturity 3500 with
	 * tiredness 0, and its status 2 is what getStatus would also give for that tiredness.
	 */
	public void initnewhorse(int id)
	{
		OwnerHorseID = id;
		OwnerHorseScore = INIT_SCORE;
		OwnerHorseMt = NEWHORSE_MATURITY[OwnerHorseID];
		OwnerHorseStatus = NEWHORSE_STATUS[OwnerHorseID];
		OwnerHorseName = NEWHORSE_NAME[OwnerHorseID];
		OwnerHorseTired = NEWHORSE_TIRED[OwnerHorseID];
	}

	/**
	 * Builds every ordered pair of name parts whose score window, 20 times the pair's level sum
	 * plus or minus 9, touches the race level's band. Each opponent then takes a random pair out
	 * of the pool, a unique race number, an owner derived from the pair, and stats drawn around
	 * that sum.
	 */
	public void initOpponent()
	{
		int[] h2 = new int[2];
		int j;
		Vector validatehorse = new Vector();
		for (int k = 0; k < ALLHORSE_LEVEL.length; k++)
		{
			for (j = 0; j < ALLHORSE_LEVEL.length; j++)
			{
				int i = ALLHORSE_LEVEL[j] + ALLHORSE_LEVEL[k];
				h2[0] = i * 20 - 9;
				h2[1] = i * 20 + 9;
				// For example, at level 3 (60, 80] sum 3 gives 51 to 69 and sum 4 gives 71 to 89,
				// both touching the band, while sums 2 and 5 do not.
				if (h2[1] > HORSE_LEVEL_SCOPE[racelevel][0] && h2[1] <= HORSE_LEVEL_SCOPE[racelevel][1] || h2[0] > HORSE_LEVEL_SCOPE[racelevel][0] && h2[0] <= HORSE_LEVEL_SCOPE[racelevel][1])
				{
					validatehorse.addElement(new int[] { k, j });
				}
			}
		}

		// Row 0 is skipped when it holds the player's horse.
		int i = 0;
		if (playeringame)
		{
			i = 1;
		}

		for (; i < RaceHorses.length; i++)
		{
			// Removing the drawn pair means no two opponents in one race share a name.
			int r = simhorse.random(validatehorse.size());
			h2 = (int[])validatehorse.elementAt(r);
			validatehorse.removeElementAt(r);
			boolean b;
			// draw a number not used by any earlier horse
			do
			{
				b = false;
				RaceHorses[i][HATT_NO] = simhorse.random(30) + 1;
				for (j = 0; j < i; j++)
				{
					if (RaceHorses[j][HATT_NO] == RaceHorses[i][HATT_NO])
					{
						b = true;
						break;
					}
				}
			}
			while (b);
			RaceHorsesName[i] = HorseNames[0][h2[0]] + HorseNames[1][h2[1]];
			// The owner indices depend only on the pair, so a given horse name always comes with
			// the same owner; pair (1, 2) gives parts 4 and 6.
			int no1 = (h2[0] * 17 + h2[1]) % 15;
			int no2 = (h2[0] * 19 + h2[1]) % 15;
			RaceHorsesOwner[i] = OwnerNames[0][no1] + OwnerNames[1][no2];
			int horseIndex = ALLHORSE_LEVEL[h2[0]] + ALLHORSE_LEVEL[h2[1]];
			// Maturity is centred on five sixths of 20 times the sum, for example 66 for sum 4,
			// and shifted up or down by simhorse.random(10).
			if (simhorse.random(2) == 0)
			RaceHorses[i][HATT_MATURITY] = horseIndex * 20 * 5 / 6 - simhorse.random(10);
			else
			RaceHorses[i][HATT_MATURITY] = horseIndex * 20 * 5 / 6 + simhorse.random(10);
			// The score is redrawn until it falls inside the race level's band.
			do
			{
				if (simhorse.random(2) == 0)
				RaceHorses[i][HATT_SCORE] = horseIndex * 20 - simhorse.random(10);
				else
				RaceHorses[i][HATT_SCORE] = horseIndex * 20 + simhorse.random(10);
			}
			while (!(RaceHorses[i][HATT_SCORE] > HORSE_LEVEL_SCOPE[racelevel][0] && RaceHorses[i][HATT_SCORE] <= HORSE_LEVEL_SCOPE[racelevel][1]));
			// Rows 37 and 38 add 10 to both stats, which can take a score above the band just
			// enforced.
			if (raceid >= 37)
			{
				RaceHorses[i][HATT_MATURITY] += 10;
				RaceHorses[i][HATT_SCORE] += 10;
			}

			// At level 0, races run and wins stay at the zero the new array was created with.
			if (racelevel > 0)
			{
				// Races run are about a tenth of the score; for example, a score of 70 gives 7,
				// moved by up to simhorse.random(3).
				RaceHorses[i][HATT_RACE_TOTAL] = RaceHorses[i][HATT_SCORE] / 10;
				int jitter = simhorse.random(RaceHorses[i][HATT_RACE_TOTAL] / 2);
				if (simhorse.random(2) == 0)
				{
					RaceHorses[i][HATT_RACE_TOTAL] -= jitter;
				}
				else
				{
					RaceHorses[i][HATT_RACE_TOTAL] += jitter;
				}

				// Win rate is the score's position within the band as a percentage, for example 50
				// for 70 in (60, 80]. After the jitter and a 10-point cut it gives the wins, which
				// are then clamped between 0 and the races run.
				int winrate = (RaceHorses[i][HATT_SCORE] - HORSE_LEVEL_SCOPE[racelevel][0]) * 100 / (HORSE_LEVEL_SCOPE[racelevel][1] - HORSE_LEVEL_SCOPE[racelevel][0]);
				jitter = simhorse.random(20);
				if (simhorse.random(2) == 0)
				{
					RaceHorses[i][HATT_RACE_WIN] = RaceHorses[i][HATT_RACE_TOTAL] * (winrate - jitter - 10) / 100;
				}
				else
				{
					RaceHorses[i][HATT_RACE_WIN] = RaceHorses[i][HATT_RACE_TOTAL] * (winrate + jitter - 10) / 100;
				}

				if (RaceHorses[i][HATT_RACE_WIN] < 0)
				{
					RaceHorses[i][HATT_RACE_WIN] = 0;
				}
				else if (RaceHorses[i][HATT_RACE_WIN] > RaceHorses[i][HATT_RACE_TOTAL])
				{
					RaceHorses[i][HATT_RACE_WIN] = RaceHorses[i][HATT_RACE_TOTAL];
				}

			}
		}

	}

	/**
	 * Releases the horse rows, distances and finish times; the other race arrays are kept.
	 */
	public void destroyopponent()
	{
		RaceHorses = null;
		distance = null;
		racefinishtime = null;
	}

	/**
	 * Tiredness below 20 gives 2, 20 to 80 gives 0, and above 80 gives 1; these are indices into
	 * horsestatus, so 85 reads as "Too Thin".
	 */
	public void getStatus()
	{
		if (OwnerHorseTired < 20)
		{
			OwnerHorseStatus = 2;
		}
		else if (OwnerHorseTired <= 80)
		{
			OwnerHorseStatus = 0;
		}
		else
		{
			OwnerHorseStatus = 1;
		}

	}

	/**
	 * Rebuilds the win list from scratch, keeping the history entries whose rank is 0; the same
	 * arrays are shared with RaceRecord.
	 */
	public void getWinRecord()
	{
		WinRecord = new Vector();
		int[] result = null;
		for (int j = 0; j < RaceRecord.size(); j++)
		{
			result = (int[])RaceRecord.elementAt(j);
			if (result[2] == 0)
			{
				WinRecord.addElement(result);
			}
		}
	}

	/**
	 * For example, ranks {0, 2, 5} give {1, 0, 1, 3}, since every race counts in slot 3.
	 */
	public void getOwnerRecord()
	{
		OwnerRecord = new int[4];
		int[] result = null;
		for (int j = 0; j < RaceRecord.size(); j++)
		{
			result = (int[])RaceRecord.elementAt(j);
			if(result[2]==0){
				OwnerRecord[0]++;
			}
			else if(result[2]==1){
				OwnerRecord[1]++;
			}	
			else if(result[2]==2){
				OwnerRecord[2]++;
			}	
			OwnerRecord[3]++;
		}
	}

	/**
	 * Applies the result of a race the player's horse ran, where getRank is 0 for first. It
	 * settles a pending task, clears the special race, appends history, pays prizes for the top
	 * three, adjusts score and level, and adds tiredness.
	 */
	public void doRaceResult(int getRank)
	{
		// Task 0 is settled only by row 0, tasks 4 and 13 by any race, and the rival and final
		// tasks only by the row doPassWeek assigned them.
		if (taskdone == 0 && (raceid == 0 && taskid == 0 || taskid == 4 || taskid == 13 || taskid == 7 && specialRace == 7 || taskid == 8 && specialRace == 12 || taskid == 10 && specialRace == 14 || taskid == 15 && specialRace == 31 || taskid == 16 && specialRace == 23 || taskid == 17 && specialRace == 28 || taskid == 19 && specialRace >= 37))
		{
			if (taskid == 19 && specialRace >= 37)
			{
				playSound(SOUND_GAMEOVER, 1);
			}

			if (getRank == 0)
			{
				taskdone = 1;
			}
			else
			{
				taskdone = 2;
			}

		}

		// A pending special race is used up whatever the result.
		if (specialRace >= 0)
		{
			specialRace = -1;
		}

		RaceRecord.addElement(new int[] { raceid, date, getRank });
		if (getRank == 0)
		{
			OwnerHorseScore += 5;
			// Prizes are the row's RACE_PRIZE value times 625, 250 or 125 for places 1 to 3; a
			// value of 750 would pay 468750 for a win.
			OwnerMoney += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 625;
			OwnerBonus += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 625;
			// Rows 7 to 16 count only at race level 5 or more, while rows 17 and above count
			// double toward the special points that doPassWeek checks.
			if (raceid >= 7 && raceid < 17 && racelevel >= 5)
			{
				specialRaceWin++;
			}
			else if (raceid >= 17)
			{
				specialRaceWin += 2;
			}

		}
		else if (getRank == 1)
		{
			OwnerHorseScore += 4;
			OwnerMoney += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 250;
			OwnerBonus += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 250;

		}
		else if (getRank == 2)
		{
			OwnerHorseScore += 3;
			OwnerMoney += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 125;
			OwnerBonus += RACE_ATTRIBUTE[raceid][RACE_PRIZE] * 125;

		}
		else if (getRank == 3)
		{
			OwnerHorseScore += 2;
		}
		else if (getRank == 4)
		{
			OwnerHorseScore++;
		}
		else
		{
			// Places below fifth cost 2 score points.
			OwnerHorseScore--;
			OwnerHorseScore--;
		}

		// Same band lookup as loadGame; for example, a score of 81 gives level 4.
		OwnerHorseLevel = 6;
		for (int j = 0; j < HORSE_LEVEL_SCOPE.length; j++)
		{
			if (OwnerHorseScore <= HORSE_LEVEL_SCOPE[j][1] && OwnerHorseScore > HORSE_LEVEL_SCOPE[j][0])
			{
				OwnerHorseLevel = j;
			}
		}

		// Each race adds 20 tiredness; OwnerHorseStatus only changes at the next getStatus call.
		OwnerHorseTired += 20;
		getWinRecord();
	}

	/**
	 * racingMenu maps each visible row to an action id 0 to 4. Without the player's horse the
	 * "Command" action (0) is dropped, but the other actions keep their ids.
	 */
	public void initRacingMenu()
	{
		if (playeringame)
		{
			racingMenu = new int[5];
			racingMenu[0] = 0;
			racingMenu[1] = 1;
			racingMenu[2] = 2;
			racingMenu[3] = 3;
			racingMenu[4] = 4;
			racingoption = new String[5];
			racingoption[0] = "Command";
			racingoption[1] = "Information";
			racingoption[2] = "Observation";
			racingoption[3] = "Make a bet";
			racingoption[4] = "Race Start";
		}
		else
		{
			racingMenu = new int[4];
			racingMenu[0] = 1;
			racingMenu[1] = 2;
			racingMenu[2] = 3;
			racingMenu[3] = 4;
			racingoption = new String[4];
			racingoption[0] = "Information";
			racingoption[1] = "Observation";
			racingoption[2] = "Make a bet";
			racingoption[3] = "Race Start";

		}

	}


	/**
	 * Resets the window start and places every marker at one fifth of the screen width before a
	 * race.
	 */
	public void newCapCalulate()
	{
		capBeginDistance = 0;
		for (int i = 0; i < cap_location.length; i++)
		{
			// Every slot is set, even those beyond the current field size.
			cap_location[i] = display.GAME_WIDTH / 5;
		}

	}

	/**
	 * Positions the horse markers relative to a 320 m window that trails the distance in
	 * racerank[1][0]. The window start is 320 m behind that point, clamped to 0 and to
	 * totaldistance - 320, and each marker sits tmpRate metres per pixel from beginPoint.
	 */
	public void calculateMap(int[] dist)
	{
		capBeginDistance = racerank[1][0];
		// Under 320 m the start becomes 0, since subtracting the value from itself leaves nothing.
		if (capBeginDistance < 320)
		{
			capBeginDistance -= racerank[1][0];
		}
		else
		{
			capBeginDistance -= 320;
		}

		// For example, on a 1000 m race the start never goes past 680.
		if (capBeginDistance > totaldistance - 320)
		{
			capBeginDistance = totaldistance - 320;
		}

		for (int j = 0; j < dist.length; j++)
		{
			// For example, a start of 180 and a horse at 400 give beginPoint + (-220 / 3), which
			// is beginPoint - 73.
			cap_location[j] = display.beginPoint + (capBeginDistance - dist[j]) / tmpRate;
			// A horse past the finish goes back to the default position of one fifth of the width.
			if (dist[j] > totaldistance)
			{
				cap_location[j] = display.GAME_WIDTH / 5;
			}

		}

	}
}
