/*
 * Runs one race. Each frame deal() advances speed, distance, the map goal, the helicopter's start
 * and the wind-down after time runs out. drawRoad() scrolls the road by RoadSpeed, and drawUI()
 * paints the HUD plus any pause or result window, which stops GameView's loop. ValueInit() resets
 * the run, including the statics read by other classes. removeBitmap() frees the images along with
 * the digit textures shared with ShopView, so drawUI must not run after it until they are loaded
 * again.
 */
package sr.car.view;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.data.Achievement;
import sr.car.imp.Screen;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;

/**
 * 地图: 滚动的道路, 比赛规则 (速度, 距离, 时间, 过关) 和界面 (HUD, 暂停窗口, 结算窗口).
 * 由Screen.loadMap()为SceneView.menu.chooseNub (1..6) 创建.
 */
public class MapView {
	/** 结算窗口: 失败 / 时间到 (已过关) */
	public static boolean GameOver, TimeOut;
	/** 游戏秒数 (GameView每秒加一), 本局距离 */
	public static int myTime, Maplength;

	/**
	 * isPassLo turns true once Maplength reaches this map's goal and stays so for the run; when
	 * time runs out it decides win or loss.
	 */
	public boolean isPauseView, isLine, isPassLo;
	/** 道路每帧移动的像素 */
	public float RoadSpeed;
	/**
	 * pointR 速度表指针 (度), 涨到顶速为止, RoadSpeed跟着它.
	 * CountGrade 时间到后的收尾帧数: 车慢慢停下, 够了才弹出结算窗口; Hero死亡时设成100000, 立即结束.
	 * jiajingbi "+金币"还要显示的帧数, jiajinbiDs 显示的金币数. playStartTime 开局后的帧数.
	 */
	public int pointR, CountGrade, thisMonney, jiajingbi, jiajinbiDs, playStartTime;
	/** 结算窗口的按钮: 0 返回菜单, 1 再玩一次 (只在TimeOut) */
	public RectF[] rectFs = { new RectF(60, 520, 220, 590), new RectF(260, 520, 420, 590) };

	/** 每张地图的目标距离 */
	private int[] goals = { 1200, 1400, 1600, 1800, 2000, 2200 };
	/** 时间到后收尾的帧数 */
	private static final int END_FRAMES = 50;

	private TextTureSp road, timeSp, coinSp, distSp, xieSp, goalSp, jiaSp, hpSp, hpBg, hpFill,
			pauseSp, dial, needle, goonSp, menuSp, restartSp, overSp, finishSp, backSp, againSp;
	private String ImgName = "imgs/map/";
	/**
	 * road_y is the scroll offset in 0..800; dist counts raw pixels travelled.
	 */
	private float road_y, dist;
	private boolean isHeli;

	public MapView() {
		ImageInit();
		ValueInit();
	}

	private TextTureSp load(String name) {
		return new TextTureSp(Utils.getTosdcardImage(ImgName + name));
	}

	public void ImageInit() {
		// One road image per map, e.g. road3.jpg for map 3, so SceneView.menu.chooseNub must be
		// set before construction.
		road = load("road" + SceneView.menu.chooseNub + ".jpg");
		timeSp = load("shijian.png");
		coinSp = load("jinbi.png");
		distSp = load("juli.png");
		xieSp = load("xiegang.png");
		goalSp = load("guoguan.png");
		jiaSp = load("jia.png");
		hpSp = load("hp.png");
		hpBg = load("xuetiao_bg.png");
		hpFill = load("xuetiao.png");
		pauseSp = load("zanting.png");
		dial = load("yibiao.png");
		needle = load("zhizhen.png");
		goonSp = load("jixu.png");
		menuSp = load("fanhui.png");
		restartSp = load("chonglai.png");
		overSp = load("shibai.png");
		finishSp = load("wancheng.png");
		backSp = load("caidan.png");
		againSp = load("zailai.png");
		// 数字图片和商店共用; 为null (商店没打开过或已离开) 时由这里加载
		if (ShopView.txNum[0] == null) {
			for (int i = 0; i < 10; i++) {
				// Digit i uses file number i + 1: i 0 loads hsuzi_01.png and i 9 loads
				// hsuzi_10.png.
				ShopView.txNum[i] = new TextTureSp(Utils.getTosdcardImage(
						"imgs/shop/hsuzi_" + (i < 9 ? "0" : "") + (i + 1) + ".png"));
			}
		}
	}

	/**
	 * 新的一局: 构造时和重新开始时调用. 不碰hero和直升机 (它们可能还没创建, 各自有ValueInit).
	 */
	public void ValueInit() {
		GameOver = false;
		TimeOut = false;
		myTime = 0;
		Maplength = 0;
		dist = 0;
		road_y = 0;
		isPauseView = false;
		isLine = false;
		isPassLo = false;
		RoadSpeed = 0;
		pointR = 0;
		CountGrade = 0;
		thisMonney = 0;
		jiajingbi = 0;
		jiajinbiDs = 0;
		playStartTime = 0;
		isHeli = false;
	}

	/**
	 * 每帧的逻辑, 开场介绍结束后才调用. 窗口弹出时什么都不做.
	 */
	public void deal() {
		// Returning early freezes speed, distance and every counter while a window is open.
		if (GameOver || TimeOut || isPauseView) {
			return;
		}
		playStartTime++;
		// Frame 1 starts the race music and engine-start sound; 120 frames later, the engine loop
		// takes over.
		if (playStartTime == 1) {
			GameView.sond.playPool(2);
			GameView.sond.playPool(6);
		} else if (playStartTime == 121) {
			GameView.sond.playPool(10);
		}
		if (jiajingbi > 0) {
			jiajingbi--;
		}

		// A positive timeFinl means time remains.
		if (GameView.timeFinl > 0) {
			// 指针每帧涨2度, 顶速随速度属性: 属性3 -> 90度 (9像素/帧), 属性13 -> 190度
			int top = 60 + Achievement.Property[1] * 10;
			pointR = Math.min(pointR + 2, top);
			// RoadSpeed closes 8% of the gap to pointR / 10 per frame: at pointR 90 a speed of 5
			// becomes 5 + 4 * 0.08 = 5.32.
			RoadSpeed += (pointR / 10f - RoadSpeed) * 0.08f;
		} else {
			// 时间到: 收尾, 车慢慢停下
			RoadSpeed *= 0.94f;
			CountGrade++;
		}
		dist += RoadSpeed;
		// One distance unit is 20 road pixels: goal 1200 needs 24000 px, about 2667 frames at 9 px
		// per frame.
		Maplength = (int) (dist / 20);

		// 到达目标距离: 过关, 开放下一张地图 (每局一次)
		if (!isPassLo && Maplength >= goals[SceneView.menu.chooseNub - 1]) {
			isPassLo = true;
			// Only winning the furthest open map unlocks the next one; replaying an earlier map,
			// or winning map 6, changes nothing. SetData saves all progress at once.
			if (SceneView.menu.chooseNub == Achievement.Schedule && Achievement.Schedule < 6) {
				Achievement.Schedule++;
				Achievement.SetData();
			}
		}

		// 第20秒直升机出动, 每局一次
		if (!isHeli && myTime >= 20) {
			isHeli = true;
			// Screen.helicopter must exist by the 20th second.
			Screen.helicopter.isDie = false;
			GameView.sond.playPool(12);
		}

		// The window comes 51 frames after time ran out, unless CountGrade was jumped. Engine,
		// helicopter and music stop before the jingle. The result depends only on isPassLo.
		if (CountGrade > END_FRAMES) {
			GameView.sond.playPool(11);
			GameView.sond.playPool(13);
			GameView.sond.playPool(3);
			if (isPassLo) {
				TimeOut = true;
				GameView.sond.playPool(14);
			} else {
				GameOver = true;
				GameView.sond.playPool(15);
			}
		}
	}

	/**
	 * 道路: 同一张图上下接着画, 按RoadSpeed往下滚
	 */
	public void drawRoad(Canvas c) {
		// Wrapping at 800 keeps two copies of the road image covering the screen, one at road_y
		// and one right above it: e.g. 795 + 9 = 804 wraps to 4.
		road_y += RoadSpeed;
		if (road_y >= 800) {
			road_y -= 800;
		}
		road.drawTexture(c, 0, road_y, null);
		road.drawTexture(c, 0, road_y - 800, null);
	}

	/**
	 * 界面: 时间, 金币, 距离/目标, 血条, 暂停按钮, 速度表; 然后暂停或结算窗口.
	 * 画出窗口后停住主循环 (GameView.ismove = false), 窗口的按钮再打开它.
	 */
	public void drawUI(Canvas c) {
		TextTureSp[] num = ShopView.txNum;
		timeSp.drawTexture(c, 4, 4, null);
		// The clamp keeps drawNumber from getting a negative number.
		Utils.drawNumber(c, num, Math.max(0, GameView.timeFinl), 58, 4, 20);
		coinSp.drawTexture(c, 200, 4, null);
		Utils.drawNumber(c, num, thisMonney, 254, 4, 20);
		if (jiajingbi > 0) {
			// "+金币" 往上飘
			jiaSp.drawTexture(c, 254, 66 + jiajingbi * 2, null);
			Utils.drawNumber(c, num, jiajinbiDs, 276, 66 + jiajingbi * 2, 20);
		}

		distSp.drawTexture(c, 4, 36, null);
		Utils.drawNumber(c, num, Maplength, 58, 36, 20);
		if (isPassLo) {
			goalSp.drawTexture(c, 140, 36, null);
		} else {
			xieSp.drawTexture(c, 140, 36, null);
			Utils.drawNumber(c, num, goals[SceneView.menu.chooseNub - 1], 154, 36, 20);
		}

		hpSp.drawTexture(c, 250, 38, null);
		hpBg.drawTexture(c, 290, 40, null);
		c.save();
		// The clip width scales with hp / hpmax, floored at 0: hp 50 of 100 shows the left half of
		// the bar.
		c.clipRect(290, 40, 290 + hpFill.tw * Math.max(0, Screen.hero.hp) / Screen.hero.hpmax, 60);
		hpFill.drawTexture(c, 290, 40, null);
		c.restore();

		pauseSp.drawTexture(c, 414, 0, null);

		// 速度表: 指针从左 (0) 经上方转到右 (180)
		dial.drawTexture(c, 8, 632, null);
		// needle is not set to rotate about its centre in this class, so it turns about (88, 709);
		// pointR 0 gives 180°, and each degree of pointR turns it one more degree clockwise.
		needle.drawTexture(c, 88, 709, 180 + pointR, null);

		if (isPauseView) {
			goonSp.drawTexture(c, 119, 176, null);
			menuSp.drawTexture(c, 119, 266, null);
			restartSp.drawTexture(c, 119, 368, null);
			GameView.ismove = false;
		} else if (GameOver || TimeOut) {
			(GameOver ? overSp : finishSp).drawTexture(c, 40, 190, null);
			distSp.drawTexture(c, 120, 260, null);
			Utils.drawNumber(c, num, Maplength, 180, 260, 20);
			coinSp.drawTexture(c, 120, 310, null);
			Utils.drawNumber(c, num, thisMonney, 180, 310, 20);
			// A lost race offers only the back button; "again" appears only after a win.
			backSp.drawTexture(c, rectFs[0].left, rectFs[0].top, null);
			if (TimeOut) {
				againSp.drawTexture(c, rectFs[1].left, rectFs[1].top, null);
			}
			GameView.ismove = false;
		}
	}

	/**
	 * 释放图片 (数字图片也回收并置null, 商店或下一局重新加载)
	 */
	public void removeBitmap() {
		road.dispose();
		timeSp.dispose();
		coinSp.dispose();
		distSp.dispose();
		xieSp.dispose();
		goalSp.dispose();
		jiaSp.dispose();
		hpSp.dispose();
		hpBg.dispose();
		hpFill.dispose();
		pauseSp.dispose();
		dial.dispose();
		needle.dispose();
		goonSp.dispose();
		menuSp.dispose();
		restartSp.dispose();
		overSp.dispose();
		finishSp.dispose();
		backSp.dispose();
		againSp.dispose();
		// Nulling the digits makes ImageInit load them again for the next run.
		for (int i = 0; i < ShopView.txNum.length; i++) {
			ShopView.txNum[i].dispose();
			ShopView.txNum[i] = null;
		}
	}
}
