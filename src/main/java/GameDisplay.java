/*
 * Draws every screen of a horse-racing management game on a fixed-size canvas, reading all game
 * data from the shared GameResource object res. drawCanvas picks one page method from res.iState,
 * and each page builds its picture from shared helpers such as drawTitleBoard, drawOutlinedBox,
 * drawLobbyMenu, drawMask and drawTrack, using bitmaps from the inherited images array. Some pages
 * also advance animation counters kept in this class, or clear flags in res, so a repaint can
 * change state as well as draw it. initImages fills a per-state table of image ids that
 * loadImageTmp preloads while res.isReady is false, which holds drawCanvas off until loading ends.
 * Key presses are passed to runtime one at a time.
 */
import com.mg.MGCanvas;

import javax.microedition.lcdui.Graphics;

public class GameDisplay extends MGCanvas implements GameConfig {

	// game static variable
	GameResource res = null;

	// link to runtime
	GameRuntime runtime = null;

	// image ids to preload for each screen state
	public static final int PageImage[][] = new int[NO_OF_STATES][];

	/**
	 * Cap image per lane. drawStartRacing indexes it with the horse index k, so a race can show at
	 * most 11 caps.
	 */
	public int[] IMAGE_CAP = { IMAGE_RACE_HAT_C01, IMAGE_RACE_HAT_C02, IMAGE_RACE_HAT_C03, IMAGE_RACE_HAT_C04,
			IMAGE_RACE_HAT_C05, IMAGE_RACE_HAT_C06, IMAGE_RACE_HAT_C07, IMAGE_RACE_HAT_C08, IMAGE_RACE_HAT_C09,
			IMAGE_RACE_HAT_C10, IMAGE_RACE_HAT_C11 };
	/**
	 * One row per lane (11 rows) and one column per gait frame 0..3. Columns 0 and 3 hold the _01
	 * pose and columns 1 and 2 the _02 pose, so a frame counter stepping 0, 1, 2, 3 shows the
	 * poses 01, 02, 02, 01 and then repeats.
	 */
	public int[][] IMAGE_JOCKEY = {
			{ IMAGE_JOCKEY_01_C01, IMAGE_JOCKEY_02_C01, IMAGE_JOCKEY_02_C01, IMAGE_JOCKEY_01_C01 },
			{ IMAGE_JOCKEY_01_C02, IMAGE_JOCKEY_02_C02, IMAGE_JOCKEY_02_C02, IMAGE_JOCKEY_01_C02 },
			{ IMAGE_JOCKEY_01_C03, IMAGE_JOCKEY_02_C03, IMAGE_JOCKEY_02_C03, IMAGE_JOCKEY_01_C03 },
			{ IMAGE_JOCKEY_01_C04, IMAGE_JOCKEY_02_C04, IMAGE_JOCKEY_02_C04, IMAGE_JOCKEY_01_C04 },
			{ IMAGE_JOCKEY_01_C05, IMAGE_JOCKEY_02_C05, IMAGE_JOCKEY_02_C05, IMAGE_JOCKEY_01_C05 },
			{ IMAGE_JOCKEY_01_C06, IMAGE_JOCKEY_02_C06, IMAGE_JOCKEY_02_C06, IMAGE_JOCKEY_01_C06 },
			{ IMAGE_JOCKEY_01_C07, IMAGE_JOCKEY_02_C07, IMAGE_JOCKEY_02_C07, IMAGE_JOCKEY_01_C07 },
			{ IMAGE_JOCKEY_01_C08, IMAGE_JOCKEY_02_C08, IMAGE_JOCKEY_02_C08, IMAGE_JOCKEY_01_C08 },
			{ IMAGE_JOCKEY_01_C09, IMAGE_JOCKEY_02_C09, IMAGE_JOCKEY_02_C09, IMAGE_JOCKEY_01_C09 },
			{ IMAGE_JOCKEY_01_C10, IMAGE_JOCKEY_02_C10, IMAGE_JOCKEY_02_C10, IMAGE_JOCKEY_01_C10 },
			{ IMAGE_JOCKEY_01_C11, IMAGE_JOCKEY_02_C11, IMAGE_JOCKEY_02_C11, IMAGE_JOCKEY_01_C11 } };
	/**
	 * Jockey offset from the horse for each of the four gait frames. X is added to the horse's
	 * left edge and Y is subtracted from the horse's bottom, so frame 0 puts the jockey 21 pixels
	 * right of the horse's left edge and 23 pixels above its bottom.
	 */
	public int[] horseshiftX = { 21, 20, 20, 21 };
	public int[] horseshiftY = { 23, 23, 23, 23 };
	/**
	 * Horizontal scroll of the winner banner in drawRacingRank. It grows by 10 per repaint and is
	 * taken modulo GAME_WIDTH, so it stays in 0..GAME_WIDTH-1.
	 */
	int WinnerScrolling = 0;
	/**
	 * Horse sprite width. Callers use half of it (35) to turn a horse's right-anchored x into its
	 * left edge for the jockey.
	 */
	int horsewidth = 71;
	/**
	 * Half of this value (22) is the vertical gap between lanes in drawStartRacing, before
	 * horseRacingShiftY is taken off.
	 */
	int horseheight = 45;
	/**
	 * Amount taken off the 22-pixel lane gap in drawStartRacing. It grows by at most 1 every 500
	 * ms and stops at horseheight / 4 = 11, so the gap shrinks from 22 to 11 pixels.
	 */
	public int horseRacingShiftY = 0;
	/**
	 * Earliest time in milliseconds at which horseRacingShiftY may grow again.
	 */
	public long horseRacingTime = 0L;
	/**
	 * Vertical bob added to each racing horse and jockey. Its sign flips per lane: (1 + ((i2 + 3)
	 * % 2) * -2) is -1 for lane 0 and +1 for lane 1, so neighbouring lanes move in opposite
	 * directions. This class only reads it.
	 */
	public int horseMoveShiftY = 0;
	public long horseMoveTime = 0L;
	public int moveDirectionY = 1;
	public int moveCount = 0;
	/**
	 * Screen x where distance 0 sits on the top progress bar in drawStartRacing. Race distances
	 * divided by res.tmpRate are added to it. For a 240-pixel width it is 240 - 48 = 192.
	 */
	public int beginPoint = GameDisplay.GAME_WIDTH - GameDisplay.GAME_WIDTH / 5;

	// controll the menu animation
	int MenuAnimation = 0;
	/**
	 * Time after which MenuAnimation takes its next step, kept 500 ms ahead on each step.
	 */
	long MenuAniTimeCount = 0L;

	/**
	 * Left offset of the tiled background on the racing page. drawRacingPage moves it by RaceSpeed
	 * and wraps it by 77 pixels.
	 */
	public int RaceAnimationX = 0;
	/**
	 * Pixels per repaint that the racing-page background moves. drawRacingPage sets it to 7 while
	 * the player's horse is in a race and to 0 otherwise.
	 */
	public int RaceSpeed = 7;
	/**
	 * Gait frame 0..3 for the player's horse on the racing page. It steps once per repaint.
	 */
	public int RaceHorseAni = 0;
	/**
	 * Trophy image per award place. drawRacingAward indexes it with res.playerAward, so only
	 * places 0..2 have a cup.
	 */
	public int[] IMAGE_CUP = { IMAGE_AWARD_C01, IMAGE_AWARD_C02, IMAGE_AWARD_C03 };

	/**
	 * initImages must run before any page is loaded, because loadImageTmp reads PageImage.
	 * PageImage is static, so every new instance fills it again.
	 */
	public GameDisplay() {
		initImages();
		super.setImageFileList(new String[] { "data://res.dat" });
		setFrame(null, 240, 260);
	}

	/**
	 * Draws nothing. Menu rows on this canvas are drawn by drawLobbyMenu instead.
	 */
	public void drawMGMenuButton(Graphics g, int imgId, Object specialCommand, int key, int x, int y, boolean select) {

	}

	/**
	 * Entry point for a repaint. It draws only when res exists, res.isReady is set and no load is
	 * running. loadImageTmp clears isReady while it loads, so no page is painted with half its
	 * images loaded.
	 */
	public void drawCanvas(Graphics g) {
		// Pages such as drawTrack and drawStartRacing narrow the clip and then reset it. Setting
		// the full screen first means that a page that threw midway through the last frame cannot
		// leave a narrow clip behind.
		g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
		if (this.res != null && res.isReady && !isLoading) {
			g.setFont(F_NORMAL);
			g.setColor(0x000000);
			// An exception in a page, such as an index out of range in res, stops that page
			// partway and is printed. The error overlay below is still drawn over whatever the
			// page got done.
			try {
				// Paired states share a page. Unlisted states draw only the error
				// box.
				switch (res.iState) {
				case STATE_LOGO_PAGE:
					drawLogoPage(g);
					break;
				case STATE_TITLE_PAGE:
					drawTitlePage(g);
					break;
				case STATE_MENU_PAGE:
					drawMenuPage(g);
					break;
				case STATE_INSTRUCTION_PAGE:
				case STATE_CREDIT_PAGE:
					drawDialogPage(g);
					break;
				case STATE_OPTION_PAGE:
					drawOptionPage(g);
					break;
				case STATE_REGISTER_PAGE:
				case STATE_SELECT_HORSE:
					drawRegisterPage(g);
					break;
				case STATE_OFFICE_PAGE:
					drawOfficePage(g);
					break;
				case STATE_STABLE_PAGE:
					drawStablePage(g);
					break;
				case STATE_RACING_PAGE:
					drawRacingPage(g);
					break;
				case STATE_PAUSE_PAGE:
					drawPausePage(g);
					break;
				case STATE_EXIT_ALERT:
					drawExitAlert(g);
					break;
				case STATE_VIEW_RACE:
					drawViewRace(g);
					break;
				case STATE_START_RACING:
					drawStartRacing(g);
					break;
				case STATE_RACING_RANK:
					drawRacingRank(g);
					break;
				case STATE_RANKING_PAGE:
					drawRankingPage(g);
					break;
				case STATE_PROFILE_PAGE:
				case STATE_VIEW_RECORD:
					drawViewRecord(g);
					break;
				case STATE_LOBBY_PAGE:
					drawLobbyPage(g);
					break;
				case STATE_ARRANGE_RACE:
					drawArrageRace(g);
					break;
				case STATE_UPGRADE_STABLE:
					drawUpgradeStable(g);
					break;
				case STATE_MINIGAME_PAGE:
					drawMiniGame(g);
					break;
				case STATE_BET_PAGE:
					drawBetPage(g);
					break;
				case STATE_VIEW_HORSE_STATUS:
					drawViewHorseStatus(g);
					break;
				case STATE_STRATEGY_PAGE:
					drawStrategyPage(g);
					break;
				case STATE_MINIGAME_RESULT:
					drawMinigameResult(g);
					break;
				case STATE_HORSE_STATUS:
					drawHorseStatus(g);
					break;
				case STATE_BET_TIPS:
					drawBetTips(g);
					break;
				case STATE_RACING_AWARD:
					drawRacingAward(g);
					break;
				case STATE_BET_RESULT:
					drawBetResult(g);
					break;
				case STATE_REST_ALERT:
					drawRestAlert(g);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A non-empty res.errormessage is drawn on top of any page, in the lower half of the
			// screen, with the IMAGE_OL portrait.
			if (res.errormessage != null && !res.errormessage.equals("")) {// error
																			// message
				drawOutlinedBox(g, 5, GAME_HEIGHT / 2, GAME_WIDTH - 10, GAME_HEIGHT / 2 - 15);
				try {
					// A failed load is ignored here. The drawImage call below then uses whatever
					// images[IMAGE_OL] already holds.
					loadImage(IMAGE_OL);
				} catch (Exception e) {
				}
				g.drawImage(images[IMAGE_OL], GAME_WIDTH * 2 / 3, GAME_HEIGHT / 2, Graphics.HCENTER | Graphics.BOTTOM);

				g.setFont(F_NORMAL);
				g.setColor(0x000000);
				// Messages over 8 characters are wrapped in a dialog area inside the box. Shorter
				// ones are drawn as one centred line at two-thirds of the height, so "Error" (5
				// characters) takes the single-line path.
				if (res.errormessage.length() > 8)
					drawMGDialog(g, res.errormessage, 20, GAME_HEIGHT / 2 + 15, GAME_WIDTH - 50, GAME_HEIGHT / 2 - 45,
							false);
				else
					g.drawString(res.errormessage, GAME_WIDTH / 2, GAME_HEIGHT * 2 / 3, Graphics.HCENTER
							| Graphics.BOTTOM);
			}
		}
	}

	/**
	 * Race preview: grass and tiled track background, the race name on a framed banner, then
	 * location, prize, a distance icon and a ground icon, all looked up from res.raceid.
	 */
	public void drawViewRace(Graphics g) {
		g.setColor(77, 189, 57);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		// TRACK1 tiles fill the whole screen. Columns step by IMAGE_RACE_TRACK2's width, the same
		// step used for the TRACK2 strip at y 98 below.
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			for (int shiftY = 0; shiftY < GAME_HEIGHT; shiftY += images[IMAGE_RACE_TRACK1].getHeight()) {
				g.drawImage(images[IMAGE_RACE_TRACK1], shiftX, shiftY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			g.drawImage(images[IMAGE_RACE_TRACK2], shiftX, 98, Graphics.TOP | Graphics.LEFT);
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_HANDRAIL].getWidth()) {
			// The handrail is bottom-anchored 2 pixels below the bottom of the TRACK2 strip, so it
			// sits just under the track edge.
			g.drawImage(images[IMAGE_RACE_HANDRAIL], shiftX, 98 + images[IMAGE_RACE_TRACK2].getHeight() + 2, Graphics.LEFT | Graphics.BOTTOM);
		}
		// Five flat bands of heights 3, 4, 33, 6 and 3 fill y 0..48 behind the header board.
		g.setColor(73, 117, 12);
		g.fillRect(0, 0, GAME_WIDTH, 3);
		g.setColor(85, 146, 24);
		g.fillRect(0, 3, GAME_WIDTH, 4);
		g.setColor(117, 174, 36);
		g.fillRect(0, 7, GAME_WIDTH, 33);
		g.setColor(154, 207, 48);
		g.fillRect(0, 40, GAME_WIDTH, 6);
		g.setColor(117, 174, 36);
		g.fillRect(0, 46, GAME_WIDTH, 3);
		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_CROSS], GAME_WIDTH - 2, GAME_HEIGHT - 1, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_MENU_BOARD1], GAME_WIDTH, 0, Graphics.RIGHT | Graphics.TOP);
		// Four fills, each inset by 1 pixel on every side, make a layered frame. redAreaX is -4
		// and the width is GAME_WIDTH + 8, so even the innermost fill overhangs both screen edges
		// and only the top and bottom layers show. With markerY 49 the outer fill covers y 49..97
		// and the inner one y 52..94.
		final int rectangleColor[] = { 10384128, 16444558, 10384128, 1787648 };
		int redAreaX = 0 - rectangleColor.length, markerY = 49;
		int redAreaWidth = GAME_WIDTH + rectangleColor.length * 2, markerHeight = 49;
		// nested frame of shrinking rectangles
		for (int i = 0; i < rectangleColor.length; i++) {
			g.setColor(rectangleColor[i]);
			g.fillRect(redAreaX + i, markerY + i, redAreaWidth - (i * 2), markerHeight - (i * 2));
		}
		// The banner starts just below the four frame layers, at markerY + 4 = 53.
		g.drawImage(images[IMAGE_BANNER], GAME_WIDTH / 2, markerY + rectangleColor.length, Graphics.TOP | Graphics.HCENTER);
		drawOutlinedString(g, res.RACE_NAME[res.raceid], GAME_WIDTH / 2, 82, Graphics.BASELINE | Graphics.HCENTER,
				10384128, 16775369);
		// The two end decorations sit either side of the name at (length / 2 + 1) times the font
		// height, so longer names push them apart. A 10-character name with a 16-pixel font puts
		// each one 96 pixels from the centre.
		g.drawImage(images[IMAGE_RACE_LEFT], GAME_WIDTH / 2 - (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 84, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_RACE_RIGHT], GAME_WIDTH / 2 + (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 84, Graphics.HCENTER | Graphics.BOTTOM);

		drawOutlinedString(g, res.RACE_NAME[res.raceid], GAME_WIDTH / 2, 136, Graphics.BASELINE | Graphics.HCENTER,
				0x000000, 0xffffff);
		// RACE_ATTRIBUTE[raceid][RACE_LOCATION] is an index into the RACE_LOCATION names, not the
		// name itself.
		drawOutlinedString(g, res.RACE_LOCATION[res.RACE_ATTRIBUTE[res.raceid][RACE_LOCATION]], 0, 173, Graphics.BASELINE
				| Graphics.LEFT, 0x000000, 0xffffff);

		drawOutlinedString(g, "Awards", GAME_WIDTH / 3, 209, Graphics.BASELINE | Graphics.HCENTER, 0x000000,
				0xffffff);
		// The prize is shown in thousands: a stored 50 reads "$50K".
		drawOutlinedString(g, "$" + res.RACE_ATTRIBUTE[res.raceid][RACE_PRIZE] + "K", GAME_WIDTH / 3 * 2, 209,
				Graphics.BASELINE | Graphics.HCENTER, 0x000000, 0xffffff);
		// Only these six distances have a frame in IMAGE_ICON_DIS, each one sixth of its width: 1000 → 0
		// through 2400 → 5. Any other distance draws no sign.
		if (res.totaldistance == 1000) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, 0, 0, (images[IMAGE_ICON_DIS].getWidth() / 6), images[IMAGE_ICON_DIS].getHeight(),
					Graphics.TOP | Graphics.HCENTER);
		} else if (res.totaldistance == 1200) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, (images[IMAGE_ICON_DIS].getWidth() / 6), 0, (images[IMAGE_ICON_DIS].getWidth() / 6),
					images[IMAGE_ICON_DIS].getHeight(), Graphics.TOP | Graphics.HCENTER);
		} else if (res.totaldistance == 1400) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, (images[IMAGE_ICON_DIS].getWidth() / 6 * 2), 0, (images[IMAGE_ICON_DIS].getWidth() / 6),
					images[IMAGE_ICON_DIS].getHeight(), Graphics.TOP | Graphics.HCENTER);
		} else if (res.totaldistance == 1600) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, (images[IMAGE_ICON_DIS].getWidth() / 6 * 3), 0, (images[IMAGE_ICON_DIS].getWidth() / 6),
					images[IMAGE_ICON_DIS].getHeight(), Graphics.TOP | Graphics.HCENTER);
		} else if (res.totaldistance == 2000) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, (images[IMAGE_ICON_DIS].getWidth() / 6 * 4), 0, (images[IMAGE_ICON_DIS].getWidth() / 6),
					images[IMAGE_ICON_DIS].getHeight(), Graphics.TOP | Graphics.HCENTER);
		} else if (res.totaldistance == 2400) {
			drawClipImage(g, images[IMAGE_ICON_DIS], 210, 148, (images[IMAGE_ICON_DIS].getWidth() / 6 * 5), 0, (images[IMAGE_ICON_DIS].getWidth() / 6),
					images[IMAGE_ICON_DIS].getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		// IMAGE_ICON_LAND holds 8 equal frames, and res.raceland picks one. For example raceland 2
		// starts the clip at two-eighths of the image width. Values outside 0..7 clip outside the
		// image.
		drawClipImage(g, images[IMAGE_ICON_LAND], 160, 148, (images[IMAGE_ICON_LAND].getWidth() / 8 * res.raceland), 0,
				(images[IMAGE_ICON_LAND].getWidth() / 8), images[IMAGE_ICON_LAND].getHeight(), Graphics.TOP | Graphics.HCENTER);
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Asks the player to confirm a week of rest, with a yes/no pair whose highlight follows
	 * res.menuindex.
	 */
	public void drawRestAlert(Graphics g) {
		drawTitleBoard(g, "", IMAGE_BG1);
		final int TOP_ADJUST_VALUE = 10;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 60, GAME_WIDTH - TOP_ADJUST_VALUE * 2, 135);
		// The IMAGE_MENU_BUTTON_ON tab at the top left acts as the page title, and the same
		// pattern is used on most sub-pages.
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Rest", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER, 869376,
				0xffffff);

		// tab index
		g.setColor(149, 149, 74);
		g.fillRect(18, 67, GAME_WIDTH - 18 * 2, 25);
		g.drawRect(18, 98, GAME_WIDTH - 18 * 2, 85);

		g.setColor(0xffffff);
		g.drawString("Taking Rest", GAME_WIDTH / 2, 86, Graphics.BASELINE | Graphics.HCENTER);
		g.setColor(0x000000);
		drawMGDialog(g, "It takes one week to take the rest, are you sure to do that?", 30, 98 + 7, GAME_WIDTH - 30 * 2,
				87, false);

		// Three stacked fills give the yes/no panel a 1-pixel light edge, a 2-pixel dark band and
		// a light interior 98 by 26 pixels.
		g.setColor(0xf4fde0);
		g.fillRect(120, 200, 104, 32);
		g.setColor(0x3c5a38);
		g.fillRect(121, 201, 102, 30);
		g.setColor(0xf4fde0);
		g.fillRect(123, 203, 98, 26);

		// Both buttons are centred on y 216, half of the 32-pixel panel below y 200, using
		// IMAGE_BUT_YES's height for both. Yes is centred at x 146 and No at x 198.
		g.drawImage(images[IMAGE_BUT_YES], 146, (200 + 32 / 2) - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_NO], 198, (200 + 32 / 2) - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

		// menuindex 1 puts IMAGE_MASK over the No button at x 198, and any other value puts it
		// over Yes at x 146. drawExitAlert uses the opposite mapping for index 0.
		if (res.menuindex == 1) {
			drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, (200 + 32 / 2) - images[IMAGE_BUT_YES].getHeight() / 2,
					images[IMAGE_BUT_YES].getWidth(), images[IMAGE_BUT_YES].getHeight());
		} else {
			drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, (200 + 32 / 2) - images[IMAGE_BUT_YES].getHeight() / 2,
					images[IMAGE_BUT_YES].getWidth(), images[IMAGE_BUT_YES].getHeight());
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Cancel", false);
	}

	/**
	 * Bet settlement page. It shows the starting money, the payout and the new total, plus a line
	 * of text that depends on whether the chosen horse won.
	 */
	public void drawBetResult(Graphics g) {
		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Betting Result", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int FEE_HEIGHT = 25;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, GAME_WIDTH - TOP_ADJUST_VALUE * 2, 190);

		// tab index
		int heightCounter = 75;
		g.setColor(148, 148, 74);
		// Three label cells, 25 pixels apart from y 75 (75, 100, 125), each 23 pixels high.
		for (int i = 0; i < 3; i++) {
			g.fillRect(18, heightCounter, 90, FEE_HEIGHT - 2);
			heightCounter += FEE_HEIGHT;
		}

		g.drawRect(18, GAME_HEIGHT * 2 / 3 - 10, GAME_WIDTH - 18 * 2, 63);

		g.setColor(0xffffff);

		heightCounter = 95;
		g.drawString("Money", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Prize", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Total", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);

		g.drawImage(images[IMAGE_ICON_BETRESULT], 35, 72, Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0xff0000);
		g.fillRect(48, 72, 170, 1);

		g.setColor(0xddddbe);
		g.fillRect(108, 75, 116, FEE_HEIGHT - 2);
		g.fillRect(108, 100, 116, FEE_HEIGHT - 2);
		g.fillRect(108, 125, 116, FEE_HEIGHT - 2);

		g.setColor(0x000000);
		// The first value row shows res.initMoney, and the total row below shows res.OwnerMoney,
		// so the total comes from res and is not worked out here.
		g.drawString(res.initMoney + "", 108 + 116 / 2, 95, Graphics.BASELINE | Graphics.HCENTER);

		// finalrank[0] is the index of the winning horse. The bet pays only when it equals the
		// horse the player bet on.
		if (res.finalrank[0] == res.betHorseID) {
			// Odds are stored in hundredths, so the payout is betmoney * odds / 100 with integer
			// truncation. A 100 bet at odds 350 (3.50) shows 350, and a 7 bet at 150 shows 10.
			g.drawString((res.betmoney * res.RaceHorses[res.finalrank[0]][HATT_ODDS] / 100) + "", 108 + 116 / 2, 95 + 25,
					Graphics.BASELINE | Graphics.HCENTER);
			drawMGDialog(g, "Congratulations!" + res.RaceHorsesName[res.betHorseID] + "win the race.", 25,
					GAME_HEIGHT * 2 / 3, GAME_WIDTH - 50, 70, false);
		} else {
			drawMGDialog(g, "Remember to read the horse racing post next time!", 25, GAME_HEIGHT * 2 / 3,
					GAME_WIDTH - 50, 70, false);
			g.drawString("0", 108 + 116 / 2, 95 + 25, Graphics.BASELINE | Graphics.HCENTER);
		}

		g.drawString(res.OwnerMoney + "", 108 + 116 / 2, 95 + 25 * 2, Graphics.BASELINE | Graphics.HCENTER);
		// Uses entry taskdone - 1 of the task's result texts, so res.taskdone must be at least 1
		// whenever taskrequire is set on this page.
		if (res.taskrequire)
			drawTaskDialog(g, res.TaskResult[res.taskid][res.taskdone - 1], res.TaskChar[res.taskid]);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);

	}

	/**
	 * Award screen for a placed finish: the race name banner at the top, the cup for
	 * res.playerAward, and a message that includes the prize share.
	 */
	public void drawRacingAward(Graphics g) {

		final int rectangleColor[] = { 10384128, 16444558, 10384128, 1787648 };
		// The same four-layer frame as the race preview, moved to the top of the screen (markerY
		// 0).
		int redAreaX = 0 - rectangleColor.length, markerY = 0;
		int redAreaWidth = GAME_WIDTH + rectangleColor.length * 2, markerHeight = 49;
		for (int i = 0; i < rectangleColor.length; i++) {
			g.setColor(rectangleColor[i]);
			g.fillRect(redAreaX + i, markerY + i, redAreaWidth - (i * 2), markerHeight - (i * 2));
		}
		g.drawImage(images[IMAGE_BANNER], GAME_WIDTH / 2, markerY + rectangleColor.length, Graphics.TOP | Graphics.HCENTER);
		drawOutlinedString(g, res.RACE_NAME[res.raceid], GAME_WIDTH / 2, 30, Graphics.BASELINE | Graphics.HCENTER,
				10384128, 16775369);
		g.drawImage(images[IMAGE_RACE_LEFT], GAME_WIDTH / 2 - (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 40, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_RACE_RIGHT], GAME_WIDTH / 2 + (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 40, Graphics.HCENTER | Graphics.BOTTOM);

		g.drawImage(images[IMAGE_CUP[res.playerAward]], GAME_WIDTH / 2, 164, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_AWARD_WORD], GAME_WIDTH / 2, 170, Graphics.HCENTER | Graphics.BOTTOM);

		drawOutlinedBox(g, 1, GAME_HEIGHT - 70, GAME_WIDTH - 2, 70);

		// The prize is shown in thousands, so multiplying it by 625, 250 or 125 gives 62.5%, 25%
		// or 12.5% of it in whole units. A 100K prize gives 62500 for place 0. playerAward must be
		// 0..2 here and in IMAGE_CUP.
		final int[] AWARD_SHARE = { 625, 250, 125 };
		g.setColor(0x000000);
		drawMGDialog(g, "Congratulations! You WIN!"
				+ (res.RACE_ATTRIBUTE[res.raceid][RACE_PRIZE] * AWARD_SHARE[res.playerAward]), 8, GAME_HEIGHT - 60,
				GAME_WIDTH - 8 * 2, 55, false);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Tips page: a newspaper image with res.betTipsString scrolled in a dialog area and a slider
	 * at the left edge that tracks the scroll.
	 */
	public void drawBetTips(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		g.drawImage(images[IMAGE_NEWSPAPER], GAME_WIDTH / 2, 0, Graphics.TOP | Graphics.HCENTER);
		g.setColor(82, 151, 143);
		g.fillRect(4, 92, 9, 154);
		g.setColor(181, 215, 211);
		g.fillRect(6, 93, 2, 154);
		int sliderHeight = 5;

		int sliderY;
		try {
			// The slider moves over 154 - 5 pixels in proportion to dialog_index over the
			// scrollable length. With length 300, display height 150 and index 75, it sits at 92 +
			// 149 * 75 / 150 = 166. When the text exactly fits, the divisor is 0 and the catch
			// puts the slider at the top.
			sliderY = 92 + ((154 - sliderHeight) * dialog_index) / (dialog_length - dialog_displayheight);
		} catch (Exception e) {
			sliderY = 92;
		}
		g.setColor(176, 255, 239);
		g.fillRect(3, sliderY, 13, 8);
		g.setColor(24, 92, 168);
		g.drawRect(3, sliderY, 13, 8);

		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);

		g.drawImage(images[IMAGE_CROSS], GAME_WIDTH - 2, GAME_HEIGHT - 1, Graphics.RIGHT | Graphics.BOTTOM);
		g.setColor(0, 0, 0);
		// The dialog area is 212 by 150 pixels from (20, 92), beside the slider track at x 4..12.
		drawMGDialog(g, res.betTipsString, 20, 92, 212, 150, false);

		drawMGCommandOK(g, null, "Confirm", false);

		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Player horse card: six label and value rows 28 pixels apart from y 57, showing name, speed,
	 * race count with wins, status icon, grade and rating.
	 */
	public void drawHorseStatus(Graphics g) {

		int heightCounter = 76;

		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Horse Info", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int FEE_HEIGHT = 28;

		final int TAB_INDEX_WIDTH = 90;
		final int TAB_INFO_WIDTH = 116;

		final int TAB_HEIGHT = 25;
		final int TAB_HEIGHT_DIFF = 6;
		final int TAB_TOP = 57;

		final int TAB_LEFT = 18;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, GAME_WIDTH - TOP_ADJUST_VALUE * 2 + 5, 190);

		// tab index
		heightCounter = TAB_TOP;
		g.setColor(148, 148, 74);
		for (int i = 0; i < 6; i++) {
			g.fillRect(TAB_LEFT, heightCounter, TAB_INDEX_WIDTH, TAB_HEIGHT);
			heightCounter += FEE_HEIGHT;
		}

		g.setColor(0xffffff);
		// Text baselines sit TAB_HEIGHT - TAB_HEIGHT_DIFF = 19 pixels below each row's top, so the
		// first one is at 76.
		heightCounter = TAB_TOP + TAB_HEIGHT - TAB_HEIGHT_DIFF;
		final int TAB_INDEX_X = TAB_LEFT + TAB_INDEX_WIDTH / 2;

		g.drawString("Horse", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Speed", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Records", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Status", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Race Class", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Rating", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);

		heightCounter = TAB_TOP;
		g.setColor(0xddddbe);
		final int TAB_INFO_MID_X = TAB_LEFT + TAB_INDEX_WIDTH + TAB_INFO_WIDTH / 2;
		for (int i = 0; i < 6; i++) {
			g.fillRect(TAB_LEFT + TAB_INDEX_WIDTH, heightCounter, TAB_INFO_WIDTH, TAB_HEIGHT);
			heightCounter += FEE_HEIGHT;
		}

		heightCounter = TAB_TOP + TAB_HEIGHT - TAB_HEIGHT_DIFF;
		g.setColor(0x000000);
		g.drawString(res.OwnerHorseName + "", TAB_INFO_MID_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		// OwnerHorseMt holds speed times 100, and only the whole part is shown: 1234 reads "12".
		g.drawString((res.OwnerHorseMt / 100) + "", TAB_INFO_MID_X, heightCounter, Graphics.BASELINE
				| Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		// Both counts are Vector sizes, so this reads "total(wins Wins)", for example "5(2 Wins)".
		g.drawString(res.RaceRecord.size() + "(" + res.WinRecord.size() + " Wins)", TAB_INFO_MID_X, heightCounter,
				Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawImage(images[IMAGE_ICON_HORSE], TAB_INFO_MID_X, heightCounter + 2, Graphics.HCENTER | Graphics.BOTTOM);
		// OwnerHorseStatus picks one of 3 frames of IMAGE_ICON_STATUS.
		drawClipImage(g, images[IMAGE_ICON_STATUS], TAB_INFO_MID_X, heightCounter + 2,
				((res.OwnerHorseStatus * images[IMAGE_ICON_STATUS].getWidth()) / 3), 0, images[IMAGE_ICON_STATUS].getWidth() / 3,
				images[IMAGE_ICON_STATUS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);

		heightCounter += FEE_HEIGHT;

		// OwnerHorseLevel indexes the HOUSE_GRADE names directly.
		g.drawString(res.HOUSE_GRADE[res.OwnerHorseLevel] + "", TAB_INFO_MID_X, heightCounter, Graphics.BASELINE
				| Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString(res.OwnerHorseScore + "", TAB_INFO_MID_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);

	}

	/**
	 * Result of a training session: rank letter, success percentage, new speed, and the player's
	 * horse with its jockey.
	 */
	public void drawMinigameResult(Graphics g) {
		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Training Result", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int FEE_HEIGHT = 25;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, GAME_WIDTH - TOP_ADJUST_VALUE * 2 + 5, 190);

		// The title font is set but not used by the two image draws that follow. F_SMALL is set
		// again before the text.
		g.setFont(F_TITLE);
		g.drawImage(images[IMAGE_WORD_RANK], 60, 110, Graphics.HCENTER | Graphics.BOTTOM);
		// gamerank picks one of 5 frames of IMAGE_WORD_LETTERS, so it must be 0..4.
		drawClipImage(g, images[IMAGE_WORD_LETTERS], GAME_WIDTH / 2, 110, images[IMAGE_WORD_LETTERS].getWidth() * res.gamerank / 5, 0,
				images[IMAGE_WORD_LETTERS].getWidth() / 5, images[IMAGE_WORD_LETTERS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);

		g.setFont(F_SMALL);
		g.setColor(148, 148, 74);
		g.fillRect(18, GAME_HEIGHT / 2, 90, FEE_HEIGHT);
		g.drawRect(18, GAME_HEIGHT / 5 * 3 + 10, 206, 60);

		g.setColor(222, 221, 190);
		g.fillRect(108, GAME_HEIGHT / 2, 116, FEE_HEIGHT);
		// info color and content.
		g.setColor(0xffffff);
		g.drawString("Result", 63, GAME_HEIGHT / 2 + FEE_HEIGHT - 2, Graphics.BASELINE | Graphics.HCENTER);
		g.setColor(0x000000);
		g.drawString(res.gameresult + "%", 108 + 116 / 2, GAME_HEIGHT / 2 + FEE_HEIGHT - 2, Graphics.BASELINE
				| Graphics.HCENTER);

		drawMGDialog(g, res.OwnerHorseName + " Speed Increased to " + res.OwnerHorseMt / 100, 24,
				GAME_HEIGHT / 5 * 3 + 10, 190, 55, false);
		try {
			// The horse bitmap is loaded on demand. If the load or draw throws, the horse is left
			// out and the rest of the page still draws.
			loadImage(GameResource.horseimage[res.OwnerHorseID][0]);
			g.drawImage(images[GameResource.horseimage[res.OwnerHorseID][0]], 180 - horsewidth / 2, 110,
					Graphics.LEFT | Graphics.BOTTOM);
		} catch (Exception e) {
		}
		// The jockey uses lane 0's frame 0 image but is offset with the shift for res.raceimage,
		// not for frame 0.
		g.drawImage(images[IMAGE_JOCKEY[0][0]], 180 + horseshiftX[res.raceimage] - horsewidth / 2,
				110 - horseshiftY[res.raceimage], Graphics.LEFT | Graphics.BOTTOM);

		if (res.taskrequire)
			drawTaskDialog(g, res.TaskResult[res.taskid][res.taskdone - 1], res.TaskChar[res.taskid]);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Acceleration choice over a track background: one button per entry in res.strategyoption,
	 * with res.strategyindex marked by IMAGE_BUT_SELECT_ON and white text.
	 */
	public void drawStrategyPage(Graphics g) {

		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			for (int shiftY = 0; shiftY < GAME_HEIGHT; shiftY += images[IMAGE_RACE_TRACK1].getHeight()) {
				g.drawImage(images[IMAGE_RACE_TRACK1], shiftX, shiftY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			g.drawImage(images[IMAGE_RACE_TRACK2], shiftX, 37, Graphics.TOP | Graphics.LEFT);
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_HANDRAIL].getWidth()) {
			g.drawImage(images[IMAGE_RACE_HANDRAIL], shiftX, 37 + images[IMAGE_RACE_TRACK2].getHeight() + 2, Graphics.LEFT | Graphics.BOTTOM);
		}

		// A resID of -1 makes drawTitleBoard skip its background bitmap, so the track drawn above
		// stays visible.
		drawTitleBoard(g, "", -1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Acceleration", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 27, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 37;
		final int FEE_HEIGHT = 36;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 45, GAME_WIDTH - TOP_ADJUST_VALUE * 2, 200 - 2);

		// tab index
		g.setColor(149, 149, 74);
		g.fillRect(48, 56, GAME_WIDTH - 48 * 2, 27);
		g.setColor(0xffffff);

		g.drawString("Acceleration", GAME_WIDTH / 2, 79, Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(88, 131, 80);
		g.drawRect((GAME_WIDTH - 142) / 2, 87, 142, 146);

		// Rows are 36 pixels apart, with the button bottom at 121 + 36j and the label baseline at
		// 113 + 36j. For j = 2 these are 193 and 185, and the outline at y 87..233 holds about
		// four rows.
		for (int j = 0; j < res.strategyoption.length; j++) {
			if (res.strategyindex == j) {
				g.drawImage(images[IMAGE_BUT_SELECT_ON], GAME_WIDTH / 2, 121 + FEE_HEIGHT * j, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0xffffff);
			} else {
				g.drawImage(images[IMAGE_BUT_SELECT_OFF], GAME_WIDTH / 2, 121 + FEE_HEIGHT * j, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0x000000);
			}
			g.drawString(res.strategyoption[j], GAME_WIDTH / 2, 116 + FEE_HEIGHT * j - 3, Graphics.BASELINE
					| Graphics.HCENTER);
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Overlays IMAGE_MASK cropped to a box. Every yes/no pair and option row in this class uses it
	 * to mark one control.
	 */
	public void drawMask(Graphics g, int x, int y, int width, int height) {
		// The clip confines IMAGE_MASK to the given box. Afterwards the clip is reset to the full
		// screen, not to the caller's clip, so callers needing a narrower clip must set it again.
		g.setClip(x, y, width, height);
		try {
			// A load failure is printed, and drawing goes on with whatever images[IMAGE_MASK]
			// holds.
			loadImage(IMAGE_MASK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(images[IMAGE_MASK], x, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);

	}

	/**
	 * Lists the racing horses two at a time. res.racestatusindex is the page number, and the page
	 * shows horses 2p and 2p + 1 in side-by-side columns.
	 */
	public void drawViewHorseStatus(Graphics g) {
		g.setColor(77, 189, 57);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);

		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Observation", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		drawOutlinedBox(g, 0, 45, GAME_WIDTH, 195);// main border

		g.setColor(0x598250);
		g.drawRect(6, 53, GAME_WIDTH - 6 * 2, 25 - 1);
		// The title is drawn in the same colour as the rectangle outline, 0x598250.
		g.drawString("Horse Details", 70, 53 + 19, Graphics.BASELINE | Graphics.HCENTER);

		int heightCounter = 96;

		final int FEE_HEIGHT = 23;

		final int TAB_INDEX_WIDTH = 55;
		final int TAB_INFO_WIDTH = 85;

		final int TAB_HEIGHT = 21;
		// Cells start at y 79, and the text baselines at heightCounter 96 sit 17 pixels below each
		// cell's top.
		final int TAB_TOP = 96 - 17;

		final int TAB_LEFT = 6;

		// tab index
		g.setColor(148, 148, 74);
		for (int i = 0; i < 6; i++) {
			g.fillRect(TAB_LEFT, TAB_TOP + FEE_HEIGHT * i, TAB_INDEX_WIDTH, TAB_HEIGHT);
		}

		g.setColor(0xffffff);
		final int TAB_INDEX_X = TAB_LEFT + TAB_INDEX_WIDTH / 2;

		g.drawString("Horse", TAB_INDEX_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Place", TAB_INDEX_X, heightCounter + FEE_HEIGHT, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("No.", TAB_INDEX_X, heightCounter + FEE_HEIGHT * 2, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Owner", TAB_INDEX_X, heightCounter + FEE_HEIGHT * 3, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Rating", TAB_INDEX_X, heightCounter + FEE_HEIGHT * 4, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Record", TAB_INDEX_X, heightCounter + FEE_HEIGHT * 5, Graphics.BASELINE | Graphics.HCENTER);

		// first horse of the pair
		g.setColor(0xddddbe);
		final int TAB_INFO_MID_X = TAB_LEFT + TAB_INDEX_WIDTH + TAB_INFO_WIDTH / 2;
		for (int i = 0; i < 6; i++) {
			g.fillRect(TAB_LEFT + TAB_INDEX_WIDTH + 1, TAB_TOP + FEE_HEIGHT * i, TAB_INFO_WIDTH, TAB_HEIGHT);
		}

		g.setColor(0x000000);

		g.drawString(res.RaceHorsesName[res.racestatusindex * 2] + "", TAB_INFO_MID_X, heightCounter,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(res.RaceHorsesOwner[res.racestatusindex * 2] + "", TAB_INFO_MID_X, heightCounter + FEE_HEIGHT * 3,
				Graphics.BASELINE | Graphics.HCENTER);
		// The "Place" row shows the horse's 1-based position in the RaceHorses list, while the
		// "No." row shows its HATT_NO attribute.
		g.drawString((res.racestatusindex * 2 + 1) + "", TAB_INFO_MID_X, heightCounter + FEE_HEIGHT,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(res.RaceHorses[res.racestatusindex * 2][HATT_NO] + "", TAB_INFO_MID_X, heightCounter + FEE_HEIGHT * 2,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(res.RaceHorses[res.racestatusindex * 2][HATT_SCORE] + "", TAB_INFO_MID_X, heightCounter + FEE_HEIGHT * 4,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(res.RaceHorses[res.racestatusindex * 2][HATT_RACE_TOTAL] + "(" + res.RaceHorses[res.racestatusindex * 2][HATT_RACE_WIN]
				+ " Wins)", TAB_INFO_MID_X, heightCounter + FEE_HEIGHT * 5, Graphics.BASELINE | Graphics.HCENTER);

		// second horse of the pair, if any
		if (res.racestatusindex * 2 + 1 < res.RaceHorses.length) {
			g.setColor(0xddddbe);
			for (int i = 0; i < 6; i++) {
				g.fillRect(149, TAB_TOP + FEE_HEIGHT * i, TAB_INFO_WIDTH, TAB_HEIGHT);
			}
			g.setColor(0x000000);
			g.drawString(res.RaceHorsesName[res.racestatusindex * 2 + 1] + "", 191, heightCounter, Graphics.BASELINE
					| Graphics.HCENTER);
			g.drawString((res.racestatusindex * 2 + 2) + "", 191, heightCounter + FEE_HEIGHT, Graphics.BASELINE
					| Graphics.HCENTER);
			g.drawString(res.RaceHorses[res.racestatusindex * 2 + 1][HATT_NO] + "", 191, heightCounter + FEE_HEIGHT * 2,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(res.RaceHorsesOwner[res.racestatusindex * 2 + 1] + "", 191, heightCounter + FEE_HEIGHT * 3,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(res.RaceHorses[res.racestatusindex * 2 + 1][HATT_SCORE] + "", 191, heightCounter + FEE_HEIGHT * 4,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(res.RaceHorses[res.racestatusindex * 2 + 1][HATT_RACE_TOTAL] + "("
					+ res.RaceHorses[res.racestatusindex * 2 + 1][HATT_RACE_WIN] + " Wins)", 191, heightCounter + FEE_HEIGHT * 5,
					Graphics.BASELINE | Graphics.HCENTER);
		}

		int barx = 65;
		g.drawImage(images[IMAGE_BUT_LEFT_C01], barx, 217, Graphics.TOP | Graphics.LEFT);
		// The arrows at x 65 and 182 frame the page counter centred at x 128.
		g.drawImage(images[IMAGE_BUT_RIGHT_C01], 115 + 67, 217, Graphics.TOP | Graphics.LEFT);

		// (opponentNumber + 2) / 2 rounds (opponentNumber + 1) / 2 upwards: 6 gives 4 and 7 also
		// gives 4.
		g.drawString((res.racestatusindex + 1) + "/" + ((res.opponentNumber + 2) / 2), 128, 230, Graphics.BASELINE
				| Graphics.HCENTER);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Bet card. res.betStatePointer sets the stage: 0 moves the pen over the horse slots and shows
	 * the horse's name and odds, 1 moves the pen over the four amount cells, and 2 shows the
	 * yes/no choice, led by res.cardConfirm.
	 */
	public void drawBetPage(Graphics g) {

		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			for (int shiftY = 0; shiftY < GAME_HEIGHT; shiftY += images[IMAGE_RACE_TRACK1].getHeight()) {
				g.drawImage(images[IMAGE_RACE_TRACK1], shiftX, shiftY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			g.drawImage(images[IMAGE_RACE_TRACK2], shiftX, 37, Graphics.TOP | Graphics.LEFT);
		}
		for (int shiftX = 0; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_HANDRAIL].getWidth()) {
			g.drawImage(images[IMAGE_RACE_HANDRAIL], shiftX, 37 + images[IMAGE_RACE_TRACK2].getHeight() + 2, Graphics.LEFT | Graphics.BOTTOM);
		}

		drawTitleBoard(g, "", -1);
		// Weeks are stored from 0 and shown from 1, and the money is drawn just below the week
		// line.
		drawOutlinedString(g, "WEEK " + (res.date + 1), GAME_WIDTH - 3, 17, Graphics.BASELINE | Graphics.RIGHT,
				0x000000, 0xffffff);
		drawOutlinedString(g, "$ " + res.OwnerMoney, GAME_WIDTH - 3, 19, Graphics.RIGHT | Graphics.TOP, 0x000000,
				0xffffff);

		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);

		drawOutlinedString(g, "Bet", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER, 869376,
				0xffffff);

		g.setColor(0xffffff);
		g.fillRect(32, 52, 196, 147);
		g.setColor(0x000000);
		g.drawRect(32, 52, 196, 147);

		g.drawImage(images[IMAGE_BETCARD_LINE1], 130, 53, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BETCARD_LINE2], 130, 149, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(images[IMAGE_BETCARD_MJC], 93, 86, Graphics.HCENTER | Graphics.BOTTOM);

		g.setColor(0xff0000);
		g.drawString("Win Odds", 193, 81, Graphics.BASELINE | Graphics.HCENTER);
		g.fillRect(44, 87, 173, 1);
		g.fillRect(44, 90, 173, 20);
		g.fillRect(128, 151, 7, 47);

		g.setColor(0xffffff);
		g.setFont(F_SMALL);
		g.drawString("Horse Number", 130, 104, Graphics.BASELINE | Graphics.HCENTER);

		// Slot columns are 21 pixels apart from x 56. Text baselines are at 135, and the second
		// row is 45 pixels lower.
		int startX = 56;
		int textY = 135;
		int gapX = 21;
		int rowGapY = 45;

		g.setFont(F_NORMAL);
		// horse number slots, 8 per row
		for (int i = 0; i < res.RaceHorses.length; i++) {
			if (i < 8) {
				g.setColor(0xff0000);
				g.drawImage(images[IMAGE_BETCARD_O1], startX + gapX * i, 113, Graphics.TOP | Graphics.HCENTER);
				g.drawString((i + 1) + "", startX + gapX * i, textY, Graphics.BASELINE | Graphics.HCENTER);
			} else {
				g.setColor(0xff0000);
				g.drawImage(images[IMAGE_BETCARD_O1], startX + gapX * (i - 8), 113 + rowGapY, Graphics.TOP | Graphics.HCENTER);
				g.drawString((i + 1) + "", startX + gapX * (i - 8), textY + rowGapY, Graphics.BASELINE
						| Graphics.HCENTER);
			}
		}

		for (int i = 0; i < res.RaceHorses.length; i++) {
			if (i < 8) {
				g.setColor(0xff0000);
				if (i == res.betindex) {
					if (res.betStatePointer == 0) {
						// The pen bobs through three heights, each held for 500 ms of every 1500:
						// -7, then -1 from 500 ms, then 5 from 1000 ms.
						int y = -7;
						if (System.currentTimeMillis() % 1500 > 1000)
							y = 5;
						else if (System.currentTimeMillis() % 1500 > 500)
							y = -1;
						g.drawImage(images[IMAGE_PEN], 59 + gapX * i, 133 + y, Graphics.LEFT | Graphics.BOTTOM);
					}
					// The hovered slot's colour is set to black, but nothing in this branch draws
					// text after that change.
					g.setColor(0, 0, 0);
				}
				// A betHorseID of -1 means no horse has been picked. Otherwise IMAGE_BETCARD_DRAW1
				// marks the picked slot, whether or not the pen is on it.
				if (i == res.betHorseID && res.betHorseID != -1) {
					g.drawImage(images[IMAGE_BETCARD_DRAW1], 53 + gapX * i, 113, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				g.setColor(0xff0000);
				if (i == res.betindex && res.betStatePointer == 0) {
					int y = -7;
					if (System.currentTimeMillis() % 1500 > 1000)
						y = 5;
					else if (System.currentTimeMillis() % 1500 > 500)
						y = -1;
					if (res.betStatePointer == 0 && i == res.betindex)
						g.drawImage(images[IMAGE_PEN], 59 + gapX * (i - 8), 133 + rowGapY + y, Graphics.LEFT
								| Graphics.BOTTOM);
				}
				if (i == res.betHorseID && res.betHorseID != -1) {
					g.drawImage(images[IMAGE_BETCARD_DRAW1], 53 + gapX * (i - 8), 113 + rowGapY, Graphics.TOP | Graphics.LEFT);
				}

			}
		}
		g.drawImage(images[IMAGE_BETCARD_MONEY], 163, 161, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_O2], 157, 178, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_O2], 201, 178, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_O2], 157, 195, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_O2], 201, 195, Graphics.HCENTER | Graphics.BOTTOM);

		g.drawImage(images[IMAGE_BETCARD_M4], 157, 178, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_M3], 201, 178, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_M2], 157, 195, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BETCARD_M1], 201, 195, Graphics.HCENTER | Graphics.BOTTOM);

		// Screen positions of the four amount cells, in the same order as res.betValue and
		// res.betValuePointer. res.betValue must hold at most 4 amounts.
		int GOLD_X[] = { 141, 185, 141, 185 };
		int GOLD_Y[] = { 168, 168, 185, 185 };
		if (res.betStatePointer == 1) {
			int y = 0;
			// The pen slides left by 0, 13 and then 27 pixels across each 1500 ms.
			if (System.currentTimeMillis() % 1500 > 1000)
				y = -27;
			else if (System.currentTimeMillis() % 1500 > 500)
				y = -13;
			g.drawImage(images[IMAGE_PEN], GOLD_X[res.betValuePointer] + 26 + y, GOLD_Y[res.betValuePointer],
					Graphics.LEFT | Graphics.BOTTOM);
		}

		g.setColor(0x000000);
		// A betmoney of 0 marks no cell. Otherwise the cell whose betValue equals betmoney gets
		// IMAGE_BETCARD_DRAW2.
		if (res.betmoney > 0)
			for (int i = 0; i < res.betValue.length; i++)
				if (res.betmoney == res.betValue[i])
					g.drawImage(images[IMAGE_BETCARD_DRAW2], GOLD_X[i], GOLD_Y[i], Graphics.TOP | Graphics.LEFT);

		if (res.betStatePointer == 0) {
			g.setColor(244, 253, 224);
			g.fillRect(0 - 2 * 2, 203, GAME_WIDTH + 4 * 2, 41);
			g.setColor(60, 90, 56);
			g.fillRect(0 - 2 * 2 + 1, 203 + 1, GAME_WIDTH + 3 * 2, 41 - 2);
			g.setColor(244, 253, 224);
			g.fillRect(0 - 2 * 2 + 3, 203 + 3, GAME_WIDTH + 1 * 2, 41 - 6);

			g.setColor(0x000000);
			g.drawString((res.betindex + 1) + "." + res.RaceHorsesName[res.betindex], 58, 203 + 3 + 25,
					Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(148, 148, 74);
			g.fillRect(145, 203 + 3 + 4, 92, 27);
			g.setColor(0xffffff);
			// Odds are printed from hundredths with two decimals, so 305 reads "3.05" and 1250
			// reads "12.50". The "0" pad is needed only when the remainder is below 10.
			g.drawString("Odds " + (res.RaceHorses[res.betindex][HATT_ODDS] / 100) + "." + (res.RaceHorses[res.betindex][HATT_ODDS] % 100 < 10 ? "0" : "") + (res.RaceHorses[res.betindex][HATT_ODDS] % 100),
					191, 203 + 3 + 25, Graphics.BASELINE | Graphics.HCENTER);
		} else {

			g.setColor(0xf4fde0);
			g.fillRect(120, 203, 104, 32);
			g.setColor(0x3c5a38);
			g.fillRect(121, 204, 102, 30);
			g.setColor(0xf4fde0);
			g.fillRect(123, 206, 98, 26);

			g.drawImage(images[IMAGE_BUT_YES], 146, 219 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(images[IMAGE_BUT_NO], 198, 219 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

			// In stage 2, cardConfirm true masks No and false masks Yes. The caption on the left
			// shows which answer is current.
			if (res.betStatePointer == 2) {
				if (res.cardConfirm) {
					drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, 219 - images[IMAGE_BUT_YES].getHeight() / 2,
							images[IMAGE_BUT_YES].getWidth(), images[IMAGE_BUT_YES].getHeight());
				} else {
					drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, 219 - images[IMAGE_BUT_YES].getHeight() / 2,
							images[IMAGE_BUT_YES].getWidth(), images[IMAGE_BUT_YES].getHeight());
				}
				drawOutlinedBox(g, 0, 203, 110, 32);
				g.setColor(0, 0, 0);
				if (res.cardConfirm)
					g.drawString("Confirm Betting", 55, 222, Graphics.BASELINE | Graphics.HCENTER);
				else
					g.drawString("Refuse Betting", 55, 222, Graphics.BASELINE | Graphics.HCENTER);
			} else {

				// In stage 1 both buttons are masked, because the yes/no choice is not yet open.
				drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, 219 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());

				drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, 219 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());

				drawOutlinedBox(g, 0, 203, 110, 32);
				g.setColor(0, 0, 0);
				g.drawString("Betting Amount", 55, 222, Graphics.BASELINE | Graphics.HCENTER);
			}

		}
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "MGPost", false);
		g.drawImage(images[IMAGE_ICON_NEWSPAPER], GAME_WIDTH - 3, GAME_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);

		g.setColor(0xffffff);
		g.setFont(F_SMALL);
		g.drawString("Press 0 to cancel the bet", GAME_WIDTH / 2, GAME_HEIGHT, Graphics.BASELINE | Graphics.HCENTER);

		g.setFont(F_NORMAL);
	}

	/**
	 * Draws the track strip clipped to y 49..183 and moved down by shiftY. During a race it also
	 * draws the distance boards and goal from res.disbar. It always ends with the clip at the full
	 * screen.
	 */
	public void drawTrack(Graphics g, int shiftY) {
		g.setClip(0, 49, GAME_WIDTH, 135);
		// Starting one tile width left of res.animationBoardX leaves no gap at the left edge for
		// any offset from 0 up to a tile width.
		for (int shiftX = res.animationBoardX - images[IMAGE_RACE_TRACK2].getWidth(); shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2]
				.getWidth()) {
			// TRACK1 tiles fill from y 37 + shiftY downwards. The clip hides everything above 49.
			for (int shiftY2 = 37 + shiftY; shiftY2 < GAME_HEIGHT; shiftY2 += images[IMAGE_RACE_TRACK1].getHeight()) {
				g.drawImage(images[IMAGE_RACE_TRACK1], shiftX, shiftY2, Graphics.TOP | Graphics.LEFT);
			}
			g.drawImage(images[IMAGE_RACE_TRACK2], shiftX, shiftY + 4 + 49, Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(82, 98, 53);
		// Two dark rows at shiftY + 80..82 mark the inner track edge.
		g.fillRect(0, shiftY + 49 + 31, GAME_WIDTH, 2);
		g.setColor(1, 63, 0);
		g.fillRect(0, shiftY + 49 + 31 + 2, GAME_WIDTH, 1);

		// distance boards and start line, only while racing
		if (res.iState == STATE_START_RACING)
			for (int i = 0; i < res.disbar[0].length; i++) {
				// The clip is set again for each bar because drawClipImage calls in the previous
				// pass may have changed it.
				g.setClip(0, 49, GAME_WIDTH, 135);

				// The distance still to run at this bar is totaldistance - disbar[1][i]. Every
				// nonzero multiple of 400 gets IMAGE_RACE_BOARD. Zero gets IMAGE_RACE_GOAL plus two
				// white posts. disbar[0][i] is measured leftwards from the right screen edge.
				if (((res.totaldistance - res.disbar[1][i])) % 400 == 0 && (res.totaldistance - res.disbar[1][i] != 0)) {
					g.drawImage(images[IMAGE_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 29 + 49 + shiftY, Graphics.HCENTER
							| Graphics.BOTTOM);
				} else if (res.totaldistance - res.disbar[1][i] == 0) {
					g.drawImage(images[IMAGE_RACE_GOAL], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 29 + shiftY, Graphics.HCENTER
							| Graphics.BOTTOM);
					g.setColor(0xffffff);
					g.fillRect(GAME_WIDTH - res.disbar[0][i] + 5 - 2, 67 + shiftY, 2, 130 - shiftY);
					g.fillRect(GAME_WIDTH - res.disbar[0][i] + 5 - 2 + 3, 67 + shiftY, 2, 130 - shiftY);
				}

				// Picks one of 5 equal frames of IMAGE_WORD_RACE_BOARD by distance remaining: 400 → 0, 800 →
				// 1, 1200 → 2, 1600 → 3, 2000 → 4. For example, totaldistance 1600 with a bar at
				// 400 leaves 1200, which gives frame 2.
				if (res.totaldistance - res.disbar[1][i] == 2000) {
					drawClipImage(g, images[IMAGE_WORD_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 11 + shiftY,
							(images[IMAGE_WORD_RACE_BOARD].getWidth() / 5 * 4), 0, (images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), images[IMAGE_WORD_RACE_BOARD].getHeight(),
							Graphics.HCENTER | Graphics.BOTTOM);
				} else if (res.totaldistance - res.disbar[1][i] == 1600) {
					drawClipImage(g, images[IMAGE_WORD_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 11 + shiftY,
							(images[IMAGE_WORD_RACE_BOARD].getWidth() / 5 * 3), 0, (images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), images[IMAGE_WORD_RACE_BOARD].getHeight(),
							Graphics.HCENTER | Graphics.BOTTOM);
				} else if (res.totaldistance - res.disbar[1][i] == 1200) {
					drawClipImage(g, images[IMAGE_WORD_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 11 + shiftY,
							(images[IMAGE_WORD_RACE_BOARD].getWidth() / 5 * 2), 0, (images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), images[IMAGE_WORD_RACE_BOARD].getHeight(),
							Graphics.HCENTER | Graphics.BOTTOM);
				} else if (res.totaldistance - res.disbar[1][i] == 800) {
					drawClipImage(g, images[IMAGE_WORD_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 11 + shiftY,
							(images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), 0, (images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), images[IMAGE_WORD_RACE_BOARD].getHeight(),
							Graphics.HCENTER | Graphics.BOTTOM);
				} else if (res.totaldistance - res.disbar[1][i] == 400) {
					drawClipImage(g, images[IMAGE_WORD_RACE_BOARD], GAME_WIDTH - res.disbar[0][i] + 5, 49 + 11 + shiftY, 0, 0,
							(images[IMAGE_WORD_RACE_BOARD].getWidth() / 5), images[IMAGE_WORD_RACE_BOARD].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
				}
			}

		// The handrail row gets the track clip as well, so rails scrolled past y 184 or above 49
		// are cut off.
		g.setClip(0, 49, GAME_WIDTH, 135);

		for (int shiftX = res.animationBoardX - images[IMAGE_RACE_TRACK2].getWidth(); shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_HANDRAIL]
				.getWidth()) {
			g.drawImage(images[IMAGE_RACE_HANDRAIL], shiftX, 35 + shiftY + 49, Graphics.LEFT | Graphics.BOTTOM);
		}

		g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
	}

	/**
	 * Training minigame: layered grass bands, a track with the player's horse placed by
	 * res.distance[0], a row of numbered balls from res.game_ball, a target strip and line at the
	 * right, and a rating word from res.bonusspeed.
	 */
	public void drawMiniGame(Graphics g) {
		g.setColor(68, 188, 17);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		g.setColor(73, 117, 12);
		g.fillRect(0, 0, GAME_WIDTH, 3);
		g.setColor(85, 146, 24);
		g.fillRect(0, 3, GAME_WIDTH, 4);
		g.setColor(117, 174, 36);
		g.fillRect(0, 7, GAME_WIDTH, 33);
		g.setColor(154, 207, 48);
		g.fillRect(0, 40, GAME_WIDTH, 6);
		g.setColor(117, 174, 36);
		g.fillRect(0, 46, GAME_WIDTH, 3);

		g.drawImage(images[IMAGE_MENU_BOARD1], GAME_WIDTH, 0, Graphics.RIGHT | Graphics.TOP);

		g.setColor(16, 107, 0);
		g.fillRect(0, 47, GAME_WIDTH, 5);
		g.setColor(66, 173, 24);
		g.fillRect(0, 48, GAME_WIDTH, 3);
		g.setColor(198, 255, 148);
		g.fillRect(0, 49, GAME_WIDTH, 1);

		g.setColor(16, 107, 0);
		g.fillRect(0, 186, GAME_WIDTH, 5);
		g.setColor(66, 173, 24);
		g.fillRect(0, 187, GAME_WIDTH, 3);
		g.setColor(198, 255, 148);
		g.fillRect(0, 188, GAME_WIDTH, 1);

		g.setColor(23, 110, 0);
		g.fillRect(0, 191, GAME_WIDTH, 49);
		g.setColor(22, 134, 0);
		g.fillRect(0, 196, GAME_WIDTH, 39);
		g.setColor(29, 156, 0);
		g.fillRect(0, 202, GAME_WIDTH, 27);
		g.setColor(41, 168, 24);
		g.fillRect(0, 210, GAME_WIDTH, 13);
		g.setColor(65, 190, 27);
		g.fillRect(0, 215, GAME_WIDTH, 2);

		g.setColor(16, 107, 0);
		g.fillRect(0, 246, GAME_WIDTH, 5);
		g.setColor(66, 173, 24);
		g.fillRect(0, 247, GAME_WIDTH, 3);
		g.setColor(198, 255, 148);
		g.fillRect(0, 248, GAME_WIDTH, 1);

		// The offset is 0. drawTrack draws distance boards only in STATE_START_RACING, so none
		// appear here.
		drawTrack(g, 0);

		g.drawImage(images[IMAGE_BANNER], GAME_WIDTH / 2, 191, Graphics.TOP | Graphics.HCENTER);

		try {
			loadImage(GameResource.horseimage[res.OwnerHorseID][res.raceimage]);
			// The horse is right-anchored at GAME_WIDTH - distance[0] + 35, so its left edge is
			// GAME_WIDTH - distance[0] - 35. The jockey below starts from that left edge plus the
			// frame's x shift.
			g.drawImage(images[GameResource.horseimage[res.OwnerHorseID][res.raceimage]], GAME_WIDTH - res.distance[0]
					+ horsewidth / 2, GAME_HEIGHT / 2, Graphics.RIGHT | Graphics.BOTTOM);
		} catch (Exception e) {
		}

		g.drawImage(images[IMAGE_JOCKEY[0][res.raceimage]], GAME_WIDTH - res.distance[0]
				+ horseshiftX[res.raceimage] - horsewidth / 2, GAME_HEIGHT / 2 - horseshiftY[res.raceimage],
				Graphics.LEFT | Graphics.BOTTOM);

		g.setColor(0x000000);
		drawOutlinedString(g, "Training Gait", 20 + 37, 8 + 17, Graphics.BASELINE | Graphics.HCENTER, 0xffffff,
				0x000000);
		// Stable levels are stored from 0 and shown from 1.
		drawOutlinedString(g, "LV " + (res.OwnerStablesLvl + 1), 110 + 33, 8 + 17, Graphics.BASELINE
				| Graphics.HCENTER, 0xffffff, 0x000000);

		// Five stacked fills mark a target zone starting half a ball width left of GAME_WIDTH - 10
		// and running off the right edge. The red line drawn later sits on its left border.
		g.setColor(13579059);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 191, GAME_WIDTH, 49);
		g.setColor(14497591);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 196, GAME_WIDTH, 39);
		g.setColor(14893377);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 202, GAME_WIDTH, 27);
		g.setColor(15226454);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 210, GAME_WIDTH, 13);
		g.setColor(15492710);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 215, GAME_WIDTH, 2);

		int y = 231;
		// Each ball is drawn at x game_ball[i][0] with its number game_ball[i][1] centred on it at
		// y 222.
		for (int i = 0; i < res.game_ball.length; i++) {
			g.drawImage(images[IMAGE_TRAIN_BALL], res.game_ball[i][0], y, Graphics.LEFT | Graphics.BOTTOM);
			g.setColor(0xffffff);
			g.drawString("" + res.game_ball[i][1], res.game_ball[i][0] + images[IMAGE_TRAIN_BALL].getWidth() / 2, 222,
					Graphics.BASELINE | Graphics.HCENTER);
		}

		g.setColor(234, 18, 18);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2, 191 + 1, 4, 47);
		g.setColor(253, 232, 232);
		g.fillRect(GAME_WIDTH - 10 - images[IMAGE_TRAIN_BALL].getWidth() / 2 + 1, 191 + 1 + 1, 2, 47);

		g.drawImage(images[IMAGE_TRAINING_BAR], GAME_WIDTH / 2, 185, Graphics.HCENTER | Graphics.BOTTOM);

		// The frame is picked from res.bonusspeed in the same way as the racing chip. The value is
		// cleared on this same repaint, so the word appears only until something sets bonusspeed
		// again.
		if (res.bonusspeed == 3) {
			g.setColor(234, 18, 18);
			drawClipImage(g, images[IMAGE_WORD_RACE], 211, 182, 0, 0, (images[IMAGE_WORD_RACE].getWidth() / 3), images[IMAGE_WORD_RACE].getHeight(),
					Graphics.HCENTER | Graphics.BOTTOM);
			res.bonusspeed = 0;
		} else if (res.bonusspeed == 2) {
			g.setColor(234, 18, 18);
			drawClipImage(g, images[IMAGE_WORD_RACE], 211, 182, (images[IMAGE_WORD_RACE].getWidth() / 3), 0, (images[IMAGE_WORD_RACE].getWidth() / 3),
					images[IMAGE_WORD_RACE].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			res.bonusspeed = 0;
		} else if (res.bonusspeed == 1) {
			g.setColor(234, 18, 18);
			drawClipImage(g, images[IMAGE_WORD_RACE], 211, 182, (images[IMAGE_WORD_RACE].getWidth() / 3 * 2), 0, (images[IMAGE_WORD_RACE].getWidth() / 3),
					images[IMAGE_WORD_RACE].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			res.bonusspeed = 0;
		}

		// The OK soft key has an empty label on this page.
		drawMGCommandOK(g, null, "", false);
		drawMGCommandCancel(g, null, "Back", false);
		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_CROSS], GAME_WIDTH - 2, GAME_HEIGHT - 1, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Stable upgrade offer: current money, the upgrade fee, and the money left after paying, with
	 * level numbers for now and next, and a yes/no choice led by res.upgradeindex.
	 */
	public void drawUpgradeStable(Graphics g) {
		int MONEY_X = 120;
		int MONEY_Y = 200;

		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "H/W Upgrade", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int FEE_HEIGHT = 25;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, GAME_WIDTH - TOP_ADJUST_VALUE * 2 + 5, 190);

		g.drawImage(images[IMAGE_ICON_TRAIN], 18, 57, Graphics.TOP | Graphics.LEFT);
		// tab index
		g.setColor(148, 148, 74);
		g.fillRect(90, 57, 134, 22);

		g.setColor(0xffffff);
		g.drawString("Course", 157, 68 + 9, Graphics.BASELINE | Graphics.HCENTER);

		int heightCounter = 120;
		g.setColor(148, 148, 74);
		for (int i = 0; i < 2; i++) {
			g.fillRect(18, heightCounter, 90, FEE_HEIGHT - 2);
			heightCounter += FEE_HEIGHT;
		}
		heightCounter = 138;
		g.setColor(0xffffff);
		g.drawString("Money", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Upgr. Fee", 63, heightCounter + FEE_HEIGHT, Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(0xddddbe);
		g.fillRect(108, 120, 116, FEE_HEIGHT - 2);
		g.fillRect(108, 145, 116, FEE_HEIGHT - 2);
		g.fillRect(108, 170, 116, FEE_HEIGHT - 2);

		g.setColor(0x000000);
		g.drawString(res.OwnerMoney + "", 108 + 116 / 2, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		// The fee is STABLE_ATTRIBUTE for the current level times 1000. With money 5000 and an
		// attribute of 3, the rows read 5000, 3000 and 2000. A shortfall is printed as a negative
		// number.
		g.drawString(res.STABLE_ATTRIBUTE[res.OwnerStablesLvl] * 1000 + "", 108 + 116 / 2, heightCounter + FEE_HEIGHT,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString((res.OwnerMoney - res.STABLE_ATTRIBUTE[res.OwnerStablesLvl] * 1000) + "", 108 + 116 / 2,
				heightCounter + FEE_HEIGHT * 2, Graphics.BASELINE | Graphics.HCENTER);

		// current level and next level
		g.drawImage(images[IMAGE_WORD_LEVEL], 107, 114, Graphics.HCENTER | Graphics.BOTTOM);
		// IMAGE_WORD_NUMBERS holds 6 equal frames, and the current level picks one.
		drawClipImage(g, images[IMAGE_WORD_NUMBERS], 127, 114, (images[IMAGE_WORD_NUMBERS].getWidth() / 6 * res.OwnerStablesLvl), 0,
				images[IMAGE_WORD_NUMBERS].getWidth() / 6, images[IMAGE_WORD_NUMBERS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);

		g.drawImage(images[IMAGE_ICON_TO], 153, 105, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(images[IMAGE_WORD_LEVEL], 183, 114, Graphics.HCENTER | Graphics.BOTTOM);
		// The next level uses frame OwnerStablesLvl + 1 of the 6 frames in IMAGE_WORD_NUMBERS, so only
		// levels 0..4 have a next frame.
		drawClipImage(g, images[IMAGE_WORD_NUMBERS], 203, 114, (images[IMAGE_WORD_NUMBERS].getWidth() / 6 * (res.OwnerStablesLvl + 1)), 0,
				images[IMAGE_WORD_NUMBERS].getWidth() / 6, images[IMAGE_WORD_NUMBERS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);

		g.setColor(244, 254, 224);
		g.fillRect(MONEY_X, MONEY_Y, 104, 34);
		g.setColor(61, 91, 56);
		g.drawRect(MONEY_X, MONEY_Y, 104, 34);

		g.drawImage(images[IMAGE_BUT_YES], 146, 217 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_NO], 198, 217 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		// upgradeindex 1 masks No at x 198, and any other value masks Yes at x 146.
		if (res.upgradeindex == 1) {
			drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, 217 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		} else {

			drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, 217 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);

	}

	/**
	 * Race entry confirmation: the race banner, the prize, the fee and a yes/no choice led by
	 * res.arrangePageIsRace.
	 */
	public void drawArrageRace(Graphics g) {

		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Race Arranging", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
				869376, 0xffffff);

		// info color and content.
		drawOutlinedString(g, "WEEK " + (res.date + 1), GAME_WIDTH - 3, 17, Graphics.BASELINE | Graphics.RIGHT,
				0x000000, 0xffffff);
		drawOutlinedString(g, "$ " + res.OwnerMoney, GAME_WIDTH - 3, 19, Graphics.RIGHT | Graphics.TOP, 0x000000,
				0xffffff);

		final int TOP_ADJUST_VALUE = 2;
		final int FEE_HEIGHT = 27;

		// The outlined box is drawn before the banner frame, which then covers its top edge
		// between y 48 and 95.
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 97, GAME_WIDTH - TOP_ADJUST_VALUE * 2, 147);

		final int rectangleColor[] = { 10384128, 16444558, 10384128, 1787648 };
		int redAreaX = 0 - rectangleColor.length, markerY = 48;
		int redAreaWidth = GAME_WIDTH + rectangleColor.length * 2, markerHeight = 48;
		for (int i = 0; i < rectangleColor.length; i++) {
			g.setColor(rectangleColor[i]);
			g.fillRect(redAreaX + i, markerY + i, redAreaWidth - (i * 2), markerHeight - (i * 2));
		}
		g.drawImage(images[IMAGE_BANNER], GAME_WIDTH / 2, markerY + rectangleColor.length, Graphics.TOP | Graphics.HCENTER);
		drawOutlinedString(g, res.RACE_NAME[res.raceid], GAME_WIDTH / 2, 32 + 48, Graphics.BASELINE
				| Graphics.HCENTER, 10384128, 16775369);
		g.drawImage(images[IMAGE_RACE_LEFT], GAME_WIDTH / 2 - (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 41 + 42, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_RACE_RIGHT], GAME_WIDTH / 2 + (res.RACE_NAME[res.raceid].length() / 2 + 1)
				* g.getFont().getHeight(), 41 + 42, Graphics.HCENTER | Graphics.BOTTOM);

		int heightCounter = 120 - 14;
		g.setColor(148, 148, 74);
		for (int i = 0; i < 2; i++) {
			g.fillRect(18, heightCounter, 90, FEE_HEIGHT - 2);
			heightCounter += FEE_HEIGHT;
		}
		g.drawRect(10, 168, GAME_WIDTH - 20, 69);

		heightCounter = 120 - 14;
		g.setColor(0xffffff);
		g.drawString("Awards", 63, heightCounter + 20, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Fee", 63, heightCounter + 20 + FEE_HEIGHT, Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(0xddddbe);
		g.fillRect(108, 106, 116, FEE_HEIGHT - 2);
		g.fillRect(108, 133, 116, FEE_HEIGHT - 2);

		g.setColor(0x000000);
		g.drawString(res.RACE_ATTRIBUTE[res.raceid][RACE_PRIZE] + "K", 108 + 116 / 2, heightCounter + 20, Graphics.BASELINE
				| Graphics.HCENTER);
		// A negative specialRace means an ordinary race, and its RACE_ENTRYFEE is shown. Otherwise
		// the fee shown is twice the prize figure without the "K", so a 50K prize shows "100".
		if (res.specialRace < 0)
			g.drawString(res.RACE_ATTRIBUTE[res.raceid][RACE_ENTRYFEE] + "", 108 + 116 / 2, heightCounter + 20 + FEE_HEIGHT,
					Graphics.BASELINE | Graphics.HCENTER);
		else
			g.drawString(res.RACE_ATTRIBUTE[res.raceid][RACE_PRIZE] * 2 + "", 108 + 116 / 2, heightCounter + 20 + FEE_HEIGHT,
					Graphics.BASELINE | Graphics.HCENTER);
		g.setColor(0x000000);
		g.setFont(F_SMALL);
		drawMGDialog(g, "Participating the game?", 10 + 5, 170, GAME_WIDTH - 30, 59, false);
		g.setFont(F_NORMAL);
		g.setColor(244, 254, 224);
		g.fillRect(110, 200, 104, 32);
		g.setColor(61, 91, 56);
		g.drawRect(110, 200, 104, 32);

		g.drawImage(images[IMAGE_BUT_YES], 136, 216 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_NO], 188, 216 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

		// arrangePageIsRace true masks No at x 188, and false masks Yes at x 136.
		if (res.arrangePageIsRace) {
			drawMask(g, 188 - images[IMAGE_BUT_YES].getWidth() / 2, 216 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		} else {

			drawMask(g, 136 - images[IMAGE_BUT_YES].getWidth() / 2, 216 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Owner profile, also used for the race record state: owner name, money, award total and horse
	 * name, then a scrollable window over res.WinRecord.
	 */
	public void drawViewRecord(Graphics g) {
		int heightCounter = 73;
		final int RACE_VALUE_X = 166;
		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		// The profile and record states share this page, and only the title depends on the state.
		if (res.iState == STATE_VIEW_RECORD)
			drawOutlinedString(g, "Race Record", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER,
					869376, 0xffffff);
		else
			drawOutlinedString(g, "User Information", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE
					| Graphics.HCENTER, 869376, 0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int FEE_HEIGHT = 24;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, GAME_WIDTH - TOP_ADJUST_VALUE * 2 + 7, 190);

		// owner data.
		g.setColor(148, 148, 74);
		g.fillRect(18, 56, 90, FEE_HEIGHT - 2);
		g.fillRect(18, 80, 90, FEE_HEIGHT - 2);
		g.fillRect(18, 104, 90, FEE_HEIGHT - 2);
		g.fillRect(18, 128, 90, FEE_HEIGHT - 2);
		g.fillRect(18, 152, 90, FEE_HEIGHT - 2);
		g.drawRect(18, 175, 192, 56);
		g.fillRect(18, 203, 192, 1);
		g.setColor(0xffffff);
		g.drawString("Owner", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Money", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Awards", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;
		g.drawString("Horse", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;

		g.drawString("Race record", 63, heightCounter, Graphics.BASELINE | Graphics.HCENTER);

		heightCounter = 56;

		g.setColor(0xddddbe);
		// Only the first four rows get value cells. The fifth row, "Race record", heads the win
		// list drawn in the box below.
		for (int i = 0; i < 4; i++) {
			g.fillRect(108, heightCounter, 116, FEE_HEIGHT - 2);
			heightCounter += FEE_HEIGHT;
		}

		heightCounter = 73;

		g.setColor(0x000000);
		g.drawString(res.OwnerName + "", RACE_VALUE_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;

		g.drawString(res.OwnerMoney + "", RACE_VALUE_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;

		g.drawString(res.OwnerBonus + "", RACE_VALUE_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		heightCounter += FEE_HEIGHT;

		g.drawString(res.OwnerHorseName + "", RACE_VALUE_X, heightCounter, Graphics.BASELINE | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_UP_C01], 221, 178, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(images[IMAGE_BUT_DOWN_C01], 221, 230, Graphics.HCENTER | Graphics.BOTTOM);

		g.setColor(0, 0, 0);
		g.drawString("WIN record", 30, 203 - 5, Graphics.BASELINE | Graphics.LEFT);
		// Each WinRecord entry is an int[] holding the race index at [0] and the 0-based week at
		// [1]. res.winrcindex must be a valid index into it whenever the list is not empty.
		if (res.WinRecord.size() > 0) {
			// event date and race
			int[] data = (int[]) res.WinRecord.elementAt(res.winrcindex);
			g.drawString("WEEK " + (data[1] + 1), 205, 198, Graphics.BASELINE | Graphics.RIGHT);
			g.drawString(res.RACE_NAME[data[0]], 30, 226, Graphics.BASELINE | Graphics.LEFT);
		}
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Shared layout for menu-style pages: title board, then a week and money header except on the
	 * menu and pause pages, then one button row per entry in menuIndex, with res.menuindex marked.
	 */
	public void drawLobbyMenu(Graphics g, String boardMessage, String[] menuIndex, int resID) {

		drawTitleBoard(g, boardMessage, resID);
		// The third row (i = 2), for example, has its button top at 50 + 58 = 108 and its text
		// baseline at 128.
		int posX = 0, HEIGHT = 29, startY = 50;
		// The week and money header is left out on the menu and pause pages.
		if (res.iState != STATE_MENU_PAGE && res.iState != STATE_PAUSE_PAGE) {

			drawOutlinedString(g, "WEEK " + (res.date + 1), GAME_WIDTH - 3, 22, Graphics.BASELINE | Graphics.RIGHT,
					0x000000, 0xffffff);
			drawOutlinedString(g, "$ " + res.OwnerMoney, GAME_WIDTH - 3, 24, Graphics.RIGHT | Graphics.TOP,
					0x000000, 0xffffff);
		}

		for (int i = 0; i < menuIndex.length; i++) {
			// The selected entry uses IMAGE_MENU_BUTTON_ON and outlined text. Others use
			// IMAGE_MENU_BUTTON_OFF and plain text. Rows are 29 pixels apart, with the baseline at
			// 70 + 29 * i.
			if (res.menuindex == i) {
				g.drawImage(images[IMAGE_MENU_BUTTON_ON], posX, startY + HEIGHT * i, Graphics.TOP | Graphics.LEFT);
				drawOutlinedString(g, menuIndex[i], images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 70 + i * HEIGHT, Graphics.BASELINE
						| Graphics.HCENTER, 804096, 0xffffff);
			}

			else {
				g.drawImage(images[IMAGE_MENU_BUTTON_OFF], posX, startY + HEIGHT * i, Graphics.TOP | Graphics.LEFT);
				g.setColor(48, 105, 12);
				g.drawString(menuIndex[i], images[IMAGE_MENU_BUTTON_OFF].getWidth() / 2, 70 + i * HEIGHT, Graphics.BASELINE
						| Graphics.HCENTER);
			}
		}

	}

	/**
	 * Lobby: the menu rows, the standing horse and a caption box, then an optional overlay. A
	 * pending invite takes precedence over a task message.
	 */
	public void drawLobbyPage(Graphics g) {

		drawLobbyMenu(g, "", res.lobbyoption, IMAGE_BG1);

		g.drawImage(images[IMAGE_HORSE_STAND], 180, 190, Graphics.HCENTER | Graphics.BOTTOM);

		drawOutlinedBox(g, 140, 200, 90, 40);
		g.setColor(0, 0, 0);
		g.drawString("Main Menu", 185, 228, Graphics.BASELINE | Graphics.HCENTER);

		if (res.inviting) {// invite dialog

			drawOutlinedBox(g, 2, 98, GAME_WIDTH - 4, 96);
			g.drawImage(images[IMAGE_OL], 144, 98, Graphics.HCENTER | Graphics.BOTTOM);

			g.setFont(F_SMALL);
			g.setColor(0, 0, 0);
			// res.specialRace indexes RACE_NAME here, so it must be a valid race index whenever
			// res.inviting is set.
			drawMGDialog(g, "Are you sure to take part in the " + res.RACE_NAME[res.specialRace] + "?", 10, 98 + 10,
					GAME_WIDTH - 10 * 2 - 10, 70, false);

			g.drawImage(images[IMAGE_BUT_YES], 120, 170 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(images[IMAGE_BUT_NO], 172, 170 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

			// isSelectedInvite true masks No at x 172, and false masks Yes at x 120.
			if (res.isSelectedInvite) {
				drawMask(g, 172 - images[IMAGE_BUT_YES].getWidth() / 2, 170 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());
			} else {

				drawMask(g, 120 - images[IMAGE_BUT_YES].getWidth() / 2, 170 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());
			}
		} else if (res.taskrequire) {
			// Task 2 shows its result text once it has progress. Every other task, and task 2
			// before progress, shows its prompt text.
			if (res.taskid == 2 && res.taskdone > 0)
				drawTaskDialog(g, res.TaskResult[res.taskid][res.taskdone - 1], res.TaskChar[res.taskid]);
			else
				drawTaskDialog(g, res.TaskString[res.taskid], res.TaskChar[res.taskid]);
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Pause", false);
	}

	/**
	 * Task message in the lower half of the screen: a portrait chosen by img, the wrapped text,
	 * and up and down arrows beside it.
	 */
	public void drawTaskDialog(Graphics g, String content, int img) {
		drawOutlinedBox(g, 5, GAME_HEIGHT / 2, GAME_WIDTH - 10, GAME_HEIGHT / 2 - 15);
		// portrait image per speaking character
		final int iMGDialog[] = { IMAGE_OL, IMAGE_LO, IMAGE_FONG, IMAGE_CHOW, IMAGE_FATHER };
		try {
			loadImage(iMGDialog[img]);
		} catch (Exception e) {
		}
		g.drawImage(images[iMGDialog[img]], GAME_WIDTH * 3 / 4, GAME_HEIGHT / 2, Graphics.HCENTER | Graphics.BOTTOM);

		g.setFont(F_SMALL);
		g.setColor(0x000000);
		drawMGDialog(g, content, 20, GAME_HEIGHT / 2 + 15, GAME_WIDTH - 20 * 2 - 10, GAME_HEIGHT / 2 - 45, false);

		g.drawImage(images[IMAGE_BUT_UP_C01], 220, GAME_HEIGHT / 2 + 15, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_DOWN_C01], 220, GAME_HEIGHT - 45, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Ranking table with one row per RankingName entry, 36 pixels apart from y 58. RankingScore
	 * must be at least as long as RankingName.
	 */
	public void drawRankingPage(Graphics g) {
		drawTitleBoard(g, "", IMAGE_BG1);
		drawOutlinedBox(g, 10, 50, GAME_WIDTH - 20, 190);
		drawOutlinedString(g, "Ranking", 152, 31, Graphics.BASELINE | Graphics.HCENTER, 0x000000, 0xffffff);
		final int CONTENT_OFFSET_MAX_Y = 36;
		final int TAB_HEIGHT = 30;
		// Each row gets a wide name and score cell and a 25-pixel number cell to its left. The
		// score is right-aligned at x 210.
		for (int i = 0; i < res.RankingName.length; i++) {
			g.setColor(222, 221, 190);
			g.fillRect(45, 58 + i * CONTENT_OFFSET_MAX_Y, GAME_WIDTH - 65, TAB_HEIGHT);

			g.setColor(0, 0, 0);
			g.drawString(res.RankingName[i] + "", GAME_WIDTH / 3, 80 + i * CONTENT_OFFSET_MAX_Y, Graphics.BASELINE
					| Graphics.HCENTER);
			g.drawString(res.RankingScore[i] + "", 210, 80 + i * CONTENT_OFFSET_MAX_Y, Graphics.BASELINE
					| Graphics.RIGHT);

			g.setColor(148, 148, 74);
			g.fillRect(20, 57 + i * CONTENT_OFFSET_MAX_Y, 25, TAB_HEIGHT);
			g.setColor(0xffffff);
			g.drawString((i + 1) + ".", 33, 80 + i * CONTENT_OFFSET_MAX_Y, Graphics.BASELINE | Graphics.HCENTER);
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Results board: the first five places from res.finalrank over a black background, a scrolling
	 * winner banner and an optional task message.
	 */
	public void drawRacingRank(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		int y = 35;

		g.setColor(255, 226, 88);
		g.drawString("Place", 23, 50, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Number", 86, 50, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Horse", 182, 50, Graphics.BASELINE | Graphics.HCENTER);

		// finalrank lists horse indices in finishing order, and the number column shows index + 1.
		// The loop always reads five places, so finalrank must hold at least five.
		for (int i = 0; i < 5; i++) {
			g.drawImage(images[IMAGE_RANK_BOARD], GAME_WIDTH / 2, 55 + y * i, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 226, 88);
			g.drawString((i + 1) + "", 23, 74 + i * y, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString((res.finalrank[i] + 1) + "", 86, 77 + i * y, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(res.RaceHorsesName[res.finalrank[i]], 182, 77 + i * y, Graphics.BASELINE | Graphics.HCENTER);
		}

		g.setColor(209, 209, 209);
		g.fillRect(0, 22, GAME_WIDTH, 1);
		g.setColor(129, 129, 129);
		g.fillRect(0, 230, GAME_WIDTH, 1);
		// scrolling winner banner
		WinnerScrolling += 10;
		WinnerScrolling %= GAME_WIDTH;
		g.drawImage(images[IMAGE_WORD_WINNER], GAME_WIDTH - WinnerScrolling, 11, Graphics.LEFT | Graphics.BOTTOM);

		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_CROSS], GAME_WIDTH - 2, GAME_HEIGHT - 1, Graphics.RIGHT | Graphics.BOTTOM);

		if (res.taskrequire) {
			// Task 13's first result is shown with portrait 4 instead of the task's own character.
			if (res.taskid == 13 && res.taskdone == 1)
				drawTaskDialog(g, res.TaskResult[res.taskid][res.taskdone - 1], 4);
			else
				drawTaskDialog(g, res.TaskResult[res.taskid][res.taskdone - 1], res.TaskChar[res.taskid]);
		}

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Live race view. A progress bar at the top shows distance markers and one cap per horse.
	 * Below it the scrolling track carries the horses, moved vertically to keep the focused lane
	 * visible, with a blinking marker over the focused horse. The commentary box and, for the
	 * player, the acceleration chip complete the frame.
	 */
	public void drawStartRacing(Graphics g) {
		g.setColor(73, 117, 12);
		g.fillRect(0, 0, GAME_WIDTH, 3);
		g.setColor(85, 146, 24);
		g.fillRect(0, 3, GAME_WIDTH, 4);
		g.setColor(117, 174, 36);
		g.fillRect(0, 7, GAME_WIDTH, 33);
		g.setColor(154, 207, 48);
		g.fillRect(0, 40, GAME_WIDTH, 6);
		g.setColor(117, 174, 36);
		g.fillRect(0, 46, GAME_WIDTH, 3);

		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_MENU_BOARD1], GAME_WIDTH, 0, Graphics.RIGHT | Graphics.TOP);

		g.setColor(16, 107, 0);
		g.fillRect(0, 47, GAME_WIDTH, 5);
		g.setColor(66, 173, 24);
		g.fillRect(0, 48, GAME_WIDTH, 3);
		g.setColor(198, 255, 148);
		g.fillRect(0, 49, GAME_WIDTH, 1);

		int trackOffset = 0;

		// scroll the track up when the focused horse is in a lower lane
		if (res.racefocus > 3)
			trackOffset = -(res.racefocus - 2) * (horseheight / 2 - horseRacingShiftY);
		drawTrack(g, trackOffset);

		// distance markers on the progress bar
		int j = 4 - (res.totaldistance / 400 - 1);
		int i = res.capBeginDistance - res.totaldistance % 400;
		// Markers are placed at i / tmpRate + beginPoint. For a 1000 race the first marker is 200
		// in, with j 3 showing the 800 label, then 400 further on with the 400 label. j 5 is the
		// finish, using the right half of IMAGE_WORD_RACE_BOARD3 and a second white line.
		while (i > 0 - res.totaldistance) {
			g.setColor(0xffffff);
			g.fillRect(i / res.tmpRate + beginPoint, 4, 1, 44);
			// A marker whose label equals the full race distance is the start, so its label is
			// skipped and the start is drawn separately below.
			if (j == 0 && res.totaldistance != 2000) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD2], i / res.tmpRate + beginPoint, 0, images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5 * 4, 0,
						images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5, images[IMAGE_WORD_RACE_BOARD2].getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else if (j == 1 && res.totaldistance != 1600) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD2], i / res.tmpRate + beginPoint, 0, images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5 * 3, 0,
						images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5, images[IMAGE_WORD_RACE_BOARD2].getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else if (j == 2 && res.totaldistance != 1200) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD2], i / res.tmpRate + beginPoint, 0, images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5 * 2, 0,
						images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5, images[IMAGE_WORD_RACE_BOARD2].getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else if (j == 3 && res.totaldistance != 800) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD2], i / res.tmpRate + beginPoint, 0, images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5, 0,
						images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5, images[IMAGE_WORD_RACE_BOARD2].getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else if (j == 4 && res.totaldistance != 400) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD2], i / res.tmpRate + beginPoint, 0, 0, 0, images[IMAGE_WORD_RACE_BOARD2].getWidth() / 5,
						images[IMAGE_WORD_RACE_BOARD2].getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else if (j == 5) {
				drawClipImage(g, images[IMAGE_WORD_RACE_BOARD3], i / res.tmpRate + beginPoint + 1, 0, images[IMAGE_WORD_RACE_BOARD3].getWidth() / 2, 0,
						images[IMAGE_WORD_RACE_BOARD3].getWidth() / 2, images[IMAGE_WORD_RACE_BOARD3].getHeight(), Graphics.TOP | Graphics.HCENTER);
				g.fillRect(i / res.tmpRate + beginPoint + 2, 4, 1, 44);
			}
			i -= 400;
			j++;
		}

		// The left half of IMAGE_WORD_RACE_BOARD3 marks the start position at capBeginDistance.
		drawClipImage(g, images[IMAGE_WORD_RACE_BOARD3], res.capBeginDistance / res.tmpRate + beginPoint, 0, 0, 0,
				images[IMAGE_WORD_RACE_BOARD3].getWidth() / 2, images[IMAGE_WORD_RACE_BOARD3].getHeight(), Graphics.TOP | Graphics.HCENTER);
		g.setColor(0xffffff);
		g.fillRect(res.capBeginDistance / res.tmpRate + beginPoint, 4, 1, 44);
		// One cap per horse, stacked 2 pixels lower per lane, with that lane's number frame from
		// the 11 in IMAGE_WORD_S_NUMBERS. res.distance.length must not exceed 11.
		for (int k = 0; k < res.distance.length; k++) {
			// Each horse's cap is placed at res.cap_location[k] and stepped 2 pixels lower per
			// lane, so overlapping caps stay apart.
			g.drawImage(images[IMAGE_CAP[k]], res.cap_location[k], 3 + k * 2, Graphics.TOP | Graphics.HCENTER);
			drawClipImage(g, images[IMAGE_WORD_S_NUMBERS], res.cap_location[k], 3 + k * 2 + images[IMAGE_CAP[k]].getHeight(),
					images[IMAGE_WORD_S_NUMBERS].getWidth() / 11 * k, 0, images[IMAGE_WORD_S_NUMBERS].getWidth() / 11, images[IMAGE_WORD_S_NUMBERS].getHeight(),
					Graphics.HCENTER | Graphics.BOTTOM);
		}
		// Horses, gates and lanes are drawn inside the track band y 49..183.
		g.setClip(0, 49, GAME_WIDTH, 135);

		// Once runtime.waittimer reaches 3000, the lane gap shrinks by 1 pixel every 500 ms until
		// horseRacingShiftY reaches 11.
		if (horseRacingShiftY < horseheight / 4 && runtime.waittimer >= 3000
				&& horseRacingTime < System.currentTimeMillis()) {
			horseRacingShiftY++;
			horseRacingTime = System.currentTimeMillis() + 500L;
		}

		// Only racestep 0 draws horses. Other values leave the track empty for this repaint.
		if (res.racestep == 0) {
			for (int i2 = 0; i2 < res.distance.length; i2++) {
				if (res.racefocus == i2)
					g.setColor(0xff0000);
				else
					g.setColor(0x0000ff);
				// draw only horses inside the visible track area
				if (GAME_WIDTH - res.distance[i2] > 0 && GAME_WIDTH - res.distance[i2] - horsewidth < GAME_WIDTH
						&& GAME_HEIGHT / 2 - 10 + (horseheight / 2 - horseRacingShiftY) * i2 + trackOffset > 49
						&& GAME_HEIGHT / 2 - 10 + (horseheight / 2 - horseRacingShiftY) * i2 + trackOffset - horseheight < 184) {
					// Lane 0 uses the owner's horse images while the player is in the race. Other
					// lanes pick one of three sets by horseType % 3. The gait frame (raceimage +
					// lane) % 4 staggers the lanes: with raceimage 1, lane 0 shows frame 1 and
					// lane 3 frame 0.
					if (i2 == 0 && res.playeringame) {
						try {
							loadImage(GameResource.horseimage[res.OwnerHorseID][(res.raceimage + i2) % 4]);
							g.drawImage(images[GameResource.horseimage[res.OwnerHorseID][(res.raceimage + i2) % 4]],
									GAME_WIDTH - res.distance[i2] + horsewidth / 2, GAME_HEIGHT / 2 - 10
											+ (horseheight / 2) * i2 + trackOffset + horseMoveShiftY
											* (1 + ((i2 + 3) % 2) * -2), Graphics.RIGHT | Graphics.BOTTOM);
						} catch (Exception e) {
						}
						try {
							loadImage(IMAGE_JOCKEY[i2][(res.raceimage + i2) % 4]);
							g.drawImage(images[IMAGE_JOCKEY[i2][(res.raceimage + i2) % 4]], GAME_WIDTH
									- res.distance[i2] - horsewidth + horseshiftX[(res.raceimage + i2) % 4]
									+ horsewidth / 2, GAME_HEIGHT / 2 - 10 + (horseheight / 2) * i2
									- horseshiftY[(res.raceimage + i2) % 4] + trackOffset + horseMoveShiftY
									* (1 + ((i2 + 3) % 2) * -2), Graphics.LEFT | Graphics.BOTTOM);
						} catch (Exception e) {
						}
					} else {
						try {
							loadImage(GameResource.horseimage[res.horseType[i2] % 3][(res.raceimage + i2) % 4]);
							g.drawImage(images[GameResource.horseimage[res.horseType[i2] % 3][(res.raceimage + i2) % 4]],
									GAME_WIDTH - res.distance[i2] + horsewidth / 2, GAME_HEIGHT / 2 - 10
											+ (horseheight / 2 - horseRacingShiftY) * i2 + trackOffset
											+ horseMoveShiftY * (1 + ((i2 + 3) % 2) * -2), Graphics.RIGHT
											| Graphics.BOTTOM);
						} catch (Exception e) {
						}

						try {
							loadImage(IMAGE_JOCKEY[i2][(res.raceimage + i2) % 4]);
							g.drawImage(images[IMAGE_JOCKEY[i2][(res.raceimage + i2) % 4]], GAME_WIDTH
									- res.distance[i2] - horsewidth + horseshiftX[(res.raceimage + i2) % 4]
									+ horsewidth / 2, GAME_HEIGHT / 2 - 10 + (horseheight / 2 - horseRacingShiftY)
									* i2 - horseshiftY[(res.raceimage + i2) % 4] + trackOffset + horseMoveShiftY
									* (1 + ((i2 + 3) % 2) * -2), Graphics.LEFT | Graphics.BOTTOM);
						} catch (Exception e) {
						}
					}
				}
				// While the first distance bar sits at distance 0, IMAGE_RACE_GATE is drawn once per
				// lane, 22 pixels apart (horseheight / 2).
				if (res.disbar[1][0] == 0)
					g.drawImage(images[IMAGE_RACE_GATE], GAME_WIDTH - res.disbar[0][0] + 15, 50 + i2 * horseheight / 2,
							Graphics.TOP | Graphics.LEFT);
			}
		} else if (res.racestep == 1) {
		}
		// The full clip is restored so the focus marker can extend above the track band.
		g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);

		// blinking marker above the focused horse
		if (System.currentTimeMillis() % 1000 > 500) {
			// The marker switches between two heights 3 pixels apart every 500 ms. The lane number
			// is drawn 7 pixels above it, so racefocus must be 0..10 to stay within the 11 number
			// frames.
			g.drawImage(images[IMAGE_RACE_MARKER], GAME_WIDTH - res.distance[res.racefocus], GAME_HEIGHT / 2 - 10
					+ (horseheight / 2 - horseRacingShiftY) * res.racefocus + trackOffset - horseheight - 3,
					Graphics.HCENTER | Graphics.BOTTOM);
			drawClipImage(g, images[IMAGE_WORD_S_NUMBERS], GAME_WIDTH - res.distance[res.racefocus], GAME_HEIGHT / 2 - 10
					+ (horseheight / 2 - horseRacingShiftY) * res.racefocus + trackOffset - horseheight - 3 - 7,
					images[IMAGE_WORD_S_NUMBERS].getWidth() / 11 * res.racefocus, 0, images[IMAGE_WORD_S_NUMBERS].getWidth() / 11,
					images[IMAGE_WORD_S_NUMBERS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			g.drawImage(images[IMAGE_RACE_MARKER], GAME_WIDTH - res.distance[res.racefocus], GAME_HEIGHT / 2 - 10
					+ (horseheight / 2 - horseRacingShiftY) * res.racefocus + trackOffset - horseheight,
					Graphics.HCENTER | Graphics.BOTTOM);
			drawClipImage(g, images[IMAGE_WORD_S_NUMBERS], GAME_WIDTH - res.distance[res.racefocus], GAME_HEIGHT / 2 - 10
					+ (horseheight / 2 - horseRacingShiftY) * res.racefocus + trackOffset - horseheight - 7,
					images[IMAGE_WORD_S_NUMBERS].getWidth() / 11 * res.racefocus, 0, images[IMAGE_WORD_S_NUMBERS].getWidth() / 11,
					images[IMAGE_WORD_S_NUMBERS].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		}

		g.setFont(F_SMALL);

		// The commentary box covers y 183..245, under the track band.
		drawOutlinedBox(g, 0, 183, GAME_WIDTH, 63);

		g.setColor(0x000000);

		if (res.RaceDescription != null && !res.RaceDescription.equals("")) {
			g.setFont(F_SMALL);
			drawMGDialog(g, res.RaceDescription, 50, 190, 170, 50, false);
			g.setFont(F_NORMAL);
			// While a description is present, its text advances one step every 3 seconds through
			// pressDialogDown. pressDialogCount holds the time of the next step.
			if (System.currentTimeMillis() > res.pressDialogCount) {
				pressDialogDown();
				res.pressDialogCount = System.currentTimeMillis() + 3000L;
			}
			g.drawImage(images[IMAGE_CHAR_HOST], 28, 239, Graphics.HCENTER | Graphics.BOTTOM);

			// talking commentator animation
			if (res.talkAnimation > System.currentTimeMillis())
				if (System.currentTimeMillis() % 1000 > 500)
					drawClipImage(g, images[IMAGE_CHAR_HOST_MOUTH], 20, 227, 0, 0, (images[IMAGE_CHAR_HOST_MOUTH].getWidth() / 2), images[IMAGE_CHAR_HOST_MOUTH].getHeight(),
							Graphics.HCENTER | Graphics.BOTTOM);
				else
					drawClipImage(g, images[IMAGE_CHAR_HOST_MOUTH], 20, 227, (images[IMAGE_CHAR_HOST_MOUTH].getWidth() / 2), 0, (images[IMAGE_CHAR_HOST_MOUTH].getWidth() / 2),
							images[IMAGE_CHAR_HOST_MOUTH].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			else
				drawClipImage(g, images[IMAGE_CHAR_HOST_MOUTH], 20, 227, 0, 0, (images[IMAGE_CHAR_HOST_MOUTH].getWidth() / 2), images[IMAGE_CHAR_HOST_MOUTH].getHeight(),
						Graphics.HCENTER | Graphics.BOTTOM);

		}

		// draw chip
		if (res.playeringame && runtime.progress == res.strategyindex + 1) {
			g.setColor(0xffffff);
			g.fillRect(0, 167, GAME_WIDTH, 17);
			g.setColor(0x000000);
			g.fillRect(1, 168, GAME_WIDTH - 2, 15);
			g.setColor(255, 138, 138);
			g.fillRect(3, 170, GAME_WIDTH - 6, 11);

			g.setColor(255, 240, 180);
			// The light fill grows leftwards from 3 pixels inside the right edge as res.racehit
			// grows. Its width is racehit plus half a POW image.
			g.fillRect(GAME_WIDTH - res.racehit - 3 - images[IMAGE_RACE_POW].getWidth() / 2, 170,
					res.racehit + images[IMAGE_RACE_POW].getWidth() / 2, 11);

			for (int n = 0; n < res.game_ball.length; n++) {
				// Each game_ball x is drawn as a right-anchored POW marker on the chip.
				g.drawImage(images[IMAGE_RACE_POW], res.game_ball[n][0], 169, Graphics.RIGHT | Graphics.TOP);
			}
			g.setColor(0xff0000);
			// Drawing consumes the bonus. bonusspeed is reset to 0, so the rating frame shows for
			// a single repaint. Values 3, 2 and 1 pick frames 0, 1 and 2 of IMAGE_WORD_RACE.
			if (res.bonusspeed == 3) {
				res.bonusspeed = 0;
				drawClipImage(g, images[IMAGE_WORD_RACE], GAME_WIDTH - res.racehit - 5, 165, 0, 0, images[IMAGE_WORD_RACE].getWidth() / 3,
						images[IMAGE_WORD_RACE].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			} else if (res.bonusspeed == 2) {
				res.bonusspeed = 0;
				drawClipImage(g, images[IMAGE_WORD_RACE], GAME_WIDTH - res.racehit - 5, 165, images[IMAGE_WORD_RACE].getWidth() / 3, 0,
						images[IMAGE_WORD_RACE].getWidth() / 3, images[IMAGE_WORD_RACE].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			} else if (res.bonusspeed == 1) {
				res.bonusspeed = 0;
				drawClipImage(g, images[IMAGE_WORD_RACE], GAME_WIDTH - res.racehit - 5, 165, images[IMAGE_WORD_RACE].getWidth() / 3 * 2, 0,
						images[IMAGE_WORD_RACE].getWidth() / 3, images[IMAGE_WORD_RACE].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void drawLogoPage(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);

		// Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, which centres the logo on the screen.
		g.drawImage(images[IMAGE_MG_LOGO], GAME_WIDTH / 2, GAME_HEIGHT / 2, 3);
	}

	public void drawTitlePage(Graphics g) {
		try {
			// A failed draw prints a marker line and leaves the page without its title image.
			g.drawImage(images[IMAGE_GAMETITLE], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);
		} catch (Exception e) {
			System.out.println("here");
		}

		// The prompt shows for 750 ms of every 1500 ms.
		if (System.currentTimeMillis() % 1500 < 750)
			drawOutlinedString(g, "Press any Key", GAME_WIDTH / 2, 223, Graphics.BASELINE | Graphics.HCENTER,
					0x000000, 0xffffff);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Common header and footer: an optional background bitmap, the green header bands with both
	 * header boards, the bottom board and IMAGE_CROSS. Each image is loaded just before use, and a
	 * load failure is printed, not thrown.
	 */
	public void drawTitleBoard(Graphics g, String boardMessage, int resID) {
		// A negative resID skips the background. Callers that have already painted a track pass -1
		// so it is not covered.
		if (resID >= 0) {
			try {
				loadImage(resID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(images[resID], GAME_WIDTH, GAME_HEIGHT - 12, Graphics.RIGHT | Graphics.BOTTOM);
		}

		// The bands fill y 0..50, 2 pixels deeper than the bands drawn by the race and minigame
		// pages.
		g.setColor(73, 117, 12);
		g.fillRect(0, 0, GAME_WIDTH, 3);
		g.setColor(85, 146, 24);
		g.fillRect(0, 3, GAME_WIDTH, 4);
		g.setColor(117, 174, 36);
		g.fillRect(0, 7, GAME_WIDTH, 33);
		g.setColor(154, 207, 48);
		g.fillRect(0, 40, GAME_WIDTH, 6);
		g.setColor(117, 174, 36);
		g.fillRect(0, 46, GAME_WIDTH, 5);
		try {
			loadImage(IMAGE_MENU_BOARD2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(images[IMAGE_MENU_BOARD2], 0, 0, Graphics.TOP | Graphics.LEFT);
		// An empty boardMessage, as every caller here passes, leaves only the boards. Page titles
		// are drawn by the callers on the IMAGE_MENU_BUTTON_ON tab.
		drawOutlinedString(g, boardMessage, GAME_WIDTH / 2, 0 + 5, Graphics.TOP | Graphics.HCENTER, 0x000000,
				0xffffff);
		try {
			loadImage(IMAGE_BOTTOM_BOARD);
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);

		// IMAGE_CROSS is left out on the racing page.
		if (res.iState != STATE_RACING_PAGE) {
			try {
				loadImage(IMAGE_CROSS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(images[IMAGE_CROSS], GAME_WIDTH - 2, GAME_HEIGHT - 1, Graphics.RIGHT | Graphics.BOTTOM);
		}
		try {
			loadImage(IMAGE_MENU_BOARD1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(images[IMAGE_MENU_BOARD1], GAME_WIDTH, 0, Graphics.RIGHT | Graphics.TOP);
	}

	/**
	 * Four nested fills make a 1-pixel outer edge, a 3-pixel band, a 1-pixel band and a fill
	 * starting 5 pixels in. A 100 by 40 box has a 90 by 30 interior. Boxes under 10 pixels in
	 * either size lose their interior.
	 */
	public void drawOutlinedBox(Graphics g, int x, int y, int width, int height) {
		g.setColor(255, 224, 224);
		g.fillRect(x, y, width, height);
		g.setColor(89, 130, 80);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
		g.setColor(132, 199, 127);
		g.fillRect(x + 4, y + 4, width - 8, height - 8);
		g.setColor(255, 250, 236);
		g.fillRect(x + 5, y + 5, width - 10, height - 10);
	}

	/**
	 * Scrolling text page shared by the credits and instructions. The text box is 200 by 190 at
	 * (13, 50) with a scroll bar to its right.
	 */
	public void drawDialogPage(Graphics g) {
		String text = null, command = null;
		// The credit page shows res.credit. The instruction page, which shares it, shows res.instruction.
		if (res.iState == STATE_CREDIT_PAGE) {
			text = "Production Team";
			command = res.credit;
		} else {
			text = "Game Description";
			command = res.instruction;
		}

		drawTitleBoard(g, "", IMAGE_BG1);
		drawOutlinedString(g, text, 152, 29, Graphics.BASELINE | Graphics.HCENTER, 869376, 0xffffff);

		final int DIALOGUE_WIDTH = 200, DIALOGUE_HEIGHT = 190;
		final int DIALOGUE_LEFT = 13, DIALOGUE_TOP = 50;

		drawOutlinedBox(g, DIALOGUE_LEFT, DIALOGUE_TOP, DIALOGUE_WIDTH, DIALOGUE_HEIGHT);
		// The left and right arrows frame the title at x 152.
		g.drawImage(images[IMAGE_BUT_LEFT_C03], 106, 29, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_BUT_RIGHT_C03], 198, 29, Graphics.LEFT | Graphics.BOTTOM);

		g.setColor(0x000000);
		drawMGDialog(g, command, DIALOGUE_LEFT + 10, DIALOGUE_TOP + 10, DIALOGUE_WIDTH - 20, DIALOGUE_HEIGHT - 20, false);

		// The bar is centred at x 13 + 200 + 13 = 226 and runs the full height of the box.
		this.drawScrollingBar(g, DIALOGUE_LEFT + DIALOGUE_WIDTH + 13, DIALOGUE_TOP, 5, DIALOGUE_HEIGHT);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Scroll bar with a thumb image. The caller's colour is saved and restored, so the text colour
	 * set before the call survives.
	 */
	public void drawScrollingBar(Graphics g, int x, int y, int width, int height) {
		int initColor = g.getColor();
		int corner = 19;
		// thumb position follows the dialog scroll offset; text that fits leaves it at the top
		int tmpY = y + (dialog_length > dialog_displayheight ? ((height - corner) * dialog_index) / (dialog_length - dialog_displayheight) : 0);
		final int SCROLL_BAR_BGCOLOR[] = { 0x000000, 0xffffff };

		// Two fills make a black outer bar and a white inner bar 1 pixel smaller on each side.
		for (int i = 0; i < SCROLL_BAR_BGCOLOR.length; i++) {
			g.setColor(SCROLL_BAR_BGCOLOR[i]);
			g.fillRect(x - width / 2 + i, y + i, width - i * 2, height - i * 2);
		}
		try {
			loadImage(IMAGE_SCROLL_BUT);
		} catch (Exception e) {
		}
		g.drawImage(images[IMAGE_SCROLL_BUT], x - corner / 2, tmpY, Graphics.TOP | Graphics.LEFT);
		g.setColor(initColor);
	}

	/**
	 * Main menu: the title art, with the current res.menuoption entry in a centre box framed by
	 * left and right arrows that pulse outwards.
	 */
	public void drawMenuPage(Graphics g) {

		g.setColor(0x000000);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		g.drawImage(images[IMAGE_GAMETITLE], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);

		drawOutlinedBox(g, GAME_WIDTH / 2 - 75, 194, 150, 35);

		g.setColor(158, 178, 158);
		g.fillRect(GAME_WIDTH / 2 - 50, 200, 100, 24);
		g.setColor(20, 99, 0);
		g.drawRect(GAME_WIDTH / 2 - 50, 200, 100, 24);
		drawOutlinedString(g, res.menuoption[res.menuindex], GAME_WIDTH / 2, 216, Graphics.BASELINE
				| Graphics.HCENTER, 0xffffff, 0x000000);

		// MenuAnimation steps once every 500 ms and wraps to 0, 1 or 2. Each step moves the bright
		// arrows 3 pixels outwards.
		if (MenuAniTimeCount < System.currentTimeMillis()) {
			MenuAnimation++;
			MenuAniTimeCount = System.currentTimeMillis() + 500L;
		}
		MenuAnimation = MenuAnimation % 3;

		// Three dim arrows at offsets 0, 3 and 6 form a trail, and the bright arrow drawn next
		// covers the one at the current offset.
		for (int i = 0; i < 3; i++) {
			g.drawImage(images[IMAGE_BUT_LEFT_C04], 67 - i * 3, 205, Graphics.RIGHT | Graphics.TOP);
			g.drawImage(images[IMAGE_BUT_RIGHT_C04], GAME_WIDTH - 67 + i * 3, 205, Graphics.TOP | Graphics.LEFT);
		}

		g.drawImage(images[IMAGE_BUT_LEFT_C03], 67 - MenuAnimation * 3, 205, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(images[IMAGE_BUT_RIGHT_C03], GAME_WIDTH - 67 + MenuAnimation * 3, 205, Graphics.TOP | Graphics.LEFT);

		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Pause menu over the current picture, with no background of its own. Rows follow the same
	 * 36-pixel layout as the acceleration page, with res.menuindex marked.
	 */
	public void drawPausePage(Graphics g) {

		drawOutlinedBox(g, 37, 45, GAME_WIDTH - 37 * 2, 162);
		g.setColor(149, 149, 74);
		g.fillRect(48, 56, GAME_WIDTH - 48 * 2, 27);
		g.setColor(0xffffff);
		g.drawString("Menu", GAME_WIDTH / 2, 79, Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(88, 131, 80);
		// The outline is 36 * 3 + 2 = 110 pixels high, which fits three rows.
		g.drawRect((GAME_WIDTH - 142) / 2, 87, 142, 36 * 3 + 2);

		for (int i = 0; i < res.pauseoption.length; i++) {
			if (res.menuindex == i) {
				g.drawImage(images[IMAGE_BUT_SELECT_ON], GAME_WIDTH / 2, 121 + 36 * i, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0xffffff);
			} else {
				g.drawImage(images[IMAGE_BUT_SELECT_OFF], GAME_WIDTH / 2, 121 + 36 * i, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0x000000);
			}
			g.drawString(res.pauseoption[i], GAME_WIDTH / 2, 116 + 36 * i, Graphics.BASELINE | Graphics.HCENTER);
		}
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Exit confirmation in the lower half of the screen, with the IMAGE_OL portrait.
	 */
	public void drawExitAlert(Graphics g) {
		drawOutlinedBox(g, 2, GAME_HEIGHT / 2, GAME_WIDTH - 4, GAME_HEIGHT / 2 - 20);
		g.drawImage(images[IMAGE_OL], GAME_WIDTH * 3 / 4, GAME_HEIGHT / 2, Graphics.HCENTER | Graphics.BOTTOM);

		g.setFont(F_NORMAL);
		g.setColor(0x000000);
		g.setColor(0x000000);
		g.drawString("Are you sure to exit?", GAME_WIDTH / 2, 160, Graphics.BASELINE | Graphics.HCENTER);

		g.setFont(F_NORMAL);
		g.drawImage(images[IMAGE_BUT_YES], 146, 213 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_NO], 198, 213 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		// menuindex 0 masks No at x 198, and any other value masks Yes at x 146.
		if (res.menuindex == 0) {
			drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, 213 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		} else {

			drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, 213 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
					images[IMAGE_BUT_YES].getHeight());
		}
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Settings: an audio row with volume bars, a delete-record row with Yes and No, an optional
	 * confirm box, and a mask over the row that res.optionPointer does not select.
	 */
	public void drawOptionPage(Graphics g) {
		drawTitleBoard(g, "", IMAGE_BG1);
		g.drawImage(images[IMAGE_HORSE_STAND], 180, 190, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(images[IMAGE_MENU_BUTTON_ON], 0, 8, Graphics.TOP | Graphics.LEFT);
		drawOutlinedString(g, "Setting", images[IMAGE_MENU_BUTTON_ON].getWidth() / 2, 29, Graphics.BASELINE | Graphics.HCENTER, 869376,
				0xffffff);

		final int TOP_ADJUST_VALUE = 10;
		final int BOX_WIDTH = GAME_WIDTH - TOP_ADJUST_VALUE * 2 + 8;

		// main border
		drawOutlinedBox(g, TOP_ADJUST_VALUE, 50, BOX_WIDTH, 100);

		int barX = GAME_WIDTH / 4 * 3 - 15;
		int barY = 90;
		int SPEED_WIDTH = 6;
		int SPEED_DELTA_Y = 8;
		int SPEED_INCREANSE_Y = 3;

		g.setColor(148, 148, 74);
		g.fillRect(GAME_WIDTH / 3 - 50, 63, 100, 30);

		g.setColor(222, 221, 190);
		g.fillRect(GAME_WIDTH / 3 + 50, 63, 100, 30);

		g.setColor(0xffffff);
		g.drawString("Audio Setting", GAME_WIDTH / 3, barY - 3, Graphics.BASELINE | Graphics.HCENTER);

		// volume bars
		for (int i = 0; i < res.bEffect; i++) {
			g.setColor(0x000000);
			g.fillRect(barX + SPEED_WIDTH * i + i, barY - SPEED_DELTA_Y - SPEED_INCREANSE_Y * i, SPEED_WIDTH,
					SPEED_DELTA_Y + SPEED_INCREANSE_Y * i);
			if (i > 2)
				g.setColor(8, 115, 198);
			else
				g.setColor(4, 174, 249);
			g.fillRect(barX + SPEED_WIDTH * i + 1 + i, barY - SPEED_DELTA_Y - SPEED_INCREANSE_Y * i + 1, SPEED_WIDTH - 2,
					SPEED_DELTA_Y + SPEED_INCREANSE_Y * i - 2);
		}

		final int DELETE_INDENT = 40;

		// tab 2
		barY += 40;
		g.setColor(148, 148, 74);
		g.fillRect(GAME_WIDTH / 3 - 50, 63 + DELETE_INDENT, 100, 30);

		g.setColor(222, 221, 190);
		g.fillRect(GAME_WIDTH / 3 + 50, 63 + DELETE_INDENT, 100, 30);

		g.setColor(0xffffff);
		g.drawString("Delete Record", GAME_WIDTH / 3, barY - 3, Graphics.BASELINE | Graphics.HCENTER);

		// Whichever of Yes or No matches deleteRecordPointer is drawn black, and the other grey.
		if (res.deleteRecordPointer)
			g.setColor(0, 0, 0);
		else
			g.setColor(148, 149, 148);
		g.drawString("Yes", GAME_WIDTH / 4 * 3 - GAME_WIDTH / 10, barY - 3, Graphics.BASELINE | Graphics.HCENTER);
		if (!res.deleteRecordPointer)
			g.setColor(0, 0, 0);
		else
			g.setColor(148, 149, 148);
		g.drawString("No", GAME_WIDTH / 4 * 3 + GAME_WIDTH / 10, barY - 3, Graphics.BASELINE | Graphics.HCENTER);

		// The confirm box appears only while Yes is chosen. confirmDeleteRecord true masks No at x
		// 198, and false masks Yes at x 146.
		if (res.deleteRecordPointer) {
			drawOutlinedBox(g, TOP_ADJUST_VALUE, 160, BOX_WIDTH, 75);
			g.setColor(0, 0, 0);
			g.drawString("Are you sure to delete?", 22, 190, Graphics.LEFT | Graphics.BASELINE);

			g.setColor(244, 254, 224);
			g.fillRect(120, 200, 104, 32);
			g.setColor(61, 91, 56);
			g.drawRect(120, 200, 104, 32);

			g.drawImage(images[IMAGE_BUT_YES], 146, 216 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(images[IMAGE_BUT_NO], 198, 216 - images[IMAGE_BUT_YES].getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

			if (res.confirmDeleteRecord) {
				drawMask(g, 198 - images[IMAGE_BUT_YES].getWidth() / 2, 216 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());
			} else {

				drawMask(g, 146 - images[IMAGE_BUT_YES].getWidth() / 2, 216 - images[IMAGE_BUT_YES].getHeight() / 2, images[IMAGE_BUT_YES].getWidth(),
						images[IMAGE_BUT_YES].getHeight());
			}
		}

		// optionPointer 0 masks the delete row at y 103, and any other value masks the audio row
		// at y 63.
		if (res.optionPointer == 0)
			drawMask(g, GAME_WIDTH / 3 - 50, 63 + DELETE_INDENT, 200, 30);
		else
			drawMask(g, GAME_WIDTH / 3 - 50, 63, 200, 30);

		g.setColor(0x000000);
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Registration card, also used for horse selection: nested frames above the bottom board, the
	 * owner name, arrows for browsing horses, and the chosen horse's name with speed and potential
	 * stars.
	 */
	public void drawRegisterPage(Graphics g) {

		g.setColor(8934416);
		// Every frame layer stops at the bottom board's height, so the board drawn later does not
		// overlap the card.
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(12685630);
		g.drawRect(0, 0, GAME_WIDTH, GAME_HEIGHT - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(7763574);
		g.fillRect(6, 6, GAME_WIDTH - 12, GAME_HEIGHT - 12 - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(3415814);
		g.drawRect(6, 6, GAME_WIDTH - 12, GAME_HEIGHT - 12 - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(9934743);
		g.fillRect(7, 7, GAME_WIDTH - 14, GAME_HEIGHT - 14 - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(13027014);
		g.fillRect(9, 9, GAME_WIDTH - 18, GAME_HEIGHT - 18 - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(15592941);
		g.fillRect(12, 12, GAME_WIDTH - 24, GAME_HEIGHT - 24 - images[IMAGE_BOTTOM_BOARD].getHeight());
		g.setColor(0xffffff);
		g.fillRect(16, 16, GAME_WIDTH - 32, GAME_HEIGHT - 32 - images[IMAGE_BOTTOM_BOARD].getHeight());

		g.setColor(0xff0000);
		g.drawString("Mobile Jockey Club", GAME_WIDTH / 2, 60, Graphics.BASELINE | Graphics.HCENTER);

		g.fillRect(18, 62, GAME_WIDTH - 36, 1);
		g.fillRect(18, 65, GAME_WIDTH - 36, 1);

		g.fillRect(18, 116, GAME_WIDTH - 36, 1);

		g.fillRect(18, 167, GAME_WIDTH - 36, 1);

		g.setColor(0x000000);
		g.drawString("Owner", GAME_WIDTH / 2, 88, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("Horse", GAME_WIDTH / 2, 139, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(res.OwnerName, GAME_WIDTH / 2, 113, Graphics.BASELINE | Graphics.HCENTER);

		g.drawImage(images[IMAGE_BOTTOM_BOARD], GAME_WIDTH / 2, GAME_HEIGHT, Graphics.HCENTER | Graphics.BOTTOM);

		// horse selection arrows
		g.drawImage(images[IMAGE_BUT_LEFT_C02], 25, 146, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(images[IMAGE_BUT_RIGHT_C02], GAME_WIDTH - 25, 146, Graphics.TOP | Graphics.HCENTER);

		// for horse
		g.drawImage(images[IMAGE_STAMP], 210, 240, Graphics.HCENTER | Graphics.BOTTOM);

		// An OwnerHorseID of -1 means no horse is chosen yet, and the name and stars are left out.
		if (res.OwnerHorseID != -1) {
			g.drawString(res.NEWHORSE_NAME[res.OwnerHorseID], GAME_WIDTH / 2, 163, Graphics.BASELINE
					| Graphics.HCENTER);
			g.setColor(0, 0, 0);
			g.drawString("Speed", 89, 193, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("Potential", 89, 217, Graphics.BASELINE | Graphics.HCENTER);

			// Stars are 22 pixels apart from x 123. A count of 5 ends at x 211.
			for (int i = 0; i < res.horseSpeed[res.OwnerHorseID]; i++)
				g.drawImage(images[IMAGE_STAR], 123 + 22 * i, 193, Graphics.HCENTER | Graphics.BOTTOM);

			for (int i = 0; i < res.horseBase[res.OwnerHorseID]; i++)
				g.drawImage(images[IMAGE_STAR], 123 + 22 * i, 217, Graphics.HCENTER | Graphics.BOTTOM);
		}
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * The office menu is the lobby menu layout with res.officeoption, plus a caption box.
	 */
	public void drawOfficePage(Graphics g) {
		drawLobbyMenu(g, "", res.officeoption, IMAGE_BG1);
		drawOutlinedBox(g, 140, 200, 90, 40);
		g.setColor(0, 0, 0);
		g.drawString("Office", 185, 228, Graphics.BASELINE | Graphics.HCENTER);
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * The stable menu is the lobby menu layout with res.stableoption, the standing horse and a
	 * caption box.
	 */
	public void drawStablePage(Graphics g) {
		drawLobbyMenu(g, "", res.stableoption, IMAGE_BG1);
		g.drawImage(images[IMAGE_HORSE_STAND], 180, 190, Graphics.HCENTER | Graphics.BOTTOM);
		drawOutlinedBox(g, 140, 200, 90, 40);
		g.setColor(0, 0, 0);
		g.drawString("Shippen", 185, 228, Graphics.BASELINE | Graphics.HCENTER);
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "Back", false);
	}

	/**
	 * Racing menu over a scrolling track. While the player is in a race, the owner's horse gallops
	 * in place at x 185 and the background scrolls under it.
	 */
	public void drawRacingPage(Graphics g) {
		for (int shiftX = RaceAnimationX; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			for (int shiftY = 0; shiftY < GAME_HEIGHT; shiftY += images[IMAGE_RACE_TRACK1].getHeight()) {
				g.drawImage(images[IMAGE_RACE_TRACK1], shiftX, shiftY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int shiftX = RaceAnimationX; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_TRACK2].getWidth()) {
			g.drawImage(images[IMAGE_RACE_TRACK2], shiftX, 49, Graphics.TOP | Graphics.LEFT);
		}
		for (int shiftX = RaceAnimationX; shiftX < GAME_WIDTH; shiftX += images[IMAGE_RACE_HANDRAIL].getWidth()) {
			g.drawImage(images[IMAGE_RACE_HANDRAIL], shiftX, 49 + images[IMAGE_RACE_TRACK2].getHeight() + 2, Graphics.LEFT | Graphics.BOTTOM);
		}

		// The -1 resource keeps drawTitleBoard from covering the track with a background bitmap.
		drawLobbyMenu(g, "", res.racingoption, -1);

		if (res.playeringame) {
			try {
				loadImage(GameResource.horseimage[res.OwnerHorseID][RaceHorseAni]);
				g.drawImage(images[GameResource.horseimage[res.OwnerHorseID][RaceHorseAni]], 185 - (horsewidth / 2),
						GAME_HEIGHT / 2, Graphics.LEFT | Graphics.BOTTOM);
			} catch (Exception e) {
			}

			// The jockey image follows RaceHorseAni, but its offset uses the shift for
			// res.raceimage.
			g.drawImage(images[IMAGE_JOCKEY[0][RaceHorseAni]], 185 + horseshiftX[res.raceimage] - (horsewidth / 2),
					GAME_HEIGHT / 2 - horseshiftY[res.raceimage], Graphics.LEFT | Graphics.BOTTOM);

			g.setColor(0xffffff);
			g.drawString("1." + res.OwnerHorseName, 185, GAME_HEIGHT / 3 * 2, Graphics.BASELINE | Graphics.HCENTER);
		}

		drawOutlinedBox(g, 140, 200, 90, 40);
		g.setColor(0, 0, 0);
		g.drawString("Racecourse", 185, 228, Graphics.BASELINE | Graphics.HCENTER);
		drawMGCommandOK(g, null, "Confirm", false);
		drawMGCommandCancel(g, null, "", false);

		// Playing scrolls at 7 pixels per repaint. Any other case sets the speed to 0, so a
		// negative offset stays where it is and the background freezes.
		if (res.playeringame)
			RaceSpeed = 7;
		else
			RaceSpeed = 0;

		// scroll the background while the player's horse is running
		if (RaceAnimationX + RaceSpeed < 0)
			RaceAnimationX += RaceSpeed;
		else
			RaceAnimationX -= 77;
		// The gait frame steps once per repaint through 0..3.
		RaceHorseAni += 1;
		RaceHorseAni %= 4;
	}

	/**
	 * Draws the string one character per line, going down by the font height from (i, j) with
	 * anchor k.
	 */
	private void drawStraightString(Graphics g, String meString, int i, int j, int k) {
		for (int index = 0; index < meString.length(); index++) {
			g.drawString(meString.substring(index, index + 1), i, j + index * g.getFont().getHeight(), k);
		}
	}

	/**
	 * Image ids to preload, indexed by screen state.
	 */
	private void initImages() {
		// Indexed by screen state. States without an entry, such as STATE_RANKING_PAGE, stay null, and
		// loadImageTmp then loads nothing.
		PageImage[STATE_EXIT_ALERT] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_OL, IMAGE_CROSS };
		PageImage[STATE_PROFILE_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BUT_UP_C01, IMAGE_BUT_DOWN_C01, IMAGE_MENU_BUTTON_ON };
		PageImage[STATE_REGISTER_PAGE] = new int[] { IMAGE_BUT_LEFT_C02, IMAGE_BUT_RIGHT_C02, IMAGE_BOTTOM_BOARD, IMAGE_CROSS,
				IMAGE_STAMP, IMAGE_STAR };
		PageImage[STATE_SELECT_HORSE] = new int[] { IMAGE_BUT_LEFT_C02, IMAGE_BUT_RIGHT_C02, IMAGE_CROSS, IMAGE_BOTTOM_BOARD,
				IMAGE_STAMP, IMAGE_STAR };
		PageImage[STATE_RACING_AWARD] = new int[] { IMAGE_AWARD_C01, IMAGE_AWARD_C02, IMAGE_AWARD_C03, IMAGE_BANNER,
				IMAGE_RACE_LEFT, IMAGE_CROSS, IMAGE_RACE_RIGHT, IMAGE_AWARD_WORD, IMAGE_BOTTOM_BOARD };
		PageImage[STATE_CREDIT_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_BUT_LEFT_C03, IMAGE_BUT_RIGHT_C03 };
		PageImage[STATE_INSTRUCTION_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_BUT_LEFT_C03, IMAGE_BUT_RIGHT_C03 };
		PageImage[STATE_LOGO_PAGE] = new int[] { IMAGE_MG_LOGO };
		PageImage[STATE_BET_PAGE] = new int[] { IMAGE_PEN, IMAGE_BETCARD_MJC, IMAGE_BETCARD_MONEY, IMAGE_MENU_BUTTON_ON,
				IMAGE_BUT_YES, IMAGE_BUT_NO, IMAGE_BETCARD_M4, IMAGE_BETCARD_M3, IMAGE_BETCARD_M2, IMAGE_BETCARD_M1,
				IMAGE_BETCARD_LINE1, IMAGE_BETCARD_LINE2, IMAGE_BETCARD_O2, IMAGE_BETCARD_O1, IMAGE_BETCARD_DRAW1,
				IMAGE_BETCARD_DRAW2, IMAGE_RACE_TRACK1, IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL, IMAGE_ICON_NEWSPAPER };
		PageImage[STATE_MENU_PAGE] = new int[] { IMAGE_BUT_LEFT_C01, IMAGE_BUT_RIGHT_C01, IMAGE_BUT_LEFT_C02,
				IMAGE_BUT_RIGHT_C02, IMAGE_BUT_LEFT_C03, IMAGE_BUT_RIGHT_C03, IMAGE_BUT_LEFT_C04, IMAGE_BUT_RIGHT_C04,
				IMAGE_GAMETITLE };
		PageImage[STATE_TITLE_PAGE] = new int[] { IMAGE_BUT_LEFT_C03, IMAGE_BUT_RIGHT_C03, IMAGE_GAMETITLE };
		PageImage[STATE_START_RACING] = new int[] { IMAGE_WORD_RACE_BOARD3, IMAGE_RACE_BARLINE, IMAGE_RACE_TRACK1,
				IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL, IMAGE_BOTTOM_BOARD, IMAGE_CROSS, IMAGE_MENU_BOARD1,
				IMAGE_SCROLL_BUT, IMAGE_WORD_RACE, IMAGE_RACE_POW, IMAGE_RACE_HAT_C01, IMAGE_RACE_HAT_C02,
				IMAGE_RACE_HAT_C03, IMAGE_RACE_HAT_C04, IMAGE_RACE_HAT_C05, IMAGE_RACE_HAT_C06, IMAGE_RACE_HAT_C07,
				IMAGE_RACE_HAT_C08, IMAGE_RACE_HAT_C09, IMAGE_RACE_HAT_C10, IMAGE_RACE_HAT_C11, IMAGE_WORD_S_NUMBERS,
				IMAGE_RACE_BOARD, IMAGE_WORD_RACE_BOARD, IMAGE_RACE_GOAL, IMAGE_RACE_GATE, IMAGE_CHAR_HOST,
				IMAGE_CHAR_HOST_MOUTH, IMAGE_RACE_MARKER, IMAGE_WORD_RACE_BOARD2 };
		// Instance field initializers run before the constructor body, so IMAGE_JOCKEY is already
		// filled when the constructor calls initImages.
		PageImage[STATE_MINIGAME_RESULT] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_HORSE_01_C01, IMAGE_WORD_RANK, IMAGE_OL,
				IMAGE_BUT_UP_C01, IMAGE_BUT_DOWN_C01, IMAGE_WORD_LETTERS, IMAGE_JOCKEY[0][0] };
		PageImage[STATE_MINIGAME_PAGE] = new int[] { IMAGE_BOTTOM_BOARD, IMAGE_CROSS, IMAGE_MENU_BOARD1, IMAGE_BANNER,
				IMAGE_RACE_TRACK1, IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL, IMAGE_TRAIN_BALL, IMAGE_TRAINING_BAR,
				IMAGE_WORD_RACE, IMAGE_OL, IMAGE_BUT_UP_C01, IMAGE_BUT_DOWN_C01, IMAGE_JOCKEY_01_C01,
				IMAGE_JOCKEY_02_C01 };
		PageImage[STATE_OPTION_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_HORSE_STAND };
		PageImage[STATE_LOBBY_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_OL, IMAGE_BUT_UP_C01,
				IMAGE_BUT_DOWN_C01, IMAGE_BUT_YES, IMAGE_BUT_NO, IMAGE_HORSE_STAND };
		PageImage[STATE_STABLE_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_HORSE_STAND };
		PageImage[STATE_OFFICE_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF };
		// The player's jockey frames are listed so the animation on the racing page has all four loaded.
		PageImage[STATE_RACING_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_RACE_TRACK1,
				IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL, IMAGE_JOCKEY[0][0], IMAGE_JOCKEY[0][1], IMAGE_JOCKEY[0][2],
				IMAGE_JOCKEY[0][3] };
		PageImage[STATE_REST_ALERT] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO };
		PageImage[STATE_UPGRADE_STABLE] = new int[] { IMAGE_ICON_TRAIN, IMAGE_BUT_YES, IMAGE_BUT_NO, IMAGE_MENU_BUTTON_ON,
				IMAGE_MENU_BUTTON_OFF, IMAGE_ICON_TO, IMAGE_WORD_LEVEL, IMAGE_WORD_NUMBERS };
		PageImage[STATE_PAUSE_PAGE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_HORSE_STAND,
				IMAGE_BUT_SELECT_ON, IMAGE_BUT_SELECT_OFF };
		PageImage[STATE_ARRANGE_RACE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BANNER, IMAGE_RACE_LEFT, IMAGE_RACE_RIGHT };
		PageImage[STATE_VIEW_RACE] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BANNER, IMAGE_CROSS, IMAGE_RACE_LEFT, IMAGE_RACE_RIGHT, IMAGE_ICON_DIS, IMAGE_ICON_LAND,
				IMAGE_BUT_LEFT_C01, IMAGE_BUT_RIGHT_C01, IMAGE_RACE_TRACK1, IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL,
				IMAGE_BOTTOM_BOARD, IMAGE_MENU_BOARD1 };
		PageImage[STATE_VIEW_HORSE_STATUS] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES,
				IMAGE_BUT_NO, IMAGE_BANNER, IMAGE_CROSS, IMAGE_RACE_LEFT, IMAGE_RACE_RIGHT, IMAGE_ICON_DIS,
				IMAGE_ICON_LAND, IMAGE_BUT_LEFT_C01, IMAGE_BUT_RIGHT_C01, IMAGE_RACE_TRACK1, IMAGE_RACE_TRACK2,
				IMAGE_RACE_HANDRAIL, IMAGE_BOTTOM_BOARD, IMAGE_MENU_BOARD1 };
		PageImage[STATE_VIEW_HORSE_STATUS] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES,
				IMAGE_BUT_NO, IMAGE_CROSS, IMAGE_BUT_LEFT_C01, IMAGE_BUT_RIGHT_C01 };
		PageImage[STATE_VIEW_RECORD] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BUT_UP_C01, IMAGE_BUT_DOWN_C01, IMAGE_MENU_BUTTON_ON, IMAGE_CROSS };
		PageImage[STATE_STRATEGY_PAGE] = new int[] { IMAGE_BUT_SELECT_OFF, IMAGE_BUT_SELECT_ON, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_CROSS, IMAGE_ICON_BETRESULT, IMAGE_RACE_TRACK1,
				IMAGE_RACE_TRACK2, IMAGE_RACE_HANDRAIL };
		PageImage[STATE_BET_TIPS] = new int[] { IMAGE_NEWSPAPER, IMAGE_BOTTOM_BOARD, IMAGE_ICON_NEWSPAPER, IMAGE_CROSS };
		PageImage[STATE_HORSE_STATUS] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BUT_UP_C01, IMAGE_CROSS, IMAGE_BUT_DOWN_C01, IMAGE_MENU_BUTTON_ON, IMAGE_ICON_HORSE,
				IMAGE_ICON_STATUS };
		PageImage[STATE_RACING_RANK] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BUT_UP_C01, IMAGE_CROSS, IMAGE_BUT_DOWN_C01, IMAGE_MENU_BUTTON_ON, IMAGE_RANK_BOARD,
				IMAGE_WORD_WINNER, IMAGE_BOTTOM_BOARD, IMAGE_OL };
		PageImage[STATE_BET_RESULT] = new int[] { IMAGE_MENU_BUTTON_ON, IMAGE_MENU_BUTTON_OFF, IMAGE_BUT_YES, IMAGE_BUT_NO,
				IMAGE_BUT_UP_C01, IMAGE_CROSS, IMAGE_BUT_DOWN_C01, IMAGE_MENU_BUTTON_ON, IMAGE_RANK_BOARD,
				IMAGE_WORD_WINNER, IMAGE_BOTTOM_BOARD, IMAGE_ICON_TRAIN, IMAGE_ICON_BETRESULT, IMAGE_OL };
	}

	/**
	 * Preloads the image list for a screen state, given as resID. isReady is false during the
	 * load, so drawCanvas paints nothing. Any exception is swallowed, and isReady is set back to
	 * true whatever happens.
	 */
	public void loadImageTmp(int resID) {
		res.isReady = false;
		try {
			if (PageImage[resID] != null)
				loadImage(PageImage[resID]);
		} catch (Exception ex) {
		}
		res.isReady = true;
	}

	public boolean ishandle = false;

	/**
	 * Passes one key to runtime at a time. Keys are dropped while res.isSwitchPage is set or while
	 * another key is still being handled.
	 */
	public void keyPressed(int keyCode) {
		// ignore keys while a page switch or another key is being handled
		if (!res.isSwitchPage && !ishandle) {
			ishandle = true;
			// Exceptions from runtime are swallowed so that ishandle is always cleared. Otherwise
			// a single failure would block every later key.
			try {
				runtime.keyPressed(keyCode);
			} catch (Exception e) {
			}
			ishandle = false;
		}
	}

	/**
	 * The platform calls hideNotify when the canvas leaves the screen, and the game pauses there.
	 */
	public void hideNotify() {
		GameMidlet.instance.pauseApp();
	}

}
