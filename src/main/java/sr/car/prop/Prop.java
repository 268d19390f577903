/*
 * One road item: its kind, top-left position and size, plus a RectF hit box that move() keeps in
 * step as y changes.
 */
package sr.car.prop;

import android.graphics.RectF;

/**
 * 路上的道具: 0 小金币, 1 大金币, 2 地雷
 */
public class Prop {
	public RectF rectF;
	public int indextPro;// 种类
	public float x, y, w, h;

	public Prop(int indextPro, float x, float y, float w, float h) {
		this.indextPro = indextPro;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		rectF = new RectF(x, y, x + w, y + h);
	}

	/** 随路面往下移动 */
	public void move(float roadSpeed) {
		y += roadSpeed;
		rectF.set(x, y, x + w, y + h);
	}
}
