/*
 * Holds the game's shared objects as statics and drives them. deal() runs the intro counter, then
 * the per-frame logic in a fixed order, and draw() layers everything from road to UI. Touches go
 * to the pause menu, the game-over or time-out screens, or steering, in that order of priority.
 * Map, hero and NPC manager are created through the static load methods, while ValueInit creates
 * props, helicopter and effects.
 */
package sr.car.imp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import sr.car.data.AchieveData;
import sr.car.data.Achievement;
import sr.car.eff.EffMsg;
import sr.car.npc.Helicopter;
import sr.car.npc.NpcMasege;
import sr.car.prop.PropMasg;
import sr.car.utlis.Utils;
import sr.car.view.GameView;
import sr.car.view.MapView;
import sr.car.view.MenuView;
import sr.car.view.SceneView;

public class Screen {
	public static Hero hero;
	public static MapView map;

	public static NpcMasege npcMasege;

	public static PropMasg propMasg;
	public static Helicopter helicopter;

	public static EffMsg effMsg;
	
	/**
	 * Intro counter: it starts at -100 and counts up to 201. The companion is drawn below 199,
	 * steering touches are accepted from 200, and game logic runs only above 200.
	 */
	public static int GirlTime;
	
	
	/**
	 * Touch areas are in screen pixels; below the 50-px top strip, the left and right halves are
	 * split at x 240.
	 */
	private RectF R_pause = new RectF(414, 0, 480, 55);
	private RectF R_continue = new RectF(119, 176, 389, 266);
	private RectF R_return = new RectF(119, 266, 389, 368);
	private RectF R_restart = new RectF(119, 368, 389, 476);
	private RectF R_Left = new RectF(0, 50, 240, 800);
	private RectF R_Right = new RectF(240, 50, 480, 800);
	
	public Screen() {
		ValueInit();
	}
	public void ValueInit(){
		GirlTime=-100;
		
		propMasg = new PropMasg();
		helicopter=new Helicopter();
		
		effMsg =new EffMsg();
	}

	/**
	 * Logic order is map, NPCs, hero, effects, props, then helicopter, so the hero's collision
	 * test sees NPC rectangles already moved this frame.
	 */
	public void deal() {
		if (GirlTime < 201) {
			GirlTime+=1;
		}else{
			map.deal();
			npcMasege.logic();
			hero.dealHero();
			effMsg.logic(-1);
			propMasg.logic(map.RoadSpeed);
			helicopter.logic();
		}
	}

	/**
	 * Layers are drawn back to front, with the intro companion over the play area and the map UI
	 * on top of all.
	 */
	public void draw(Canvas c) {
		map.drawRoad(c);

		npcMasege.draw(c);
		
		hero.drawHero(c);

		propMasg.myDraw(c);
		
		effMsg.myDraw(c);
		
		helicopter.myDraw(c);
		
		if (GirlTime < 199) {
			hero.drawGril(c);
		}
		
		
		map.drawUI(c);
		
		
		// Leaves the shared paint in stroke style for whatever draws next.
		Utils.p.setStyle(Paint.Style.STROKE);
	}

	public static void loadMap() {
		map = new MapView();
	}

	public static void loadHero() {
		hero = new Hero();
	}

	public static void loadNpc() {
		npcMasege = new NpcMasege();
	}

	public void ondown(int x, int y) {
		if (map.isPauseView) {
			if (R_continue.contains(x, y)) {
				GameView.ismove=true;
				map.isPauseView = false;
				GameView.sond.playPool(2);
				
				// On resume, sound 10 is restarted only if more than 120 frames have passed since
				// start, and sound 12 only while the helicopter is alive.
				if (map.playStartTime > 120) {
					GameView.sond.playPool(10);
				}
				
				if (!helicopter.isDie) {
					GameView.sond.playPool(12);
				}
			}else if (R_return.contains(x, y)) {
				GameView.ismove=true;
				GameView.sond.playPool(4);
				
				SceneView.MsState = 2;
				
				MenuView.MENU = MenuView.MENU_ADD_P_MENU;
				
				map.isPauseView = false;
				SceneView.menu.count = 0;
				SceneView.menu.gamePtoMenu();
				
				System.out.println("按下返回主菜单");
				GameView.sond.playPool(1);
				GameView.sond.playPool(11);
			}else if (R_restart.contains(x, y)) {
				// Restart resets map, hero, NPCs, props and helicopter, but the effect list is
				// left as is.
				GameView.ismove=true;
				
				map.ValueInit();
				
				hero.ValueInit();
				npcMasege.ValueInit();
				propMasg.ValueInit();
				
				helicopter.ValueInit();
				
				SceneView.setPlay();
				map.isPauseView = false;
				GameView.sond.playPool(4);
			}
		}else if(MapView.GameOver){
			GameView.sond.playPool(11);
			GameView.sond.playPool(13);
			
			// The game-over screen offers only the return button; the run's earnings are added to
			// Money and saved.
			if (map.rectFs[0].contains(x, y)) {
				
				GameView.sond.playPool(4);
				SceneView.MsState = 2;
				
				MenuView.MENU = MenuView.MENU_ADD_P_MENU;
				
				SceneView.menu.count = 0;
				SceneView.menu.gamePtoMenu();
				GameView.ismove=true;
				map.isPauseView = false;
				
				
				Achievement.Money+=map.thisMonney;
				AchieveData.setMoney(Achievement.Money);
				
				GameView.sond.playPool(1);
			}
		}else if(MapView.TimeOut){
			GameView.sond.playPool(11);
			GameView.sond.playPool(13);
			
			if (map.rectFs[0].contains(x, y)) {
				GameView.sond.playPool(1);
				
				SceneView.MsState = 2;
				
				MenuView.MENU = MenuView.MENU_ADD_P_MENU;
				
				SceneView.menu.count = 0;
				SceneView.menu.gamePtoMenu();
				GameView.ismove=true;
				map.isPauseView = false;
				
				
				
				// The best distance is kept per mode at index chooseNub-1 and saved only when this
				// run went further.
				if(Achievement.MapPoint[SceneView.menu.chooseNub-1]<MapView.Maplength){
					Achievement.MapPoint[SceneView.menu.chooseNub-1]=MapView.Maplength;
					AchieveData.setPoint(Achievement.MapPoint);
				}
				
				Achievement.Money+=map.thisMonney;
				AchieveData.setMoney(Achievement.Money);
				
				GameView.sond.playPool(4);
				
			}else if (map.rectFs[1].contains(x, y)) {
				
				// The reward is saved on this restart too, before the map reset clears it.
				if(Achievement.MapPoint[SceneView.menu.chooseNub-1]<MapView.Maplength){
					Achievement.MapPoint[SceneView.menu.chooseNub-1]=MapView.Maplength;
					AchieveData.setPoint(Achievement.MapPoint);
				}
				
				Achievement.Money+=map.thisMonney;
				AchieveData.setMoney(Achievement.Money);
				
				GameView.ismove=true;
				
				map.ValueInit();
				// The road speed is zeroed after the map reset.
				map.RoadSpeed = 0;
				hero.ValueInit();
				npcMasege.ValueInit();
				propMasg.ValueInit();
				
				helicopter.ValueInit();
				
				SceneView.setPlay();
				map.isPauseView = false;
				
				
				GameView.sond.playPool(4);
			}
			
		} else {
			if (R_pause.contains(x, y)) {
				map.isPauseView = true;
				
				GameView.sond.playPool(4);
				GameView.sond.playPool(3);
				GameView.sond.playPool(11);
				GameView.sond.playPool(13);
				
			} else if (R_Left.contains(x, y)) {
				Hero.Condition = Hero.Left;
				hero.hero_r = -10;
			} else if (R_Right.contains(x, y)) {
				Hero.Condition = Hero.Right;
				hero.hero_r = 10;
			}
		}
	}

	/**
	 * Releasing the touch stops steering and levels the car.
	 */
	public void onup(int x, int y) {
		Hero.Condition = Hero.Up;
		hero.hero_r = 0;
	}

	public void touch(int x, int y, int point, byte type) {
		// Only the first pointer steers, and only after the intro. During the intro, a tap before
		// 50 jumps to the level caption at 50, and a later tap jumps to 199, which ends the intro
		// drawing. Taps in the first 10 frames are ignored.
		if (point == 0&&GirlTime>=200) {
			switch (type) {
			case MotionEvent.ACTION_DOWN:
				ondown(x, y);
				break;
			case MotionEvent.ACTION_UP:
				onup(x, y);
				break;
			default:
				break;
			}
		}else if (type == MotionEvent.ACTION_DOWN && GirlTime>-90) {
			if (GirlTime < 50) {
				GirlTime = 50;
			}else{
				GirlTime = 199;
			}
		}
	}
	
	public void removeBitmap(){
		hero.removeBitmap();
		map.removeBitmap();
		propMasg.removeBitmap();
		helicopter.removeBitmap();
		effMsg.removeBitmap();
		// After freeing the textures the statics are cleared, so map and hero must be loaded again
		// before the next run.
		hero=null;
		map=null;
		propMasg=null;
		helicopter=null;
		effMsg=null;
		System.gc();
	}
}
