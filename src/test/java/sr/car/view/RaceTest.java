/*
 * Drives a live race through the same taps, holds and keys a player uses and checks the static
 * game state that results. Before each test a race is started and the hero is given 1000 hp and a
 * matching property value. After each test the Device is stopped. Tests pause the game by waiting
 * for GameView.ismove to turn false and resume it by setting it true.
 */
package sr.car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sr.car.data.Achievement;
import sr.car.imp.Hero;
import sr.car.imp.Screen;
import sr.car.npc.NpcMasege;

/** The race and its windows, started through the menus as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
public class RaceTest {
	private Device phone;

	@Before
	public void start() {
		phone = new Device();
		phone.startRace();
		// A car that traffic cannot wreck, also after a restart.
		Achievement.Property[2] = 1000;
		Screen.hero.hp = Screen.hero.hpmax = 1000;
	}

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Waits up to 10 s for the game to stop moving and returns whether it did.
	 */
	private static boolean frozen() {
		return Device.waitFor(() -> !GameView.ismove, 10000);
	}

	/**
	 * Reads the view's private threadTime by reflection; any reflection failure becomes an
	 * AssertionError, so the test fails.
	 */
	private int threadTime() {
		try {
			java.lang.reflect.Field f = GameView.class.getDeclaredField("threadTime");
			f.setAccessible(true);
			return f.getInt(phone.gameView);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void steeringCrashAndCountdown() {
		Hero hero = Screen.hero;
		float x = hero.hero_x;
		// Holding 400 ms at x 100, on the left side of the 480-wide screen.
		phone.hold(100, 500, 400);
		assertTrue("steers left", hero.hero_x < x);

		Device.freeze();
		int seconds = GameView.timeFinl, ms = threadTime();
		long wall = System.currentTimeMillis();
		GameView.ismove = true;
		Device.waitMs(3000);
		Device.freeze();
		// Game time elapsed in ms, from whole seconds and the ms counter. Starting at 60 s and
		// 300, ending at 57 s and 500 gives 3000 + 300 - 500 = 2800. That may exceed wall time by
		// at most 100 ms.
		long played = (seconds - GameView.timeFinl) * 1000L + ms - threadTime();
		wall = System.currentTimeMillis() - wall;
		assertTrue("the countdown keeps real time: " + played + " ms in " + wall, played <= wall + 100);

		Device.freeze();
		Screen.npcMasege.ValueInit();
		hero.hp = hero.hpmax = 10;
		// A car placed exactly on the hero, so the next deal() registers a crash.
		sr.car.npc.Npc car = new sr.car.npc.HongSeChe01(hero.hero_x, hero.hero_y, 3, 6);
		sr.car.npc.NpcMasege.npcs.add(car);
		SceneView.screen.deal();
		// With hp 10, the crash leaves 8.
		assertEquals("a crash costs the car's attack", 8, hero.hp);
		assertEquals(0, Screen.map.pointR);

		hero.hp = 1000;
		// Zero time left makes the countdown end the run; hp 1000 keeps the hero from dying first.
		GameView.timeFinl = 0;
		GameView.ismove = true;
		assertTrue(Device.waitFor(() -> MapView.GameOver, 30000));
		assertTrue(GameView.timeFinl <= 0);
		assertFalse(hero.isDie);
	}

	@Test
	public void pauseContinueRestartAndBack() {
		// Top-right corner opens the pause window; the taps at y 220, 420 and 320 below continue,
		// restart and leave to the menu.
		phone.tap(440, 25);
		assertTrue(Screen.map.isPauseView);
		assertTrue(frozen());
		phone.tap(250, 220);
		assertFalse(Screen.map.isPauseView);
		assertTrue(GameView.ismove);

		// Some distance and at least two cars are needed, so the restart checks below can show
		// that both were reset.
		Device.waitFor(() -> MapView.Maplength > 20 && NpcMasege.npcs.size() >= 2, 10000);
		phone.tap(440, 25);
		frozen();
		int before = MapView.Maplength;
		phone.tap(250, 420);
		assertFalse(Screen.map.isPauseView);
		assertTrue(MapView.Maplength < before);
		assertTrue("the road is cleared", NpcMasege.npcs.size() <= 1);
		assertTrue(GameView.timeFinl >= 59);

		phone.tap(440, 25);
		frozen();
		phone.tap(250, 320);
		assertEquals(2, SceneView.MsState);
		assertTrue(Device.waitFor(() -> MenuView.MENU == MenuView.MENU_START, 10000));
	}

	@Test
	public void resultWindowsPayOutAndOpenTheNextMap() {
		// A very high road speed reaches the goal within the wait.
		Screen.map.RoadSpeed = 30000;
		assertTrue(Device.waitFor(() -> Screen.map.isPassLo, 10000));
		assertEquals("the goal opens map 2", 2, Achievement.Schedule);

		int money = Achievement.Money;
		// Coins for this run; after the time-out, the tap at 340,555 pays out 70 and stores the
		// distance.
		Screen.map.thisMonney = 70;
		GameView.timeFinl = 0;
		assertTrue(Device.waitFor(() -> MapView.TimeOut, 30000));
		assertTrue(frozen());
		int dist = MapView.Maplength;
		phone.tap(340, 555);
		assertEquals("best distance saved", dist, Achievement.MapPoint[0]);
		assertEquals(money + 70, Achievement.Money);
		assertFalse(MapView.TimeOut);

		Device.waitFor(() -> Screen.GirlTime > 200, 10000);
		Screen.map.thisMonney = 30;
		Screen.hero.hp = 0;
		assertTrue(Device.waitFor(() -> MapView.GameOver, 10000));
		assertTrue(frozen());
		// After a game over with 30 more coins, the tap at 140,555 pays out, for money + 100 in
		// all.
		phone.tap(140, 555);
		assertEquals(money + 100, Achievement.Money);
		assertTrue(Device.waitFor(() -> MenuView.MENU == MenuView.MENU_START, 10000));
		phone.tap(360, 110);
		assertEquals(2, SceneView.menu.chooseNub);
		// Constructing a new Achievement reloads the save, so this checks that the money was
		// saved.
		assertEquals(money + 100, new Achievement().Money);
	}

	@Test
	public void everyCarGetsIntoItsRace() {
		for (int car = 2; car <= 5; car++) {
			phone.stop();
			// Written with commit before the new Device starts, so startup reads car number car
			// from the "achieve" preferences.
			org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("achieve", 0).edit()
					.putInt("NubCar", car).commit();
			phone = new Device();
			phone.startRace();
			assertEquals(car, Achievement.NubCar);
			int dist = MapView.Maplength;
			assertTrue("car " + car + " races", Device.waitFor(() -> MapView.Maplength > dist, 10000));
		}
	}

	@Test
	public void backKeyAndLeavingPauseTheRace() {
		phone.back();
		assertTrue(Screen.map.isPauseView);
		frozen();
		phone.tap(250, 220);
		assertFalse(Screen.map.isPauseView);

		phone.home();
		// Home leaves the race with state 3; the pause window must be showing again.
		assertEquals(3, SceneView.MsState);
		assertTrue(Screen.map.isPauseView);
		assertTrue("the pause window is shown again", frozen());
	}
}
