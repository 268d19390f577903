/*
 * Hosts the game. onCreate builds a full-screen GameView, stores the activity in the static
 * context and creates the static myHandler, which turns message codes into UI actions on the main
 * thread. Codes 1 to 4 and 8 show the SDK exit flow or dialogs that grant 5000 coins, add a stat
 * point, report maximum speed or end a trial. Codes 5, 6, 7, 9, 64 and 16 to 25 start Billing
 * purchases. Lifecycle callbacks and the back key update shared static state in GameView,
 * SceneView, MenuView, MapView and Screen, pausing a running race when the app leaves the
 * foreground.
 */
package sr.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import sr.car.data.AchieveData;
import sr.car.data.Achievement;
import sr.car.imp.Screen;
import sr.car.view.GameView;
import sr.car.view.MapView;
import sr.car.view.MenuView;
import sr.car.view.SceneView;

public class MainActivity extends Activity {

	private GameView gameView;
	/**
	 * Null until onCreate runs; other classes post message codes here.
	 */
	public static Handler myHandler;
	/**
	 * Set in onCreate; Billing.sendMessage casts it to Activity.
	 */
	public static Context context;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The billing SDK is initialised before the view and handler that can trigger purchases
		// exist.
		GameInterface.initializeApp(this);
		// The null check keeps a repeated onCreate on the same instance from building a second
		// view; a new activity instance always passes it.
		if (gameView == null) {
			// 无标题,全屏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Display d = getWindowManager().getDefaultDisplay();
			context = this;
			gameView = new GameView(this, d); // 进入主游戏逻辑界面
			setContentView(gameView);
			myHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Code 1 is posted by onKeyDown for back on the main menu; the SDK shows its
					// own exit prompt, and only its confirm path calls exitGame.
					if (msg.what == 1) {
						GameInterface.exit(context, new GameInterface.GameExitCallback() {
							@Override
							public void onConfirmExit() {
								gameView.exitGame(); // 确认退出游戏
							}

							@Override
							public void onCancelExit() {
								// 取消退出游戏
							}
						});
					}
					if (msg.what == 2) {
						// The dialogs are built on GameView.context, not on this handler's
						// activity.
						new AlertDialog.Builder(GameView.context)
								.setMessage("是否获取5000金币 ")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The in-memory total is raised first and then
												// saved, so AchieveData always stores the new value.
												Achievement.Money += 5000;
												AchieveData
														.setMoney(Achievement.Money);
											}
										})
								.setNegativeButton("否",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setCancelable(false).show();
					}
					// The prompt shows the current NumsPlus; e.g. at 2 a yes answer raises it to 3
					// and saves 3.
					if (msg.what == 3) {
						new AlertDialog.Builder(GameView.context)
								.setMessage(
										"当前已获得全属性 "
												+ Achievement.NumsPlus
												+ "点,是否继续获得全属性一点?")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Achievement.NumsPlus++;
												AchieveData
														.setAll(Achievement.NumsPlus);
											}
										})
								.setNegativeButton("否",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setCancelable(false).show();
					}
					// Both buttons of this notice only close it.
					if (msg.what == 4) {
						new AlertDialog.Builder(GameView.context)
								.setMessage("您的速度属性已达到最大值,无法继续购买 ")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												
											}
										})
								.setNegativeButton("否",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).setCancelable(false).show();
					}
					// Codes 5, 9, 6, 64 and 7 map to the car unlock, LT4, LT5, FH4 and FH5; the
					// numbers follow no sequence, so senders must use these exact values.
					if(msg.what==5){						
						Billing.sendMessage(Billing.Car_LBJN);						
					}
					if(msg.what==9){						
						Billing.sendMessage(Billing.Car_LT4);						
					}
					if(msg.what==6){						
						Billing.sendMessage(Billing.Car_LT5);						
					}
					if(msg.what==64){						
						Billing.sendMessage(Billing.Car_FH4);						
					}
					if(msg.what==7){						
						Billing.sendMessage(Billing.Car_FH5);						
					}
					// The trial-over dialog has one button and cannot be cancelled, so the only
					// way out is exitGame.
					if (msg.what == 8) {
						new AlertDialog.Builder(GameView.context)
								.setMessage("试玩时间结束")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												gameView.exitGame(); // 确认退出游戏
											}
										}).setCancelable(false).show();
					}
					// Codes 16 to 25 map in order to Car_Money0 to Car_Money9, i.e. type = what -
					// 16; this chain is separate from the checks above, each of which is tested on
					// its own.
					if (msg.what == 16) {
						Billing.sendMessage(Billing.Car_Money0);
					} else if (msg.what == 17) {
						Billing.sendMessage(Billing.Car_Money1);
					}
					else if (msg.what == 18) {
						Billing.sendMessage(Billing.Car_Money2);
					}
					else if (msg.what == 19) {
						Billing.sendMessage(Billing.Car_Money3);
					}
					else if (msg.what == 20) {
						Billing.sendMessage(Billing.Car_Money4);
					}
					else if (msg.what == 21) {
						Billing.sendMessage(Billing.Car_Money5);
					}
					else if (msg.what == 22) {
						Billing.sendMessage(Billing.Car_Money6);
					}
					else if (msg.what == 23) {
						Billing.sendMessage(Billing.Car_Money7);
					}
					else if (msg.what == 24) {
						Billing.sendMessage(Billing.Car_Money8);
					}
					else if (msg.what == 25) {
						Billing.sendMessage(Billing.Car_Money9);
					}
					super.handleMessage(msg);
				}
			};

		}
	}

	@Override
	protected void onPause() {
		// State 2 (menu) moves to 4. In state 3 a race that is neither over nor timed out is
		// paused, and GirlTime is set to 200, the threshold onKeyDown checks before it will pause
		// again.
		GameView.ismove = false;
		if (SceneView.MsState == 2)
			SceneView.MsState = 4;
		else if (SceneView.MsState == 3) { // 游戏中

			if (MapView.GameOver == false && MapView.TimeOut == false)
				Screen.map.isPauseView = true;
			Screen.GirlTime = 200;
		}
		// These three playPool calls run in every state, with fixed ids.
		GameView.sond.playPool(3);
		GameView.sond.playPool(11);
		GameView.sond.playPool(13);
		super.onPause();
	}

	@Override
	protected void onResume() { // home返回主界面时，返回此界面
		// ismove undoes the false set in onPause; isCome is left for GameView to pick up.
		GameView.isCome = true;
		GameView.ismove = true;
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按back键返回上一界面
		// Only back is handled, and the method returns false in every case without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SceneView.MsState == 2) { // 开始菜单
				// On the main menu back posts code 1 for the exit prompt. From the shop it goes to
				// MENU_ADD_S_MENU with count reset, the other submenus go to MENU_ON, and
				// MENU_QUIT stays as it is.
				if (MenuView.MENU == MenuView.MENU_ON) {// 弹出退出确认
					Message message = new Message();
					message.what = 1;
					myHandler.sendMessage(message);
				} else if (MenuView.MENU == MenuView.MENU_SHOP) {
					MenuView.MENU = MenuView.MENU_ADD_S_MENU;
					SceneView.menu.count = 0;
					SceneView.menu.gameStoMenu();
				} else if (MenuView.MENU == MenuView.MENU_START) {// 选关返回主界面
					MenuView.MENU = MenuView.MENU_ON;
				} else if (MenuView.MENU == MenuView.MENU_WITH) {

					MenuView.MENU = MenuView.MENU_ON;
				} else if (MenuView.MENU == MenuView.MENU_QUIT) {

				} else if (MenuView.MENU == MenuView.MENU_ABOT) {
					MenuView.MENU = MenuView.MENU_ON;
				} else if (MenuView.MENU == MenuView.MENU_HELP) {
					MenuView.MENU = MenuView.MENU_ON;
				}
			}
			else if (SceneView.MsState == 3) { // 游戏中

				// In a race, back pauses only once GirlTime has reached 200, e.g. right after
				// onPause sets it to exactly 200.
				if (Screen.GirlTime >= 200) {
					if (MapView.GameOver == false && MapView.TimeOut == false)
						Screen.map.isPauseView = true;
					GameView.sond.playPool(11);
					GameView.sond.playPool(3);
				}
			}
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the change; the running game is left as it is.
		System.out.println("configurationchaged");
	}

}
