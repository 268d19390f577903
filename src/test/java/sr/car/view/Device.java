package sr.car.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sr.car.activity.MainActivity;
import sr.car.imp.Screen;

/** Plays the phone for MainActivity: starts it, touches its GameView, waits, leaves and stops it. */
public class Device {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GameView gameView;

	public Device() {
		BitmapSurfaceShadow.CALLBACKS.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		gameView = (GameView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		BitmapSurfaceShadow.create();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game loop run for ms, handling what it posts to the main thread meanwhile. */
	public static void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			idle();
			SystemClock.sleep(10);
		} while (System.currentTimeMillis() < end);
		idle();
	}

	/** Waits until the condition holds, at most ms; answers whether it held. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			waitMs(10);
		}
		return true;
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		gameView.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(60);
	}

	public void hold(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(ms);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Home and back again: pause and resume. */
	public void home() {
		controller.pause().stop();
		idle();
		controller.restart().resume();
		idle();
	}

	/** From the main menu: level select, map 1 picked and started, intro skipped; the race runs. */
	public void startRace() {
		tap(350, 690);
		tap(130, 110);
		tap(130, 110);
		if (!waitFor(() -> SceneView.MsState == 3, 10000)) {
			throw new AssertionError("the race did not load");
		}
		waitFor(() -> Screen.GirlTime > -90, 10000);
		tap(240, 400);
		tap(240, 400);
		if (!waitFor(() -> Screen.GirlTime > 200, 10000)) {
			throw new AssertionError("the intro did not end: GirlTime " + Screen.GirlTime + ", ismove " + GameView.ismove);
		}
	}

	/** Holds the game loop still, so a test can step the game's own logic frame by frame. */
	public static void freeze() {
		GameView.ismove = false;
		// SystemClock.sleep only moves Robolectric's clock; the loop's last frame needs real time.
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Whether the menu's loading threads have ended. They show their screen at count 99 and then
	 * go on (a gc, a pause, one more count); a tap or key before they end starts a second loader on
	 * the same count.
	 */
	public static boolean loaded() {
		return Thread.getAllStackTraces().values().stream().noneMatch(st -> java.util.Arrays.stream(st)
				.anyMatch(e -> e.getClassName().startsWith(MenuView.class.getName() + "$")));
	}

	/** Ends the game loop and the trial timer's count, so no thread outlives the run. */
	public void stop() {
		waitFor(Device::loaded, 10000);
		GameView.isRunning = false;
		gameView.closetime = 301;
		try {
			Field loop = GameView.class.getDeclaredField("thread");
			loop.setAccessible(true);
			((Thread) loop.get(gameView)).join(5000);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
		controller.pause().stop().destroy();
	}
}
