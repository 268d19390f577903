/*
 * Car variant that draws texture npc[0] with atk 2 and hp 5. While alive, each tick moves it down
 * by Screen.map.RoadSpeed - speed and refreshes its hit box and look-ahead band; past y 830 it is
 * removed.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;

public class HongSeChe01 extends Npc {
	public HongSeChe01(float npc_x, float npc_y, int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {
	}

	@Override
	public void npcInit() {
		atk = 2;// 攻击力
		hp = 5;// 血量
		npc_w = NpcMasege.npc[0].tw;
		npc_h = NpcMasege.npc[0].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {
		if (isDie) {
		} else {
			super.myDraw(c);
			NpcMasege.npc[0].drawTexture(c, npc_x, npc_y, npc_r, null);
		}
	}

	@Override
	public void logic() {
		if (isDie) {
			npcRectF.set(-100, -100, -100, -100);
			lodRectf.set(-200, -200, -200, -200);
		} else {
			npc_y += Screen.map.RoadSpeed - speed;
			npcSmarte();
		}
	}

	/**
	 * npc自身状态检测
	 */
	private void npcSmarte() {
		if (!isBoom || !isDie) {
			npcRectF.set(npc_x, npc_y, npc_x + 30, npc_y + 60);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y - 10);
		}

		// 出屏删除
		if (npc_y > 830) {
			// The lane count drops only once, because the next logic call takes the isDie branch
			// and parks both boxes.
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}
	}
}
