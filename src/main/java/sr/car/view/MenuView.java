/*
 * Runs the start menu, help and about pages, level select, and the loading screens between them as
 * a state machine keyed on the static MENU byte. drawMenu paints and dealMenu advances whichever
 * screen MENU names each frame, while touch passes taps to down, which changes MENU and plays
 * sound-pool entries. Going to the shop, into a level, or back to the menu runs on a background
 * thread that steps the shared count toward 100 with 10 ms sleeps and does one loading step at set
 * counts, while drawadd draws a progress bar from count. removeBitmap disposes the menu textures,
 * so ImageInit must reload them before any menu screen is drawn again.
 */
package sr.car.view;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.cmgame.billing.api.GameInterface;

import sr.car.data.Achievement;
import sr.car.imp.Screen;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;

public class MenuView {
	/**
	 * Current screen, shared as a static by the draw and deal dispatchers, touch handling and the
	 * loader threads, which all read or write it.
	 */
	public static byte MENU;
	public static final byte MENU_ON = 1;//主界面
	public static final byte MENU_SHOP = 2;//商场
	public static final byte MENU_WITH = 3;//前往
	/**
	 * Equals MENU_WITH, so a MENU of 3 is always handled by the MENU_WITH cases in drawMenu and
	 * dealMenu.
	 */
	public static final byte RETURN = 3;//返回
	public static final byte MENU_QUIT = 4;//退出
	public static final byte MENU_START = 5;//开始游戏
	public static final byte MENU_ADD_M_PLAY=6;//进入游戏 -菜单
	public static final byte MENU_ADD_M_SHOP=10;//进入商城 -菜单
	public static final byte MENU_ADD_P_MENU=12;//菜单 -游戏
	public static final byte MENU_HELP=7;//帮助
	public static final byte MENU_ADD_S_MENU=11;//进入商城 -游戏
	public static final byte MENU_ABOT=9;//关于
	/**
	 * Static: drawn at (0,710) on the level select screen and disposed with the other menu
	 * textures in removeBitmap.
	 */
	public static TextTureSp rturn;
	/**
	 * Set from GameInterface.isMusicEnabled in ValueInit and flipped by taps on R_quit;
	 * drawInterface picks the sound icon from it.
	 */
	public static boolean isSond;//是否有声音
	/**
	 * Tested only while MENU is MENU_START, where it covers the rturn image at the bottom left.
	 */
	public static RectF R_return=new RectF(0,730,234,800);
	private String ImgName = "imgs/menu/";
	private TextTureSp interfaces;//主界面背景
	private TextTureSp shop;//商城
	private TextTureSp start;//开始按钮
	private TextTureSp SondClos;//关闭声音
	private TextTureSp SondOpen;//打开声音
	private TextTureSp start_;//开始按钮感叹号
	private TextTureSp with;//前往按钮
	private TextTureSp chooseface;//选关界面背景
	private TextTureSp helpSp;//帮助
	private TextTureSp Sta_Shp;//顶部商城
	private TextTureSp map1;//地图1亮
	private TextTureSp map2;//地图2亮
	private TextTureSp map3;//地图3亮
	private TextTureSp map4;//地图4亮
	private TextTureSp map5;//地图5亮
	private TextTureSp map6;//地图6亮
	private TextTureSp map1_;//地图1暗
	private TextTureSp map2_;//地图2暗
	private TextTureSp map3_;//地图3暗
	private TextTureSp map4_;//地图4暗
	private TextTureSp map5_;//地图5暗
	private TextTureSp map6_;//地图6暗
	private TextTureSp lockSp;//锁状态
	private TextTureSp loadSp;//加载界面
	private TextTureSp loadTSp;//加载条状态
	private TextTureSp helpBck;//帮助界面背景
	private TextTureSp textAbotSp;//关于字
	private TextTureSp texthelpSp;//帮助字
	/**
	 * Loader progress from 0 to 100, written by the loader threads and read by drawadd for the bar
	 * width.
	 */
	public int count;//进度条
	/**
	 * Incremented once per frame by dealInterface while the main menu is shown and passed to
	 * start.drawTexture_; reset to 0 by ValueInit.
	 */
	private int R;//半径
	private RectF R_shop=new RectF(21, 600, 104, 681);//商城
	/**
	 * Covers the sound icon drawn at (410,20); a tap here toggles isSond and does not leave the
	 * menu.
	 */
	private RectF R_quit=new RectF(392, 0, 480, 80);//退出
	/**
	 * A tap here opens MENU_ABOT, not MENU_WITH.
	 */
	private RectF R_with=new RectF(132, 706, 218, 786);//前往
	private RectF R_start=new RectF(276, 616, 428, 765);//开始按钮
	private RectF R_help=new RectF(0, 700, 104, 786);//帮助按钮
	private RectF R_helpClose=new RectF(336, 57, 480, 181);//帮助关闭
	/**
	 * Level select shop button, around the Sta_Shp image drawn at (253,729).
	 */
	private RectF rectF_s_sp=new RectF(240, 702, 480, 800);//选关界面商城
	/**
	 * Map k's rectangle only reacts when Achievement.Schedule is at least k.
	 */
	private RectF R_map1=new RectF(27, 15, 236, 219);//地图1 
	private RectF R_map2=new RectF(261, 15, 468, 219);//地图2 
	private RectF R_map3=new RectF(27, 245, 236, 436);//地图3 
	private RectF R_map4=new RectF(261, 245, 468, 450);//地图4 
	private RectF R_map5=new RectF(27, 475, 236, 679);//地图5 
	private RectF R_map6=new RectF(261, 475, 468, 679);//地图6 
	public ShopView ms;//商店
	/**
	 * 0 means no map picked; 1 to 6 is the map chosen by a first tap, which drawStart shows with
	 * its dark image.
	 */
	public int chooseNub;//地图编号
	
	/**
	 * 菜单界面
	 */
	public MenuView(){
		// ImageInit comes first so every texture exists before any screen draws; MENU is static,
		// so a new instance resets the shared screen to the main menu.
		ImageInit();
		ValueInit();
		MENU=MENU_ON;
	}
	
	/**
	 * 图片初始化
	 */
	public void ImageInit(){
		// Each call builds fresh TextTureSp objects, so this is how the textures come back after
		// removeBitmap.
		interfaces=new TextTureSp(Utils.getTosdcardImage(ImgName+"jiemian.jpg"));
		start = new TextTureSp(Utils.getTosdcardImage(ImgName+ "quan.png"));
		start_=new TextTureSp(Utils.getTosdcardImage(ImgName+ "c.png"));
		shop=new TextTureSp(Utils.getTosdcardImage(ImgName + "shop.png"));
		SondClos=new TextTureSp(Utils.getTosdcardImage(ImgName + "sy2" + ".png"));
		SondOpen=new TextTureSp(Utils.getTosdcardImage(ImgName + "sy1" + ".png"));
		with=new TextTureSp(Utils.getTosdcardImage(ImgName + "with.png"));
		rturn=new TextTureSp(Utils.getTosdcardImage(ImgName + "fanhui.png"));
		helpSp=new TextTureSp(Utils.getTosdcardImage(ImgName + "wenhao.png"));
		Sta_Shp=new TextTureSp(Utils.getTosdcardImage(ImgName + "sd.png"));
		chooseface=new TextTureSp(Utils.getTosdcardImage(ImgName + "xuanguan.jpg"));
		map1=new TextTureSp(Utils.getTosdcardImage(ImgName + "map1.png"));
		map1_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map1_.png"));
		map2=new TextTureSp(Utils.getTosdcardImage(ImgName + "map2.png"));
		map2_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map2_.png"));
		map3=new TextTureSp(Utils.getTosdcardImage(ImgName + "map3.png"));
		map3_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map3_.png"));
		map4=new TextTureSp(Utils.getTosdcardImage(ImgName + "map4.png"));
		map4_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map4_.png"));
		map5=new TextTureSp(Utils.getTosdcardImage(ImgName + "map5.png"));
		map5_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map5_.png"));
		map6=new TextTureSp(Utils.getTosdcardImage(ImgName + "map6.png"));
		map6_=new TextTureSp(Utils.getTosdcardImage(ImgName + "map6_.png"));
		lockSp=new TextTureSp(Utils.getTosdcardImage(ImgName + "locklv.png"));
		// The loading bar is loaded once: it is drawn while ImageInit runs again and never disposed.
		if (loadSp == null) {
			loadSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "jiazaiz" + ".jpg"));
			loadTSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "jdt" + ".png"));
		}
		helpBck=new TextTureSp(Utils.getTosdcardImage(ImgName + "helpback.jpg"));
		textAbotSp=new TextTureSp(Utils.getTosdcardImage(ImgName + "thanks.png"));
		texthelpSp=new TextTureSp(Utils.getTosdcardImage(ImgName + "helptext.png"));
	}
	/**
	 * 变量初始化
	 */
	public void ValueInit(){
		// Replaces ms with a new ShopView and clears R and chooseNub; gameStoMenu also calls this
		// to rebuild the shop.
		ms=new ShopView();
		R=0;
		chooseNub=0;
		isSond=GameInterface.isMusicEnabled();
		
	}
	
	/**
	 * 绘制主菜单
	 * @param canvas
	 */
	public void drawMenu(Canvas canvas){
		// Loading states all share drawadd, and a MENU value with no case draws nothing.
		switch (MENU) {
		case MENU_ON:drawInterface(canvas);break;
		case MENU_SHOP:if(ms!=null)ms.draw(canvas);break;
		case MENU_WITH:drawWith(canvas);break;
		case MENU_QUIT:drawQuit(canvas);break;
		case MENU_START:drawStart(canvas);break;
		case MENU_ADD_M_PLAY:drawadd(canvas);break;
		case MENU_ADD_M_SHOP:drawadd(canvas);break;
		case MENU_ADD_S_MENU:drawadd(canvas);break;
		case MENU_ADD_P_MENU:drawadd(canvas);break;
		case MENU_HELP:drawHelp(canvas);break;
		case MENU_ABOT:drawAbot(canvas);break;
		default:break;
		}
	}
	
	/**
	 * 处理主菜单
	 */
	public void dealMenu(){
		// Of the loading states only MENU_ADD_M_PLAY has a case, and it does nothing; loading
		// progress comes from the threads, not from this per-frame call.
		switch (MENU) {
		case MENU_ON:dealInterface();break;
		case MENU_SHOP:if(ms!=null)ms.deal();break;
		case MENU_WITH:dealWith();break;
		case MENU_QUIT:dealQuit();break;
		case MENU_START:dealStart();break;
		case MENU_ADD_M_PLAY:dealAdd();break;	
		default:break;
		}
	}
	
	/**
	 * 绘制关于界面
	 * @param canvas
	 */
	private void drawAbot(Canvas canvas){
		helpBck.drawTexture(canvas, 0, 0,null);
		textAbotSp.drawTexture(canvas, 46, 181,null);
	}
	
	/**
	 * 绘制帮助界面
	 * @param canvas
	 */
	private void drawHelp(Canvas canvas){
		helpBck.drawTexture(canvas, 0, 0,null);
		texthelpSp.drawTexture(canvas, 46, 181,null);
	}
	/**
	 * Same bar as drawadd, but the clip bounds go through Utils.getContentW480 and getContentH800.
	 */
	private void drawaddPM(Canvas canvas){
		loadSp.drawTexture(canvas, 0, 0,null);
		canvas.save();
		canvas.clipRect(Utils.getContentW480(30),Utils.getContentH800(715),
				Utils.getContentW480(count*426/100),
				Utils.getContentH800(747));
		loadTSp.drawTexture(canvas, 32, 720,null);
		canvas.restore();
	}
	private void drawaddSM(Canvas canvas){
		loadSp.drawTexture(canvas, 0, 0,null);
		canvas.save();
		canvas.clipRect(Utils.getContentW480(30),Utils.getContentH800(715),
				Utils.getContentW480(count*426/100),
				Utils.getContentH800(747));
		loadTSp.drawTexture(canvas, 32, 720,null);
		canvas.restore();
	}
	private void drawaddMS(Canvas canvas){
		loadSp.drawTexture(canvas, 0, 0,null);
		canvas.save();
		canvas.clipRect(Utils.getContentW480(30),Utils.getContentH800(715),
				Utils.getContentW480(count*426/100),
				Utils.getContentH800(747));
		loadTSp.drawTexture(canvas, 32, 720,null);
		canvas.restore();
	}
	/**
	 * 绘制加载界面
	 * @param canvas
	 */
	private void drawadd(Canvas canvas){
		loadSp.drawTexture(canvas, 0, 0,null);
		canvas.save();
		// The clip's right edge grows with count: at count 50 it is 50*426/100 = 213, at 100 it is
		// 426, and below 8 it is under the left edge of 30, so no bar shows.
		canvas.clipRect(30,715,count*426/100,747);
		loadTSp.drawTexture(canvas, 32, 720,null);
		canvas.restore();
	}
	
	private void dealAdd(){
		
	}
	
	/**
	 * 绘制主菜单界面
	 * @param canvas
	 */
	public void drawInterface(Canvas canvas){
		// Draw order sets layering: background first, then buttons, then the start_ mark over the
		// start image.
		interfaces.drawTexture(canvas, 0, 0,	null);
		shop.drawTexture(canvas, 10, 594,null);
		if(!isSond)SondClos.drawTexture(canvas, 410, 20,null);
		else SondOpen.drawTexture(canvas, 410, 20,null);
		helpSp.drawTexture(canvas, 0, 700,null);
		with.drawTexture(canvas, 125, 700,null);
		// R goes up each frame in dealInterface, so the start image is drawn with a changing
		// value.
		start.drawTexture_(canvas, 270, 606, R);
		start_.drawTexture(canvas, 276, 640,null);
	}
	
	/**
	 * 处理主菜单界面
	 */
	public void dealInterface(){
		R++;
	}

	/**
	 * 绘制商城
	 * @param canvas
	 */
	public void drawShop(Canvas canvas){
	}
	
	/**
	 * 处理商城
	 */
	public void dealShop(){
		
	}
	
	/**
	 * 绘制前往
	 */
	public void drawWith(Canvas canvas){
	}
	
	/**
	 * 处理前往
	 */
	public void dealWith(){
		
	}
	
	/**
	 * 绘制退出
	 * @param canvas
	 */
	public void drawQuit(Canvas canvas){
	}
	
	/**
	 * 处理退出
	 */
	public void dealQuit(){
	
	}
	
	/**
	 * 绘制选关界面
	 * @param canvas
	 */
	public void drawStart(Canvas canvas){
		chooseface.drawTexture(canvas, 0, 0,	null);
		rturn.drawTexture(canvas, 0, 710,null);
		Sta_Shp.drawTexture(canvas, 253, 729,null);		
		// Only the chosen map uses its dark image; with chooseNub 0 or out of range, every map is
		// drawn bright or not at all.
		switch (chooseNub) {
		case 0:
			map1.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;
			
		case 1:
			map1_.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;
			
		case 2:
			map1.drawTexture(canvas, 22, 10,null);
			map2_.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;
			
		case 3:
			map1.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3_.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;
			
		case 4:
			map1.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4_.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;	
		case 5:
			map1.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5_.drawTexture(canvas, 22, 470,null);
			map6.drawTexture(canvas, 256, 470,null);
			break;
			
		case 6:
			map1.drawTexture(canvas, 22, 10,null);
			map2.drawTexture(canvas, 256, 10,null);
			map3.drawTexture(canvas, 22, 240,null);
			map4.drawTexture(canvas, 256, 240,null);
			map5.drawTexture(canvas, 22, 470,null);
			map6_.drawTexture(canvas, 256, 470,null);
			break;
			
		default:break;
		}		
		// Schedule k draws locks over maps k+1 to 6. For example, Schedule 3 puts locks at
		// (335,324), (105,570) and (335,570), inside maps 4, 5 and 6. Schedule 6 or any unlisted
		// value draws no lock.
		switch (Achievement.Schedule) {
		case 1:
			lockSp.drawTexture(canvas, 335, 96,null);	
			lockSp.drawTexture(canvas, 105, 324,null);	
			lockSp.drawTexture(canvas, 335, 324,null);	
			lockSp.drawTexture(canvas, 105, 570,null);	
			lockSp.drawTexture(canvas, 335, 570,null);	
			break;
		case 2:
			lockSp.drawTexture(canvas, 105, 324,null);	
			lockSp.drawTexture(canvas, 335, 324,null);	
			lockSp.drawTexture(canvas, 105, 570,null);	
			lockSp.drawTexture(canvas, 335, 570,null);	
			break;
		case 3:
			lockSp.drawTexture(canvas, 335, 324,null);	
			lockSp.drawTexture(canvas, 105, 570,null);	
			lockSp.drawTexture(canvas, 335, 570,null);	
			break;
		case 4:
			lockSp.drawTexture(canvas, 105, 570,null);	
			lockSp.drawTexture(canvas, 335, 570,null);	
			break;
		case 5:
			lockSp.drawTexture(canvas, 335, 570,null);		
			break;
		default:	
			break;
		}
		
		
		
	}
	
	/**
	 * 处理开始
	 */
	public void dealStart(){
		
	}
	
	/**
	 * Only the current MENU's rectangles are tested, and the first match in the else-if chain
	 * wins, so an overlap goes to the earlier check.
	 */
	private void down(int x,int y){
		if(MENU==MENU_ON){
			// Goes straight to level select with no loader, because the menu textures stay loaded.
			if(R_start.contains(x, y)){
				MENU = MENU_START;
				GameView.sond.playPool(5);
			}else if(R_shop.contains(x, y)){
				// gameShop does not reset count itself, so it must be zeroed here or the loader
				// would start partway through or not run.
				count=0;
				gameShop();
				GameView.sond.playPool(4);
			}else if(R_with.contains(x, y)){
				MENU = MENU_ABOT;
			}else if(R_help.contains(x, y)){
				MENU=MENU_HELP;
			}else if(R_quit.contains(x, y)){
				// The sound is played before muting and after unmuting, pool 3 when turning off
				// and pool 1 when turning on.
				if(isSond){
					GameView.sond.playPool(3);
					isSond=false;
				}else{
					isSond=true;
					GameView.sond.playPool(1);
				}
			}
		}else if(MENU==MENU_START){
			if(R_return.contains(x, y)){
				MENU=MENU_ON;
				GameView.sond.playPool(4);
			}else if(rectF_s_sp.contains(x, y)){
				count=0;
				gameShop();
				GameView.sond.playPool(4);
			}else if(R_map1.contains(x, y)){
				// The first tap on an unlocked map selects it, and a second tap on the same map
				// starts loading; tapping a locked map does nothing and plays no sound.
				if(Achievement.Schedule>=1){
					GameView.sond.playPool(4);
					if(chooseNub!=1)chooseNub=1;
					else gameStart();
				}
			}else if(R_map2.contains(x, y)){
				if(Achievement.Schedule>=2){
					GameView.sond.playPool(4);
					if(chooseNub!=2)chooseNub=2;
					else gameStart();
				}
			}else if(R_map3.contains(x, y)){
				if(Achievement.Schedule>=3){
					GameView.sond.playPool(4);
					if(chooseNub!=3)chooseNub=3;
					else gameStart();
				}
			}else if(R_map4.contains(x, y)){
				if(Achievement.Schedule>=4){
					GameView.sond.playPool(4);
					if(chooseNub!=4)chooseNub=4;
					else gameStart();
				}
			}else if(R_map5.contains(x, y)){
				if(Achievement.Schedule>=5){
					GameView.sond.playPool(4);
					if(chooseNub!=5)chooseNub=5;
					else gameStart();
				}
			}else if(R_map6.contains(x, y)){
				if(Achievement.Schedule>=6){
					GameView.sond.playPool(4);
					if(chooseNub!=6)chooseNub=6;
					else gameStart();
				}
			}
		}else if(MENU==MENU_HELP||MENU==MENU_ABOT){
			// Help and about share the same close rectangle and both return to the main menu.
			if(R_helpClose.contains(x, y)){
				GameView.sond.playPool(4);
				MENU=MENU_ON;
			}
		}
	}
	
	/**
	 * 进入游戏商城
	 */
	private void gameShop(){
		// MENU switches to the loading state at once, so drawadd shows the bar while the thread
		// disposes the menu textures at 30 and reloads or builds the shop at 60.
		MENU=MENU_ADD_M_SHOP;
		new Thread(){
			@Override
			public void run() {
				super.run();
				while (count<100) {
					count++;
					if(count==30){
						removeBitmap();
					}else if(count==60){
						if(ms!=null){
							ms.ImageInit();
							ms.ValueInit();
						}else{
							ms=new ShopView();
						}
					}else if(count == 90){
					} else if (count >= 99){
						MENU = MENU_SHOP;
						removeLoding(); 
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	public void gameStart(){
		// Unlike gameShop, this resets count itself, so callers need not zero it first.
		MENU=MENU_ADD_M_PLAY;
		count=0;
		new Thread(){
			@Override
			public void run() {
				super.run();
				while (count<100) {
					count++;
					// Order matters: menu textures go first at 10 to free memory, then scene, map,
					// hero and NPC load at 20, 40, 60 and 70, with the final setup and sound at
					// 99.
					if(count==10){
						removeBitmap();
					}else if(count==20){
						SceneView.loadScreen();
					}else if(count==40){
						Screen.loadMap();
					}else if(count==60){
						Screen.loadHero();
					}else if(count==70){
						Screen.loadNpc();
					}else if(count == 99){
						SceneView.setHelp();
						GameView.sond.playPool(3);
						removeLoding();
					} 
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * 回收界面元素
	 */
	protected void removeBitmap(){
		// Every menu and level-select texture is disposed here except loadSp and loadTSp, which
		// the loading bar draws. ImageInit must run before these are drawn again.
		interfaces.dispose();
		start.dispose();
		start_.dispose();
		shop.dispose();
		with.dispose();
		helpSp.dispose();
		SondOpen.dispose();
		SondClos.dispose();
		helpBck.dispose();
		texthelpSp.dispose();
		chooseface.dispose();
		lockSp.dispose();
		rturn.dispose();
		map1.dispose();
		map1_.dispose();
		map2.dispose();
		map2_.dispose();
		map3.dispose();
		map3_.dispose();
		map4.dispose();
		map4_.dispose();
		map5.dispose();
		map5_.dispose();
		map6.dispose();
		map6_.dispose();
		Sta_Shp.dispose();
		textAbotSp.dispose();
	}
	
	/**
	 * 清理加载导致的内存垃圾
	 */
	public void removeLoding(){
		// System.gc only asks the runtime to collect, so memory may not be freed right away.
		System.gc();
	}
	/**
	 * 触摸处理
	 * @param x
	 * @param y
	 * @param point
	 * @param type
	 */
	public void touch(int x, int y, int point, byte type) {
		// Only pointer 0 with type 0 is acted on; while the shop is shown, taps go to the ShopView
		// instead of down.
		if(point==0){
			switch (type) {
			case 0:
				if (MENU!=MENU_SHOP)
					down(x, y);
				else{
					if(ms!=null)ms.down(x, y);
				}
				break;
			default:
				break;
			}
		}
	}
	

	
	
	/**
	 * 商城界面到游戏主界面
	 */
	public void gameStoMenu() {
		// count is not reset and MENU is not set here, so the caller must set both first; if count
		// is already 100 the loop never runs.
		new Thread() {
			public void run() {
				super.run();
				while (count<100) {
					count++;
					if (count == 30) {
						// The shop's textures are released at 30, before ValueInit replaces ms at
						// 60.
						ms.removeBitmap();
					} else if (count == 60) {
						// Rebuilds ms as a new ShopView, after the old shop's bitmaps are released
						// at 30. The player's sound choice is kept.
						boolean sond = isSond;
						ValueInit();
						isSond = sond;
					} else if (count == 90) {
						// The menu textures are reloaded through SceneView.menu at 90, before MENU
						// switches at 99, so the main menu never draws disposed images.
						SceneView.menu.ImageInit();
					} else if (count == 99) {
						MENU = MENU_ON;
						removeLoding();
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * 游戏界面到主界面
	 */
	public void gamePtoMenu() {
		// Like gameStoMenu, count must be reset and MENU set by the caller; step 60 is empty here.
		new Thread() {
			public void run() {
				super.run();
				while (count<100) {
					count++;
					if (count == 30) {
						SceneView.screen.removeBitmap();
					} else if (count == 60) {
						
					} else if (count == 90) {
						SceneView.menu.ImageInit();
					} else if (count == 99) {
						// Returns to level select, not the main menu, and since ValueInit is not
						// called, chooseNub keeps the last map picked.
						MENU = MENU_START;
						removeLoding();
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
}
