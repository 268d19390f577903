/*
 * Base enemy vehicle. The constructor runs ImageInit, ValueInit and npcInit in that order, so
 * subclasses set stats and create their boxes after position and lane are known. myDraw holds the
 * shared per-frame checks against props and NpcMasege.npcs, and turns zero hp into an explosion, a
 * sound and a reward.
 */
package sr.car.npc;

import android.graphics.Canvas;
import android.graphics.RectF;

import sr.car.eff.EffMsg;
import sr.car.eff.PlayEff;
import sr.car.imp.Screen;
import sr.car.utlis.Utils;
import sr.car.view.GameView;
import sr.car.view.SceneView;

/**
 * 敌人类
 */
public class Npc {
    public int atk;// 攻击力
    public float speed;//速度
    public int hp; // 血量
    public boolean isBoom;// 爆炸
    public boolean isDie;// npc死亡
    public float npc_w, npc_h;// 宽高
    public float npc_x, npc_y, npc_r;// x y 轴，r 旋转角度
    public RectF npcRectF;// 检测框
    /**
     * The band ahead of the car. It is used to follow a car in front and to stop at a type-2 prop.
     */
    public RectF lodRectf;
    public int line;// 车道
    public Npc(float npc_x, float npc_y, int speed, int line) {
        ImageInit();
        ValueInit(npc_x, npc_y, speed, line);
        npcInit();
    }

    public void npcInit() {

    }

    public void ImageInit() {

    }

    /**
     * npc的逻辑处理
     */
    public void logic() {

    }

    public void myDraw(Canvas c) {
        for (int i = 0; i < Screen.propMasg.props.size(); i++) {
            if ( Screen.propMasg.props.get(i).rectF!=null) {
                if (Screen.propMasg.props.get(i).indextPro == 2) {
                    // Prop index 2 halts the car when it enters the band and destroys the car when
                    // it touches the hit box.
                    if (Utils.isRect(lodRectf, Screen.propMasg.props.get(i).rectF)) {
                        speed = 0;
                    }
                    if (Utils.isRect(npcRectF, Screen.propMasg.props.get(i).rectF)) {
                        hp = 0;
                    }
                }
            }
        }

        //碰撞检车
        for (int i = 0; i < NpcMasege.npcs.size(); i++) {
            if (Utils.isRect(lodRectf, NpcMasege.npcs.get(i).npcRectF)) {
                speed = NpcMasege.npcs.get(i).speed;
            }
        }

        for (int i = 0; i < NpcMasege.npcs.size(); i++) {
            // The reference check skips this car's own box. Any other overlap removes the car at
            // once, with no explosion, since hp is unchanged.
            if (npcRectF != NpcMasege.npcs.get(i).npcRectF) {
                if (Utils.isRect(npcRectF, NpcMasege.npcs.get(i).npcRectF)) {
                    isDie = true;
                }
            }
        }

        if (hp <= 0) {
            if (npc_h > 90) {
                Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effBoom2, npc_x - 50, npc_y, false));
            } else {
                Screen.effMsg.playEffs.add(new PlayEff(EffMsg.effBoom, npc_x, npc_y, false));
            }
            GameView.sond.playPool(7);
            if (SceneView.menu.chooseNub == 7) {
                Screen.map.thisMonney+=10;
                Screen.map.jiajingbi = 20;
                Screen.map.jiajinbiDs = 10;
            }
            isDie = true;
        }
    }

    public void ValueInit(float npc_x, float npc_y, int speed, int line) {
        // 车速
        if (speed == 0) {
            // Speed 0 means pick a random one, so a stopped car cannot be requested here.
            this.speed = Utils.getRandom(3, 6);
        } else {
            this.speed = speed;
        }
        // 哪一个车道?
        this.line = line;
        NpcMasege.isCar[line] += 1;
        NpcMasege.CretTime[line] = 100;
        // x轴
        if (npc_x == 0) {
            // x 0 picks the lane slot, 60 px per lane plus 32, so lane 2 gives 152. y 0 spawns the
            // car at least 250 px above the top.
            this.npc_x = line * 60 + 32;
        } else {
            this.npc_x = npc_x;
        }
        // y轴
        if (npc_y == 0) {
            this.npc_y = -250 - Utils.getRandom(0, 10);
        } else {
            this.npc_y = npc_y;
        }
        isBoom = false;// 爆炸状态
        isDie = false;// 去除状态
    }


}
