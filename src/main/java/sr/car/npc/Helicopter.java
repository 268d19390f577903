/*
 * Runs a helicopter enemy that does nothing while isDie is true. Otherwise it cycles through three
 * states: it climbs from y 900, patrols sideways while a reticle chases the hero, then descends
 * and hides itself. logic calls dealAction, dealR, update and rect in that order. That order lets
 * a switch into aiming arm the reticle's hit box in the same tick, and the damage check reads the
 * box that was just set.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.imp.Screen;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;
import sr.car.view.GameView;

/**
 * 直升机
 */
public class Helicopter {
    /**
     * Action takes Fly, Rad and Ret. While patrolling, dis holds left or right.
     */
    private final byte Rad = 2;// 瞄准定位
    private final byte Atk = 3;// 攻击
    private final byte Fly = 1;// 飞行
    private final byte Ret = 4;// 返航
    /**
     * Counts the ticks in a row that the reticle has overlapped the hero. It resets to 0 after a
     * hit or on any tick without overlap.
     */
    private int gbAtkRTime;
    private final byte left = 5;
    private final byte right = 6;
    private final byte up = 7;
    private final byte down = 8;
    /**
     * 直升机
     * wingSp 机翼
     * gbSp 瞄准器
     */
    private TextTureSp hcSp, wingSp, gbSp;
    private float gb_x, gb_y;
    private int gb_r;
    public float Hc_X, Hc_Y;// 直升机
    private RectF gbRectF;
    private byte Action;
    private int wg_R;
    private int fj_r, MyTime;//飞机旋转角度
    private byte dis;//方向
    public boolean isDie;

    public Helicopter() {
        ImageInit();
        ValueInit();
    }

    public String ImgName = "imgs/Npc/";

    public void ImageInit() {
        hcSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "feijis" + ".png"));
        wingSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "jiyi1" + ".png"));
        gbSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "guangbiao" + ".png"));
        wingSp.setIsDrawC(true);
        gbSp.setIsDrawC(true);
    }

    public void ValueInit() {
        Action = Fly;
        MyTime = 0;
        wg_R = 0;
        fj_r = 0;
        dis = 0;
        gbAtkRTime = 0;
        isDie = true;
        Hc_X = 200;
        Hc_Y = 900;
        gb_x = 0;
        gb_y = 800;
        gb_r = 0;
        gbRectF = new RectF();
    }

    public void logic() {
        if (isDie) {
        } else {
            dealAction();
            dealR();
            update();
            rect();
        }
    }

    private void rect() {
        // Damage needs the overlap to last: the counter must reach 71 straight ticks before the
        // hero loses 1 hp, and one tick apart starts it over.
        if (Utils.isRect(gbRectF, Screen.hero.rectfHero)) {// n次伤害
            gbAtkRTime++;
            if (gbAtkRTime > 70) {
                Screen.hero.hp -= 1;
                gbAtkRTime = 0;
                System.out.println("--");
            }
        } else {
            gbAtkRTime = 0;
        }
    }

    private void update() {
        // The reticle moves at most 1 px per axis per tick and stops in a dead zone: x from hero_x
        // - 30 to hero_x - 20, y from hero_y - 20 to hero_y - 10.
        if (gb_x < Screen.hero.hero_x - 30) {
            gb_x += 1;
        } else if (gb_x > Screen.hero.hero_x - 20) {
            gb_x -= 1;
        }

        if (gb_y < Screen.hero.hero_y - 20) {
            gb_y += 1;
        } else if (gb_y > Screen.hero.hero_y - 10) {
            gb_y -= 1;
        }

        if (Action == Rad) {
            gbRectF.set(gb_x + 38, gb_y + 38, gb_x + 63, gb_y + 69);
        } else {
            // Outside aiming, the box is parked as a zero-size rectangle off the play area.
            gbRectF.set(-100, -100, -100, -100);
        }
    }

    /**
     * 直升机翅膀旋转和方向的处理
     */
    private void dealR() {

        // The wing angle steps 0, 30, up to 360 and then wraps to 0. The reticle angle does the
        // same in 5-degree steps.
        if (wg_R < 360) {
            wg_R += 30;
        } else {
            wg_R = 0;
        }

        if (gb_r < 360) {
            gb_r += 5;
        } else {
            gb_r = 0;
        }

        // Tilt only changes on left or right; with dis 0 it keeps its last value.
        switch (dis) {
            case left:
                fj_r = -10;
                break;
            case right:
                fj_r = 10;
                break;
        }
    }

    /**
     * 直升机状态的机能处理
     */
    private void dealAction() {
        switch (Action) {
            case Fly:// 飞行
                // Climbs 4 px per tick, so from y 900 the check first passes at y 396, after 126
                // ticks.
                Hc_Y -= 4;
                if (Hc_Y < 400) {
                    Action = Rad;
                    dis = left;
                }
                break;
            case Rad:// 瞄准
                if (dis == left) {
                    Hc_X -= 2;
                    if (Hc_X < 50) {
                        dis = right;
                    }
                } else if (dis == right) {
                    Hc_X += 2;
                    if (Hc_X > 340) {
                        dis = left;
                    }
                }

                // Aiming lasts until MyTime passes 500, which is 501 ticks.
                MyTime++;
                if (MyTime > 500) {
                    Action = Ret;
                }
                break;
            case Ret:// 返回
                // Descends 4 px per tick back to y 900, then plays sound 13, hides itself and
                // re-arms Fly and the aiming time for the next run.
                if (Hc_Y < 900) {
                    Hc_Y += 4;
                } else {
                    // Hc_X is not reset, so the next climb starts at the x where the patrol ended.
                    GameView.sond.playPool(13);
                    isDie = true;
                    Action = Fly;
                    MyTime = 0;
                }
                break;
        }
    }


    public void myDraw(Canvas c) {
        if (isDie) {
        } else {
            hcSp.drawTexture(c, Hc_X, Hc_Y, fj_r, null);
            wingSp.drawTexture(c, Hc_X - 79, Hc_Y - 20, wg_R, null);
            // The reticle is drawn only while aiming, which is also the only time its hit box is
            // live.
            if (Action == Rad) {
                gbSp.drawTexture(c, gb_x, gb_y, gb_r, null);
            }
        }
    }

    /**
     * 释放资源
     */
    public void removeBitmap() {
        hcSp.dispose();
        wingSp.dispose();
        gbSp.dispose();
    }

}
