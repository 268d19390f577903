/*
 * Shared helpers. Loads images from assets through GameView.context and tests rectangle overlap.
 * Draws whole numbers from digit textures, scales 480x800 design coordinates to the real screen,
 * and gives inclusive random ints from one shared Random.
 */
package sr.car.utlis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import sr.car.view.GameView;

public class Utils {
	public static Paint p = new Paint();
	private static Random random = new Random();

	/**
	 * 读取assets下的图片, 如 "imgs/menu/c.png"
	 */
	public static Bitmap getTosdcardImage(String path) {
		try (InputStream in = GameView.context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A missing asset fails at once with an unchecked exception naming the path.
			throw new IllegalStateException("missing image " + path, e);
		}
	}

	/**
	 * 两个矩形是否相交 (只碰到边不算)
	 */
	public static boolean isRect(RectF a, RectF b) {
		return RectF.intersects(a, b);
	}

	public static boolean isRectF(RectF a, RectF b) {
		return isRect(a, b);
	}

	/**
	 * min到max之间的随机整数, 含两端
	 */
	public static int getRandom(int min, int max) {
		// E.g. getRandom(400, 900) calls nextInt(501), giving 400..900; max below min makes
		// nextInt throw.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * 用数字图片num[0..9]从x起每隔step画出number
	 */
	public static void drawNumber(Canvas c, TextTureSp[] num, int number, float x, float y, float step) {
		String s = String.valueOf(number);
		for (int i = 0; i < s.length(); i++) {
			// Each character minus '0' is the digit's index, so number must not be negative: a '-'
			// gives index -3 and throws.
			num[s.charAt(i) - '0'].drawTexture(c, x + i * step, y, null);
		}
	}

	/** 480宽的设计坐标换成屏幕像素 */
	public static float getContentW480(float v) {
		// E.g. on a 720 px wide screen, design x 240 becomes 360.
		return v * GameView.SCREEN_WIDTH / 480f;
	}

	/** 800高的设计坐标换成屏幕像素 */
	public static float getContentH800(float v) {
		return v * GameView.SCREEN_HEIGHT / 800f;
	}
}
