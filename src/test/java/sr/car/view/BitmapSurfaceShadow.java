/*
 * A Robolectric shadow that gives every SurfaceView one shared holder drawing into offscreen
 * 480x800 bitmaps, so the game loop can render in tests and tests can read what was shown.
 * Callbacks added through the holder are kept in CALLBACKS and fired by create().
 * unlockCanvasAndPost copies BACK onto SCREEN while holding SCREEN's lock, and copy() takes its
 * snapshot under the same lock, so a test never sees half a frame. All of it is static, so each
 * run must clear CALLBACKS.
 */
package sr.car.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's screen: a SurfaceView whose holder hands out a canvas over a 480x800 bitmap. */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {
	/** The shown screen; frames are drawn on BACK and posted here whole. */
	public static final Bitmap SCREEN = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private static final Bitmap BACK = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	public static final List<SurfaceHolder.Callback> CALLBACKS = new ArrayList<>();

	public static final SurfaceHolder HOLDER = new SurfaceHolder() {
		public void addCallback(Callback callback) { CALLBACKS.add(callback); }
		public void removeCallback(Callback callback) { CALLBACKS.remove(callback); }
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		// BACK is never cleared, so the last frame's pixels stay wherever the game does not draw
		// over them.
		public Canvas lockCanvas() { return new Canvas(BACK); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (SCREEN) {
				new Canvas(SCREEN).drawBitmap(BACK, 0, 0, null);
			}
		}
		public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
		public Surface getSurface() { return null; }
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return HOLDER;
	}

	/** The surface appears: fires surfaceCreated, which starts the game loop. */
	public static void create() {
		// Iterating over a copy lets a callback add or remove callbacks without breaking the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(CALLBACKS)) {
			callback.surfaceCreated(HOLDER);
		}
	}

	public static Bitmap copy() {
		synchronized (SCREEN) {
			return SCREEN.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
