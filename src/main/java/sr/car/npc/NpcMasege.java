/*
 * Spawns and retires traffic cars on seven lanes. isCar holds each lane's count and CretTime its
 * spawn cooldown, and a new car needs a lane with count 0. Each logic() ticks the cooldowns down
 * and may spawn one car of a random kind. It then steps every car and marks those that drove above
 * TOP as dead. Last, it removes the dead cars and settles their lane counts. The car list and
 * textures are static and shared with the Npc code.
 */
package sr.car.npc;

import java.util.ArrayList;

import android.graphics.Canvas;

import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;

/**
 * 车流管理: 7条车道 (车道n的车在 x = n*60+32), 每条车道同时最多一辆车
 */
public class NpcMasege {
	public static ArrayList<Npc> npcs;
	/** 0 HongSeChe01, 1 HongSeChe02, 2 HongSeChe03, 3 HuangSeChe01, 4 HuiSeChe01, 5 JiaoBanChe01,
	 * 6 KaCheHuang, 7 LanSeChe01, 8 LanSeChe02, 9 Moto */
	public static TextTureSp[] npc;
	/** 每条车道上活着的车数, 车道的出车冷却 (Npc.ValueInit 设为100) */
	public static int[] isCar, CretTime;

	private static final String[] NAMES = { "HongSeChe01", "HongSeChe02", "HongSeChe03",
			"HuangSeChe01", "HuiSeChe01", "JiaoBanChe01", "KaCheHuang", "LanSeChe01", "LanSeChe02", "Moto" };
	private static final int MAXCAR = 4;// 同时最多几辆车
	private static final int TOP = -600;// 往上开过这里就算离开

	public NpcMasege() {
		// 图片必须在任何Npc构造之前载入
		npc = new TextTureSp[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			npc[i] = new TextTureSp(Utils.getTosdcardImage("imgs/Npc/" + NAMES[i] + ".png"));
		}
		npcs = new ArrayList<Npc>();
		isCar = new int[7];
		CretTime = new int[7];
		ValueInit();
	}

	/** 清空道路 */
	public void ValueInit() {
		// Clears the cars and sets every lane count and cooldown to 0, so any lane can spawn at
		// once.
		npcs.clear();
		for (int i = 0; i < 7; i++) {
			isCar[i] = 0;
			CretTime[i] = 0;
		}
	}

	public void logic() {
		for (int i = 0; i < 7; i++) {
			// Cooldowns stop at 0 instead of going negative.
			if (CretTime[i] > 0) {
				CretTime[i] -= 1;
			}
		}
		// 大约每30帧试一次, 随机车道空闲且冷却完才出车
		if (npcs.size() < MAXCAR && Utils.getRandom(0, 29) == 0) {
			// Only one random lane is tried per roll: if it is busy, no car appears this frame
			// even when other lanes are free.
			int line = Utils.getRandom(0, 6);
			if (isCar[line] == 0 && CretTime[line] <= 0) {
				// The kind 0..9 follows the NAMES order, and any value outside 0..8 falls to Moto.
				npcs.add(newNpc(Utils.getRandom(0, 9), line));
			}
		}

		for (int i = 0; i < npcs.size(); i++) {
			Npc n = npcs.get(i);
			n.logic();
			// 比路慢的车会往上开出屏幕, 开得太远就算离开 (否则占着车道)
			if (!n.isDie && n.npc_y < TOP) {
				n.isDie = true;
				isCar[n.line] -= 1;
			}
		}
		// Walks backwards so remove(i) does not skip the next car.
		for (int i = npcs.size() - 1; i >= 0; i--) {
			Npc n = npcs.get(i);
			if (n.isDie) {
				// 出屏 (npc_y>830) 和上方离开的已经减过车道计数, 在路上炸掉或撞毁的还没有
				if (n.npc_y <= 830 && n.npc_y >= TOP) {
					isCar[n.line] -= 1;
				}
				npcs.remove(i);
			}
		}
	}

	private Npc newNpc(int type, int line) {
		switch (type) {
		case 0:
			return new HongSeChe01(0, 0, 0, line);
		case 1:
			return new HongSeChe02(0, 0, 0, line);
		case 2:
			return new HongSeChe03(0, 0, 0, line);
		case 3:
			return new HuangSeChe01(0, 0, 0, line);
		case 4:
			return new HuiSeChe01(0, 0, 0, line);
		case 5:
			return new JiaoBanChe01(0, 0, 0, line);
		case 6:
			return new KaCheHuang(0, 0, 0, line);
		case 7:
			return new LanSeChe01(0, 0, 0, line);
		case 8:
			return new LanSeChe02(0, 0, 0, line);
		default:
			return new Moto(0, 0, 0, line);
		}
	}

	/** 每辆车的绘制, 其中也做Npc之间和与地雷的碰撞 */
	public void draw(Canvas c) {
		for (int i = 0; i < npcs.size(); i++) {
			npcs.get(i).myDraw(c);
		}
	}
}
