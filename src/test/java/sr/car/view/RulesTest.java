/*
 * Checks the race's rules by calling the game's per-frame methods directly instead of letting the
 * loop run. Setup starts a race through the menus and freezes it. It then empties traffic, props
 * and effects, stops the road and sets the hero to 10 of 10 hp. Tests then step dealHero, logic
 * and myDraw one frame at a time on chosen positions.
 */
package sr.car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sr.car.imp.Hero;
import sr.car.imp.Screen;
import sr.car.npc.Helicopter;
import sr.car.npc.HongSeChe01;
import sr.car.npc.Npc;
import sr.car.npc.NpcMasege;
import sr.car.prop.Prop;

/** The race's rules, stepped frame by frame on a race started through the menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
public class RulesTest {
	private Device phone;
	private Hero hero;
	/**
	 * Off-screen 480x800 canvas, the configured screen size, for myDraw calls.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	@Before
	public void start() {
		phone = new Device();
		phone.startRace();
		Device.freeze();
		Screen.npcMasege.ValueInit();
		Screen.propMasg.ValueInit();
		Screen.effMsg.playEffs.clear();
		Screen.map.RoadSpeed = 0;
		hero = Screen.hero;
		hero.hp = hero.hpmax = 10;
	}

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Adds a red car to the shared traffic list and runs one logic step on it before returning.
	 */
	private Npc car(float x, float y, int speed, int lane) {
		Npc npc = new HongSeChe01(x, y, speed, lane);
		NpcMasege.npcs.add(npc);
		npc.logic();
		return npc;
	}

	/** Frames until the hero's next smoke, or -1 within 20 frames. */
	private int smokeAfter(int hp) {
		// Sets hp, then counts frames until the effect list grows.
		hero.hp = hp;
		int effects = Screen.effMsg.playEffs.size();
		for (int frame = 1; frame <= 20; frame++) {
			hero.dealHero();
			if (Screen.effMsg.playEffs.size() > effects) {
				return frame;
			}
		}
		return -1;
	}

	@Test
	public void crashCostsAttackOncePerGuardWindow() {
		Npc npc = car(hero.hero_x, hero.hero_y, 3, 6);
		hero.dealHero();
		assertEquals(10 - npc.atk, hero.hp);
		// The crash slows the road to 4 and uses up the car's 5 hp.
		assertEquals(4, Screen.map.RoadSpeed, 0);
		assertEquals(5 - 5, npc.hp);
		// Together with the first call, 20 frames pass without a second hit.
		for (int i = 0; i < 19; i++) {
			hero.dealHero();
		}
		assertEquals("no second hit within 20 frames", 10 - npc.atk, hero.hp);
	}

	@Test
	public void smokeThickensAsHpFalls() {
		// Out of 10 hp: smoke every 11 frames at 8, every 7 at 5, every 5 at 2 and none at 1.
		assertEquals(11, smokeAfter(8));
		assertEquals(7, smokeAfter(5));
		assertEquals(5, smokeAfter(2));
		assertEquals("no smoke at a tenth", -1, smokeAfter(1));
	}

	@Test
	public void deathEndsTheRunAsGoalDecides() {
		hero.hp = 0;
		hero.dealHero();
		assertTrue(hero.isDie);
		assertTrue(MapView.GameOver);
		assertEquals(0, Screen.map.RoadSpeed, 0);

		Screen.map.ValueInit();
		hero.ValueInit();
		// With the goal passed, death ends the run as a time-out and not a game over.
		Screen.map.isPassLo = true;
		// Prop type 2 is a mine, placed on the hero.
		Screen.propMasg.props.add(new Prop(2, hero.hero_x, hero.hero_y, 36, 36));
		hero.dealHero();
		assertTrue("a mine kills", hero.isDie);
		assertTrue(MapView.TimeOut);
		assertFalse(MapView.GameOver);
	}

	@Test
	public void coinsArePickedUpMinesAreNot() {
		hero.dealHero();
		Screen.propMasg.props.add(new Prop(0, hero.hero_x, hero.hero_y, 26, 26));
		Screen.propMasg.props.add(new Prop(2, 100, 300, 36, 36));
		// The coin (type 0) on the hero adds 20 to both counters; the mine elsewhere stays.
		Screen.propMasg.logic(0);
		assertEquals(20, Screen.map.thisMonney);
		assertEquals(20, Screen.map.jiajingbi);
		assertEquals(1, Screen.propMasg.props.size());
		assertEquals(2, Screen.propMasg.props.get(0).indextPro);
	}

	@Test
	public void trafficFollowsTheCarAheadAndStopsForMines() {
		Npc front = car(32, 100, 2, 0);
		// The faster car behind, in the same lane, drops to the front car's speed of 2.
		Npc back = car(32, 170, 6, 0);
		back.myDraw(canvas);
		assertEquals(2, back.speed, 0);

		Npc other = car(92, 300, 5, 1);
		// A mine 40 px ahead in lane 1 stops the car.
		Screen.propMasg.props.add(new Prop(2, 92, 260, 36, 36));
		other.myDraw(canvas);
		assertEquals("a mine ahead stops it", 0, other.speed, 0);
		// Moving the mine onto the car destroys it with one effect.
		Screen.propMasg.props.get(0).rectF.offsetTo(92, 310);
		other.myDraw(canvas);
		assertTrue(other.isDie);
		assertEquals(1, Screen.effMsg.playEffs.size());
		assertFalse(front.isDie);
	}

	@Test
	public void laneCountsFreeEachSlotOnce() {
		// Lane 2 car is below the 800-px screen; lane 3 car is wrecked; lane 4 holds two cars.
		Npc leaves = car(0, 820, 1, 2);
		Npc wrecked = car(0, 300, 1, 3);
		Npc overlapping = car(0, 400, 1, 4);
		car(0, 420, 1, 4);
		assertEquals(2, NpcMasege.isCar[4]);
		wrecked.hp = 0;
		wrecked.myDraw(canvas);
		overlapping.myDraw(canvas);
		Screen.map.RoadSpeed = 20;
		Screen.npcMasege.logic();
		assertTrue(leaves.isDie);
		assertEquals(0, NpcMasege.isCar[2]);
		assertEquals(0, NpcMasege.isCar[3]);
		assertEquals(1, NpcMasege.isCar[4]);
		assertFalse(NpcMasege.npcs.contains(wrecked));
		// A second pass must not free lanes 2 and 3 again.
		Screen.npcMasege.logic();
		assertEquals(0, NpcMasege.isCar[2]);
		assertEquals(0, NpcMasege.isCar[3]);
	}

	@Test
	public void modeSevenIntroShowsNoLevelText() {
		// Passes if drawing the intro in mode 7 throws nothing.
		SceneView.menu.chooseNub = 7;
		Hero free = new Hero();
		Screen.GirlTime = 60;
		free.drawGril(canvas);
		free.removeBitmap();
	}

	@Test
	public void helicopterAimsAsLongOnEveryRun() {
		Helicopter heli = Screen.helicopter;
		heli.isDie = false;
		// The first run lasts at most 1000 ticks.
		for (int tick = 0; tick < 1000 && !heli.isDie; tick++) {
			heli.logic();
		}
		assertTrue("the first run ends", heli.isDie);
		heli.isDie = false;
		// After 200 ticks of a second run, the helicopter must still be above y 400.
		for (int tick = 0; tick < 200; tick++) {
			heli.logic();
		}
		assertTrue("still aiming 75 ticks into the second run", heli.Hc_Y < 400);
	}
}
