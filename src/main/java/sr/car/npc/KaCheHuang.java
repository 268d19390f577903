/*
 * Car variant with texture npc[6], atk 8 and hp 5. It uses the shared move, box and off-screen
 * removal pattern.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;

public class KaCheHuang extends Npc {
	public KaCheHuang(float npc_x, float npc_y, int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {

	}

	@Override
	public void npcInit() {
		atk = 8;// 攻击力
		hp = 5;// 血量
		npc_w = NpcMasege.npc[6].tw;
		npc_h = NpcMasege.npc[6].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {
		if (isDie) {

		} else {
			super.myDraw(c);
			NpcMasege.npc[6].drawTexture(c, npc_x, npc_y, npc_r, null);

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

	private void npcSmarte() {
		// 自身状态检测
		if (!isBoom || !isDie) {
			// The hit box is 40 by 127 px, inset 10 px left and 12 px top. This is also the box
			// other cars test when following or colliding.
			npcRectF.set(npc_x + 10, npc_y + 12, npc_x + 50, npc_y + 139);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y);
		}

		// 出屏删除
		if (npc_y > 830) {
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}
	}

}
