/*
 * Loads the player's car sprite, intro companion picture and caption for the chosen car and mode,
 * then runs the car each frame. ImageInit must run before ValueInit, because ValueInit reads the
 * sprite's width and height. Each frame, dealHero steers from the static Condition, which Screen's
 * touch handling sets. It then tests the car against the NPC list and the props, and finally
 * updates HP, smoke and death on the shared Screen.map and Screen.effMsg.
 */
package sr.car.imp;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.data.Achievement;
import sr.car.eff.EffMsg;
import sr.car.eff.PlayEff;
import sr.car.npc.NpcMasege;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;
import sr.car.view.GameView;
import sr.car.view.MapView;
import sr.car.view.SceneView;

public class Hero {

	/**
	 * girlText stays null in truck mode (chooseNub 6), and lvText stays null in modes outside 1 to
	 * 6.
	 */
	private TextTureSp hero, zhiSp, girl, lvText , girlText;
	
	/**
	 * hero_r is the rotation passed to drawTexture; Screen sets it to -10, 10 or 0 as the player
	 * presses left, presses right or lets go.
	 */
	public float hero_x, hero_y, hero_w, hero_h, hero_r;

	private String ImgName = "imgs/hero/";

	public boolean isDie;

	public static final byte Up = 0;
	public static final byte Left = 1;
	public static final byte Right = 2;
	/**
	 * Condition is static, so touch input and change() share one steering state across instances.
	 */
	public static byte Condition;
	
	/**
	 * Frames left for the bobbing pointer above the car; it starts at 80 and counts down in
	 * updateDate.
	 */
	private int zhiTime;
	
	/**碰撞时间 **/
	private int colTime;
	/**
	 * Rebuilt every frame from the car position; after death it is parked at -1000 so no NPC
	 * rectangle overlaps it.
	 */
	public RectF rectfHero;
	/**
	 * Both flags are reset to true every frame and cleared only by side contact with an NPC, which
	 * blocks steering into it.
	 */
	private boolean moveRight;
	private boolean moveLeft;
	public int hp, hpmax;
	private int yanwuTime;
	
	public int isRun;//是否翻车中

	public Hero() {
		ImageInit();
		ValueInit();
	}

	/**
	 * Outside truck mode the sprite file carries the colour suffix, e.g. NubCar 1 with NubCarColor
	 * 3 loads "imgs/hero/maz_3.png".
	 */
	public void ImageInit(){
		if(SceneView.menu.chooseNub!=6){
			switch (Achievement.NubCar) {
			case 1:
				hero = new TextTureSp(
						Utils.getTosdcardImage(ImgName + "maz_" +  Achievement.NubCarColor+".png"));
				
				girl=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "chuer.png"));
				girlText=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "chuerwenzi.png"));
				break;
			case 2:
				hero = new TextTureSp(
						Utils.getTosdcardImage(ImgName + "bmw_" +  Achievement.NubCarColor+".png"));
				
				girl=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "qianwen.png"));
				girlText=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "qianwenzi.png"));
				break;
			case 3:
				hero = new TextTureSp(
						Utils.getTosdcardImage(ImgName + "audi_" +  Achievement.NubCarColor+".png"));
				
				girl=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "anna.png"));
				girlText=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "annawenzi.png"));
				break;
			case 4:
				hero = new TextTureSp(
						Utils.getTosdcardImage(ImgName + "pors_" +  Achievement.NubCarColor+".png"));
				
				girl=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "peipei.png"));
				girlText=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "peipeiwenzi.png"));
				break;
			case 5:
				hero = new TextTureSp(
						Utils.getTosdcardImage(ImgName + "lamb_" +  Achievement.NubCarColor+".png"));
				
				girl=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "cang.png"));
				girlText=new TextTureSp(
						Utils.getTosdcardImage(ImgName + "cangwenzi.png"));
				break;
			default:
				break;
			}
		}else{
			hero = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "kache.png"));
			
			girl=new TextTureSp(
					Utils.getTosdcardImage(ImgName + "chuer.png"));
		}
		switch (SceneView.menu.chooseNub) {
		case 1:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv1wenzi.png"));
			break;
		case 2:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv2wenzi.png"));
			break;
		case 3:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv3wenzi.png"));
			break;
		case 4:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv4wenzi.png"));
			break;
		case 5:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv5wenzi.png"));
			break;
		case 6:
			lvText = new TextTureSp(
					Utils.getTosdcardImage(ImgName + "lv6wenzi.png"));
			break;
		default:
			break;
		}
		hero.setIsDrawC(true);
		
		zhiSp=new TextTureSp(Utils.getTosdcardImage(ImgName + "zhishi.png"));
	}

	/**
	 * Also called on restart from Screen, so it resets every per-run value, including the shared
	 * GameView.timeFinl.
	 */
	public void ValueInit(){
		hero_x = 400;
		hero_y = 480;
		hero_w = hero.tw;
		hero_h = hero.th;
		hero_r = 0;

		rectfHero = new RectF();

		colTime=0;
		
		isDie = false;
		moveRight = true;
		moveLeft = true;
		
		if(SceneView.menu.chooseNub==6){
			hp = 20;
			hpmax = hp;
		}else{
			// HP comes from Achievement.Property[2] in normal modes, while the truck always gets a
			// fixed 20.
			hp=Achievement.Property[2];
			hpmax = hp;
		}
		
		yanwuTime = 0;
		
		GameView.timeFinl = 60;
		
		isRun=0;
		
		zhiTime = 80;
	}

	/**
	 * The pointer alternates between 40 and 55 px above the car in 10-frame steps, e.g. zhiTime 65
	 * draws at hero_y-55 and zhiTime 45 at hero_y-40.
	 */
	public void drawHero(Canvas c) {
		if (!isDie) {
			hero.drawTexture(c, hero_x, hero_y, hero_r, null);
			
			if (zhiTime > 0) {
				if (zhiTime > 70) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-40, null);
				}else if (zhiTime > 60) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-55, null);
				}else if (zhiTime > 50) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-40, null);
				}else if (zhiTime > 40) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-55, null);
				}else if (zhiTime > 30) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-40, null);
				}else if (zhiTime > 20) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-55, null);
				}else if (zhiTime > 10) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-40, null);
				}else if (zhiTime > 0) {
					zhiSp.drawTexture(c, hero_x-6, hero_y-55, null);
				}
			}
		}
	}

	/**
	 * Steering runs first so that collisions use this frame's position; HP checks run last so that
	 * a mine hit found in updateRectf ends the car in the same frame.
	 */
	public void dealHero() {
		if (!isDie) {
			change();
			updateRectf();
			updateDate();
		}
	}

	private void updateDate() {
		if (zhiTime > 0) {
			zhiTime-=1;
		}
		
		if (hero_x < 10 || hero_x > 457) {
			Screen.map.isLine=true;
		}else{
			Screen.map.isLine=false;
		}
		
		// The death sequence stops the road, plays the explosion, and ends the run as TimeOut if
		// isPassLo is set, otherwise as GameOver. Setting isDie stops all further updates and
		// drawing.
		if (hp <= 0) {
			Screen.map.RoadSpeed = 0;
			Screen.map.CountGrade = 100000;
			
			Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effBoom2, hero_x-53, hero_y-38, false));
			
			if (Screen.map.isPassLo) {
				MapView.TimeOut=true;
			}else{
				MapView.GameOver = true;
			}
			
			GameView.sond.playPool(7);
			GameView.sond.playPool(11);
			GameView.sond.playPool(3);
			GameView.sond.playPool(13);
			
			rectfHero.set(-1000, -1000, -1000, -1000);
			isDie = true;
		}else if (hp < hpmax) {
			if ((float)hp / hpmax > 0.7f) {
				yanwuTime+=1;
				if (yanwuTime > 10) {
					yanwuTime=0;
					Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effSmok, hero_x, hero_y, false));
				}
			}else if ((float)hp / hpmax > 0.4f) {
				yanwuTime+=1;
				if (yanwuTime > 6) {
					yanwuTime=0;
					Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effSmok2, hero_x, hero_y, false));
				}
			}else if ((float)hp / hpmax > 0.1f) {
				yanwuTime+=1;
				if (yanwuTime > 4) {
					yanwuTime=0;
					Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effSmok3, hero_x, hero_y, false));
				}
			}
		}
	}

	private void updateRectf() {
		// The rectangle is 10 px shorter on the right and bottom, e.g. hero_x 400 with width 60
		// spans 400 to 450.
		rectfHero.set(hero_x, hero_y, hero_x-10+hero_w, hero_y-10+hero_h);
		// A hit counts only when colTime is at most 0. This gives a 20-frame cooldown, or a
		// 4-frame one in mode 7, where hits cost no HP and only set pointR.
		colTime-=1;
		moveRight = true;
		moveLeft = true;

		for (int i = 0; i < NpcMasege.npcs.size(); i++) {
			if (Utils.isRectF(rectfHero, NpcMasege.npcs.get(i).npcRectF)) {
				if (colTime <= 0) {
					GameView.sond.playPool(8);
					if(SceneView.menu.chooseNub!=7){
						hp -= NpcMasege.npcs.get(i).atk;
						Screen.map.RoadSpeed = 4;
						Screen.map.pointR = 0;
						NpcMasege.npcs.get(i).hp-=5;
						colTime = 20;
					}else{
						Screen.map.pointR = 70;
						NpcMasege.npcs.get(i).hp-=5;
						colTime = 4;
					}
				}
				
				// If the NPC's bottom edge is less than 15 px below the car's top, the NPC is
				// pushed up 10 px. Otherwise the car is blocked from moving toward the side the
				// NPC is on.
				if ((NpcMasege.npcs.get(i).npcRectF.bottom - rectfHero.top) < 15) {
					NpcMasege.npcs.get(i).npc_y -= 10;
					moveRight = true;
					moveLeft = true;
					System.out.println("true");
				}else {
					if (rectfHero.left < NpcMasege.npcs.get(i).npcRectF.left) {
						moveRight = false;
						System.out.println("false rig");
					}else if (rectfHero.right > NpcMasege.npcs.get(i).npcRectF.right) {
						moveLeft = false;
						System.out.println("false lft");
					}
				}
			}
		}
		
		
		//与地雷碰撞检测
		for (int i = 0; i < Screen.propMasg.props.size(); i++) {
			if(Screen.propMasg.props.get(i).rectF!=null){
				// A prop with indextPro 2 sets HP to 0, so the death branch in updateDate fires
				// later this frame.
				if (Screen.propMasg.props.get(i).indextPro==2) {
					if (Utils.isRect(rectfHero, Screen.propMasg.props.get(i).rectF)) {
						hp=0;
					}
				}
			}
		}
	}

	/**
	 * isRun drives an automatic roll. Example: isRun = 20 gives 11 frames Left (19..9), then 7
	 * frames Right (8..2), then Up.
	 */
	public void change() {
		if(isRun>0){
			isRun-=1;
			
			if(isRun>8){
				Condition=Left;
			}else if(isRun>1){
				Condition=Right;
			}else{
				Condition=Up;
			}
		}
		switch (Condition) {
		case Left:
			if (moveLeft) {
				if (hero_x > 35) {
					if(SceneView.menu.chooseNub==6){
						hero_x -= 4;
					}else{
						// Speed grows with Property[0], e.g. 4 gives 1 + 5 × 0.4 = 3 px per frame.
						// The car is held between x 35 and 407.
						hero_x -= 1 + 5 * (Achievement.Property[0] / 10f);
					}
				}else {
					hero_x = 35;
				}
			}
			break;
		case Right:
			if (moveRight) {
				if (hero_x < 407) {
					if(SceneView.menu.chooseNub==6){
						hero_x += 4;
					}else{
						hero_x += 1 + 5 * (Achievement.Property[0] / 10f);
					}
				}else {
					hero_x = 407;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * During the intro, GirlTime below 50 shows the car's text and later shows the level text,
	 * if the mode has one.
	 * Truck mode has only level text, so reaching 50 jumps GirlTime to 199 to end the intro.
	 */
	public void drawGril(Canvas c) {
		girl.drawTexture(c, 15, 98, null);
		if(SceneView.menu.chooseNub!=6){
			if (Screen.GirlTime<50) {
				girlText.drawTexture(c, 181, 166, null);
			}else if (lvText!=null){
				lvText.drawTexture(c, 181, 300, null);
			}
		}else{
			if (Screen.GirlTime < 50) {
				lvText.drawTexture(c, 181, 300, null);
			}else {
				Screen.GirlTime = 199;//时间结束
			}
		}
	}
	
	/**
	 * Frees every texture this car loaded; Screen.removeBitmap calls it when the game scene is
	 * torn down.
	 */
	public void removeBitmap(){
		hero.dispose();
		zhiSp.dispose();
		girl.dispose();
		// girlText is null when the truck was loaded, lvText in mode 7, which has no level text.
		if (girlText!=null) {
			girlText.dispose();
		}
		if (lvText!=null) {
			lvText.dispose();
		}
	}
	
}
