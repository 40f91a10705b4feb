/**
 * Shared int and String constants, implicitly public static final, that other classes read by
 * qualified name or inherit by implementing the interface: starting values, message text, numbered
 * game states, menu and option positions, record field indices, and image and sound ids. Most
 * groups are dense zero-based ranges, so their values serve as array positions and switch cases.
 * When adding an entry, keep its group free of gaps and in step with any table sized from it.
 */
public interface GameConfig {
//constant variable
    int INIT_MONEY = 10000;
    int INIT_SCORE = 40;
    int HK_RACE_START = 7;
    int WORLD_RACE_START = 17;
    String NO_NAME = "Alex";
    int BALL_WIDTH = 26;
//error message
    String ERROR_NO_ENOUGH_MONEY = "Sorry! You don't get enough money!";
    String MESSAGE_BET_ERROR = "Fail to bet, Please Confirm that you have fill in the number of horse and the betting amount.";
//setting
    int ANIMATION_FREQUENCY = 1;
    int DISTANCE_PROPORTION = 400;

//gamestage
    int STATE_LOGO_PAGE = 0;
    int STATE_TITLE_PAGE = 1;
    int STATE_MENU_PAGE = 2;
    int STATE_INSTRUCTION_PAGE = 3;
    int STATE_CREDIT_PAGE = 4;
    int STATE_OPTION_PAGE = 5;
    int STATE_REGISTER_PAGE = 6;
    int STATE_OFFICE_PAGE = 7;
    int STATE_STABLE_PAGE = 8;
    int STATE_RACING_PAGE = 9;
    int STATE_PAUSE_PAGE = 10;
    int STATE_EXIT_ALERT = 11;
    int STATE_START_RACING = 13;
    int STATE_RACING_RANK = 14;
    int STATE_RANKING_PAGE = 15;
    int STATE_PROFILE_PAGE = 16;
    int STATE_LOBBY_PAGE = 17;
    int STATE_SELECT_HORSE = 18;
    int STATE_VIEW_RECORD = 19;
    int STATE_ARRANGE_RACE = 20;
    int STATE_UPGRADE_STABLE = 21;
    int STATE_MINIGAME_PAGE = 22;
    int STATE_BET_PAGE = 23;
    int STATE_VIEW_HORSE_STATUS = 24;
    int STATE_STRATEGY_PAGE = 25;
    int STATE_MINIGAME_RESULT = 26;
    int STATE_HORSE_STATUS = 27;
    int STATE_BET_TIPS = 28;
    int STATE_RACING_AWARD = 29;
    int STATE_BET_RESULT = 30;
    int STATE_REST_ALERT = 31;

    /**
     * Value 12 fills the gap between STATE_EXIT_ALERT and STATE_START_RACING, so the state ids
     * cover 0 through 31 with each value used once. NO_OF_STATES is 32 to match, so a new state
     * should take 32 and raise that count.
     */
    int STATE_VIEW_RACE = 12;
    //gamestage number
    int NO_OF_STATES = 32;

    /**
     * Main menu item indices 0 to 5, six entries in all.
     */
    int MENU_START_GAME = 0;
    int MENU_INSTRUCTION = 1;
    int MENU_RANKING = 2;
    int MENU_OPTION = 3;
    int MENU_PROFILE = 4;
    int MENU_QUIT = 5;

    /**
     * Lobby item indices 0 to 4, five entries.
     */
    int LOBBY_OFFICE = 0;
    int LOBBY_TRAINING = 1;
    int LOBBY_HORSE = 2;
    int LOBBY_RACE = 3;
    int LOBBY_OPTION = 4;

    /**
     * Bet page field indices 0 to 2; BET_TOTAL, 3, is their count rather than a field.
     */
    int BET_HORSE = 0;
    int BET_MONEY = 1;
    int BET_CONFIRM = 2;
    int BET_TOTAL = 3;

    /**
     * Pause menu choices 0 to 2.
     */
    int PAUSE_CONTINUE_GAME = 0;
    int PAUSE_BACK_MENU = 1;
    int PAUSE_QUIT = 2;

    /**
     * Office choices 0 to 2 and stable choices 0 to 1 are separate ranges that both start at 0, so
     * a value only has meaning together with its page.
     */
    int OFFICE_ARRANGE_RACE = 0;
    int OFFICE_VIEW_RECORD = 1;
    int OFFICE_REST = 2;
    int STABLE_CONSTRUCT_HOUSE = 0;
    int STABLE_TRAIN = 1;

    /**
     * Racing page options are listed in reverse order but still cover 0 to 4 with no gaps.
     */
    int RACING_BET = 3;
    int RACING_VIEW_HORSE = 2;
    int RACING_VIEW_RACE = 1;
    int RACING_STRATEGY = 0;
    int RACING_START_RACE = 4;

    /**
     * Zero-based horse slots, three in all.
     */
    int HORSE_1 = 0;
    int HORSE_2 = 1;
    int HORSE_3 = 2;

    /**
     * Race field indices start at 1, unlike most groups here; index 0 has no name in this
     * interface.
     */
    int RACE_LEVEL = 1;
    int RACE_DISTANCE = 2;
    int RACE_PRIZE = 3;
    int RACE_ENTRYFEE = 4;
    int RACE_LOCATION = 5;

    /**
     * Body status values 0 to 2.
     */
    int STATUS_DEFAULT = 0;
    int STATUS_THIN = 1;
    int STATUS_FAT = 2;

    /**
     * Three separate field-index sets, each zero based, so HATT_, REC_ and CHAM_ values overlap
     * and only mean something within their own group's arrays.
     */
    int HATT_MATURITY = 0;
    int HATT_SCORE = 1;
    int HATT_ODDS = 2;
    int HATT_NO = 3;
    int HATT_RACE_TOTAL = 4;
    int HATT_RACE_WIN = 5;
    int REC_DATE = 0;
    int REC_RACE = 1;
    int REC_HORSEID = 2;
    int REC_RESULT = 3;
    int CHAM_DATE = 0;
    int CHAM_RACE = 1;
    int CHAM_HORSEID = 2;
    int CHAM_HORSEOWN = 3;

    /**
     * Finish field indices 0 to 2.
     */
    int FINISH_DISTANCE = 0;
    int FINISH_MINIMUM_TIME = 1;
    int FINISH_MAXIMUM_TIME = 2;

    /**
     * Image ids run from 0 through 134 with no gaps or repeats, so an image table indexed by them
     * needs 135 slots. Inserting an id here means renumbering every id after it.
     */
    int IMAGE_AWARD_C01 = 0;
    int IMAGE_AWARD_C02 = 1;
    int IMAGE_AWARD_C03 = 2;
    int IMAGE_AWARD_WORD = 3;
    int IMAGE_BANNER = 4;
    int IMAGE_BETCARD_DRAW1 = 5;
    int IMAGE_BETCARD_DRAW2 = 6;
    int IMAGE_BETCARD_LINE1 = 7;
    int IMAGE_BETCARD_LINE2 = 8;
    int IMAGE_BETCARD_M1 = 9;
    int IMAGE_BETCARD_M2 = 10;
    int IMAGE_BETCARD_M3 = 11;
    int IMAGE_BETCARD_M4 = 12;
    int IMAGE_BETCARD_MJC = 13;
    int IMAGE_BETCARD_MONEY = 14;
    int IMAGE_BETCARD_O1 = 15;
    int IMAGE_BETCARD_O2 = 16;
    int IMAGE_BG1 = 17;
    int IMAGE_BOTTOM_BOARD = 18;
    int IMAGE_BUT_DOWN_C01 = 19;
    int IMAGE_BUT_DOWN_C02 = 20;
    int IMAGE_BUT_DOWN_C03 = 21;
    int IMAGE_BUT_LEFT_C01 = 22;
    int IMAGE_BUT_LEFT_C02 = 23;
    int IMAGE_BUT_LEFT_C03 = 24;
    int IMAGE_BUT_LEFT_C04 = 25;
    int IMAGE_BUT_NO = 26;
    int IMAGE_BUT_RIGHT_C01 = 27;
    int IMAGE_BUT_RIGHT_C02 = 28;
    int IMAGE_BUT_RIGHT_C03 = 29;
    int IMAGE_BUT_RIGHT_C04 = 30;
    int IMAGE_BUT_SELECT_OFF = 31;
    int IMAGE_BUT_SELECT_ON = 32;
    int IMAGE_BUT_UP_C01 = 33;
    int IMAGE_BUT_UP_C02 = 34;
    int IMAGE_BUT_UP_C03 = 35;
    int IMAGE_BUT_YES = 36;
    int IMAGE_CHAR_HOST = 37;
    int IMAGE_CHAR_HOST_MOUTH = 38;
    int IMAGE_CHOW = 39;
    int IMAGE_CROSS = 40;
    int IMAGE_FATHER = 41;
    int IMAGE_FONG = 42;
    int IMAGE_GAMETITLE = 43;
    int IMAGE_HORSE_01_C01 = 44;
    int IMAGE_HORSE_01_C02 = 45;
    int IMAGE_HORSE_01_C03 = 46;
    int IMAGE_HORSE_02_C01 = 47;
    int IMAGE_HORSE_02_C02 = 48;
    int IMAGE_HORSE_02_C03 = 49;
    int IMAGE_HORSE_03_C01 = 50;
    int IMAGE_HORSE_03_C02 = 51;
    int IMAGE_HORSE_03_C03 = 52;
    int IMAGE_HORSE_04_C01 = 53;
    int IMAGE_HORSE_04_C02 = 54;
    int IMAGE_HORSE_04_C03 = 55;
    int IMAGE_HORSE_STAND = 56;
    int IMAGE_ICON_BETRESULT = 57;
    int IMAGE_ICON_DIS = 58;
    int IMAGE_ICON_HORSE = 59;
    int IMAGE_ICON_LAND = 60;
    int IMAGE_ICON_NEWSPAPER = 61;
    int IMAGE_ICON_STATUS = 62;
    int IMAGE_ICON_TO = 63;
    int IMAGE_ICON_TRAIN = 64;
    int IMAGE_JOCKEY_01_C01 = 65;
    int IMAGE_JOCKEY_01_C02 = 66;
    int IMAGE_JOCKEY_01_C03 = 67;
    int IMAGE_JOCKEY_01_C04 = 68;
    int IMAGE_JOCKEY_01_C05 = 69;
    int IMAGE_JOCKEY_01_C06 = 70;
    int IMAGE_JOCKEY_01_C07 = 71;
    int IMAGE_JOCKEY_01_C08 = 72;
    int IMAGE_JOCKEY_01_C09 = 73;
    int IMAGE_JOCKEY_01_C10 = 74;
    int IMAGE_JOCKEY_01_C11 = 75;
    int IMAGE_JOCKEY_02_C01 = 76;
    int IMAGE_JOCKEY_02_C02 = 77;
    int IMAGE_JOCKEY_02_C03 = 78;
    int IMAGE_JOCKEY_02_C04 = 79;
    int IMAGE_JOCKEY_02_C05 = 80;
    int IMAGE_JOCKEY_02_C06 = 81;
    int IMAGE_JOCKEY_02_C07 = 82;
    int IMAGE_JOCKEY_02_C08 = 83;
    int IMAGE_JOCKEY_02_C09 = 84;
    int IMAGE_JOCKEY_02_C10 = 85;
    int IMAGE_JOCKEY_02_C11 = 86;
    int IMAGE_LO = 87;
    int IMAGE_MASK = 88;
    int IMAGE_MENU_BOARD1 = 89;
    int IMAGE_MENU_BOARD2 = 90;
    int IMAGE_MENU_BUTTON_OFF = 91;
    int IMAGE_MENU_BUTTON_ON = 92;
    int IMAGE_MG_LOGO = 93;
    int IMAGE_NEWSPAPER = 94;
    int IMAGE_OL = 95;
    int IMAGE_PEN = 96;
    int IMAGE_RACE_BARLINE = 97;
    int IMAGE_RACE_BOARD = 98;
    int IMAGE_RACE_GATE = 99;
    int IMAGE_RACE_GOAL = 100;
    int IMAGE_RACE_HANDRAIL = 101;
    int IMAGE_RACE_HAT_C01 = 102;
    int IMAGE_RACE_HAT_C02 = 103;
    int IMAGE_RACE_HAT_C03 = 104;
    int IMAGE_RACE_HAT_C04 = 105;
    int IMAGE_RACE_HAT_C05 = 106;
    int IMAGE_RACE_HAT_C06 = 107;
    int IMAGE_RACE_HAT_C07 = 108;
    int IMAGE_RACE_HAT_C08 = 109;
    int IMAGE_RACE_HAT_C09 = 110;
    int IMAGE_RACE_HAT_C10 = 111;
    int IMAGE_RACE_HAT_C11 = 112;
    int IMAGE_RACE_LEFT = 113;
    int IMAGE_RACE_MARKER = 114;
    int IMAGE_RACE_POW = 115;
    int IMAGE_RACE_RIGHT = 116;
    int IMAGE_RACE_TRACK1 = 117;
    int IMAGE_RACE_TRACK2 = 118;
    int IMAGE_RANK_BOARD = 119;
    int IMAGE_SCROLL_BUT = 120;
    int IMAGE_STAMP = 121;
    int IMAGE_STAR = 122;
    int IMAGE_TRAIN_BALL = 123;
    int IMAGE_TRAINING_BAR = 124;
    int IMAGE_WORD_LETTERS = 125;
    int IMAGE_WORD_LEVEL = 126;
    int IMAGE_WORD_NUMBERS = 127;
    int IMAGE_WORD_RACE = 128;
    int IMAGE_WORD_RACE_BOARD = 129;
    int IMAGE_WORD_RACE_BOARD2 = 130;
    int IMAGE_WORD_RACE_BOARD3 = 131;
    int IMAGE_WORD_RANK = 132;
    int IMAGE_WORD_S_NUMBERS = 133;
    int IMAGE_WORD_WINNER = 134;
    /**
     * Sound ids 0 to 6. SOUND_TOTAL, 7, is their count and the size for any sound table, so a new
     * sound takes 7 and raises it.
     */
    int SOUND_OPENNING = 0;
    int SOUND_BEGINRACE = 1;
    int SOUND_CANCEL = 2;
    int SOUND_CONFIRM = 3;
    int SOUND_WIN = 4;
    int SOUND_GAMEOVER = 5;
    int SOUND_RACING = 6;
    int SOUND_TOTAL = 7;

}
