package sr.car.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's screen: a SurfaceView whose holder hands out a canvas over a 480x800 bitmap. */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {
	public static final Bitmap SCREEN = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/** Held from lockCanvas to unlockCanvasAndPost, so a copy never sees half a frame. */
	public static final ReentrantLock FRAME = new ReentrantLock();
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
		public Canvas lockCanvas() { FRAME.lock(); return new Canvas(SCREEN); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { FRAME.unlock(); }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
		public Surface getSurface() { return null; }
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return HOLDER;
	}

	/** The surface appears: fires surfaceCreated, which starts the game loop. */
	public static void create() {
		for (SurfaceHolder.Callback callback : new ArrayList<>(CALLBACKS)) {
			callback.surfaceCreated(HOLDER);
		}
	}

	public static Bitmap copy() {
		FRAME.lock();
		try {
			return SCREEN.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			FRAME.unlock();
		}
	}
}
