/*
 * Car variant using texture npc[2] with atk 2 and hp 5. logic slides it down the road and keeps
 * its 31 by 68 px hit box and look-ahead band in step with its position.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;

public class HongSeChe03 extends Npc {

	public HongSeChe03(float npc_x, float npc_y, int speed, int line) {
		super(npc_x, npc_y, speed, line);
	}

	@Override
	public void ImageInit() {

	}

	@Override
	public void npcInit() {
		atk = 2;// 攻击力
		hp = 5;// 血量
		npc_w = NpcMasege.npc[2].tw;
		npc_h = NpcMasege.npc[2].th;
		npcRectF = new RectF();
		lodRectf = new RectF();
	}

	@Override
	public void myDraw(Canvas c) {
		if (isDie) {
		} else {
			// Npc.myDraw runs first, so prop hits, following and explosions are handled before the
			// sprite is drawn. A car it marks dead is still drawn this frame.
			super.myDraw(c);
			NpcMasege.npc[2].drawTexture(c, npc_x, npc_y, npc_r, null);
  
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
			npcRectF.set(npc_x + 3, npc_y, npc_x + 34, npc_y + 68);
			lodRectf.set(npc_x, npc_y - 50, npc_x + npc_w, npc_y - 10);
		}

		// 出屏删除
		if (npc_y > 830) {
			isDie = true;
			NpcMasege.isCar[line] -= 1;
		}
	}

}
