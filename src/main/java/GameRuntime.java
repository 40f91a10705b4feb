/*
 * Runs the game as a thread: run calls tick on a fixed time step until res.isend is set, and tick
 * advances only the logo timer, the race simulation or the mini-game, depending on res.iState. Key
 * input arrives through keyPressed, which maps the code with display.getMGKeyCode and hands it to
 * one handler per state. The handlers change fields of the shared GameResource and move between
 * pages with res.switchPage. commandAction feeds the name TextBox's commands back into keyPressed
 * as a first soft key. res and display are dereferenced everywhere, so both must be assigned
 * before the thread starts or the first key arrives.
 */
import com.mg.MGCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * State ids and sound ids such as STATE_LOGO_PAGE and SOUND_CONFIRM come from GameConfig; as a
 * CommandListener it receives the commands of the TextBox built in handleRegisterPage.
 */
public class GameRuntime extends Thread implements GameConfig ,CommandListener {

	/**
	 * Shared game data and page state; every handler reads and writes it, and res.iState decides
	 * which handler keyPressed and tick choose.
	 */
	GameResource res = null;
	/**
	 * Canvas used for key mapping, dialog paging, horse sizes and flushing repaints.
	 */
	GameDisplay display = null;
	/**
	 * Set once the racing sound has been started, so tickRacing and tickMiniGame start it a single
	 * time rather than on every step.
	 */
	boolean playRacing = false;
	/**
	 * Steps since the last race image change; both tick methods reset it once it reaches 1, which
	 * advances res.raceimage through 0..3.
	 */
	int tick = 0;
	/**
	 * Whole seconds of race time: tickRacing counts them after the 3 s countdown, tickMiniGame
	 * counts them from res.iTimer, and the debug keys jump it to a finish time.
	 */
	int timer = 0;
	/**
	 * Milliseconds since res.iTimer, updated only until it reaches 3000; reaching 3000 ends the
	 * race countdown in tickRacing.
	 */
	int waittimer = 0;
	/**
	 * Number of race quarters announced so far through res.initRaceString; also compared with
	 * res.strategyindex + 1 to decide when the race's balls move.
	 */
	int progress = 0;
	/**
	 * Guards the player's first arrival at res.totaldistance so that the finish time and
	 * res.getFinalRank are set only once.
	 */
	boolean firsttimefinish = true;

	/**
	 * Acts only while the name TextBox is showing. Both commands go through keyPressed as the
	 * first soft key, so handleRegisterPage does the closing work; cancel first writes the old
	 * res.OwnerName back into the box, so the name read back is unchanged.
	 */
	public void commandAction(Command c, Displayable d) {
			if (res.isShowingTextBox) {
			if (c == res.cmdTextConfirm) {
				keyPressed(GameDisplay.MG_KEY_SOFTKEY1);
			} 
			else if (c == res.cmdTextCancel) {
				res.tbox.setString(res.OwnerName);
				keyPressed(GameDisplay.MG_KEY_SOFTKEY1);
			}
		}
	}

	/**
	 * Fixed-step loop: each pass runs tick, then sleeps for whatever is left of
	 * GameDisplay.RUN_STEP_TIME. With a 100 ms step and a 30 ms tick it sleeps 70 ms; a tick
	 * longer than the step skips the sleep, so the next pass starts at once.
	 */
	public void run() {
		long timeA = 0;
		long timeB = 0;

		while (!res.isend) {
			timeA = System.currentTimeMillis();
			this.tick();

			// When free heap falls under an eighth of the total (under 1 MB of 8 MB, say), pending
			// repaints are flushed before System.gc() is requested.
			if (Runtime.getRuntime().freeMemory() < Runtime.getRuntime()
					.totalMemory() / 8) {
				display.serviceRepaints();
				System.gc();
			}

			timeB = System.currentTimeMillis();
			timeB = GameDisplay.RUN_STEP_TIME - (timeB - timeA);
			if (timeB > 0) {
				try {
					sleep(timeB);
				} catch (Exception e) {
				}
			}
		}
		// Reached only after res.isend has become true.
		this.destroy();
	}

	/**
	 * The two race screens also wait for res.isReady before simulating; tick does nothing for any
	 * state not listed here.
	 */
	public void tick() {
		switch (res.iState) {
		case STATE_LOGO_PAGE:
			tickLogoPage();
			break;
		case STATE_START_RACING:
			if (res.isReady) {
				tickRacing();
			}
			break;
		case STATE_MINIGAME_PAGE:
			if (res.isReady) {
				tickMiniGame();
			}
			break;
		}
	}
	/**
	 * One step of the stable mini-game: the player's horse runs alone at res.racespeed[0], while
	 * labelled balls scroll right to be hit with digit keys in handleNumberInput.
	 */
	public void tickMiniGame(){
		if (playRacing==false) {
			res.playSound(SOUND_RACING, 0);
			playRacing = true;
		}
		// Seconds since res.iTimer, so 2500 ms gives 2. The balls and the horse stay still during
		// the first second, while timer is 0.
		timer=(int)((System.currentTimeMillis() - res.iTimer)/1000);
		tick++;
		
		/**
		 * If finish then switch to result page
		 */
		if(res.distance[0]>GameDisplay.GAME_WIDTH){
			// The horse's drawn x passing the right edge ends the game; opponents are released
			// before the result page is shown.
			res.switchPage(STATE_MINIGAME_RESULT);
			res.destroyopponent();
			return;
		}
		
		if (timer > 0) {
			for (int i = 0; i < res.game_ball.length; i++) {
				// Balls move faster with stable level: 5 + 3 * (level / 2) pixels per step, so
				// level 3 gives 8 and level 4 gives 11.
				res.game_ball[i][0] = res.game_ball[i][0] + 5 +(3*(res.OwnerStablesLvl/2)) ;

				// A ball past the right edge respawns behind the ball before it in a ring of four
				// indices; (i + 3) % 4 is that predecessor.
				if (res.game_ball[i][0] > GameDisplay.GAME_WIDTH) {
					// 2 * 13 keeps two ball widths between them: with the predecessor at x 10 the
					// new ball goes to -16; if the predecessor is already at 26 or beyond, the new
					// ball starts at 0.
					if (res.game_ball[(i + 3) % 4][0] < 2 * 13) { // consider the width of ball
						res.game_ball[i][0] = res.game_ball[(i + 3) % 4][0] - 2 * 13; // consider the width of ball
					} else {
						res.game_ball[i][0] = 0;
					}
					// The new digit label from simhorse.random(10) is drawn again until it differs
					// from the predecessor's label.
					do {
						res.game_ball[i][1] = simhorse.random(10);
					} while (res.game_ball[i][1] == res.game_ball[(i + 3) % 4][1]);
					// Each respawned ball adds 3 to the possible score, the most one hit earns in
					// handleNumberInput, so gamehittotal can be set against it.
					res.gameballtotal=res.gameballtotal+3;
				}
			}	
			
			if (tick >= 1) {
				tick = 0;
				res.raceimage = (res.raceimage + 1) % 4;
			}

			int pos = 0;
			// pos is the horse's distance in race units; 100 units are drawn as 400 pixels.
			pos = simhorse.getDistance(timer, res.racespeed[0], (int) (System
					.currentTimeMillis() - res.iTimer) % 1000, 4);

			// Update focus horse's position
			if (pos < ((MGCanvas.GAME_WIDTH / 2) * 100 / 400)) {
				res.distance[0] = 400 * pos / 100;
				pos = -(display.horsewidth / 2 * 100 / 400);
			} else if (pos > res.totaldistance + (display.horsewidth / 2 * 100 / 400)) {
				res.distance[0] = 400 * (pos - res.totaldistance) / 100
						- display.horsewidth / 2 + MGCanvas.GAME_WIDTH / 2;
				pos = res.totaldistance - (MGCanvas.GAME_WIDTH / 2 * 100 / 400);
			} else {
				// Otherwise the horse stays at the centre and pos becomes the background offset.
				res.distance[0] = MGCanvas.GAME_WIDTH / 2;
				pos = pos - (MGCanvas.GAME_WIDTH / 2 + display.horsewidth / 2) * 100
						/ 400;
			}
			// Folds the offset into one animationShiftX-wide cycle: with a shift of 200 and pos
			// 60, (240 + 200) % 200 = 40. The result stays non-negative only while 400 * pos / 100
			// is at least -animationShiftX.
			res.animationBoardX = ((400 * pos / 100) + res.animationShiftX)
					% res.animationShiftX;
		}
			
	}
	
	/**
	 * One step of a race with res.opponentNumber + 1 horses, index 0 being the player's own horse.
	 * It computes each horse's distance, places the focused horse and the background, lays out the
	 * distance bar, rebuilds the live ranking and overview map, and announces each race quarter.
	 */
	public void tickRacing() {

//get system time
		if(waittimer >= 3000){
			if (playRacing == false) {
				res.playSound(SOUND_RACING, 0);
				playRacing = true;
			}
			timer = (int)((System.currentTimeMillis() - res.iTimer -3000)/1000);
			tick++;
		}else{
			waittimer = (int)(System.currentTimeMillis()-res.iTimer);
		}
		/**
		 * If finish, switch to result screen
		 */
		if (timer > res.racefinishtime[res.finalrank[res.opponentNumber]]) {
			// res.finalrank lists horse indices by final place, so its last entry is the last
			// horse. The race ends once time has passed that horse's finish time and its drawn x
			// has left the screen.
			if( res.distance[res.finalrank[res.opponentNumber]]>GameDisplay.GAME_WIDTH){
				if(res.playeringame){
					// When the player raced, the slot holding 0 is the player's place, and that
					// index goes to res.doRaceResult.
					for(int i=0;i<res.finalrank.length;i++){
						if(res.finalrank[i]==0){
							res.doRaceResult(i);
							break;
						}
					}
				}
				res.switchPage(STATE_RACING_RANK);
				return;
			}
		}
		
		if (tick >= 1) {
			tick = 0;
			res.raceimage = (res.raceimage + 1) % 4;
		}

		// Distances of all horses in race units, recomputed from elapsed time on every step.
		int[] pos = new int[res.opponentNumber + 1];

		// Get every horse's position
		for (int i = 0; i < res.opponentNumber + 1; i++) {
			pos[i] = simhorse.getDistance(timer, res.racespeed[i], (int) (System
					.currentTimeMillis() - res.iTimer) % 1000, 4);
		}

		// The finish record and ball movement apply only to a race the player entered, after its
		// first second.
		if (res.playeringame&&timer>0) {

			// Message
			if (pos[0] >= res.totaldistance && firsttimefinish) {
				// The player's finish time is one second before the step that first sees pos[0] at
				// the total distance; the final ranking is fixed here, and firsttimefinish keeps
				// this branch from running again.
				res.racefinishtime[0] = timer-1;
				res.getFinalRank();
				firsttimefinish = false;
				for (int i = 1; i < res.opponentNumber + 1; i++) {
					System.out.print(pos[i]+"/");
				}
			//Game Ball
			}else if(progress==res.strategyindex+1){
				// Balls move only in the race quarter chosen on the strategy page: strategy 0
				// matches progress 1, after the first quarter message. Here they move res.racehit
				// pixels per step and wrap in a ring of three, with (i + 2) % 3 as the
				// predecessor.
				for (int i = 0; i < res.game_ball.length; i++) {
					res.game_ball[i][0] = res.game_ball[i][0] + res.racehit;
					if (res.game_ball[i][0] > GameDisplay.GAME_WIDTH) {
						if (res.game_ball[(i + 2) % 3][0] < 2 * 13) { // consider the width of ball
							res.game_ball[i][0] = res.game_ball[(i + 2) % 3][0] - 2 * 13; // consider the width of ball
						} else {
							res.game_ball[i][0] = 0;
						}
					}
				}	
			}
		}

		// Update focus horse's position
		int offset;
		// Same three camera cases as the mini-game, applied to the focused horse; offset is the
		// background position in race units.
		if (pos[res.racefocus] < ((MGCanvas.GAME_WIDTH / 2) * 100 / 400)) {
			res.distance[res.racefocus] = 400 * pos[res.racefocus] / 100;
			offset = -(display.horsewidth / 2 * 100 / 400);
		} else if (pos[res.racefocus] > res.totaldistance
				+ (display.horsewidth / 2 * 100 / 400)) {
			res.distance[res.racefocus] = 400
					* (pos[res.racefocus] - res.totaldistance) / 100
					- display.horsewidth / 2 + MGCanvas.GAME_WIDTH / 2;
			offset = res.totaldistance
					- (MGCanvas.GAME_WIDTH / 2 * 100 / 400);
		} else {
			res.distance[res.racefocus] = MGCanvas.GAME_WIDTH / 2;
			offset = pos[res.racefocus]
					- (MGCanvas.GAME_WIDTH / 2 + display.horsewidth / 2) * 100 / 400;
		}

		// disbar row 0 holds each marker's x in pixels and row 1 the distance shown at that
		// marker, markers being 100 units apart.
		if (offset <= 0) {
			// Before the background scrolls, the first marker (distance 0) sits at -offset * 4
			// pixels.
			res.disbar[0][0] = (-offset) * 400 / 100;
			res.disbar[1][0] = 0;
		} else {
			// Later, the first marker is the next multiple of 100 above offset: offset 250 leaves
			// 50 units to go, so x 200 and value 300.
			res.disbar[0][0] = (100 - offset % 100) * 400 / 100;
			res.disbar[1][0] = 100 - offset % 100
					+ offset;
		}

		// Each further marker lies 400 pixels and 100 units beyond the one before.
		for (int i = 1; i < res.disbar[0].length; i++) {
			res.disbar[0][i] = res.disbar[0][i - 1] + 400;
			res.disbar[1][i] = res.disbar[1][i - 1] + 100;
		}

		res.animationBoardX = ((400 * offset / 100) + res.animationShiftX)
				% res.animationShiftX;

		// Rebuilt on every step: row 0 holds horse indices in current order, row 1 their
		// distances.
		res.racerank = new int[2][res.opponentNumber + 1];
		int finished = 0;
		int find = 0;
		// Leading entries of res.finalrank whose finish time has passed are copied first, in final
		// order; finished counts them and marks where live ordering starts. With two horses
		// finished, live insertion starts at slot 2.
		while (find <= res.opponentNumber) {
			if (res.racefinishtime[res.finalrank[find]] < timer) {
				res.racerank[0][find] = res.finalrank[find];
				res.racerank[1][find] = pos[res.finalrank[find]];
				finished++;
				find++;
				continue;
			} else {
				finished = find;
				break;
			}
		}

		// find new ranking
		for (int i = 0; i < res.opponentNumber + 1; i++) { // every horses
			if (i != res.racefocus) {
				// Other horses are drawn relative to the focused one: 10 units ahead is 40 pixels
				// further right.
				res.distance[i] = res.distance[res.racefocus]
						+ (pos[i] - pos[res.racefocus]) * 400 / 100;
			}
			// Horses past the total distance are not placed by distance.
			if (pos[i] > res.totaldistance) {
				continue;
			}
			int replace = -1;
			// Finds the first live slot holding a smaller distance; a horse still at 0 does not
			// beat the zero-filled slots, so it is not placed.
			for (int j = finished; j < res.racerank[0].length; j++) {
				if (pos[i] > res.racerank[1][j]) {
					replace = j;
					break;
				}
			}

			if (replace >= 0) {
				// Shifts later entries down one slot to make room; the last entry drops off.
				for (int k = res.opponentNumber - 1; k >= replace; k--) {
					res.racerank[0][k + 1] = res.racerank[0][k];
					res.racerank[1][k + 1] = res.racerank[1][k];
				}
				res.racerank[0][replace] = i;
				res.racerank[1][replace] = pos[i];
			}
		}
		// div1 is the distance of the first ranked entry, capped at the total distance.
		int div1 = res.racerank[1][0];
		int div2 = res.racerank[1][res.opponentNumber];
		int margin = 0;
		int devider = 300;
		if (div1 > res.totaldistance) {
			div1 = res.totaldistance;
		}
		// Overview map x for each horse, from 0 to GAME_WIDTH / 2. margin shrinks as div1 grows,
		// from GAME_WIDTH / 2 at 0 to about an eleventh of that at the finish, and each horse is
		// offset by its gap to div1 scaled by devider. With width 240, total 1000 and div1 500,
		// margin is 20, and a horse 30 units back maps to 32.
		for (int i = 0; i < res.opponentNumber + 1; i++) {
			if (pos[i] == 0) {
				res.racemap[i] = GameDisplay.GAME_WIDTH / 2;
				continue;
			}

			margin = GameDisplay.GAME_WIDTH / 2 * res.totaldistance / (div1 * 10 + res.totaldistance);
			res.racemap[i] = margin
					+ (GameDisplay.GAME_WIDTH / 2 * (div1 - pos[i]) / devider);
			if (res.racemap[i] > GameDisplay.GAME_WIDTH / 2) {
				res.racemap[i] = GameDisplay.GAME_WIDTH / 2;
			} else if (res.racemap[i] < 0) {
				res.racemap[i] = 0;
			}
		}

		res.calculateMap(pos);
		// The fourth slot of res.racerank drives the quarter messages: with a total of 1000,
		// message 0 fires once that horse passes 0, message 1 past 250, and so on, with progress
		// then moving to the next quarter.
		if (pos[res.racerank[0][3]] > progress * res.totaldistance / 4) { //devide distance to four part
			res.initRaceString(progress);
			progress++;
		}
	}

	public void tickLogoPage() {
		// A negative iTimer means unset. The first tick stamps it, and the title page follows 3 s later.
		if (res.iTimer < 0) {
			res.iTimer = System.currentTimeMillis();
		} else {
			if ((System.currentTimeMillis() - res.iTimer) > 3000L) {
				res.switchPage(STATE_TITLE_PAGE);
			}
		}
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void keyPressed(int keyCode) {
		// Every key comes through here, including presses injected by commandAction. The raw code
		// is mapped first, so the handlers compare against GameDisplay's MG_ codes.
		keyCode = this.display.getMGKeyCode(keyCode);
		// While an error message is shown, any key only dismisses it and is consumed.
		if (res.errormessage != null) {
			res.errormessage = null;
			return;
		}
		// res.isProcessing is set for the whole dispatch, and a key that arrives while it is set
		// is dropped.
		if (!res.isProcessing) {
			res.isProcessing = true;
			switch (res.iState) {
			// Any key leaves the title page.
			case STATE_TITLE_PAGE:
				res.switchPage(STATE_MENU_PAGE);
				break;
			case STATE_MENU_PAGE:
				handleMenuPage(keyCode);
				break;
			case STATE_INSTRUCTION_PAGE:
				handleInstrPage(keyCode);
				break;
			case STATE_CREDIT_PAGE:
				handleCreditPage(keyCode);
				break;
			case STATE_OPTION_PAGE:
				handleOptionPage(keyCode);
				break;
			case STATE_REGISTER_PAGE:
				handleRegisterPage(keyCode);
				break;
			case STATE_OFFICE_PAGE:
				handleOfficePage(keyCode);
				break;
			case STATE_STABLE_PAGE:
				handleStablePage(keyCode);
				break;
			case STATE_RACING_PAGE:
				handleRacingPage(keyCode);
				break;
			case STATE_PAUSE_PAGE:
				handlePausePage(keyCode);
				break;
			case STATE_EXIT_ALERT:
				handleExitAlert(keyCode);
				break;
			// Any key on the race preview returns to the racing menu.
			case STATE_VIEW_RACE:
				this.res.playSound(SOUND_CONFIRM, 1);
				res.switchPage(STATE_RACING_PAGE);
				break;
			case STATE_START_RACING:
				handleStartRacing(keyCode);
				break;
			case STATE_RACING_RANK:
				handleRacingRank(keyCode);
				break;
			// Any key on the ranking page returns to the main menu.
			case STATE_RANKING_PAGE:
				res.switchPage(STATE_MENU_PAGE);
				break;
			case STATE_PROFILE_PAGE:
				handleProfilePage(keyCode);
				break;
			case STATE_LOBBY_PAGE:
				handleLobbyPage(keyCode);
				break;
			case STATE_SELECT_HORSE:
				handleSelectHorsePage(keyCode);
				break;
			case STATE_VIEW_RECORD:
				handleViewRecordPage(keyCode);
				break;
			case STATE_ARRANGE_RACE:
				handleArrangeRace(keyCode);
				break;
			case STATE_UPGRADE_STABLE:
				handleUpgradeStable(keyCode);
				break;
			case STATE_MINIGAME_PAGE:
				handleMiniGame(keyCode);
				break;
			case STATE_BET_PAGE:
				handleBetPage(keyCode);
				break;
			case STATE_VIEW_HORSE_STATUS:
				handleViewHorseStatus(keyCode);
				break;
			case STATE_STRATEGY_PAGE:
				handleStrategyPage(keyCode);
				break;
			case STATE_MINIGAME_RESULT:
				// On the mini-game result, a confirm key closes a pending task dialog, setting
				// taskdone to 3; with no dialog it returns to the stable. Up and down page the
				// dialog only while one is open.
				if(keyCode==GameDisplay.MG_KEY_SOFTKEY1||keyCode==GameDisplay.MG_FIRE||keyCode
						==GameDisplay.MG_KEY_SOFTKEY2||keyCode==GameDisplay.MG_KEY_SOFTKEY3||keyCode
						==GameDisplay.MG_KEY_NUM5){
					this.res.playSound(SOUND_CONFIRM, 1);
					if(res.taskrequire){
						res.taskrequire = false;
						res.taskdone = 3;
					}else{
						res.switchPage(STATE_STABLE_PAGE);
					}
				}else if(keyCode == GameDisplay.MG_KEY_NUM2||keyCode ==GameDisplay.MG_UP){
					if(res.taskrequire){
						display.pressDialogPageUp();
					}
				}else if(keyCode == GameDisplay.MG_KEY_NUM8||keyCode ==GameDisplay.MG_DOWN){
					if(res.taskrequire){
						display.pressDialogPageDown();
					}
				}
				break;
			case STATE_HORSE_STATUS:
				handleHorseStatus(keyCode);
				break;
			case STATE_BET_TIPS:
				handleBetTipsPage(keyCode);
			    break;
			// Any key on the award page leads to the bet result if money was bet; otherwise the
			// opponents are cleared and the week advances.
			case STATE_RACING_AWARD:
				this.res.playSound(SOUND_CONFIRM, 1);
				if(res.betmoney>0){
					res.switchPage(STATE_BET_RESULT);
				}else{
					res.destroyopponent();
					res.doPassWeek(true);
				}
				break;
			case STATE_BET_RESULT:
				// Same keys as the mini-game result, except that without a task dialog the
				// opponents are cleared and the week advances.
				if(keyCode==GameDisplay.MG_KEY_SOFTKEY1||keyCode==GameDisplay.MG_FIRE||keyCode
						==GameDisplay.MG_KEY_SOFTKEY2||keyCode==GameDisplay.MG_KEY_SOFTKEY3||keyCode
						==GameDisplay.MG_KEY_NUM5){
					if(res.taskrequire){
						res.taskrequire = false;
						res.taskdone = 3;
					}else{
						res.destroyopponent();
						res.doPassWeek(true);
					}
				}else if(keyCode == GameDisplay.MG_KEY_NUM2||keyCode ==GameDisplay.MG_UP){
					if(res.taskrequire){
						display.pressDialogPageUp();
					}
				}else if(keyCode == GameDisplay.MG_KEY_NUM8||keyCode ==GameDisplay.MG_DOWN){
					if(res.taskrequire){
						display.pressDialogPageDown();
					}
				}
				break;
			case STATE_REST_ALERT:
				handleRestAlert(keyCode);
				break;
			}
			res.isProcessing = false;
		}
	}

	/**
	 * Leaves the race rank page. A task dialog takes the keys first; otherwise any key leads to an
	 * award page when horse 0 holds one of the first three places of res.finalrank (playerAward 0
	 * to 2), then to the bet result, then to the next week.
	 */
	public void handleRacingRank(int keyCode){
		if(res.taskrequire){
			if(keyCode == display.MG_UP||keyCode == display.MG_KEY_NUM2){
				display.pressDialogPageUp();
			}else if(keyCode == display.MG_DOWN||keyCode == display.MG_KEY_NUM8){
				display.pressDialogPageDown();
			}else if(keyCode==GameDisplay.MG_KEY_SOFTKEY1||keyCode==GameDisplay.MG_KEY_NUM5
					||keyCode==GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY3||keyCode==GameDisplay.MG_KEY_SOFTKEY2){
				this.res.playSound(SOUND_CONFIRM, 1);
				// From task 19 on, taskdone 1 advances the task. taskdone 2 jumps to 24 from task
				// 19 and to 25 from any later one. Reaching 25 saves a qualifying ranking, resets
				// the profile and shows the ranking page.
				if(res.taskid>=19){
					if(res.taskdone == 1){
						res.taskid++;
					}else if(res.taskdone == 2){
						if(res.taskid == 19){
							res.taskid = 24;
						}else{
							res.taskid = 25;	
						}
					}
					if(res.taskid == 25){
						if(res.InsertRanking()){
							res.saveRecord();
						}
						res.resetProfile();
						res.switchPage(STATE_RANKING_PAGE);
					}
				}else{
					// Before task 19, a confirm only closes the dialog.
					res.taskrequire = false;
					res.taskdone = 3;
				}
			}
		}else if(res.finalrank[0]==0&&res.playeringame){
			//first
			res.playerAward = 0;
			res.switchPage(STATE_RACING_AWARD);
		}else if(res.finalrank[1]==0&&res.playeringame){
			//second
			res.playerAward = 1;
			res.switchPage(STATE_RACING_AWARD);
		}else if(res.finalrank[2]==0&&res.playeringame){
			//third
			res.playerAward = 2;
			res.switchPage(STATE_RACING_AWARD);
		}else if(res.betmoney>0){
			res.switchPage(STATE_BET_RESULT);
		}else{
			res.destroyopponent();
			res.doPassWeek(true);
		}
	}

	/**
	 * Up and down scroll the tips; confirm keys, star included, go to the bet page.
	 */
	public void handleBetTipsPage(int keyCode) {
		if(keyCode == display.MG_UP||keyCode == display.MG_KEY_NUM2){
			display.pressDialogPageUp();
		}else if(keyCode == display.MG_DOWN||keyCode == display.MG_KEY_NUM8){
			display.pressDialogPageDown();
		}else if(keyCode==GameDisplay.MG_KEY_SOFTKEY1||keyCode==GameDisplay.MG_KEY_NUM5
				||keyCode==GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY3||keyCode
				==GameDisplay.MG_KEY_SOFTKEY2||keyCode==GameDisplay.MG_KEY_STAR){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_BET_PAGE);
		}	
	}

	/**
	 * Confirms a week of rest. LEFT selects menuindex 1 (rest) and RIGHT selects 0; confirming 0
	 * or pressing the second soft key returns to the office.
	 */
	public void handleRestAlert(int keyCode){
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			if(res.menuindex==1){
				// Rest is refused while a task is unstarted (taskdone 0) unless its id is in this
				// list; the same list guards racing in handleLobbyPage.
				if(res.taskdone == 0 && res.taskid!=1&&res.taskid !=2&&res.taskid != 3&&
						res.taskid != 5&&res.taskid != 6&&res.taskid != 9&&res.taskid!=11&&
						res.taskid!=12&&res.taskid!=14&&res.taskid!=18){
					res.errormessage = "Race confirmation is received, quickly go to the office to arrange the race!";
				}else{
					this.res.playSound(SOUND_CONFIRM, 1);
					// Rest lowers tiredness by 30 or by half, whichever is less: 100 becomes 70,
					// 60 becomes 30 and 50 becomes 25.
					if(res.OwnerHorseTired/2 >30){
						res.OwnerHorseTired -= 30;
					}else{
						res.OwnerHorseTired /=2;
					}
					// Resting with no special race pending completes step 1 of task 2.
					if(res.specialRace<0&&res.taskid == 2&&res.taskdone==0){
						res.taskdone = 1;
					}
					res.doPassWeek(true);
				}
			}else{
				this.res.playSound(SOUND_CANCEL, 1);
				res.switchPage(STATE_OFFICE_PAGE);
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_OFFICE_PAGE);
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.menuindex = 0;
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.menuindex = 1;
		} 
	}

	/**
	 * Up and down walk res.WinRecord with wraparound; with an empty list, up leaves winrcindex at
	 * -1 and down leaves it at 0.
	 */
	public void handleViewRecordPage(int keyCode){
		if(keyCode == GameDisplay.MG_UP||keyCode == GameDisplay.MG_KEY_NUM2){
			res.winrcindex--;
			if(res.winrcindex<0){
				res.winrcindex = res.WinRecord.size()-1;
			}
		}else if(keyCode == GameDisplay.MG_DOWN||keyCode == GameDisplay.MG_KEY_NUM8){
			res.winrcindex++;
			if(res.winrcindex>=res.WinRecord.size()){
				res.winrcindex = 0;
			}
		}else if(keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY2||keyCode == GameDisplay.MG_KEY_SOFTKEY3){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_OFFICE_PAGE);
		}
	}

	/**
	 * Shows horse status two horses to a page: with opponentNumber 7 there are 8 horses and pages
	 * 0 to 3. The index stops at both ends rather than wrapping.
	 */
	public void handleViewHorseStatus(int keyCode){
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode == GameDisplay.MG_KEY_SOFTKEY2||keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_RACING_PAGE);
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.racestatusindex++;
			if(res.racestatusindex>=(res.opponentNumber+2)/2){
				res.racestatusindex=(res.opponentNumber+2)/2-1;
			}
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.racestatusindex--;
			if(res.racestatusindex<0){
				res.racestatusindex=0;
			}
		} 
	}
	/**
	 * Same wraparound as the win record, over res.RaceRecord, and leaving returns to the lobby.
	 */
	public void handleHorseStatus(int keyCode){
		if(keyCode == GameDisplay.MG_UP||keyCode == GameDisplay.MG_KEY_NUM2){
			res.recordindex--;
			if(res.recordindex<0){
				res.recordindex = res.RaceRecord.size()-1;
			}
		}else if(keyCode == GameDisplay.MG_DOWN||keyCode == GameDisplay.MG_KEY_NUM8){
			res.recordindex++;
			if(res.recordindex>=res.RaceRecord.size()){
				res.recordindex = 0;
			}
		}else if(keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY2||keyCode == GameDisplay.MG_KEY_SOFTKEY3){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_LOBBY_PAGE);
		}
	}

	/**
	 * upgradeindex 1 (LEFT) means yes. The cost is the STABLE_ATTRIBUTE entry for the current
	 * level times 1000, so an entry of 5 costs 5000; without that much money an error shows and
	 * the page stays open.
	 */
	public void handleUpgradeStable(int keyCode){
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			if(res.upgradeindex ==1 ){
				if(res.OwnerMoney >= res.STABLE_ATTRIBUTE[res.OwnerStablesLvl]*1000)
				{
					res.OwnerMoney -= res.STABLE_ATTRIBUTE[res.OwnerStablesLvl]*1000;
					res.OwnerStablesLvl ++;
					res.switchPage(STATE_STABLE_PAGE);
				}
				else
				{
					res.errormessage=ERROR_NO_ENOUGH_MONEY;
				}
			}
			else
			{
				res.switchPage(STATE_STABLE_PAGE);
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_STABLE_PAGE);
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.upgradeindex = 0;
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.upgradeindex = 1;
		} 
	}

	/**
	 * Same record browsing as handleViewRecordPage, but leaving returns to whichever page
	 * res.lastState holds.
	 */
	public void handleProfilePage(int keyCode){
		if(keyCode == GameDisplay.MG_UP||keyCode == GameDisplay.MG_KEY_NUM2){
			res.winrcindex--;
			if(res.winrcindex<0){
				res.winrcindex = res.WinRecord.size()-1;
			}
		}else if(keyCode == GameDisplay.MG_DOWN||keyCode == GameDisplay.MG_KEY_NUM8){
			res.winrcindex++;
			if(res.winrcindex>=res.WinRecord.size()){
				res.winrcindex = 0;
			}
		}else if(keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY3){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(res.lastState);
		}else if(keyCode==GameDisplay.MG_KEY_SOFTKEY2){
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(res.lastState);
		}
	}

	/**
	 * Bet form with three rows chosen by betStatePointer: 0 the horse, 1 the amount from
	 * res.betValue, 2 the confirm card. Left and right change the current row's value with
	 * wraparound, or pick yes (left) and no (right) on the card.
	 */
	public void handleBetPage(int keyCode){
		if(keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY3){
			this.res.playSound(SOUND_CONFIRM, 1);
			// Confirming on row 0 or 1 stores the choice and stays on the page; only row 2 leaves.
			if(res.betStatePointer == 0){
				res.betHorseID = res.betindex;
			}else if(res.betStatePointer == 1){
				res.betmoney = res.betValue[res.betValuePointer];
			}else if(res.betStatePointer == 2){
				// Choosing no on the card discards the bet.
				if(!res.cardConfirm){
					res.betHorseID = -1;
					res.betindex = 0;
					res.betmoney = 0;
					res.switchPage(STATE_RACING_PAGE);
					return;
				}

				//betting validation
				if(res.betmoney>0&&res.betHorseID>-1){
					if(res.betmoney <= res.OwnerMoney)
					{
						res.switchPage(STATE_RACING_PAGE);
					}
					else
					{
						res.errormessage=ERROR_NO_ENOUGH_MONEY;
					}
				}else{
					res.errormessage=MESSAGE_BET_ERROR;
				}
			}
		}else if(keyCode==GameDisplay.MG_KEY_SOFTKEY2){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_BET_TIPS);
		}else if(keyCode==GameDisplay.MG_KEY_NUM0){
			res.betHorseID = -1;
			res.betindex = 0;
			res.betmoney = 0;
			res.switchPage(STATE_RACING_PAGE);
		}else if(keyCode==GameDisplay.MG_KEY_NUM4||keyCode==GameDisplay.MG_LEFT){
			if(res.betStatePointer == 0){
				res.betindex--;
				if(res.betindex<0){
					res.betindex = res.RaceHorses.length-1;
				}
			}else if(res.betStatePointer == 1){
				res.betValuePointer--;
				if(res.betValuePointer<0){
					res.betValuePointer = res.betValue.length-1;
				}
			}else if(res.betStatePointer == 2){
				res.cardConfirm = true;
			}
		}else if(keyCode==GameDisplay.MG_KEY_NUM6||keyCode==GameDisplay.MG_RIGHT){
			if(res.betStatePointer == 0){
				res.betindex++;
				if(res.betindex>=res.RaceHorses.length){
					res.betindex = 0;
				}
			}else if(res.betStatePointer == 1){
				res.betValuePointer++;
				if(res.betValuePointer>=res.betValue.length){
					res.betValuePointer = 0;
				}
			}else if(res.betStatePointer == 2){
				res.cardConfirm = false;
			}
		}else if(keyCode==GameDisplay.MG_UP||keyCode==GameDisplay.MG_KEY_NUM2){
			res.betStatePointer--;
			if(res.betStatePointer<0){
				res.betStatePointer = 2;
			}
		}else if(keyCode==GameDisplay.MG_KEY_NUM8||keyCode==GameDisplay.MG_DOWN){
			res.betStatePointer++;
			res.betStatePointer %=3;
		}
	}

	/**
	 * strategyindex runs 0 to 3 with wraparound and picks the race quarter in which balls move in
	 * tickRacing (progress must equal strategyindex + 1). Cancel resets it to 0.
	 */
	public void handleStrategyPage(int keyCode){
		if(keyCode == GameDisplay.MG_KEY_SOFTKEY1||keyCode == GameDisplay.MG_KEY_NUM5||keyCode == 
				GameDisplay.MG_FIRE||keyCode==GameDisplay.MG_KEY_SOFTKEY3){
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_RACING_PAGE);
		}else if(keyCode==GameDisplay.MG_KEY_SOFTKEY2){
			this.res.playSound(SOUND_CANCEL, 1);
			res.strategyindex = 0;
			res.switchPage(STATE_RACING_PAGE);
		}else if(keyCode==GameDisplay.MG_UP||keyCode==GameDisplay.MG_KEY_NUM2){
			res.strategyindex--;
			if(res.strategyindex<0){
				res.strategyindex = 3;
			}
		}else if(keyCode==GameDisplay.MG_KEY_NUM8||keyCode==GameDisplay.MG_DOWN){
			res.strategyindex++;
			if(res.strategyindex>3){
				res.strategyindex = 0;
			}
		}
	}

	/**
	 * With res.debug, the pound key moves the clock to the player's finish time by backdating
	 * res.iTimer, so a finish time of 20 puts iTimer 20000 ms in the past. Digit keys try to hit
	 * balls; the second soft key leaves for the stable.
	 */
	public void handleMiniGame(int keyCode){
		if(res.debug && keyCode == GameDisplay.MG_KEY_POUND){
			timer = res.racefinishtime[0];
			res.iTimer = System.currentTimeMillis() - 1000*res.racefinishtime[0];
		}
		if (keyCode ==  GameDisplay.MG_KEY_SOFTKEY2) {
			res.switchPage(STATE_STABLE_PAGE);
			this.res.playSound(SOUND_CANCEL, 1);
		} else if (keyCode == GameDisplay.MG_KEY_NUM0) {
			handleNumberInput(0);
		} else if (keyCode == GameDisplay.MG_KEY_NUM1) {
			handleNumberInput(1);
		} else if (keyCode == GameDisplay.MG_KEY_NUM2) {
			handleNumberInput(2);
		} else if (keyCode == GameDisplay.MG_KEY_NUM3) {
			handleNumberInput(3);
		} else if (keyCode == GameDisplay.MG_KEY_NUM4) {
			handleNumberInput(4);
		} else if (keyCode == GameDisplay.MG_KEY_NUM5) {
			handleNumberInput(5);
		} else if (keyCode == GameDisplay.MG_KEY_NUM6) {
			handleNumberInput(6);
		} else if (keyCode == GameDisplay.MG_KEY_NUM7) {
			handleNumberInput(7);
		} else if (keyCode == GameDisplay.MG_KEY_NUM8) {
			handleNumberInput(8);
		} else if (keyCode == GameDisplay.MG_KEY_NUM9) {
			handleNumberInput(9);
		} 
	}

	/**
	 * Each ball labelled num within the last 3 * game_hit pixels before the right edge counts as a
	 * hit, so one press can hit several balls. Hits closer to the edge score more: with GAME_WIDTH
	 * 240 and game_hit 20, x from 220 scores 3, from 200 scores 2 and from 180 scores 1.
	 */
	public void handleNumberInput(int num){
		for(int i=0;i<res.game_ball.length;i++){
			if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-3*res.game_hit&&res.game_ball
					[i][1]==num){
				if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-res.game_hit){
					res.bonusspeed = 3;
					res.gamehittotal=res.gamehittotal+3;
				}else if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-2*res.game_hit){
					res.bonusspeed = 2;
					res.gamehittotal=res.gamehittotal+2;
				}else{
					res.bonusspeed = 1;
					res.gamehittotal++;
				}  

				// A hit ball respawns behind its predecessor in the ring of four. If that ball is
				// near the left edge, it goes two widths behind it; if the predecessor is ahead of
				// its own predecessor, the gap to the right edge is copied leftwards, so a
				// predecessor at 100 on width 240 gives -166; otherwise it starts at 0.
				if (res.game_ball[(i + 3) % 4][0] < 2 * 13) { // consider the width of ball
					res.game_ball[i][0] = res.game_ball[(i + 3) % 4][0] - 2 * 13; // consider the width of ball
				} else if(res.game_ball[(i + 3) % 4][0]>res.game_ball[(i + 2) %
				                      4][0]){
					res.game_ball[i][0] = -(GameDisplay.GAME_WIDTH-res.game_ball[(i + 3) % 4]
					                        [0]) - 2 * 13; // consider the width of ball
				}else {
					res.game_ball[i][0] = 0;
				}


				do {
					res.game_ball[i][1] = simhorse.random(10);
				} while (res.game_ball[i][1] == res.game_ball[(i + 3) % 4][1]);
				res.gameballtotal=res.gameballtotal+3;
				// The bonus is added to the next second's speed when that entry exists in
				// racespeed[0]; at timer 4 it raises entry 5.
				if(timer+1<=res.racespeed[0].length-1){
					res.racespeed[0][timer+1] = res.racespeed[0][timer+1] + res.bonusspeed;
				}
			}
		}
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleArrangeRace(int keyCode) {
		// LEFT sets arrangePageIsRace and RIGHT clears it. Entering a normal race (res.specialRace
		// below 0) costs its RACE_ENTRYFEE, and a special race costs twice its RACE_PRIZE; the
		// player's horse then joins and the preview opens.
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			if (res.arrangePageIsRace) {
				res.playeringame = true;
				if(res.specialRace<0){
					res.OwnerMoney -= res.RACE_ATTRIBUTE[res.raceid][RACE_ENTRYFEE];
				}else{
					res.OwnerMoney -= res.RACE_ATTRIBUTE[res.raceid][RACE_PRIZE]*2;
				}
				res.switchPage(STATE_VIEW_RACE);
			} else {
				res.switchPage(STATE_OFFICE_PAGE);
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_OFFICE_PAGE);
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.arrangePageIsRace = false;
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.arrangePageIsRace = true;
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleStartRacing(int keyCode) {
		// Debug jump to the winner's finish time; the extra 3000 ms skips the countdown in
		// tickRacing.
		if(res.debug && keyCode == GameDisplay.MG_KEY_POUND){
			timer = res.racefinishtime[res.finalrank[0]];
			res.iTimer = System.currentTimeMillis() - (1000*res.racefinishtime[res.finalrank[0]]+3000);
		}
		if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {// Select previous horse
			if (res.playeringame) {// Player can not select horse
			} else {
				// When the player is only watching, up and down move the camera to another horse
				// with wraparound, but only once display.horseRacingShiftY has reached a quarter
				// of horseheight.
				if (display.horseRacingShiftY>=display.horseheight/4) {
					res.racefocus -= 1;
					if (res.racefocus < 0) {
						res.racefocus = res.opponentNumber;
					}
				}
			}
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {// Select next horse
			if (res.playeringame) {// Player can not select horse
			} else {
				if (display.horseRacingShiftY>=display.horseheight/4) {
					res.racefocus += 1;
					if (res.racefocus > res.opponentNumber) {
						res.racefocus = 0;
					}
				}
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			//Game Ball
			if(res.playeringame){
				// A confirm hits the first ball within 2 * racehit pixels of the right edge, and
				// only while res.bonusspeed is 0; after the first hit the check fails for the rest
				// of the loop. With racehit 20 and width 240, x from 220 scores 3, from 210 scores
				// 2 and from 200 scores 1.
				for (int i = 0; i < res.game_ball.length; i++) {
					if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-2*res.racehit&&res.bonusspeed==0){
						if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-res.racehit){
							res.bonusspeed = 3;
						}else if(res.game_ball[i][0]>=GameDisplay.GAME_WIDTH-3*res.racehit/2){
							res.bonusspeed = 2;
						}else{
							res.bonusspeed = 1;
						}

						// Respawn follows the mini-game rule, but in a ring of three with (i + 2)
						// % 3 as the predecessor.
						if (res.game_ball[(i + 2) % 3][0] < 2 * 13) { // consider the width of ball
							res.game_ball[i][0] = res.game_ball[(i + 2) % 3][0] - 2 * 13; // consider the width of ball
						} else if(res.game_ball[(i + 2) % 3][0]>res.game_ball[(i +
						                   1) % 3][0]){
							res.game_ball[i][0] = -(GameDisplay.GAME_WIDTH-res.game_ball[(i + 2) % 3]
							                        [0]) - 2 * 13; // consider the width of ball
						}else {
							res.game_ball[i][0] = 0;
						}
						// As in the mini-game, the bonus raises horse 0's speed for the next
						// second.
						if(timer+1<=res.racespeed[0].length-1){
							res.racespeed[0][timer+1] = res.racespeed[0][timer+1] + res.bonusspeed;
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleExitAlert(int keyCode) {
		// menuindex toggles between 0 (quit) and 1 (stay). Quitting calls destroy, while staying
		// or cancelling returns to res.lastState.
		if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = 1;// Game menu count
			}
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.menuindex += 1;
			if (res.menuindex > 1) {// Game menu count
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			if (res.menuindex == 0) {
				this.destroy(); // Close the game
			} else {
				res.switchPage(res.lastState);
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(res.lastState);
		}
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleLobbyPage(int keyCode) {
		// Three modes, checked in this order: a special-race invitation, an open task dialog, then
		// the lobby menu.
		if(res.inviting){
			if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
					== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
				this.res.playSound(SOUND_CONFIRM, 1);
				// Accepting marks the special race attended (1) and keeps res.specialRace;
				// declining, by choice or by cancel, marks it 2 and clears specialRace to -1.
				if(res.isSelectedInvite){
					res.inviting = false;
					res.sRaceAttended[res.specialRace] = 1;
				}else{
					res.sRaceAttended[res.specialRace] = 2;
					res.specialRace = -1;
					res.inviting = false;
				}
			}else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
				res.isSelectedInvite = true;
			} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
				res.isSelectedInvite = false;
			}else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
				this.res.playSound(SOUND_CANCEL, 1);
				res.sRaceAttended[res.specialRace] = 2;
				res.specialRace = -1;
				res.inviting = false;
			}
		}else if(res.taskrequire){
			if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
					== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3||keyCode==GameDisplay.MG_KEY_SOFTKEY2) {
				this.res.playSound(SOUND_CONFIRM, 1);
				// Confirming or cancelling the dialog of task 2 with a step done moves on to task
				// 3 with taskdone reset, keeping the dialog open; any other task's dialog just
				// closes.
				if(res.taskid == 2&&res.taskdone>0){
					res.taskid++;
					res.taskdone=0;
				}else{
					res.taskrequire = false;
				}
			}else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
				display.pressDialogPageDown();
			}else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
				display.pressDialogPageUp();
			}
		}else{
			if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
					== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
				this.res.playSound(SOUND_CONFIRM, 1);
				switch (res.menuindex) {
				case 0:// Office
					res.switchPage(STATE_OFFICE_PAGE);
					break;
				case 1:// Stable
					res.switchPage(STATE_STABLE_PAGE);
					break;
				case 2://status
					res.switchPage(STATE_HORSE_STATUS);
					break;
				case 3://Racing
					// Same task gate as handleRestAlert. A race started here is watched without
					// the player's horse and counts as step 1 of task 5.
					if(res.taskdone == 0 && res.taskid!=1&&res.taskid !=2&&res.taskid != 3&&
							res.taskid != 5&&res.taskid != 6&&res.taskid != 9&&res.taskid!=11&&
							res.taskid!=12&&res.taskid!=14&&res.taskid!=18){
						res.errormessage = "Race confirmation is received, quickly go to the office to arrange the race!";
					}else{
						res.playeringame = false;
						if(res.taskid==5&&res.taskdone==0){
							res.taskdone = 1;
						}
						res.switchPage(STATE_VIEW_RACE);
					}
					break;
				case 4:// Option
					res.switchPage(STATE_OPTION_PAGE);
					break;
				}
			} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
				this.res.playSound(SOUND_CANCEL, 1);
				res.switchPage(STATE_PAUSE_PAGE);
			} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
				res.menuindex += 1;
				if (res.menuindex >= res.lobbyoption.length) {
					res.menuindex = 0;
				}
			} else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
				res.menuindex -= 1;
				if (res.menuindex < 0) {
					res.menuindex = res.lobbyoption.length - 1;
				}
			} 
		}
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleOfficePage(int keyCode) {
		// Office menu: arrange a race, view records, or pass a week through the rest alert; cancel
		// returns to the lobby.
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			switch (res.menuindex) {
			case 0:// Arrang Race
				res.switchPage(STATE_ARRANGE_RACE);
				break;
			case 1:// View RaceRecord							
				res.switchPage(STATE_VIEW_RECORD);
				break;
			case 2://week pass
				res.switchPage(STATE_REST_ALERT);
				break;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_LOBBY_PAGE);
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			res.menuindex += 1;
			if (res.menuindex >= res.officeoption.length) {
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = res.officeoption.length - 1;
			}
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleStablePage(int keyCode) {
		// Stable menu: upgrade the stable or play the mini-game; cancel returns to the lobby.
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			switch (res.menuindex) {
			case 0:// Upgrade stable
				res.switchPage(STATE_UPGRADE_STABLE);
				break;
			case 1:// Mini Games							
				res.switchPage(STATE_MINIGAME_PAGE);
				break;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_LOBBY_PAGE);
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			res.menuindex += 1;
			if (res.menuindex >= res.stableoption.length) {
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = res.stableoption.length - 1;
			}
		} 

	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleRacingPage(int keyCode) {
		if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = res.racingMenu.length - 1;
			}
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			res.menuindex += 1;
			if (res.menuindex >= res.racingMenu.length) {
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			// The switch uses the value stored at res.racingMenu[menuindex], not the index itself,
			// so the array sets which actions appear and in what order.
			switch (res.racingMenu[res.menuindex]) {
			case 0:// Strategy
				// Strategy opens only when the player's horse is in the race; otherwise an error
				// message shows.
				if(res.playeringame){
					res.switchPage(STATE_STRATEGY_PAGE);
					return;
				}else{
					res.errormessage = "Sorry! Your Horse hasn't join the" +
					" match!";
				}
				break;
			case 1:
				res.switchPage(STATE_VIEW_RACE);
				break;
			case 2:// View HorseStatus
				res.switchPage(STATE_VIEW_HORSE_STATUS);
				break;
			case 3:// Bet
				res.switchPage(STATE_BET_PAGE);
				break;
			case 4:
				// Entry 4 starts the race itself.
				res.switchPage(STATE_START_RACING);
				break;
			}
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleRegisterPage(int keyCode) {
			// Works in two passes. The first key opens a six-character TextBox with this object as
			// its command listener and records that it is showing; commandAction then calls
			// keyPressed again, which reaches the second pass.
			if (!res.isShowingTextBox) {
				res.tbox = new TextBox("ENTER NAME", NO_NAME, 6, 
										TextField.ANY);
				res.tbox.addCommand(res.cmdTextConfirm);
				res.tbox.addCommand(res.cmdTextCancel);
				res.tbox.setCommandListener(this);
				Display.getDisplay(res.midlet).setCurrent(res.tbox);
				res.isShowingTextBox = true;
			} else {
				// Newlines and '|' become spaces, and a blank name falls back to NO_NAME. The
				// canvas is made current again before horse selection.
				res.OwnerName = res.tbox.getString().replace('\n', ' ')
					.replace('|', ' ');

				if(res.OwnerName != null){
					if(res.OwnerName.trim().equals("")){
						res.OwnerName = NO_NAME;
					}
				}else{
					res.OwnerName = NO_NAME;
				}
				Display.getDisplay(res.midlet).setCurrent(display);
				res.isShowingTextBox = false;
				res.switchPage(STATE_SELECT_HORSE);
			} 
	}

	/**
	 * Left and right cycle OwnerHorseID through 0 to 2. Confirm builds the new horse, sets up the
	 * task dialog and saves before opening the main menu; cancel clears the choice to -1 and
	 * returns to name entry.
	 */
	public void handleSelectHorsePage(int keyCode) {
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			res.initnewhorse(res.OwnerHorseID);
			res.initTaskDialog();
			res.saveGame();
			
			res.switchPage(STATE_MENU_PAGE);
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.OwnerHorseID = -1;	
			res.switchPage(STATE_REGISTER_PAGE);
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.OwnerHorseID++;
			if (res.OwnerHorseID > 2) {res.OwnerHorseID = 0;}
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.OwnerHorseID--;
			if (res.OwnerHorseID < 0) {res.OwnerHorseID = 2;}
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleCreditPage(int keyCode) {
		// Confirm or cancel returns to the menu, up and down scroll, and left or right swaps to
		// the instructions page.
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3 || keyCode
				== GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_MENU_PAGE);
		} else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			display.pressDialogUp();
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			display.pressDialogDown();
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4 || keyCode == 
				GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.switchPage(STATE_INSTRUCTION_PAGE);
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleInstrPage(int keyCode) {
		// Mirror of handleCreditPage, with left and right swapping to the credits.
		if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3 || keyCode
				== GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CONFIRM, 1);
			res.switchPage(STATE_MENU_PAGE);
		} else if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			display.pressDialogUp();
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			display.pressDialogDown();
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4 || keyCode == 
				GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.switchPage(STATE_CREDIT_PAGE);
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleOptionPage(int keyCode) {
		// Two rows: optionPointer 0 is the effect level and 1 deletes the record. Up and down
		// toggle the row only while no delete step is armed.
		if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			if (!res.deleteRecordPointer && !res.confirmDeleteRecord) {
				res.optionPointer = (res.optionPointer == 0) ? 1 : 0;
			}
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			if (!res.deleteRecordPointer && !res.confirmDeleteRecord) {
				res.optionPointer = (res.optionPointer == 0) ? 1 : 0;
			}
		} else if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			this.res.playSound(SOUND_CONFIRM, 1);
			if (res.optionPointer == 0) {
				// The effect level is clamped to 0..5 rather than wrapping.
				res.bEffect -= 1;
				if (res.bEffect < 0) {
					res.bEffect = 0;
				}
			} else if (res.optionPointer == 1) {
				// Deletion takes two left presses: the first arms deleteRecordPointer and the
				// second sets confirmDeleteRecord; a right press then withdraws the confirmation.
				if (!res.deleteRecordPointer) {
					res.deleteRecordPointer = true;
				} else {
					//delete function
					res.confirmDeleteRecord = true;
				}
			}
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			this.res.playSound(SOUND_CONFIRM, 1);
			if (res.optionPointer == 0) {
				res.bEffect += 1;
				if (res.bEffect > 5) {
					res.bEffect = 5;
				}
			} else if (res.optionPointer == 1) {
				if (res.deleteRecordPointer) {
					res.confirmDeleteRecord = false;
				}
			}

		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || 
				keyCode == GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY2 || keyCode
				== GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			// Confirming with both flags set wipes the profile and opens the main menu; otherwise
			// the page returns to res.lastState.
			if (res.deleteRecordPointer && res.confirmDeleteRecord) {
				res.resetProfile();
				res.switchPage(STATE_MENU_PAGE);
			} else {
				res.switchPage(res.lastState);
			}
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handleMenuPage(int keyCode) {
		if (keyCode == GameDisplay.MG_LEFT || keyCode == GameDisplay.MG_KEY_NUM4) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = res.menuoption.length - 1;// Game menu count
			}
		} else if (keyCode == GameDisplay.MG_RIGHT || keyCode == GameDisplay.MG_KEY_NUM6) {
			res.menuindex += 1;
			if (res.menuindex >= res.menuoption.length) {// Game menu count
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			switch (res.menuindex) {
			case 0:// New/Save Game
				// Without a chosen horse the player registers first. With one, a loaded game
				// passes a week through res.doPassWeek(false), and otherwise the lobby opens; the
				// exit in handlePausePage clears gameloaded, so afterwards this option goes
				// straight to the lobby.
				if(res.OwnerHorseID<0){
					res.switchPage(STATE_REGISTER_PAGE);
				}else{
					if(res.gameloaded){
						res.doPassWeek(false);
					}else{
						res.switchPage(STATE_LOBBY_PAGE);
					}
				}
				break;
			case 1:// Instruction
				res.switchPage(STATE_INSTRUCTION_PAGE);
				break;
			case 2:// Profile
				res.switchPage(STATE_RANKING_PAGE);
				break;
			case 3:// Option
				res.switchPage(STATE_OPTION_PAGE);
				break;
			case 4:// Check Record
				// The record view also needs a registered horse.
				if(res.OwnerHorseID<0){
					res.switchPage(STATE_REGISTER_PAGE);
				}else{
					res.switchPage(STATE_PROFILE_PAGE);
				}
				break;
			case 5:// Exit
				res.switchPage(STATE_EXIT_ALERT);
				break;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_EXIT_ALERT);
		} 
	}

	/**
	 * 
	 * @param keyCode
	 */
	public void handlePausePage(int keyCode) {
		// Pause menu: resume to the lobby, exit to the main menu, or open the quit alert; cancel
		// resumes.
		if (keyCode == GameDisplay.MG_UP || keyCode == GameDisplay.MG_KEY_NUM2) {
			res.menuindex -= 1;
			if (res.menuindex < 0) {
				res.menuindex = res.pauseoption.length - 1;// Game menu count
			}
		} else if (keyCode == GameDisplay.MG_DOWN || keyCode == GameDisplay.MG_KEY_NUM8) {
			res.menuindex += 1;
			if (res.menuindex >= res.pauseoption.length) {// Game menu count
				res.menuindex = 0;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY1 || keyCode == GameDisplay.MG_KEY_NUM5 || keyCode
				== GameDisplay.MG_FIRE || keyCode == GameDisplay.MG_KEY_SOFTKEY3) {
			this.res.playSound(SOUND_CONFIRM, 1);
			switch (res.menuindex) {
			case 0:// Resume
				res.switchPage(STATE_LOBBY_PAGE);
				break;
			case 1:// Exit
				res.gameloaded = false;
				res.switchPage(STATE_MENU_PAGE);	
				break;
			case 2: // Quit
				res.switchPage(STATE_EXIT_ALERT);
				break;
			}
		} else if (keyCode == GameDisplay.MG_KEY_SOFTKEY2) {
			this.res.playSound(SOUND_CANCEL, 1);
			res.switchPage(STATE_LOBBY_PAGE);
		}
	}

	/**
	 * Setting res.isend ends the loop in run before the application quits.
	 */
	public void destroy() {
		res.isend = true;
		GameMidlet.quitApp();
	}

}
