package com.mg;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * MGCanvas.java<br>
 * ==================================================================<br>
 * Mobile Game Tools<br>
 * ==================================================================<br>
 * An Super Canvas that can solve Image loading problems.
 */
public abstract class MGCanvas extends Canvas implements Runnable{
	
	
	// 圖片的 Buffer 種類
	private static int TYPE_IMAGE=0;
	private static int TYPE_PALETTE=1;
	
	// If loading now.
	public static boolean isLoading=false;
	
	// Disable the loading bar.
	private static boolean disabledLoadingBar=false;
	
	// the thread.
	private Thread t=new Thread(this);
	
	// Midlet refference.
	private static MIDlet midlet=null;
	
	// 參數.
	private static long sleeptime=0,starttime=0;
	
	// 固定緩衝區圖檔.
	private static final boolean DOUBLE_BUFFER = true;
	
	// Default Font. 不想讓使用者自己去 new 新 Font.
	public static Font F_TITLE=Font.getFont(Font.FACE_PROPORTIONAL,
                Font.STYLE_BOLD,Font.SIZE_LARGE);
	public static Font F_NORMAL=Font.getFont(Font.FACE_MONOSPACE, 
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font F_SMALL=Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_BOLD,Font.SIZE_SMALL);
	
    // 畫面緩衝區.
    private static Graphics GBuffer=null;
    
	// 背景圖.
    private static Image BImage=null;
    private static Image FrameImage=null;
    
    /**
     * Changes the game area size and recomputes the menu and dialog limits from it. The off-screen
     * buffer is recreated at the new size.
     */
    public void setFrame(Image frame,int w,int h){
    	GAME_WIDTH=w;
    	GAME_HEIGHT=h;
    	
    	menu_maxheight=GAME_HEIGHT;
    	menu_displayheight=GAME_HEIGHT/F_NORMAL.getHeight();
    	menu_displaywidth=GAME_WIDTH;

        dialog_clipwidth=GAME_WIDTH-10;

    	FrameImage=frame;
    	serviceRepaints();
    	
    	try{
        	BImage=Image.createImage(GAME_WIDTH, GAME_HEIGHT);
        	GBuffer=BImage.getGraphics();
    	}catch(Exception e){}
    }
    
    // 圖形.
    public static Image[] images=null;
    
    // Color
    public static int MG_BROWN=0x450e0e,MG_DEEPGREEN=0x47a14f,
	MG_SEMIBLACK=0x06512f,MG_SEMIGRAY=0xcccccc,MG_GRAY=0x999999,MG_WHITE=0xffffff,
	MG_BLACK=0x000000,MG_PINK=0xf89ad1,MG_RED=0xff0000,MG_GREEN=0x8ee052,MG_SLIGHTGREEN=0xa8e77a,
	MG_LIGHTGREEN=0xc0fea3,MG_BLUE=0x0000ff,MG_YELLOW=0xffff00,MG_ORANGE=0xfcb718,
	MG_SEMIRED=0xcA2C2C,MG_SEMIBLUE=0x168ece,MG_SEMIGREEN=0x399c47;

    /**
	 * 遊戲執行時間碼(非畫面更新).
	 */
	public static int RUN_STEP_TIME=200;
	
	/**
	 * 畫面更新時間碼.<br>
	 * 此時間碼控制畫面更新速度.<br>
	 * 調高此時間碼將會使遊戲更不流暢.<br>
	 * 減低此時間碼可使遊戲更流暢.
	 */
	public static int DISPLAY_STEP_TIME=400;

    // 螢幕尺寸.
    public static int MAX_WIDTH=240,MAX_HEIGHT=299;
    
    // 遊戲畫面尺寸.
    public static int GAME_WIDTH=240,GAME_HEIGHT=299;
    
	// 一般按鈕.
	public static int MG_KEY_NUM0=48,MG_KEY_NUM1=49,MG_KEY_NUM2=50,MG_KEY_NUM3=51,MG_KEY_NUM4=52,MG_KEY_NUM5=53,
	MG_KEY_NUM6=54,MG_KEY_NUM7=55,MG_KEY_NUM8=56,MG_KEY_NUM9=57,MG_KEY_POUND=35,MG_KEY_STAR=42;
	/**
	 * MG_UP, MG_LEFT, MG_RIGHT and MG_DOWN equal the Canvas game-action constants, so
	 * getGameAction results can be returned unchanged. Canvas.FIRE is 8, the same value as
	 * MG_KEY_SEND.
	 */
	public static int MG_LEFT=2,MG_RIGHT=5,MG_UP=1,MG_DOWN=6,MG_FIRE=-5,MG_KEY_SEND=8,
	MG_KEY_SOFTKEY1=-6,MG_KEY_SOFTKEY2=-7,MG_KEY_SOFTKEY3=8,MG_KEY_UNDEFINED=-6666;
	private static int MG_KEY_END=-999;
	
	// Image rotate type.
	public final static int MG_TRANSFORM_ROT_90 			= 0;
	public final static int MG_TRANSFORM_ROT_180			= 1;
	public final static int MG_TRANSFORM_ROT_270			= 2;
	public final static int MG_TRANSFORM_FLIP_V 			= 3;
	public final static int MG_TRANSFORM_FLIP_H 			= 4;
	
	/**
	 * Initial the All.
	 *
	 */
	public MGCanvas(boolean disabledLoadingBar){
		// Mode flags, the MIDlet and all buffers are static. Every canvas shares them, and the
		// last one constructed sets them.
		MGCanvas.disabledLoadingBar=disabledLoadingBar;
		constructor();
	}
	
	/**
	 * Initial the All.
	 *
	 */
	public MGCanvas(MIDlet midlet,boolean disabledLoadingBar){
		MGCanvas.disabledLoadingBar=disabledLoadingBar;
		MGCanvas.midlet=midlet;
		constructor();
	}
	
	/**
	 * Initial the All.
	 *
	 */
	public MGCanvas(MIDlet midlet){
		MGCanvas.midlet=midlet;
		constructor();
	}
	
	/**
	 * Initial the All.
	 *
	 */
	public MGCanvas(){
		constructor();
	}
	
	/**
	 * 將手機按鍵鍵碼轉換為遊戲鍵碼.<br>
	 * @param en 手機按鍵鍵碼.
	 */
	public int getMGKeyCode(int en){
		
		// Stays -1 for soft keys, so they can match none of the game-action branches.
		int sys=-1;
		
		// 軟鍵不取 game action.
		if(en != MG_KEY_SOFTKEY1 &&
				en != MG_KEY_SOFTKEY2 &&
				en != MG_KEY_SOFTKEY3){
			// Soft key codes are device-specific, so they are not passed to getGameAction.
			sys=getGameAction(en);
		}
		
		// 解決非方向鍵問題.
		if(((en >= MG_KEY_NUM0) && (en <= MG_KEY_NUM9)) ||
				(en == MG_KEY_POUND) ||
				(en == MG_KEY_STAR) ||
				(en == MG_KEY_SOFTKEY1) ||
				(en == MG_KEY_SOFTKEY2) ||
				(en == MG_KEY_SOFTKEY3)){
			// Digits, '#' and '*' use their character codes 48-57, 35 and 42. They are checked
			// before the game action, so a digit mapped to a direction still returns the digit.
			return en;
		}else if((sys == MG_KEY_SEND)||
				(sys == MG_FIRE)){
			return sys;
		}else if((sys == MG_LEFT)||
				(sys == MG_RIGHT)||
				(sys == MG_UP)||
				(sys == MG_DOWN)){
			return sys;
		}
		// Any other key, including one with no game action, becomes MG_KEY_UNDEFINED.
		return MG_KEY_UNDEFINED;
	}
    
    /**
     * 繪出外框字.<br>
     * @param g 繪畫到哪個背景?
     * @param str 字串.
     * @param x X 軸.
     * @param y Y 軸.
     * @param anchor 位置.
     * @param or 外框R值.
     * @param og 外框G值.
     * @param ob 外框B值.
     * @param ir 內芯R值.
     * @param ig 內芯G值.
     * @param ib 內芯B值.
     */
    public void drawOutlinedString(Graphics g,String str,int x,int y,int anchor,int or,int og,int ob,int ir,int ig,int ib){
    	// The text is drawn at all eight one-pixel neighbours to make a one-pixel outline. Any
    	// negative component skips that layer.
    	if((or >= 0) && (og >= 0) && (ob >= 0)){
        	g.setColor(or,og,ob);
            // 畫外圍.
            g.drawString(str,x - 1,y,anchor);
            g.drawString(str,x + 1,y,anchor);
            g.drawString(str,x - 1,y - 1,anchor);
            g.drawString(str,x + 1,y + 1,anchor);
            g.drawString(str,x + 1,y - 1,anchor);
            g.drawString(str,x - 1,y + 1,anchor);
            g.drawString(str,x,y - 1,anchor);
            g.drawString(str,x,y + 1,anchor);
    	}
    	
        // 畫內芯.
    	if((ir >= 0) && (ig >= 0) && (ib >= 0)){
    		g.setColor(ir,ig,ib);
    		g.drawString(str,x,y,anchor);
    	}
    }

    /**
     * 繪出外框字.<br>
     * @param g 繪畫到哪個背景?
     * @param str 字串.
     * @param x X 軸.
     * @param y Y 軸.
     * @param anchor 位置.
     * @param oColor 外框顏色.
     * @param iColor 內芯顏色.
     */
    public void drawOutlinedString(Graphics g,String str,int x,int y,int anchor,int oColor,int iColor){
        	
    	// Colours are 0xRRGGBB and therefore not negative. Passing -1 skips the outline or the
    	// fill.
    	if(oColor >= 0){
        	g.setColor(oColor);
            // 畫外圍.
            g.drawString(str,x - 1,y,anchor);
            g.drawString(str,x + 1,y,anchor);
            g.drawString(str,x - 1,y - 1,anchor);
            g.drawString(str,x + 1,y + 1,anchor);
            g.drawString(str,x + 1,y - 1,anchor);
            g.drawString(str,x - 1,y + 1,anchor);
            g.drawString(str,x,y - 1,anchor);
            g.drawString(str,x,y + 1,anchor);
    	}
    	
        // 畫內芯.
    	if(iColor >= 0){
    		g.setColor(iColor);
    		g.drawString(str,x,y,anchor);
    	}
    }
    
	/**
	 * 離開遊戲.
	 *
	 */
	public static void destroy(){
		// The repaint loop ends only after its current sleep finishes.
		isQuit=true;
	}
	
	public static boolean isQuit()
	{
		return isQuit;
	}
	
	private void constructor(){
		// Full-screen mode is switched on before the size is read, because the canvas size can
		// change when it is enabled.
		this.setFullScreenMode(true);
		// 取得螢幕的尺寸.
		MAX_WIDTH=this.getWidth();
		MAX_HEIGHT=this.getHeight();
		
	    // Buffer.
		if (DOUBLE_BUFFER){
			try{
	        	BImage=Image.createImage(GAME_WIDTH, GAME_HEIGHT);
	        	GBuffer=BImage.getGraphics();
			}catch(Exception e){}
		}
		
		// The repaint thread starts last, once the screen size and buffer are set.
		t.start();
	}
	
	private static boolean isQuit=false;
	
	/**
	 * 畫面更新迴圈.
	 */
	public void run(){
		// Runs until destroy() sets isQuit. No code here sets it back to false.
		while(!isQuit){
			starttime=System.currentTimeMillis();
				
			// 繪畫.
			try{
				// repaint only queues a paint, and the timing below does not wait for it.
				this.repaint();
		    }catch(Exception e){}
		    
			// 休息
			sleeptime=DISPLAY_STEP_TIME-(System.currentTimeMillis()-starttime);
			// This keeps a fixed frame period. If repaint took 30 ms of a 400 ms step, the thread
			// sleeps 370 ms. If the step is already used up, it does not sleep.
			if(sleeptime>0){
				try{
					t.sleep(sleeptime);
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * 繪畫遊戲畫面.
	 * @param g Graphics.
	 */
	public abstract void drawCanvas(Graphics g)
	throws Exception;
	
	/**
	 * 繪出圖片讀取進度條.
	 * @param g Graphics.
	 */
	public void drawLoadingBar(Graphics g) throws Exception{
	}
	
	
	/**
	 * 畫面更新器.
	 */
	public void paint(Graphics g){
	    try{
	    	// 螢幕清除.
	    	g.setColor(0x000000);
	    	// Clears the whole screen, not just the game area, so the margins around a smaller
	    	// game area stay black.
	    	g.fillRect(0,0,MAX_WIDTH,MAX_HEIGHT);

			// Draw Frame
    		if(isLoading && !disabledLoadingBar){
	    			// The game draws into the off-screen buffer GBuffer. The device Graphics
	    			// receives only the frame image and the finished buffer.
	    			drawLoadingBar(GBuffer);
	    	}else{
	    		if(FrameImage != null){
	    			// The frame image is centred vertically on the screen, under the game buffer.
	    			g.drawImage(FrameImage, MAX_WIDTH/2, (MAX_HEIGHT-FrameImage.getHeight())/2, Graphics.TOP|Graphics.HCENTER);
	    		}	    		
	    		drawCanvas(GBuffer);
    		}
	    	
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	    // This runs even when drawing threw, so the last buffer contents are still shown. The clip
	    // keeps the blit inside the game area. For example, a 240x320 screen with a 240x299 game
	    // area gives a y offset of 10.
	    g.setClip((MAX_WIDTH - GAME_WIDTH)/2, (MAX_HEIGHT - GAME_HEIGHT)/2, GAME_WIDTH, GAME_HEIGHT);
	    g.drawImage(BImage, MAX_WIDTH/2, (MAX_HEIGHT - GAME_HEIGHT)/2, Graphics.TOP | Graphics.HCENTER);
	}
	
	
	/**
	 * Command listener hook.<br>
	 */
	public void initCommandListener(){}
	
	// Command.
	private static Command cmd_ok=null,cmd_cancel=null;
	private static int command_message_color=0xffffff,command_messageoutline_color=0x000000;
	
	/**
	 * 繪出左下角的確定鍵.
	 */
	public void drawMGCommandOK(Graphics g,Image image,String str,boolean showText){
		drawMGCommand(g,image,str,true,showText);
	}
	
	/**
	 * 繪出右下角的取消鍵.
	 */
	public void drawMGCommandCancel(Graphics g,Image image,String str,boolean showText){
		drawMGCommand(g,image,str,false,showText);
	}
	
	/**
	 * 繪出指令鍵, 有圖片時畫圖片, 否則畫外框字.
	 * @param isOK true:左下角, false:右下角.
	 */
	public void drawMGCommand(Graphics g,Image image,String str,boolean isOK,boolean showText){
		g.setFont(F_SMALL);
		if(isOK){
			if(image != null){
				drawMGImage(g,image,1,GAME_HEIGHT-1,Graphics.BOTTOM|Graphics.LEFT);
			}else if(showText && str != null){
				drawOutlinedString(g,str,1,GAME_HEIGHT-1,Graphics.BOTTOM|Graphics.LEFT,command_messageoutline_color,
						command_message_color);
			}
		}else if(image != null){
			drawMGImage(g,image,GAME_WIDTH-1,GAME_HEIGHT-1,Graphics.BOTTOM|Graphics.RIGHT);
		}else if(showText && str != null){
			drawOutlinedString(g,str,GAME_WIDTH-1,GAME_HEIGHT-1,Graphics.BOTTOM|Graphics.RIGHT,command_messageoutline_color,
					command_message_color);
		}
	}
	
	public void commandAction(Command command,Displayable displayable){}
	
    // ===================================================================================================[ new ]

    public void drawMGDialog(Graphics g,String str,int x,int y,int width,int displayHeight,boolean core){
        drawMGDialog(g,str,x,y,width,displayHeight,core,true);
    }
    
    /**
     * Display MGDialog.<br>
     * @param g
     * @param str
     * @param x
     * @param y
     * @param width Dialog每一列的長度.
     * @param displayHeight 現在要顯示的長度.
     * @param core true:顯示右方的 Scroll bar.
     * @param resetDialog
     */
    public void drawMGDialog(Graphics g,String str,int x,int y,int width,int displayHeight,boolean core,boolean resetDialog){
    	
    	// check length & disabled returnmessage.
    	dialog_clipwidth=width;
    	dialog_displaywidth=dialog_clipwidth-iSideBarWidth;
    	// The widths are updated even for a null string. Nothing is drawn.
    	if(str == null) return;
    	dialog_displayheight=displayHeight/g.getFont().getHeight();
    	// Lines are wrapped again only when the text's hashCode changes. Passing the same text
    	// each frame keeps the cached lines and the scroll position.
    	if(str.hashCode() != MGCanvas.dialog_lastmsghash){
    		dialog_message=setDialogDisplayMessage(g,str, dialog_clipwidth);
    		if(dialog_message == null){
    			dialog_length=0;
    		}else{
    			dialog_length=dialog_message.length;
    		}
    		// With resetDialog false, new text keeps the current scroll index.
    		if(resetDialog){
    			dialog_index=0;
    		}
    		dialog_lastmsghash=str.hashCode();
    	}
    	
    	// draw.
    	for(int i=0;i < dialog_length;i++){
    		if(i >= dialog_index && i < dialog_index + dialog_displayheight){
    			g.drawString(dialog_message[i], x,y+(i-dialog_index)*g.getFont().getHeight(),Graphics.TOP|Graphics.LEFT);
    		}
    	}
    	
    	// Drawn only when the lines do not fit. This also means dialog_length is at least 1 when
    	// drawScrollBar divides by it.
    	if(core && dialog_length > dialog_displayheight){
    		drawScrollBar(g, x, y, dialog_clipwidth, displayHeight, dialog_length, dialog_displayheight, dialog_index);
    	}
    }
    
    // Scroll bar setting.
    public static int dialog_clipwidth=MGCanvas.GAME_WIDTH - 10,dialog_clipheight=100,dialog_displaywidth=9,dialog_displayheight=1,dialog_length=0,dialog_index=0;
	private static int dialog_sidebarbg_color=0xcccc99,
		dialog_sidebarobj_color=0x669933,
		dialog_sidebarOuterBorder_color=0x336600,
		iSideBarWidth = 4;
	
    // Dialog刷新狀態.
    public static String[] dialog_message=null;public static int dialog_lastmsghash=0;
    
    public void drawScrollBar(Graphics g,int displayX,int displayY, int width,int displayHeight,int dialogLength,int dialogDisplayHeight,int dialogIndex){
		int _heightSidDrawBar = (g.getFont().getHeight() * dialogDisplayHeight),
			_xSideDrawBar,
			_ySideDrawBar;
		
		_xSideDrawBar = 0;
		_ySideDrawBar = 0;
		_xSideDrawBar = displayX + width;
		_ySideDrawBar = displayY;
		
		g.setColor(dialog_sidebarbg_color);
		g.fillRect(_xSideDrawBar, 
				   _ySideDrawBar,
				   iSideBarWidth,
				   _heightSidDrawBar);
		
		g.setColor(dialog_sidebarOuterBorder_color);
		g.drawRect(_xSideDrawBar, 
				   _ySideDrawBar,
				   iSideBarWidth,
				   _heightSidDrawBar);
		
		// The thumb is scaled to the track. For example, a 100-pixel track with 20 lines, 5 shown
		// and index 5 gives offset 25 and height 25.
		_ySideDrawBar = ( dialogIndex * _heightSidDrawBar ) / dialogLength;
		_heightSidDrawBar = ( _heightSidDrawBar * dialogDisplayHeight ) / dialogLength;
		
		// The thumb is at least one pixel tall, even for very long text.
		if( _heightSidDrawBar < 1 ){
			_heightSidDrawBar = 1;
		}
		
		g.setColor(dialog_sidebarobj_color);
		g.fillRect(_xSideDrawBar + 1, 
				   displayY + _ySideDrawBar + 1,
				   iSideBarWidth - 1,
				   _heightSidDrawBar);
    }
    
    public void pressDialogUp(){
    	dialog_index--;
    	if(dialog_index < 0){
    		dialog_index = 0;
    	}
    }
    
    public void pressDialogDown(){
    	dialog_index++;
    	// The index is limited so the last page stays full. With fewer lines than fit, it stays 0.
    	if(dialog_index > dialog_length - dialog_displayheight){
    		dialog_index = dialog_length - dialog_displayheight;
    		if(dialog_index < 0) dialog_index=0;
    	}
    }
    
    public void pressDialogPageUp(){
    	dialog_index-=dialog_displayheight;
    	if(dialog_index < 0){
    		dialog_index = 0;
    	}
    }
    
    public void pressDialogPageDown(){
    	dialog_index+=dialog_displayheight;
    	if(dialog_index > dialog_length - dialog_displayheight){
    		dialog_index = dialog_length - dialog_displayheight;
    		if(dialog_index < 0) dialog_index=0;
    	}
    }
    
    public void pressDialogHome(){
    	dialog_index=0;
    }
    
    public void pressDialogEnd(){
    	dialog_index=dialog_length-dialog_displayheight;
    	if(dialog_index < 0) dialog_index=0;
    }
    
    public boolean isDialogEnd(){
    	// True once the last line is visible, and also for empty text.
    	if(dialog_index+dialog_displayheight < dialog_length){
    		return false;
    	}else 
    		return true;
    }
    
    /**
     * Breaks on real newlines and on the two-character sequence backslash-n. A backslash followed
     * by anything else is kept as text. Wrapping is done per character against the font's
     * stringWidth. For example, "ab\ncd" gives ["ab","cd"]. The result always has at least one
     * entry, which may be empty.
     */
    public static String[] setDialogDisplayMessage(Graphics g, String _bigStr, int _width) {	
    	Vector _vRet = new Vector();
    	Object[] _vTemp = null;
    	String _strTemp = "", _strAdd = "";
    	int _iIndex = 0, _iIPlus = 0;               
    	
    	for(int i=0;i<_bigStr.length();i++){
    		char c=_bigStr.charAt(i);
    		if (c == '\n') {
	    		_vRet.addElement(_strTemp);
	    		_strTemp = "";
    		}else if(c == '\\'){
    			if(i+1 < _bigStr.length() && _bigStr.charAt(i+1) == 'n'){
		    		_vRet.addElement(_strTemp);
		    		_strTemp = "";
		    		i++;
    			}else{
					String strA=_strTemp+c;
		    		// A character that would overflow starts a new line. If the current line is
		    		// empty, an empty line is added first.
		    		if (g.getFont().stringWidth(strA) > _width) {
		    			_vRet.addElement(_strTemp);
		    			_strTemp = ""+c;
		    			_iIndex = 0;
		    		} else {    			
		    			_iIndex = 0;
		        		_strTemp+= c;
		    		}            		
    			}
    		}else{
        		String strA=_strTemp+c;
	    		if (g.getFont().stringWidth(strA) > _width) {
	    			_vRet.addElement(_strTemp);
	    			_strTemp = ""+c;
	    			_iIndex = 0;
	    		} else {    			
	    			_iIndex = 0;
	        		_strTemp+= c;
	    		}        		
    		}
    	}
    	
    	_vRet.addElement(_strTemp);
    	
    	String[] result=new String[_vRet.size()];
    	for(int n=0;n<_vRet.size();n++){
            result[n]=(String)_vRet.elementAt(n);
    	}
    	_vRet.removeAllElements();
    	_vRet=null;
    	_strTemp = null;   
    	return result;
    }

    /**
     * 繪出圖片 (目前僅以裁切方式繪出, 不做實際轉換).
     * @param transform MG_TRANSFORM_* 之一, 其他值不繪出.
     */
    public void drawTransformImage(Graphics g,Image image,int x,int y,int startx,int starty,
    		int height,int width,int anchor,int transform){
    	switch(transform){
    		case MG_TRANSFORM_ROT_90:
    		case MG_TRANSFORM_ROT_180:
    		case MG_TRANSFORM_ROT_270:
    		case MG_TRANSFORM_FLIP_V:
    		case MG_TRANSFORM_FLIP_H:
    			g.setClip(x, y, width, height);
    			g.drawImage(image, x, y, anchor);
    			break;
    		default:
    			break;
    	}
    }

    // =====================================================================================================[ animation ]
	
    /**
     * 繪出圖片的一部分.
     * @param g
     * @param c
     * @param x
     * @param y
     * @param startx
     * @param starty
     * @param maxx
     * @param maxy
     * @param anchor
     */
    public void drawClipImage(Graphics g,Image c,int x,int y,
    		int startx,int starty,int maxx,int maxy,int anchor){
    	
    	// maxx and maxy are the frame size, limited to the image size.
    	if(maxy > c.getHeight()){
    		maxy=c.getHeight();
    	}
    	if(maxx > c.getWidth()){
    		maxx=c.getWidth();
    	}
    	
    	// The anchor is turned into a top-left point using the frame size, not the whole image
    	// size.
    	if ((anchor & Graphics.HCENTER) == Graphics.HCENTER){
            x-=maxx/2;
        }else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT){
            x-=maxx;
        }
        if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM){
            y-=maxy;
        }else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER){
            y-=maxy/2;
        }else if ((anchor & Graphics.TOP) == Graphics.TOP){}
 
		// 取得裁切區域.
    	int px=x;
    	int py=y;
    	
    	// The clip is trimmed to the game area. For example, x = -5 with a 16-wide frame gives a
    	// clip from 0 that is 11 wide.
    	if(0 > x){
    		px=0;
    		maxx+=x;
    	}
    	
    	if(x+maxx >= GAME_WIDTH){
    		maxx=GAME_WIDTH - x;
    	}
    	
    	if(0 > y){
    		py=0;
    		maxy+=y;
    	}
    	
    	if(y+maxy >= GAME_HEIGHT){
    		maxy=GAME_HEIGHT-y;
    	}
    	
    	g.setClip(px, py, maxx, maxy);
    	// The whole sheet is drawn shifted by (startx, starty), so the clip shows only the chosen
    	// frame. For example, startx 32 with width 16 shows columns 32-47. Anchor 0 means
    	// TOP|LEFT.
    	g.drawImage(c, x-startx, y-starty, 0);
    	// The clip is reset to the full game area so later drawing on this Graphics is not cut
    	// off.
    	g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
    }
	
    /** 動畫資料. (System time)*/
    private static long[] systemTime=null;
    /** 動畫資料. (Current animation)*/
    private static short[] currentPiece=null;
    
    /**
     * 設定畫面群組的數量.<br>
     * @param totalanimation
     */
    public static void setTotalAnimation(int totalanimation){
    	// One timer and one frame counter per animation index. This must be called before
    	// drawAnimation, which throws otherwise.
    	systemTime=new long[totalanimation];
    	currentPiece=new short[totalanimation];
    	for(int i=0;i < totalanimation;i++){
    		systemTime[i]=0;
    		currentPiece[i]=0;
    	}
    }
	
    /**
     * 繪出動畫(單多張連續圖)! This is a image file arrange below!
     * <pre>
     * |-----------it's will auto adjust-----------|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * =============================================================
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |Aside piece|Aside piece|Aside piece|Aside piece|
     * |-----------it's will auto adjust-----------|
     * </pre>
     * array was from 0~set.size().
     * 
     * @param gbuffer The Graphics Buffer
     * @param image The image for animation.
     * @param mx The X coordinate of the upper-left corner of the image.
     * @param my The Y coordinate of the upper-left corner of the image.
     * @param aside How many animation piece on the horizontal line.
     * @param per_delay millisecond
     * @param anchor position.
     */
    public void drawAnimation(int index,
                              Graphics gbuffer,
                              Image image,
                              int mx,
                              int my,
                              int aside,
                              int per_delay,
                              int anchor) throws Exception{
        // A single-row strip. Frame width is the image width divided by aside; for example, 128
        // pixels with aside 4 gives 32.
        drawAnimation(index,
                gbuffer,
                image,
                mx,
                my,
                aside,
                1,
                image.getWidth() / aside,
                image.getHeight(),
                per_delay,
                anchor);
    }

    /**
     * 繪出動畫(單多張連續圖)!
     * array was from 0~set.size().
     * @param index 哪個動畫序?
     * @param gbuffer Buffer.
     * @param image 圖片檔.
     * @param mx 繪畫座標x.
     * @param my 繪畫座標y.
     * @param aside 每一列的動畫張數.
     * @param upside_down 動畫列數.
     * @param img_width 每張寬度.
     * @param img_height 每張高度.
     * @param per_delay 延遲時間.
     * @param anchor 座標位置.
     * @throws Exception
     */
    public void drawAnimation(int index,
                              Graphics gbuffer,
                              Image image,
                              int mx,
                              int my,
                              int aside,
                              int upside_down,
                              int img_width,
                              int img_height,
                              int per_delay,
                              int anchor) throws Exception{
    	
        if(systemTime != null && currentPiece != null){
        	// The frame moves on only after per_delay ms since the last step. Between steps the
        	// same frame is drawn again.
        	if(systemTime[index] + per_delay < System.currentTimeMillis()){
	        	systemTime[index] = System.currentTimeMillis();
	            
	            // 取得圖片,畫出.
	        	drawClipImage(gbuffer,
	                    image,
	                    mx,
	                    my,
	                    currentPiece[index] % aside * img_width,
	                    currentPiece[index] / aside * img_height,
	                    img_width,
	                    img_height,
	                    anchor);
	            gbuffer.setClip(0,0,GAME_WIDTH,GAME_HEIGHT);
	        	currentPiece[index]++;
	            
	            // Frame n is taken from column n % aside and row n / aside. With aside 4, frame 5
	            // is column 1, row 1. The counter goes back to 0 after aside * upside_down frames.
	            if (currentPiece[index] >= aside * upside_down){
	            	currentPiece[index]=0;
	            }
	        }else{
	        	drawClipImage(gbuffer,
	                    image,
	                    mx,
	                    my,
	                    currentPiece[index] % aside * img_width,
	                    currentPiece[index] / aside * img_height,
	                    img_width,
	                    img_height,
	                    anchor);
	        }
        }else{
        	throw new Exception("You must set total animation first.");
        }
    }

    public void drawMGString(Graphics g,String str,int x,int y,int anchor){
    	g.drawString(str,x,y,anchor);
    }

    public void drawMGImage(Graphics g,Image image,int x,int y,int anchor){
    	if(image != null && g != null){
    		g.drawImage(image,x,y,anchor);
    	}
    }

	public static void vibrate(int timeout){
		try{
			// Needs the MIDlet given to a constructor. Failures are printed and ignored.
			Display.getDisplay((MIDlet)midlet).vibrate(timeout);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
    // ==========================================================================================[ Special 1d array to 3d array to handle program!!! ]
	
	/** The image masterImgData. */
	private static int[][] masterImgData=null;
	/** The image for general data use.*/
	private static byte[] buffer=null;
	/** See if init the Special Image Buffer.*/
	private static boolean isInitedBuffer=false;
	
	/*============================================================================[ new ]*/
	/** Image file list. */
	private static String[] imageFileList=null;
	/** See if it is image patch. */
	private static boolean isImagePatch=false;
	
	public final static int CRC32_POLYNOMIAL = 0xEDB88320;
	private static int[] CRCTable = null;
		
	/**
	 * Initial the Image buffer.<br>
	 * @param patchfile The file name of the image patch.
	 */
	private static void initBuffer(String patchfile){
		try{
			// 初始化必要參數.
			int bl=0;
			
			// 載入的檔案對像.
			InputStream in=new Object().getClass().getResourceAsStream(patchfile);
			
			// 載入總數.
			int total=getSpecUnitData(in);
			images=new Image[total];
			masterImgData=new int[total][2];
			for(int i=0;i<total;i++){
				// Each entry is a type followed by a length. masterImgData[i][1] keeps the running
				// end offset, not the length. For example, lengths 100 and 40 give ends 100 and
				// 140.
				masterImgData[i][0]=getSpecUnitData(in);
				bl+=getSpecUnitData(in);
				masterImgData[i][1]=bl;
			}
			
			// 開始載入.
			buffer=new byte[bl];
			// Every image's bytes follow the header back to back. The offset and length helpers
			// below rely on the running ends stored above.
			new DataInputStream(in).readFully(buffer);
			in.close();
			
			// Set null.
			for (int i = 0; i < total; i++) {
				images[i] = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Save the image file list.
	 * @param filelist The String array of the image file list.
	 */
	public static void setImageFileList(String[] filelist){
		isInitedBuffer=true;
		
		// 載入檔案列表.
		imageFileList=filelist;
		if(imageFileList == null) return;
		
		// 若是 .imgPatch 檔.
		if(imageFileList[0].toLowerCase().indexOf("data://") >= 0){
			isImagePatch=true;
			initBuffer(imageFileList[0].substring(6));
		}else{
			images=new Image[imageFileList.length];
		}
	}
	
	/**
	 * Load image file from file list.
	 * @param index The image index in the file list.
	 */
	public static void loadImage(int index) throws Exception,Error{
		if(!isInitedBuffer){
			throw new Exception("Please set Image file list first.");
		}else{
			
			// Images already loaded are kept and not decoded again.
			if(images[index] == null){
				if(isImagePatch){
					
					if(getImageBufferType(index) == TYPE_IMAGE){
						images[index] = Image.createImage(buffer,
								getImageBufferOffset(index),
								getImageBufferLen(index));
						
					}else if(getImageBufferType(index) == TYPE_PALETTE){
						byte[] originalbuffer=null;
						// A palette entry holds only colour bytes. It is applied to the nearest
						// full image at or before this index. This copy is patched, so the shared
						// buffer stays unchanged.
						for(int i=index;i >= 0;i--){
							if(getImageBufferType(i) == TYPE_IMAGE){
								originalbuffer=new byte[getImageBufferLen(i)];
				    			System.arraycopy(MGCanvas.buffer, 
				    					getImageBufferOffset(i), 
				    					originalbuffer, 
				    					0,
				    					getImageBufferLen(i));
				    			break;
							}
						}
						
						byte[] paletbuffer=new byte[getImageBufferLen(index)];
		    			System.arraycopy(MGCanvas.buffer, 
		    					getImageBufferOffset(index), 
		    					paletbuffer, 
		    					0,
		    					paletbuffer.length);
		    			images[index]=loadPaletteImage(originalbuffer,paletbuffer);
		    			return;
					}
				}else{
					// Plain list entries drop their first six characters in the same way, leaving
					// a resource path.
					images[index] = Image.createImage(imageFileList[index].substring(6));
				}
			}
		}
	}

	/**
	 * 修改 png 檔頭.<br>
	 * 將 png 檔案的調色盤資料寫入後回傳此檔案.
	 * @param buffer 圖檔資料.
	 * @param palbuffer 調色盤資料.
	 */
    public static Image loadPaletteImage(byte[] buffer,byte[] palbuffer){
		byte[] matchbyte = new byte[4];

		// PLTE Hex Number.
		byte[] plte=null;
		try{
			plte="PLTE".getBytes();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		int lastright=0,right=0;
		
		// Start checking.
		for (int i = 0; i < buffer.length; i++) {
			lastright=right;
			right=matchbyte[0];
			matchbyte[0] = matchbyte[1];
			matchbyte[1] = matchbyte[2];
			matchbyte[2] = matchbyte[3];
			matchbyte[3] = buffer[i];
			
			// Check matching.
			boolean match=true;
			for(int k=0;k < matchbyte.length;k++){
				if(matchbyte[k] != plte[k]){
					match=false;
					break;
				}
			}
			
			// When the window holds "PLTE", i is the last byte of the chunk type. The new colours
			// overwrite the old chunk data in place. The length field is not rewritten, so
			// palbuffer must be exactly as long as the existing palette.
			if(match){
				// 修改原始圖檔.
				System.arraycopy(palbuffer,0,buffer,i+1,palbuffer.length);
				
		    	// A PNG chunk CRC covers the four type bytes plus the data, so both are put into
		    	// one array before hashing.
		    	byte[] plteChunk=new byte[4+palbuffer.length];
				// 寫上 "PLTE"
		    	try{
		    		System.arraycopy("PLTE".getBytes(),0,plteChunk,0,4);
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	// 寫上顏色碼.
		    	System.arraycopy(palbuffer,0,plteChunk,4,palbuffer.length);
		    	
		    	int crc=crc32(plteChunk,0,plteChunk.length);
		    	
		    	// PNG stores the CRC most significant byte first, right after the chunk data. The
		    	// byte cast drops any sign bits from the shift.
		    	buffer[i+1+palbuffer.length]=(byte)((crc & 0xff000000) >> 24);
		    	buffer[i+1+palbuffer.length+1]=(byte)((crc & 0x00ff0000) >> 16);
		    	buffer[i+1+palbuffer.length+2]=(byte)((crc & 0x0000ff00) >> 8);
		    	buffer[i+1+palbuffer.length+3]=(byte)((crc & 0x000000ff));

				break;
			}
		}
        
		// If no "PLTE" is found, the buffer is decoded without changes.
		return Image.createImage(buffer,0,buffer.length);
    }
    
	/**
	 * 取得調色盤資料.
	 * @param index 取得第幾張圖的調色盤
	 * @return 調色盤資料
	 */
    public static byte[] getPalette(int index){
		byte[] palbyte=null,originalbuffer=null;
    	
		if(getImageBufferType(index) == TYPE_IMAGE){
			originalbuffer=new byte[getImageBufferLen(index)];
			System.arraycopy(MGCanvas.buffer, 
	    			getImageBufferOffset(index), 
	    			originalbuffer,
	    			0,
	    			getImageBufferLen(index));
			palbyte=getPalette(originalbuffer);
		}else{
			palbyte=new byte[getImageBufferLen(index)];
			System.arraycopy(MGCanvas.buffer, 
	    			getImageBufferOffset(index), 
	    			palbyte,
	    			0,
	    			getImageBufferLen(index));
		}
		
    	return palbyte;
    }

	/**
	 * 取得調色盤資料.
	 * @param buffer 圖檔資料.
	 * @return 調色盤資料
	 */
    public static byte[] getPalette(byte[] buffer){
        byte[] palbuffer=null;
        int length = 0;
        byte b = 0;
        byte[] matchbyte = new byte[4];

        // PLTE Hex Number.
        byte[] plte=null;
        try{
            plte="PLTE".getBytes();
        }catch(Exception e){
            e.printStackTrace();
        }
        int i=0;

        // Start checking.
        for (i = 0; i < buffer.length; i++) {
            // The two bytes before "PLTE" hold the low part of the chunk length.
            byte lastb = b;
            b = matchbyte[0];
            matchbyte[0] = matchbyte[1];
            matchbyte[1] = matchbyte[2];
            matchbyte[2] = matchbyte[3];
            matchbyte[3] = buffer[i];

            // Check matching.
            boolean match=true;
            for(int k=0;k < matchbyte.length;k++){
                if(matchbyte[k] != plte[k]){
                    match=false;
                    break;
                }
            }

            if(match){
				// The chunk length is taken from its two low bytes. For example, 00 00 00 30
				// before "PLTE" gives 48 bytes, which is 16 RGB entries. Only the data is
				// returned; the CRC after it is not included.
				length=((lastb & 0xff) << 8) + (b & 0xff);
				palbuffer=new byte[length];
                System.arraycopy(buffer,i+1,palbuffer,0,palbuffer.length);
                return palbuffer;
            }
        }

        // Reached only when no "PLTE" tag exists, so the result is null.
        return palbuffer;
    }
    
    /**
     * This builds the byte-wise table for the reflected CRC-32 polynomial 0xEDB88320, as used by
     * PNG.
     */
    private static void buildCRCTable() {
        CRCTable = new int[256];
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++) {
                if ((r & 1) != 0)
                    r = (r >>> 1) ^ CRC32_POLYNOMIAL;
                else
                    r >>>= 1;
            }
            CRCTable[i] = r;
        }
    }
    
    public static int crc32(byte[] buffer, int offset, int len) {
        // The table is built on first use. loadImage(int[]) sets it to null after loading to save
        // memory, and the next call here rebuilds it.
        if (CRCTable == null)
        {
        	System.out.println("build crc table");
        	buildCRCTable();
        }
        // The register starts as all ones and is inverted at the end, as PNG's CRC-32 requires.
        int crc = 0xffffffff;
        
        while(--len >= 0)
            crc = CRCTable[ (crc ^ buffer[offset++]) & 0xff] ^ (crc >>> 8);
        
        return crc ^ 0xffffffff;
    }

	public static Image loadTransformedImage(byte[] buffer,int[] src,int[] dst){
		Image ret=null;
		
		// 讀取調色盤.
		byte[] palbyte=getPalette(buffer);
		
		// Change color.
		for(int i=0;i < palbyte.length-2;i+=3){
			for(int k=0;k < src.length;k++){
				// Each palette entry is three bytes, packed here as 0xRRGGBB to compare against
				// src. src and dst are parallel: dst[k] replaces src[k]. The mask is recomputed
				// for every k. So if an earlier dst value equals a later src value, that entry is
				// replaced a second time.
				int mask=(((palbyte[i] & 0xff) << 16) | ((palbyte[i+1] & 0xff) << 8) | (palbyte[i+2] & 0xff)) & 0xffffff;
				if(mask == src[k]){
					palbyte[i]=(byte)((dst[k] & 0xff0000) >> 16);
					palbyte[i+1]=(byte)((dst[k] & 0x00ff00) >> 8);
					palbyte[i+2]=(byte)((dst[k] & 0x0000ff));
				}
			}
		}
		
		ret=loadPaletteImage(buffer,palbyte);
		
		return ret;
	}
	
    /**
     * Load the Image with transformed RGB to a other RGB.
     * @param index image index.
     * @param src original RGB color.
     * @param dst dist RGB color.
     */
    public static Image getTransformedImage(int index,int[] src,int[] dst){
    	Image ret=null;
    	
    	byte[] originalbuffer=null;
    	// Last check
    	if(MGCanvas.buffer==null){
    		// If unloadBuffer released the pack, it is read again from the first list entry.
    		initBuffer(imageFileList[0].substring(6));
    	}
    	
		// Recolouring works on the nearest full image at or before index. A palette-only entry
		// therefore recolours the image it belongs to.
		for(int i=index;i >= 0;i--){
			if(getImageBufferType(i) == TYPE_IMAGE){
				originalbuffer=new byte[getImageBufferLen(i)];
    			System.arraycopy(MGCanvas.buffer, 
    					getImageBufferOffset(i), 
    					originalbuffer, 
    					0,
    					getImageBufferLen(i));
    			break;
			}
		}	
    	
    	return loadTransformedImage(originalbuffer,src,dst);
    }

	/**
	 * Load image from image file list.<br>
	 * @param fids The arrary index of the image file array.
	 */
	public void loadImage(int[] fids) throws Exception,Error{
		// Sets isLoading and repaints right away so paint shows the loading bar during the work.
		// When loading is done, the CRC table is dropped to free memory.
		isLoading=true;
		serviceRepaints();
		
		// Release the image that not used.
		for (int i = 0; i < images.length; i++) {
			// Only images not listed in fids are released. This happens before any new decoding,
			// so freed memory can be reused for the new images.
			if (images[i] != null){
				boolean unused = true;
				for (int k = 0; k < fids.length; k++) {
					if (i == fids[k]) {
						unused = false;
						break;
					}
				}
				// 看此圖有沒有被使用.
				if (unused)
					images[i] = null;
			}
		}
		// Asks for a collection after the released references so the freed image memory can be
		// reclaimed before new images are decoded.
		System.gc();
		
		// start initial image file.
		for (int i = 0; i < fids.length; i++) {
			if (images[fids[i]] == null)
				loadImage(fids[i]);
		}

		// Setting end.
		isLoading = false;
		
	    // 釋放掉 crc 表格.
		CRCTable=null;
	}
	
	
	/**
	 * Unload the image.<br>
	 * @param fid The arrary index of the image file array.
	 */
	public static void unloadImage(int fid){
		images[fid]=null;
	}
	
	/**
	 * Unload the image.<br>
	 * @param fids The arrary indexes of the image file array.
	 */
	public static void unloadImage(int[] fids){
		for (int i = 0; i < fids.length; i++)
			unloadImage(fids[i]);
		System.gc();
	}
	
	/**
	 * Unload all of the image.<br>
	 */
	public static void unloadAllImage(){
		for (int i = 0; i < images.length; i++)
			unloadImage(i);
		System.gc();
	}
	
	/**
	 * 卸除圖檔.
	 */
	public static void unloadBuffer(){
    	buffer=null;
    	masterImgData=null;
    	System.gc();
	}
	
	private static int getImageBufferType(int i){
		if(i > 0){
			// Entry 0 always reports type 0 (TYPE_IMAGE), whatever was stored for it. This means a
			// backward search for a full image ends at entry 0 at the latest.
			return masterImgData[i][0];
		}else{
			return 0;
		}
	}
	
	/**
	 * 取得檔頭.
	 * @param i
	 * @return
	 */
	private static int getImageBufferOffset(int i){
		if(i > 0){
			// An entry starts where the previous one ends. With ends 100 and 140, entry 1 starts
			// at offset 100.
			return masterImgData[i-1][1];
		}else{
			return 0;
		}
	}
	
	/**
	 * 取得長度.
	 * @param i
	 * @return
	 */
	private static int getImageBufferLen(int i){
		if(i > 0){
			// The length is the difference of two running ends. With ends 100 and 140, entry 1 is
			// 40 bytes long and entry 0 is 100.
			return masterImgData[i][1] - masterImgData[i-1][1];
		}else{
			return masterImgData[i][1];
		}
	}
	
	/**
	 * Get Special format to internal type.
	 * @param in The InputStream.
	 * @return Readed value.
	 */
	private static int getSpecUnitData(InputStream in){
		int retvalue = 0;
		try {
			// Reads one 24-bit little-endian value from three bytes. For example, bytes 0x10,
			// 0x02, 0x00 give 0x000210 = 528. A read at end of stream returns -1, and the OR then
			// turns the whole value into -1.
			retvalue=((in.read())|(in.read()<<8)|(in.read()<<16));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return retvalue;
	}

	// ==========================================================================================[ new ]
	
    /**
     * Parse string.
     * @param str The string of you want parse.
     * @param stri The string.
     * @return The string array.
     */
    public static String[] parseString(String str,String stri){
        Vector v=new Vector();
        int i=0;
        // Only text followed by a delimiter is returned. Just one character after each match is
        // skipped. For example, "a,b,c," with "," gives ["a","b","c"], and "a,b,c" gives
        // ["a","b"].
        while((i=str.indexOf(stri)) >= 0 && str.length() > 0){
            v.addElement(str.substring(0,i));
            str=str.substring(i+1,str.length());
        }
        
        String aRet[] = new String[v.size()];
        for(int k=0;k < v.size();k++){
            aRet[k] = (String) v.elementAt(k);
        }
        
        return aRet;
    }

	/**
	 * Manager add record(byte array) data.
	 * @param storename store name.
	 * @param record byte array you want to add.
	 * @param start start position.
	 * @param length length.
	 * @return record id.
	 */
	public static int addByteRecord(String storename, byte[] record,
			int start, int length) throws Exception {
		int ret = 0;
		RecordStore rs = RecordStore.openRecordStore(storename, false);
		ret = rs.addRecord(record, start, length);
		rs.closeRecordStore();
		rs = null;
		return ret;
	}
	
	/**
	 * Delete the Record.
	 * @param storename
	 */
	public static void deleteRecord(String storename) throws Exception{
		RecordStore.deleteRecordStore(storename);
	}
	
	/**
	 * Set record data.
	 * @param storename
	 * @param record
	 * @param start
	 * @param length
	 * @param index
	 * @return
	 */
	public static boolean setByteRecord(String storename, byte[] record,int start, int length, int index)
			throws Exception {
		boolean ret = true;
		RecordStore rs = RecordStore.openRecordStore(storename, false);
		try {
			rs.setRecord(index, record, start, length);
		} finally {
			rs.closeRecordStore();
		}
		rs = null;
		return ret;
	}

	/**
	 * Manager record(byte array) data.
	 * @param storename
	 * @param id
	 */
	public static byte[] readByteRecord(String storename, int id)
			throws Exception {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storename, false);
			byte[] record = rs.getRecord(id);
			rs.closeRecordStore();
			rs = null;
			return record;
		} catch (Exception e) {
			if (rs != null) {
				rs.closeRecordStore();
			}
		}
		// Any failure, including a missing store or record, returns an empty array. A stored
		// zero-length record looks the same as a missing one.
		return new byte[0];
	}

	/**
	 * Create a new record store.
	 * @param storename
	 */
	public static void createNewRecordStore(String storename) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(storename, true);
		rs.closeRecordStore();
		rs = null;
	}

	/**
	 * Check the Record Exist.
	 * @param storename
	 * @return
	 */
	public static boolean isRecordStoreExist(String storename) throws Exception {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storename, false);
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			if (rs != null)
				rs.closeRecordStore();
			return false;
		}
	}

	/**
	 * 讀取檔案資料.
	 * @param storename
	 * @param stage
	 */
	public static byte[] loadBuffer(String storename, int stage) {
		try {
			if (isRecordStoreExist(storename)) {
				// Stage s is stored at record id s+1, because record ids start at 1.
				return readByteRecord(storename, stage+1);
			}
		} catch (Exception e) {
		}
		return new byte[0];
	}

	/**
	 * 儲存檔案資料於 RecordStore
	 * @param storename 檔案名稱.
	 * @param stage 第幾片.
	 * @param outByteStream 資料.
	 */
	public static void saveBuffer(String storename, int stage,
			byte[] outByteStream) throws Exception {
		if (!isRecordStoreExist(storename)) {
			createNewRecordStore(storename);
			// A new store gets one-byte placeholders for ids 1..stage+1. This way the record for
			// this stage already exists and is overwritten below.
			for (int i = 0; i < stage+1; i++) {
				addByteRecord(storename, new byte[] { (byte) 1 }, 0, 1);
			}
		}else{
			for (int i = 0; i < stage+1; i++) {
				if(readByteRecord(storename, i+1).length == 0){
					addByteRecord(storename, new byte[] { (byte) 1 }, 0, 1);
				}
			}
		}
		// An empty read means the record is missing, so it is added. Otherwise it is overwritten
		// in place.
		if (readByteRecord(storename, stage+1).length == 0) {
			addByteRecord(storename, outByteStream, 0, outByteStream.length);
		} else {
			setByteRecord(storename, outByteStream, 0, outByteStream.length,
					stage+1);
		}
	}
	
	// ==========================================================================================[ new ]
	
	/**
	 * Save the Setting Data in the RecordStore.<br>
	 * @param store The store name of your saving data.
	 * @param index The index of this data.
	 * @param str The String data that you want to save.
	 */
	public void saveSetting(String store,int index,String str) throws Exception{		
		// Index is written to record id index+1. A new store gets one-byte placeholders at ids
		// 1..index and the text at id index+1.
		if(isRecordStoreExist(store)){
			setByteRecord(store,str.getBytes(),0,str.getBytes().length,index+1);
		}else{
			createNewRecordStore(store);
			for(int i=0;i < index;i++){
				addByteRecord(store,new byte[]{(byte)1},0,1);
			}
			addByteRecord(store,str.getBytes(),0,str.getBytes().length);
		}
	}
	
	/**
	 * Load the Setting Data from the RecordStore.<br>
	 * @param store The store name of your saving data.
	 * @param index The record id of this data.
	 * return String of the data.
	 */
	public String getSetting(String store,int index) throws Exception{
		return (new String(readByteRecord(store,index)));
	}
	
	// ===============================================================================[ new ]
	
	/** The MGMenu messages.*/
	private static Object[] menu_optionmessage=null;
	/** The MGMenu currentoption index.*/
	private static int[][] menu_config=null;
	/** The MGMenu currentoption number except shower index.*/
	private static int[] menu_currentoption=null;
	/** The MGMenu currentoptionshift (shower index).*/
	private static int[] menu_currentoptionshift=null;
	/** The MGMenu currentpage (shower index).*/
	private static int menu_currentpage=-1;
	/** The selector height. */
	public static int menu_buttonheight=F_NORMAL.getHeight()+2;
	/** The selector width. */
	public static int menu_buttonwidth=-1;
	/** The menu height. */
	private static int menu_maxheight=GAME_HEIGHT;
	/** The item height. */
	private static int menu_displayheight=GAME_HEIGHT/F_NORMAL.getHeight();
	/** The item width. */
	private static int menu_displaywidth=GAME_WIDTH;
	
	/**
	 * 繪表選單.
	 * <pre>
	 * 繪出 MGMenu, 其中 XY 軸以左上角為參考值,
	 * 超出選單高度的按鈕不會繪出.
	 * </pre>
	 * @param g
	 * @param o 各按鈕的名稱以陣列的物件(Object)呈現.
	 * @param c 陣列的陣列, 第一個參數代表現在使用第幾個子陣列, 即調用哪一個選擇項(全部文字) 第二個參數代表其中的按鈕模組, 而按鈕模組的編號則是 drawMGMenuButton 中的 "index".
	 * @param currentpage 繪畫子陣列的路徑(c.子陣列).
	 * @param x 繪畫座標.
	 * @param y 繪畫座標.
	 * @param x1 選擇的寬度.
	 * @param isvertical 是否垂直? 
	 */
	public void drawMGMenu(Graphics g,Object[] o,int[][] c,int currentpage,int x,int y,int x1,boolean isvertical){
		
		// 設定初始值.
		if(menu_currentpage != currentpage){
			// 設定開始的子陣列.
			if(c != null){
				// The option list is rebuilt only when the page changes. Each c[page][i] is an
				// index into o. A negative or out-of-range index, or a null entry, gives a null
				// message.
				if(currentpage < c.length && c[currentpage] != null){
					menu_config=c;
					// 清除索引.
					if(menu_currentoption == null){
						// Set the array diameter.
						menu_currentoption=new int[c.length];
						// The per-page option and shift arrays are allocated once, sized by the
						// first c passed in.
						menu_currentoptionshift=new int[c.length];
					}
					
					menu_config=c;
					// Set this array.
					menu_optionmessage=new Object[c[currentpage].length];
					for(int i=0;i < menu_optionmessage.length;i++){
						if(c[currentpage][i] >= 0 &&
								o != null && c[currentpage][i] < o.length &&
								o[c[currentpage][i]] != null){
							menu_optionmessage[i]=o[(c[currentpage][i])];
						}else{
							menu_optionmessage[i]=null;
						}
					}
	
					// Set the current page.
					menu_currentpage=currentpage;
				}
			}
		}
		
		// 繪出選單.
    	if(menu_optionmessage != null && menu_optionmessage.length > 0){
    		int page=0,maxpage=0,startx=x,starty=y;
    		for(int i=0;i < menu_optionmessage.length;i++){
        		
        		// Options before the page's shift are scrolled out and not drawn.
        		if(i < menu_currentoptionshift[menu_currentpage]){
        			continue;
        		}
        		// A button is drawn only if it fits inside menu_maxheight below y.
        		if(!(starty < y + menu_maxheight - menu_buttonheight)){
        			continue;
        		}
        		
    			if(i != menu_currentoption[menu_currentpage]){
	    			drawMGMenuButton(g,menu_config[menu_currentpage][i],menu_optionmessage[i],startx,starty,x1,false);
    			}else{
	        		drawMGMenuButton(g,menu_config[menu_currentpage][i],menu_optionmessage[i],startx,starty,x1,true);
    			}
        		
        		if(isvertical){
        			starty+=menu_buttonheight;
        		}
        	}
    	}
	}
	
	/**
	 * Draw the MGMenuButton.
	 * This must implements from the user call.<br>
	 * 
	 * @param g The Graphics Buffer.
	 * @param index Index value about you want call.
	 * @param n Object value that you want show.
	 * @param x X-Position value.
	 * @param y Y-Position value.
	 * @param x1 The width of the drop menu.
	 * @param dropped Whether this button is the selected one.
	 */
	public abstract void drawMGMenuButton(Graphics g,int index,Object n,int x,int y,int x1,boolean dropped);
	
	/**
	 * Press up.
	 *
	 */
	public void pressMenuUp(){
		menu_currentoption[menu_currentpage]--;
		if(menu_currentoption[menu_currentpage] < 0){
			// Moving up from the first option wraps to the last. For an empty page it stays 0.
			menu_currentoption[menu_currentpage] = menu_config[menu_currentpage].length-1;
			if(menu_currentoption[menu_currentpage] < 0) menu_currentoption[menu_currentpage]=0;
		}
	}
	
	/**
	 * Press down.
	 *
	 */
	public void pressMenuDown(){
		menu_currentoption[menu_currentpage]++;
		// Moving down wraps with modulo. With 4 options, 3 goes to 0.
		menu_currentoption[menu_currentpage]=menu_currentoption[menu_currentpage]%menu_config[menu_currentpage].length;
	}
	
	/**
	 * Set the value of the current option of the given page.
	 * @param p
	 * @param value
	 */
	public void setMenuIndex(int p,int value){
		menu_config[p][menu_currentoption[p]]=value;
	}
	
	/**
	 * Get the Menu Index.
	 * @return
	 */
	public int getMenuIndex(){
		if(menu_config != null && menu_currentoption != null 
				&& menu_currentoption.length > menu_currentpage
				&& menu_config.length > menu_currentpage 
				&& menu_config[menu_currentpage].length > menu_currentoption[menu_currentpage]
			){
			// Returns the button id stored in the config, not the position. Returns -1 when no
			// menu has been set up.
			return menu_config[menu_currentpage][menu_currentoption[menu_currentpage]];
		}else{
			return -1;
		}
	}
    
    /**
     * Read the Byte from file.
     * @param filename File name or path.
     * @return
     */
    public static byte[] readFile(String filename) throws IOException{
        InputStream in=new Object().getClass().getResourceAsStream(filename);
        // Read to the end of the stream, because available() may count only what is buffered.
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        try{
            for(int n=in.read(buffer);n > 0;n=in.read(buffer)){
                out.write(buffer,0,n);
            }
        }finally{
            in.close();
        }
        in=null;
        return out.toByteArray();
    }
}
