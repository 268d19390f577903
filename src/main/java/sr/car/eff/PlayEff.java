package sr.car.eff;

import android.graphics.Canvas;
import android.graphics.Paint;

import sr.car.imp.Screen;

/**
 * 一个特效: 一张图由小变大并淡出, 随路面往下走; 播完 isEnd 为 true
 */
public class PlayEff {
	// 每种特效的帧数, 中心相对 (x, y) 的偏移, 开始和结束的缩放
	private static final int[] LEN = { 20, 30, 16, 16, 16 };
	private static final float[] OX = { 16, 75, 20, 20, 20 };
	private static final float[] OY = { 34, 75, 10, 10, 10 };
	private static final float[] S0 = { 0.5f, 0.5f, 0.6f, 0.6f, 0.6f };
	private static final float[] S1 = { 1.3f, 1.3f, 1.6f, 1.6f, 1.6f };
	private static Paint paint = new Paint();

	private int type, tick;
	private float x, y;
	private boolean isLoop;// true: 循环播放, 不会结束
	public boolean isEnd;

	/**
	 * @param x, y 爆炸: 车的左上角 (effBoom2 再往左50); 烟雾: 主角的左上角
	 */
	public PlayEff(int type, float x, float y, boolean isLoop) {
		this.type = type;
		this.x = x + OX[type];
		this.y = y + OY[type];
		this.isLoop = isLoop;
	}

	public void logic() {
		y += Screen.map.RoadSpeed;
		tick += 1;
		if (tick >= LEN[type]) {
			if (isLoop) {
				tick = 0;
			} else {
				isEnd = true;
			}
		}
	}

	public void myDraw(Canvas c) {
		float t = (float) tick / LEN[type];
		float s = S0[type] + (S1[type] - S0[type]) * t;
		paint.setAlpha((int) (255 * (1 - t)));
		EffMsg.tx[type].drawTextureScale(c, x - EffMsg.tx[type].tw * s / 2, y - EffMsg.tx[type].th * s / 2, s, paint);
	}
}
