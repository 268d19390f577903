/*
 * Car variant using texture npc[1], atk 2, hp 5. Each tick it moves by road speed minus its own
 * speed, so with RoadSpeed 8 and speed 5 it moves 3 px down.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;

public class HongSeChe02 extends Npc {
	public HongSeChe02(float npc_x, float npc_y, int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {

	}

	@Override
	public void npcInit() {
		atk = 2;// 攻击力
		hp = 5;// 血量
		npc_w = NpcMasege.npc[1].tw;
		npc_h = NpcMasege.npc[1].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {
		if (isDie) {
		} else {
			super.myDraw(c);
			NpcMasege.npc[1].drawTexture(c, npc_x, npc_y, npc_r, null);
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
			// The hit box is 28 by 70 px, inset 4 px from npc_x. The look-ahead band spans 50 to
			// 10 px above the car.
			npcRectF.set(npc_x + 4, npc_y, npc_x + 32, npc_y + 70);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y - 10);
		}

		// 出屏删除
		if (npc_y > 830) {
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}
	}
}
