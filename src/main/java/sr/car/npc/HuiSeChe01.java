/*
 * Car variant drawn with texture npc[4], atk 2, hp 5, sized from that texture's tw and th. Each
 * tick moves it by RoadSpeed - speed.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;

public class HuiSeChe01 extends Npc {
	public HuiSeChe01(float npc_x, float npc_y, int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {
	}

	@Override
	public void npcInit() {
		atk = 2;// 攻击力
		hp = 5;// 血量
		npc_w = NpcMasege.npc[4].tw;
		npc_h = NpcMasege.npc[4].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {

		if (isDie) {
		} else {
			super.myDraw(c);
			NpcMasege.npc[4].drawTexture(c, npc_x, npc_y, npc_r, null);
		}
	}

	@Override
	public void logic() {
		if (isDie) {
			npcRectF.set(-100, -100, -100, -100);
			lodRectf.set(-200, -200, -200, -200);
		} else {
			// When speed exceeds RoadSpeed the difference is negative, and the car climbs up the
			// screen instead.
			npc_y += Screen.map.RoadSpeed - speed;
			npcSmarte();
		}
	}

	private void npcSmarte() {
		// 自身状态检测
		if (!isBoom || !isDie) {
			npcRectF.set(npc_x, npc_y, npc_x + 29, npc_y + 68);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y);
		}

		// 出屏删除
		if (npc_y > 830) {
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}
	}

}
