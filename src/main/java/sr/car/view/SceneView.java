/*
 * Switches between menu and race by MsState and sends each frame and each touch to the active one.
 * loadScreen() builds the race Screen, and setHelp() or setPlay() enter it; the two differ only in
 * GirlTime's start.
 */
package sr.car.view;

import android.graphics.Canvas;

import sr.car.imp.Screen;

/**
 * 场景切换: 菜单(2)和比赛(3), 每帧由GameView调用draw, 触摸由touch分发
 */
public class SceneView {
	/** 2 菜单, 3 比赛, 4 菜单时Activity暂停 */
	public static byte MsState;
	public static MenuView menu;
	public static Screen screen;

	public SceneView() {
		menu = new MenuView();
		MsState = 2;
	}

	public static void loadScreen() {
		screen = new Screen();
	}

	/** 加载完成: 比赛开始, 先播放开场介绍 */
	public static void setHelp() {
		Screen.GirlTime = -100;
		MsState = 3;
	}

	/** 重新开始: 跳过介绍直接比赛 */
	public static void setPlay() {
		Screen.GirlTime = 200;
		MsState = 3;
	}

	/** 每帧的逻辑和绘制 */
	public void draw(Canvas c) {
		switch (MsState) {
		case 2:
			menu.dealMenu();
			menu.drawMenu(c);
			break;
		case 3:
			screen.deal();
			screen.draw(c);
			break;
		case 4:
			// 从后台回来时回到菜单, 重新播放菜单音乐
			if (GameView.isCome) {
				MsState = 2;
				GameView.sond.playPool(1);
			}
			break;
		}
	}

	public void touch(int x, int y, int point, byte type) {
		if (MsState == 2) {
			menu.touch(x, y, point, type);
		} else if (MsState == 3) {
			screen.touch(x, y, point, type);
		}
	}

	/** 按键由MainActivity.onKeyDown处理, 这里没有别的按键 */
	public void keyClick(int key) {
	}
}
