/*
 * Drops coins and mines onto the road at random distance gaps, moves them down with the road, and
 * pays out the coins the hero touches. logic() counts down road distance and adds an item above
 * the screen on one of seven lane columns. It then moves each item and removes it below 800, or,
 * for a coin touching Screen.hero.rectfHero, pays it into Screen.map. Mines are only moved and
 * drawn here.
 */
package sr.car.prop;

import java.util.ArrayList;

import android.graphics.Canvas;

import sr.car.imp.Screen;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;
import sr.car.view.GameView;

/**
 * 道具管理: 按路程从上方放出金币和地雷, 主角吃金币 (地雷的规则在Hero和Npc里)
 */
public class PropMasg {
	public ArrayList<Prop> props;
	private TextTureSp[] txProp;// 0 小金币, 1 大金币, 2 地雷
	private int[] money = { 20, 100 };// 金币的钱数
	private float distance;// 离下一个道具还有多少路程

	public PropMasg() {
		txProp = new TextTureSp[] {
				new TextTureSp(Utils.getTosdcardImage("imgs/prop/jinbi_xiao.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/prop/jinbi_da.png")),
				new TextTureSp(Utils.getTosdcardImage("imgs/prop/dilei.png")) };
		props = new ArrayList<Prop>();
		ValueInit();
	}

	public void ValueInit() {
		props.clear();
		distance = Utils.getRandom(400, 900);
	}

	public void logic(float roadSpeed) {
		// 路面走过一段距离才出一个道具, 停车时不出
		distance -= roadSpeed;
		if (distance <= 0) {
			distance = Utils.getRandom(400, 900);
			int r = Utils.getRandom(0, 14);
			// r 0..8 gives a small coin (9 in 15), 9..13 a big coin (5 in 15), 14 a mine.
			int type = r < 9 ? 0 : (r < 14 ? 1 : 2);// 地雷十五分之一
			TextTureSp t = txProp[type];
			// A y of -th puts the item's bottom edge at the screen top; at 9 px per frame a
			// 400..900 gap means one item every 45..100 frames.
			props.add(new Prop(type, Utils.getRandom(0, 6) * 60 + 32, -t.th, t.tw, t.th));
		}

		for (int i = props.size() - 1; i >= 0; i--) {
			Prop p = props.get(i);
			p.move(roadSpeed);
			if (p.y > 800) {
				props.remove(i);
			} else if (p.indextPro != 2 && Utils.isRectF(Screen.hero.rectfHero, p.rectF)) {
				// Starting jiajingbi at 20 makes MapView show "+" and the amount for 20 frames.
				Screen.map.thisMonney += money[p.indextPro];
				Screen.map.jiajingbi = 20;
				Screen.map.jiajinbiDs = money[p.indextPro];
				GameView.sond.playPool(9);
				props.remove(i);
			}
		}
	}

	public void myDraw(Canvas c) {
		for (int i = 0; i < props.size(); i++) {
			Prop p = props.get(i);
			txProp[p.indextPro].drawTexture(c, p.x, p.y, null);
		}
	}

	public void removeBitmap() {
		for (int i = 0; i < txProp.length; i++) {
			txProp[i].dispose();
		}
	}
}
