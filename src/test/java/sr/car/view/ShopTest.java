package sr.car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import cn.cmgame.billing.api.GameInterface;
import sr.car.activity.Billing;
import sr.car.data.Achievement;
import sr.car.imp.Screen;

/** The shop: buying, refusing, equipping, colours, coin packs, paid items and the save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = { BitmapSurfaceShadow.class, ShopTest.OffScreenCanvas.class })
public class ShopTest {
	/**
	 * The legacy canvas (Linux Arm has no native graphics) copies a bitmap's pixels onto the screen
	 * and throws on one lying wholly left or right of it, as the shop's neighbouring pages do; such
	 * a bitmap shows nothing anyway, so it is skipped. A recycled bitmap throws, as on a phone.
	 */
	@Implements(Canvas.class)
	public static class OffScreenCanvas extends ShadowLegacyCanvas {
		@Implementation
		@Override
		protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			if (bitmap.isRecycled()) {
				throw new RuntimeException("Canvas: trying to use a recycled bitmap " + bitmap);
			}
			if (left < realCanvas.getWidth() && left + bitmap.getWidth() > 0) {
				super.drawBitmap(bitmap, left, top, paint);
			}
		}
	}

	private static final int LEFT = 120, RIGHT = 360, PAGES_Y = 300;
	private Device phone;

	@Before
	public void start() {
		phone = new Device();
	}

	@After
	public void stop() {
		GameInterface.setPayResultForTest(2);
		phone.stop();
	}

	/** Lets n game frames pass: the open shop rebuilds Achievement.Property on every frame. */
	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			Achievement.Property[1] = -1;
			assertTrue("the shop runs", Device.waitFor(() -> Achievement.Property[1] != -1, 3000));
		}
	}

	private void openShop() {
		phone.tap(60, 640);
		assertTrue("the shop opens", Device.waitFor(() -> MenuView.MENU == MenuView.MENU_SHOP && Device.loaded(), 10000));
		frames(2);
	}

	/** Waits for the loading that leaves the shop to end on the main menu. */
	private void backOnMainMenu() {
		assertTrue("back on the main menu", Device.waitFor(() -> MenuView.MENU == MenuView.MENU_ON && Device.loaded(), 10000));
	}

	/** A tab at the top (or the coin icon), then a frame so the button shows that tab's item. */
	private void tab(int x, int y) {
		phone.tap(x, y);
		frames(2);
	}

	/** Taps one half of the pages n times, each time long enough for a whole slide (24 frames). */
	private void slide(int x, int n) {
		for (int i = 0; i < n; i++) {
			phone.tap(x, PAGES_Y);
			frames(26);
		}
	}

	private void buy() {
		phone.tap(360, 765);
	}

	@Test
	public void carSellsOnlyAbovePriceAndOwnedCarsEquip() {
		Achievement.Money = 20000;
		openShop();
		slide(RIGHT, 1);
		buy();
		assertEquals("20000 is not more than the price", 20000, Achievement.Money);
		assertEquals(0, Achievement.BuyCar[1]);
		assertEquals(1, Achievement.NubCar);

		Achievement.Money = 20001;
		buy();
		assertEquals("the tap only closes the notice", 0, Achievement.BuyCar[1]);
		assertEquals(20001, Achievement.Money);
		buy();
		assertEquals(1, Achievement.Money);
		assertEquals(1, Achievement.BuyCar[1]);
		assertEquals(2, Achievement.NubCar);
		assertEquals(1, Achievement.NubCarColor);

		slide(LEFT, 2);
		buy();
		assertEquals("car 1 is equipped; the second left tap stayed on it", 1, Achievement.NubCar);
		assertEquals(1, Achievement.Money);
		assertEquals(1, Achievement.BuyCar[1]);
	}

	@Test
	public void sixthColourIsBoughtAndRaced() {
		Achievement.Money = 5000;
		openShop();
		tab(300, 100);
		slide(RIGHT, 6);
		buy();
		assertEquals("the sixth colour is the last", 6, Achievement.NubCarColor);
		assertEquals(6, Achievement.BuyCar[0]);
		assertEquals(4000, Achievement.Money);

		phone.tap(100, 765);
		backOnMainMenu();
		phone.startRace();
		assertNotNull("the race loaded the hero's car, maz_6", Screen.hero);
		assertEquals(1, Achievement.NubCar);
		assertEquals(6, Achievement.NubCarColor);
	}

	@Test
	public void carFiveIsPaidThroughBilling() {
		Achievement.Money = 500;
		openShop();
		slide(RIGHT, 5);
		buy();
		assertTrue("unpaid", String.valueOf(ShadowToast.getTextOfLatestToast()).contains("失败"));
		assertEquals(0, Achievement.BuyCar[4]);
		assertEquals(500, Achievement.Money);
		assertEquals(1, Achievement.NubCar);

		GameInterface.setPayResultForTest(1);
		buy();
		assertTrue("paid", String.valueOf(ShadowToast.getTextOfLatestToast()).contains("成功"));
		assertEquals("the fifth right tap stayed on car 5", 1, Achievement.BuyCar[4]);
		assertEquals(2500, Achievement.Money);
		assertEquals(5, Achievement.NubCar);
		assertEquals(1, Achievement.NubCarColor);
	}

	@Test
	public void coinPagesStopAtTheTenthPack() {
		Achievement.Money = 700;
		openShop();
		// Twice: a frame of the car tab still being drawn when the coin icon is hit can turn the
		// button back to equip, which the coin tab never redraws; the second tap is on the coin tab.
		tab(424, 606);
		tab(424, 606);
		slide(RIGHT, 10);
		buy();
		String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
		assertTrue("asks for the tenth pack (011): " + toast, toast.contains("[011]") && toast.contains("失败"));
		assertEquals(700, Achievement.Money);
	}

	@Test
	public void billingGrantsAreSaved() {
		Achievement.Money = 1000;
		Billing.doSMSReslut(Billing.Car_Money9);
		Billing.doSMSReslut(Billing.Car_LT4);
		Billing.doSMSReslut(Billing.Car_FH5);
		new Achievement(); // reloads the save
		assertEquals(229888, Achievement.Money);
		assertEquals(1, Achievement.BuyTyre[2]);
		assertEquals(1, Achievement.BuyHp[3]);
		assertEquals(0, Achievement.BuyTyre[3] + Achievement.BuyHp[2]);
	}

	@Test
	public void progressComesBackFromTheSave() {
		Achievement.Money = 3000;
		openShop();
		tab(175, 100);
		buy();
		assertEquals(1000, Achievement.Money);
		assertEquals(1, Achievement.BuyTyre[0]);
		assertEquals(1, Achievement.NumCarLT);

		phone.stop();
		Achievement.Money = 99;
		Achievement.NumCarLT = 0;
		Achievement.BuyTyre = new int[5];
		phone = new Device();
		assertEquals("loaded from the save", 1000, Achievement.Money);
		assertEquals(1, Achievement.BuyTyre[0]);
		assertEquals(1, Achievement.NumCarLT);
	}

	@Test
	public void backKeyLeavesTheShop() {
		openShop();
		phone.back();
		assertEquals(MenuView.MENU_ADD_S_MENU, MenuView.MENU);
		backOnMainMenu();
		openShop();
	}

	@Test
	public void raceAfterTheShopDrawsItsNumbers() {
		openShop();
		phone.back();
		backOnMainMenu();
		phone.startRace();
		int dist = MapView.Maplength;
		assertTrue("the race runs", Device.waitFor(() -> MapView.Maplength > dist, 10000));
		assertEquals("the time's first digit is drawn", 0xffffffff, BitmapSurfaceShadow.copy().getPixel(60, 18));
	}
}
