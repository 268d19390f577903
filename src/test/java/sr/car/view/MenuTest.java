/*
 * Robolectric tests that drive MainActivity through a Device on a 480x800 screen backed by the
 * bitmap surface shadow. They tap the menus at fixed coordinates and check the states of MenuView,
 * SceneView and the sounds. Each test starts a fresh Device and stops it afterwards. This matters
 * because the game's state lives in statics that outlast a test.
 */
package sr.car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.SoundPool;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import com.sr.car.R;

import java.lang.reflect.Field;

import sr.car.data.Achievement;
import sr.car.utlis.UISond;

/** The menus: start, main menu, level select, back key, trial timer, leaving and coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
public class MenuTest {
	private Device phone;

	@Before
	public void start() {
		phone = new Device();
	}

	@After
	public void stop() {
		// Stopping waits for the loader threads and ends the loop and the trial count, so no
		// thread runs on into the next test.
		phone.stop();
	}

	@Test
	public void opensOnMainMenu() {
		assertEquals(2, SceneView.MsState);
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
		// The loop starts only once surfaceCreated fires, so this waits up to 10 seconds for it.
		assertTrue(Device.waitFor(() -> !BitmapSurfaceShadow.CALLBACKS.isEmpty() && GameView.isRunning, 10000));
	}

	@Test
	public void soundHelpAndAbout() throws Exception {
		// Reflection reaches the private pool to get its ShadowSoundPool, which records which
		// resources were played.
		Field field = UISond.class.getDeclaredField("pool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(GameView.sond));
		// (440, 40) toggles sound; clearPlayed then drops anything recorded before sound went off.
		phone.tap(440, 40);
		assertFalse(MenuView.isSond);
		pool.clearPlayed();
		phone.tap(50, 740);
		assertEquals(MenuView.MENU_HELP, MenuView.MENU);
		phone.tap(400, 100);
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
		// While isSond is false, UISond skips number 4, so the key sound must not be recorded.
		assertFalse("silent with sound off", pool.wasResourcePlayed(R.raw.key));
		phone.tap(440, 40);
		assertTrue(MenuView.isSond);
		// Turning sound back on restarts the menu music.
		assertTrue(pool.wasResourcePlayed(R.raw.backmusic));
		phone.tap(50, 740);
		phone.tap(400, 100);
		assertTrue(pool.wasResourcePlayed(R.raw.key));
		phone.tap(170, 740);
		assertEquals(MenuView.MENU_ABOT, MenuView.MENU);
		// The back key returns from both the about and the help screens to the main menu.
		phone.back();
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
		phone.tap(50, 740);
		phone.back();
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
	}

	@Test
	public void levelSelect() {
		phone.tap(350, 690);
		assertEquals(MenuView.MENU_START, MenuView.MENU);
		phone.tap(360, 110);
		// With Schedule at 1, only map 1 is open, so the tap on map 2 leaves chooseNub at 0.
		assertEquals("map 2 is locked", 0, SceneView.menu.chooseNub);
		phone.tap(130, 110);
		assertEquals(1, SceneView.menu.chooseNub);
		phone.tap(100, 760);
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
		phone.tap(350, 690);
		phone.tap(130, 110);
		// With map 1 picked earlier, one tap on it moves to the loading state; loading ends on its
		// own time, hence the wait for MsState 3.
		assertEquals(MenuView.MENU_ADD_M_PLAY, MenuView.MENU);
		assertTrue(Device.waitFor(() -> SceneView.MsState == 3, 10000));
		assertNotNull(sr.car.imp.Screen.map);
	}

	@Test
	public void backOnMainMenuAsksToExit() {
		phone.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The negative button closes the exit dialog but leaves the activity and the menu running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertFalse(dialog.isShowing());
		assertFalse(phone.activity.isFinishing());
		assertEquals(2, SceneView.MsState);
	}

	@Test
	public void trialTimerEndsTheTry() {
		// Jumps the trial counter ahead so that the time-up dialog shows up within the 10-second
		// wait.
		phone.gameView.closetime = 297;
		assertTrue(Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("试玩时间结束", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void homeAndBackResumesTheMenu() {
		phone.controller.pause();
		// Pausing on the menu puts SceneView into state 4.
		assertEquals(4, SceneView.MsState);
		phone.controller.resume();
		// After resume, draw() returns to state 2 on a later frame once GameView.isCome is set,
		// hence the wait.
		assertTrue(Device.waitFor(() -> SceneView.MsState == 2, 10000));
		assertEquals(MenuView.MENU_ON, MenuView.MENU);
		// Leaving and returning keeps progress at its first-run Schedule of 1.
		assertEquals(1, Achievement.Schedule);
	}
}
