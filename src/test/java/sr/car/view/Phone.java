/*
 * Runs a scripted session on the simulated phone and records what happens at each step. Each step
 * is split into words and dispatched through one switch to a Device or dialog action. The session
 * then waits 100 ms, prints any new toasts or dialog and saves a numbered screenshot. The toasts
 * and dialog fields persist across steps, so each report prints only what appeared since the
 * previous one.
 */
package sr.car.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the phone for the game. Steps come from -Dsteps, separated by ';':
 * tap x,y | hold x,y,ms | wait ms | back | ok | cancel | home. After each step it prints the
 * toasts and dialogs that appeared and writes the screen to target/screens/NN.png.
 * mvn -q test -Dtest=Phone -Dsteps="wait 500; tap 350,690; wait 1500"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	/**
	 * Number of toasts already printed; report raises it until it matches
	 * ShadowToast.shownToastCount.
	 */
	private int toasts;
	/**
	 * Last dialog reported, compared by identity so a dialog that stays open is printed only once.
	 */
	private AlertDialog dialog;

	@Test
	public void play() throws Exception {
		Device phone = new Device();
		File dir = new File("target/screens");
		dir.mkdirs();
		// With no property set, nothing but the start screenshot is taken.
		String steps = System.getProperty("steps", "");
		int n = 0;
		Device.waitMs(300);
		// The start shot is 00.png and each later step takes the next number, so the third step
		// writes 03.png; past 99 the name grows to three digits.
		shot(new File(dir, String.format("%02d.png", n++)), "start");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			// Runs of spaces or commas separate words, so "hold 10, 20,300" gives hold, 10, 20,
			// 300. A missing number throws ArrayIndexOutOfBoundsException and a non-numeric one
			// NumberFormatException, ending the run.
			String[] w = step.split("[ ,]+");
			switch (w[0]) {
			case "tap": phone.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "hold": phone.hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Long.parseLong(w[3])); break;
			case "wait": Device.waitMs(Long.parseLong(w[1])); break;
			case "back": phone.back(); break;
			case "ok": button(DialogInterface.BUTTON_POSITIVE); break;
			case "cancel": button(DialogInterface.BUTTON_NEGATIVE); break;
			case "home": phone.home(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			Device.waitMs(100);
			report();
			shot(new File(dir, String.format("%02d.png", n++)), step);
		}
		phone.stop();
	}

	/**
	 * Clicks the positive or negative button of the latest dialog. With no dialog showing, it
	 * prints a note and the run carries on.
	 */
	private void button(int which) {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		if (shown == null || !shown.isShowing()) {
			System.out.println("[phone] no dialog is shown");
			return;
		}
		shown.getButton(which).performClick();
		Device.idle();
	}

	private void report() {
		// Catches up one toast at a time, but only the newest text can be read, so it is printed
		// for each.
		while (toasts < ShadowToast.shownToastCount()) {
			toasts++;
			System.out.println("[phone] toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		if (shown != null && shown != dialog && shown.isShowing()) {
			dialog = shown;
			System.out.println("[phone] dialog: " + shadowOf(shown).getMessage());
		}
	}

	private void shot(File file, String step) throws Exception {
		// Copies the surface bitmap; PNG is lossless, so the quality argument of 100 has no
		// effect.
		Bitmap screen = BitmapSurfaceShadow.copy();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[phone] " + step + " -> " + file);
	}
}
