/*
 * Wraps a Bitmap with its width and height as floats and draws it plainly, rotated or scaled. Each
 * transform sits inside save/restore, so the canvas is unchanged afterwards. isDrawC picks the
 * pivot only for the rotating overload; drawTexture_ always turns about the centre. After
 * dispose() recycles the bitmap, no draw method may be used.
 */
package sr.car.utlis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 一张贴图: 位图和它的宽高, 以及游戏用到的几种画法
 */
public class TextTureSp {
	private Bitmap bitmap;
	public float tw, th;// 宽高
	private boolean isDrawC;// 绕中心旋转

	public TextTureSp(Bitmap bitmap) {
		this.bitmap = bitmap;
		tw = bitmap.getWidth();
		th = bitmap.getHeight();
	}

	public void setIsDrawC(boolean isDrawC) {
		this.isDrawC = isDrawC;
	}

	public void drawTexture(Canvas c, float x, float y, Paint p) {
		c.drawBitmap(bitmap, x, y, p);
	}

	/**
	 * 旋转r度: 绕中心 (setIsDrawC(true)) 或绕左上角
	 */
	public void drawTexture(Canvas c, float x, float y, float r, Paint p) {
		c.save();
		if (isDrawC) {
			c.rotate(r, x + tw / 2, y + th / 2);
		} else {
			c.rotate(r, x, y);
		}
		c.drawBitmap(bitmap, x, y, p);
		c.restore();
	}

	/**
	 * 绕中心旋转r度
	 */
	public void drawTexture_(Canvas c, float x, float y, float r) {
		c.save();
		c.rotate(r, x + tw / 2, y + th / 2);
		c.drawBitmap(bitmap, x, y, null);
		c.restore();
	}

	/**
	 * 以左上角为原点缩放
	 */
	public void drawTextureScale(Canvas c, float x, float y, float scale, Paint p) {
		c.save();
		// Pivoting at (x, y) keeps the top-left fixed: a 100 px wide texture at scale 0.5 covers
		// 50 px from x.
		c.scale(scale, scale, x, y);
		c.drawBitmap(bitmap, x, y, p);
		c.restore();
	}

	public void dispose() {
		bitmap.recycle();
	}
}
