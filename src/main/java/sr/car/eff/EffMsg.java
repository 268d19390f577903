/*
 * Owns the running effects and the five textures they share. Each frame logic() steps every
 * PlayEff and drops the finished ones, then myDraw() paints the rest in list order. The textures
 * are static, so a new EffMsg replaces them for every effect. After removeBitmap() they are
 * recycled, and no effect may be drawn until they are loaded again.
 */
package sr.car.eff;

import java.util.ArrayList;

import android.graphics.Canvas;

import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;

/**
 * 特效管理: 爆炸和烟雾
 */
public class EffMsg {
	public ArrayList<PlayEff> playEffs;
	/** 特效种类, 也是 tx 的下标 */
	public static final int effBoom = 0, effBoom2 = 1, effSmok = 2, effSmok2 = 3, effSmok3 = 4;
	/** 特效图片, 只在这里载入一次, PlayEff 共用 */
	static TextTureSp[] tx;

	public EffMsg() {
		// The array order must match the constants effBoom..effSmok3, because PlayEff uses its
		// type as the index.
		tx = new TextTureSp[] {
				new TextTureSp(Utils.getTosdcardImage("imgs/eff/boom.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/eff/boom2.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/eff/smok1.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/eff/smok2.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/eff/smok3.png")) };
		playEffs = new ArrayList<PlayEff>();
	}

	/** 推进所有特效, 去掉播完的 (Screen 传 -1, 参数不用) */
	public void logic(int index) {
		// Walking backwards keeps remove(i) from shifting the elements not yet visited.
		for (int i = playEffs.size() - 1; i >= 0; i--) {
			playEffs.get(i).logic();
			if (playEffs.get(i).isEnd) {
				playEffs.remove(i);
			}
		}
	}

	public void myDraw(Canvas c) {
		for (int i = 0; i < playEffs.size(); i++) {
			playEffs.get(i).myDraw(c);
		}
	}

	public void removeBitmap() {
		for (int i = 0; i < tx.length; i++) {
			tx[i].dispose();
		}
	}
}
