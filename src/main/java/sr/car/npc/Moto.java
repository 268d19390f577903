/*
 * Motorcycle variant with texture npc[9], atk 1 and hp 2. Its status check also copies the speed
 * of any vehicle whose hit box enters its look-ahead band.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;
import sr.car.utlis.Utils;

/**
 * 摩托车
 *
 */
public class Moto extends Npc {
	public Moto(float npc_x, float npc_y,
			int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {

	}

	@Override
	public void npcInit() {
		atk = 1;// 攻击力
		hp = 2;// 血量
		npc_w = NpcMasege.npc[9].tw;
		npc_h = NpcMasege.npc[9].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {
		if (isDie) {
		} else {
			super.myDraw(c);
			NpcMasege.npc[9].drawTexture(c, npc_x, npc_y, npc_r, null);
		}
	}

	@Override
	public void logic() {
		// A dead motorcycle leaves both boxes where they were last set.
		if (isDie) {
		} else {
			npc_y += Screen.map.RoadSpeed - speed;
			npcSmarte();
		}
	}

	/**
	 * npc自身状态检测
	 */
	private void npcSmarte() {
		// 自身状态检测
		if (!isBoom || !isDie) {
			npcRectF.set(npc_x + 3, npc_y + 11, npc_x + 23, npc_y + 63);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y);
		}

		// 出屏删除
		if (npc_y > 830) {
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}

		// The last overlapping entry in NpcMasege.npcs wins. The same matching runs again in
		// Npc.myDraw.
		for (int i = 0; i < NpcMasege.npcs.size(); i++) {
			if (Utils.isRect(lodRectf, NpcMasege.npcs.get(i).npcRectF)) {
				speed = NpcMasege.npcs.get(i).speed;
			}
		}
	}


}
