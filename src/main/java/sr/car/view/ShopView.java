/*
 * Runs the in-game shop screen. It loads the shop textures from storage, draws one of five tabs
 * (cars, tyres, car colors, the hp items and coin packs) on a 480-wide layout, slides a tab's
 * items sideways, and turns touches into tab changes, scrolls, equips and purchases. Lasting state
 * lives in static Achievement fields such as Money, NubCar, BuyCar, BuyTyre, BuyHp, NumCarLT,
 * NumCarFH, NumsPlus, Property and NubCarColor; down writes them, and draw and deal read them back
 * on every frame. Some items are not bought with coins but handed to MainActivity.myHandler as a
 * Message, and saveLamb, saveLT4 and saveFH4 record those items as owned. ImageInit must run
 * before draw, deal must keep being called for a scroll to finish, and removeBitmap disposes the
 * textures again.
 */
package sr.car.view;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Message;

import sr.car.activity.MainActivity;
import sr.car.data.Achievement;
import sr.car.utlis.TextTureSp;
import sr.car.utlis.Utils;

/**
 * Holds only per-screen view state; ownership and equipment live in Achievement, so a new ShopView
 * starts from whatever Achievement holds when ValueInit runs.
 */
public class ShopView {

    /**
     * Six images per car, one per color, indexed by color number minus one; draw picks maz[BuyCar[0] - 1] to
     * show the car in the color stored for it.
     */
    private TextTureSp[] maz = new TextTureSp[6];
    /**
     * Laid out like maz, for the second to fifth cars. draw places car n at (n - 1) * 480 +
     * car_px, so when car_px rests at 60 minus a multiple of 480, exactly one car sits on screen.
     */
    private TextTureSp[] bmw = new TextTureSp[6];
    private TextTureSp[] audi = new TextTureSp[6];
    private TextTureSp[] pors = new TextTureSp[6];
    private TextTureSp[] lamb = new TextTureSp[6];
    /**
     * Four tyre images for tab 2, drawn 480 px apart from tyre_px; shopLunT 1-4 names the one at
     * rest on screen.
     */
    private TextTureSp[] tyre = new TextTureSp[4];
    /**
     * Six color swatches for tab 3, drawn 480 px apart from oil_px; index shopColor - 1 is the
     * swatch at rest on screen.
     */
    private TextTureSp[] color = new TextTureSp[6];
    /**
     * Ten coin pack images for tab 5, drawn by drawMoneyImg. Index moneyIndex is the pack on
     * screen, and buyMoney turns the same index into a message code.
     */
    private TextTureSp[] moneyimg = new TextTureSp[10];
    /**
     * Four images for tab 4. They share tyre_px with the tyre tab, and both tab buttons reset
     * tyre_px to 120.
     */
    private TextTureSp[] hp = new TextTureSp[4];
    private TextTureSp interfaces, arrow, property, lineR, lineG, lineY, light,
            tureSpHave, adorn, buy, noMoneySp, xfpSp, jinbi;
    /**
     * isAcSp marks an owned item that is currently equipped, and tureSpHave marks one that is
     * owned but not equipped; draw puts both at (318, 398).
     */
    public TextTureSp gang, isAcSp;
    /**
     * Static, so every ShopView shares it; each ImageInit call replaces all ten entries. The race
     * (MapView) loads it while it is null; the shop and the race each dispose and null it when left.
     */
    public static TextTureSp[] txNum = new TextTureSp[10];
    public int c;
    /**
     * Folder prefix joined to each file name passed to Utils.getTosdcardImage.
     */
    private String ImgName = "imgs/shop/";
    /**
     * Current tab: 1 cars, 2 tyres, 3 colors, 4 the hp items, 5 coin packs. ValueInit sets it to 1
     * and the tab rectangles in down change it; draw, dealLight, dealCarMove and the left, right
     * and action-button branches all switch on it.
     */
    private byte shopNub;
    /**
     * True when the action button means equip and false when it means buy. draw recomputes it from
     * ownership of the item at rest, down reads it to pick a branch, and successful purchases and
     * the save methods set it true so the button turns to equip at once.
     */
    public boolean isAdorn;
    /**
     * k_x is the x of the highlight frame, which dealLight sets from shopNub. The other four are
     * scroll offsets. A tab's items are 480 px apart, so an offset is at rest when its distance
     * from its start (60 for cars, 120 for the rest) is a multiple of 480; for example, tyre_px =
     * -360 is 120 - 480 and shows the second tyre.
     */
    private float k_x, car_px, tyre_px, oil_px, money_px;
    /**
     * Left or right scroll in progress. Only one runs at a time, because dealCarMove tests isCML
     * first and clears the flag when the scroll ends.
     */
    private boolean isCML, isCMR;
    /**
     * count is the pixels moved so far in the running scroll, and oil is the car image index
     * previewed on the color tab. shopCar, shopLunT, shopColor and shopFaHu are the 1-based item
     * at rest on tabs 1 to 4, and pro1 to pro3 are the values behind the green, red and yellow
     * bars.
     */
    private int count, oil, shopCar, shopLunT, shopColor, shopFaHu, pro1, pro2,
            pro3;
    /**
     * Base stats per car, in row NubCar - 1. Column 0 plus NumCarLT and NumsPlus gives
     * Property[0], column 1 plus NumsPlus gives Property[1], and column 2 plus NumCarFH and
     * NumsPlus gives Property[2]. Bars draw each value times 0.1, so car 5 with NumCarLT 2 and
     * NumsPlus 0 gives 5 + 2 = 7, a green bar scale of 0.7.
     */
    private int[][] CarsPro = { { 3, 3, 1 }, { 3, 4, 1 }, { 4, 5, 3 },
            { 4, 6, 2 }, { 5, 8, 3 } };

    /**
     * Tab buttons for tabs 1 to 4 across the top row; the highlight frame is drawn over this row
     * at y 27 and at the x that dealLight picks.
     */
    private RectF R_fc1 = new RectF(14, 66, 95, 146);
    private RectF R_fc2 = new RectF(134, 66, 218, 146);
    private RectF R_fc3 = new RectF(260, 66, 344, 146);
    private RectF R_fc4 = new RectF(381, 66, 468, 146);
    /**
     * Coin-pack tab button. jinbi is drawn at its top-left corner (381, 566), and the tab 5
     * highlight drops to y 528 to frame it.
     */
    private RectF R_fc6 = new RectF(381, 566, 468, 646);
    private RectF getMoneyRectF = new RectF(351, 514, 480, 618);
    private RectF getProtF = new RectF(351, 618, 480, 718);
    /**
     * Action button; the adorn or buy image is drawn at its top-left corner (255, 729).
     */
    private RectF R_fc5 = new RectF(255, 729, 480, 800);
    /**
     * Left and right halves of the item area. down tests them after the tab buttons, so a touch in
     * either half scrolls the current tab.
     */
    private RectF R_left = new RectF(0, 165, 240, 480);
    private RectF R_right = new RectF(241, 165, 480, 480);
    /**
     * Coin pack at rest on tab 5, kept within 0-9 by the left and right guards in down.
     */
    private int moneyIndex = 0;
    /**
     * Set when a purchase fails for lack of coins. draw shows noMoneySp on top of everything, and
     * the next touch does nothing but clear it.
     */
    private boolean isNoMoney;

    /**
     * Car prices, indexed by shopCar - 1. The fifth car is never charged here: down sends it to
     * the handler, and draw shows xfpSp in place of a price.
     */
    private int[] Carsprice = { 10000, 20000, 30000, 50000, 139000 };
    /**
     * Tyre prices, indexed by shopLunT - 1. down charges coins only for tyres 1 and 2, because
     * tyres 3 and 4 go to the handler.
     */
    private int[] CarsLT = { 2000, 3000, 5000, 8000 };
    /**
     * Color prices, indexed by shopColor - 1. Colors run from 1 to 6, so draw and down read
     * entries 0 to 5.
     */
    private int[] CarsKQ = { 1000, 1000, 1000, 1000, 1000, 1000, 1000 };
    /**
     * Prices for the hp items, indexed by shopFaHu - 1. down charges coins only for items 1 and 2,
     * because items 3 and 4 go to the handler.
     */
    private int[] CarsFH = { 4000, 6000, 10000, 15000 };

    /**
     * Sets view state only. No texture exists until ImageInit runs, so calling draw before that
     * throws a NullPointerException on the first texture.
     */
    public ShopView() {
        ValueInit();
    }

    /**
     * Builds every texture the screen draws, including the shared txNum glyphs, and loads the car
     * images last. It must finish before draw or removeBitmap runs, since both use each field
     * without null checks.
     */
    public void ImageInit() {
        interfaces = new TextTureSp(Utils.getTosdcardImage(ImgName + "shopface.jpg"));
        jinbi = new TextTureSp(Utils.getTosdcardImage(ImgName + "jinbi.png"));
        arrow = new TextTureSp(Utils.getTosdcardImage(ImgName + "jiantou.png"));
        property = new TextTureSp(Utils.getTosdcardImage(ImgName + "property.png"));
        light = new TextTureSp(Utils.getTosdcardImage(ImgName + "kuang_.png"));
        lineG = new TextTureSp(Utils.getTosdcardImage(ImgName + "1.png"));
        lineR = new TextTureSp(Utils.getTosdcardImage(ImgName + "2.png"));
        lineY = new TextTureSp(Utils.getTosdcardImage(ImgName + "3.png"));
        buy = new TextTureSp(Utils.getTosdcardImage(ImgName + "goumai.png"));
        adorn = new TextTureSp(Utils.getTosdcardImage(ImgName + "zhuangbei.png"));
        tyre[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lun1.png"));
        tyre[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lun2.png"));
        tyre[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lun3.png"));
        tyre[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lun4.png"));
        color[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_1.png"));
        color[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_2.png"));
        color[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_3.png"));
        color[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_4.png"));
        color[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_5.png"));
        color[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "co_6.png"));
        hp[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "mo1.png"));
        hp[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "mo2.png"));
        hp[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "mo3.png"));
        hp[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "mo4.png"));
        // gold0 to gold9 fill moneyimg in index order, so pack i comes from the file with digit i.
        for (int i = 0; i < 10; i++) {
            moneyimg[i] = new TextTureSp(
                    Utils.getTosdcardImage(ImgName + "gold" + i + ".png"));
        }
        // Fills the static txNum glyph array that Utils.drawNumber uses for the balance and
        // prices, replacing whatever was loaded there before.
        txNum[0] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_01.png"));
        txNum[1] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_02.png"));
        txNum[2] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_03.png"));
        txNum[3] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_04.png"));
        txNum[4] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_05.png"));
        txNum[5] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_06.png"));
        txNum[6] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_07.png"));
        txNum[7] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_08.png"));
        txNum[8] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_09.png"));
        txNum[9] = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "hsuzi_10.png"));

        tureSpHave = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "yigoumai.png"));
        noMoneySp = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "buzu.png"));

        gang = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "xiegang.png"));
        isAcSp = new TextTureSp(
                Utils.getTosdcardImage(ImgName + "yizhuangbei.png"));
        xfpSp = new TextTureSp(Utils.getTosdcardImage(ImgName + "xfp.png"));
        // Car images are loaded last, through the public carImageInit.
        carImageInit();
    }

    /**
     * Six color variants for each of the five cars, in the order used by BuyCar color numbers
     * 1-6.
     */
    public void carImageInit() {
        maz[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p1.png"));
        maz[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p2.png"));
        maz[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p3.png"));
        maz[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p4.png"));
        maz[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p5.png"));
        maz[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "maz_p6.png"));
        bmw[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p1.png"));
        bmw[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p2.png"));
        bmw[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p3.png"));
        bmw[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p4.png"));
        bmw[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p5.png"));
        bmw[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "bmw_p6.png"));
        audi[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p1.png"));
        audi[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p2.png"));
        audi[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p3.png"));
        audi[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p4.png"));
        audi[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p5.png"));
        audi[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "audi_p6.png"));
        pors[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p1.png"));
        pors[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p2.png"));
        pors[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p3.png"));
        pors[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p4.png"));
        pors[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p5.png"));
        pors[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "pors_p6.png"));
        lamb[0] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p1.png"));
        lamb[1] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p2.png"));
        lamb[2] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p3.png"));
        lamb[3] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p4.png"));
        lamb[4] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p5.png"));
        lamb[5] = new TextTureSp(Utils.getTosdcardImage(ImgName + "lamb_p6.png"));
    }

    /**
     * Resets the screen to the car tab with the equipped car at rest. car_px puts car NubCar at x
     * 60: NubCar 3 gives 60 - 2 * 480 = -900, so audi, drawn at 960 + car_px, lands at 60. NubCar
     * must be 1 to 5, since it indexes CarsPro and BuyCar.
     */
    public void ValueInit() {
        c = 0;
        shopNub = 1;
        k_x = -19;
        car_px = 60 - (Achievement.NubCar - 1) * 480;
        count = 0;
        tyre_px = 120;
        oil_px = 120;
        money_px = 120;
        isCML = false;
        isCMR = false;

        // Same formula as dealisAdorn, so Property is already correct before the first deal call.
        Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                + Achievement.NumCarLT+ Achievement.NumsPlus;
        Achievement.Property[1] = CarsPro[Achievement.NubCar - 1][1]
                + Achievement.NumsPlus;
        Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                + Achievement.NumsPlus + Achievement.NumCarFH;
        // Starting bar values. dealCarMove overwrites pro1 to pro3 on every call from the car at
        // rest.
        pro1 = Achievement.Property[0] + Achievement.NumsPlus;
        pro2 = Achievement.Property[1] + Achievement.NumsPlus;
        pro3 = Achievement.Property[2] + Achievement.NumsPlus;
        // oil starts at the equipped car's stored color number. down sets it to 0 when the color
        // tab opens, and from then on it indexes the car images.
        oil = Achievement.BuyCar[Achievement.NubCar - 1];
        shopCar = Achievement.NubCar;
        // Tyre, hp and color selections start at item 1, which matches tyre_px and oil_px at 120.
        shopLunT = 1;
        shopFaHu = 1;
        shopColor = 1;
        isAdorn = true;
        isNoMoney = false;
        moneyIndex = 0;
    }

    /**
     * Paints one frame in layers: background, balance, action button, highlight frame, the current
     * tab's items and price, arrows, and the no-coins notice last so it covers the rest. The tab
     * branches also set isAdorn, and down acts on the value left by the most recent frame, so draw
     * is part of the buy-or-equip decision.
     */
    public void draw(Canvas canvas) {
        interfaces.drawTexture(canvas, 0, 0, null);

        // Coin icon drawn at the pack tab button on every tab.
        jinbi.drawTexture(canvas, 381, 566, null);
        // Coin balance drawn with the txNum glyphs at (316, 9).
        Utils.drawNumber(canvas, txNum, Achievement.Money, 316, 9, 20);

        // Uses isAdorn as left by the previous frame or touch. The tab branches below then set it
        // for the item now at rest, so the button image can trail by one frame.
        if (isAdorn) {
            adorn.drawTexture(canvas, 255, 729, Utils.p);
        } else {
            buy.drawTexture(canvas, 255, 729, Utils.p);
        }
        // Tab 5's button sits lower on the screen, so its frame uses y 528 and a 4 px shift
        // instead of the top row at y 27.
        if (shopNub == 5) {
            light.drawTexture(canvas, k_x - 4, 528, null);
        } else {
            light.drawTexture(canvas, k_x, 27, null);
        }

        if (shopNub == 1) {
            // BuyCar holds 0 for a car not owned, or else its color number 1-6. An owned car is
            // therefore drawn with image BuyCar - 1, and an unowned one with the first image. Each
            // car is drawn 480 px further right than the last, scaled by 0.8.
            if (Achievement.BuyCar[0] > 0)
            	maz[Achievement.BuyCar[0] - 1].drawTextureScale(canvas, car_px, 250, 0.8f, null);
            else
            	maz[0].drawTextureScale(canvas, car_px, 250, 0.8f,null);

            if (Achievement.BuyCar[1] > 0)
            	bmw[Achievement.BuyCar[1] - 1].drawTextureScale(canvas, 480 + car_px, 250,0.8f, null);
            else
            	bmw[0].drawTextureScale(canvas, 480 + car_px, 250, 0.8f,null);
            if (Achievement.BuyCar[2] > 0)
            	audi[Achievement.BuyCar[2] - 1].drawTextureScale(canvas, 960 + car_px, 250,0.8f, null);
            else
            	audi[0].drawTextureScale(canvas, 960 + car_px, 250,0.8f, null);
            if (Achievement.BuyCar[3] > 0)
            	pors[Achievement.BuyCar[3] - 1].drawTextureScale(canvas, 1440 + car_px, 250,0.8f, null);
            else
            	pors[0].drawTextureScale(canvas, 1440 + car_px, 250,0.8f, null);
            if (Achievement.BuyCar[4] > 0)
            	lamb[Achievement.BuyCar[4] - 1].drawTextureScale(canvas, 1920 + car_px, 250,0.8f, null);
            else
            	lamb[0].drawTextureScale(canvas, 1920 + car_px, 250,0.8f, null);
            property.drawTexture(canvas, 10, 490, null);
            // Bar scale is the value times 0.1, so a pro1 of 7 draws the green bar at 0.7 of its
            // width.
            lineG.drawTextureScale(canvas, 95 - 1, 499, pro1 * 0.1f, null);
            lineR.drawTextureScale(canvas, 95 - 1, 555, pro2 * 0.1f, null);
            lineY.drawTextureScale(canvas, 95 - 1, 610, pro3 * 0.1f, null);
            // Price and badge for the car in shopCar. An unowned car shows its price and sets
            // isAdorn false, so the button buys. An owned car shows 0, the equipped badge if it is
            // NubCar or the owned badge otherwise, and sets isAdorn true.
            switch (shopCar) {
            case 1:
                if (Achievement.BuyCar[0] < 1) {
                    Utils.drawNumber(canvas, txNum, Carsprice[0], 158, 690, 24);
                    isAdorn = false;
                } else {
                    Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                    if (Achievement.NubCar == 1)
                        isAcSp.drawTexture(canvas, 318, 398, null);
                    else
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    isAdorn = true;
                }
                break;
            case 2:
                if (Achievement.BuyCar[1] < 1) {
                    Utils.drawNumber(canvas, txNum, Carsprice[1], 158, 690, 24);
                    isAdorn = false;
                } else {
                    Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                    if (Achievement.NubCar == 2)
                        isAcSp.drawTexture(canvas, 318, 398, null);
                    else
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    isAdorn = true;
                }
                break;
            case 3:
                if (Achievement.BuyCar[2] < 1) {
                    Utils.drawNumber(canvas, txNum, Carsprice[2], 158, 690, 24);
                    isAdorn = false;
                } else {
                    Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                    if (Achievement.NubCar == 3)
                        isAcSp.drawTexture(canvas, 318, 398, null);
                    else
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    isAdorn = true;
                }
                break;
            case 4:
                if (Achievement.BuyCar[3] < 1) {
                    Utils.drawNumber(canvas, txNum, Carsprice[3], 158, 690, 24);
                    isAdorn = false;
                } else {
                    Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                    if (Achievement.NubCar == 4)
                        isAcSp.drawTexture(canvas, 318, 398, null);
                    else
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    isAdorn = true;
                }
                break;
            case 5:
                // The fifth car shows xfpSp in place of a price, which matches down handing it to
                // the handler.
                if (Achievement.BuyCar[4] < 1) {
                    xfpSp.drawTexture(canvas, 158, 690, null);
                    isAdorn = false;
                } else {
                    Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                    if (Achievement.NubCar == 5)
                        isAcSp.drawTexture(canvas, 318, 398, null);
                    else
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    isAdorn = true;
                }
                break;
            }
        } else if (shopNub == 3 || shopNub == 5) {
            // Tab 5 draws only its packs. isAdorn stays as down set it (false), so the action
            // button buys the pack at rest.
            if (shopNub == 5) {
                drawMoneyImg(canvas);
            } else {
                // Six swatches, 480 px apart; the one at rest sits at x 120 when oil_px = 120 -
                // (shopColor - 1) * 480.
                color[0].drawTexture(canvas, oil_px, 200, null);
                color[1].drawTexture(canvas, oil_px + 480, 200, null);
                color[2].drawTexture(canvas, oil_px + 960, 200, null);
                color[3].drawTexture(canvas, oil_px + 1440, 200, null);
                color[4].drawTexture(canvas, oil_px + 1920, 200, null);
                color[5].drawTexture(canvas, oil_px + 2400, 200, null);
                // Previews the equipped car using image oil. oil starts at 0 on this tab and moves
                // with each finished scroll, so it tracks shopColor - 1: one scroll right gives
                // shopColor 2 and oil 1.
                switch (Achievement.NubCar) {
                case 1:
                    maz[oil].drawTexture(canvas, 10, 420, null);
                    break;
                case 2:
                    bmw[oil].drawTexture(canvas, 10, 420, null);
                    break;
                case 3:
                    audi[oil].drawTexture(canvas, 10, 420, null);
                    break;
                case 4:
                    pors[oil].drawTexture(canvas, 10, 420, null);
                    break;
                case 5:
                    lamb[oil].drawTexture(canvas, 10, 420, null);
                    break;
                }
                // Compares the swatch at rest with the equipped car's stored color. A match shows
                // the owned badge and makes the button equip; any other color shows its price and
                // makes the button buy. This tab has no separate equipped badge.
                switch (shopColor) {
                case 0:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 0) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[0], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 1:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 1) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[0], 158, 690, 24);
                        isAdorn = false;
                        System.out.println("1 false");
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                        System.out.println("1 true");
                    }
                    break;
                case 2:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 2) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[1], 158, 690, 24);
                        isAdorn = false;
                        System.out.println(" 2 false");
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                        System.out.println("2 true");
                    }
                    break;
                case 3:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 3) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[2], 158, 690, 24);
                        isAdorn = false;
                        System.out.println("3 false");
                    } else {
                        System.out.println("3 true");
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 4:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 4) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[3], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 5:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 5) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[4], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 6:
                    if (Achievement.BuyCar[Achievement.NubCar - 1] != 6) {
                        Utils.drawNumber(canvas, txNum, CarsKQ[5], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        isAdorn = true;
                        tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                }

            }

        } else {
            // Tabs 2 and 4 both show the property panel. Tab 2 previews the green bar and tab 4
            // the yellow bar for the item at rest.
            property.drawTexture(canvas, 10, 490, null);
            if (shopNub == 2) {
                tyre[0].drawTexture(canvas, tyre_px, 200, null);
                tyre[1].drawTexture(canvas, tyre_px + 480, 200, null);
                tyre[2].drawTexture(canvas, tyre_px + 960, 200, null);
                tyre[3].drawTexture(canvas, tyre_px + 1440, 200, null);
                // Tyre at rest. Unowned tyres 1 and 2 show a price, while unowned tyres 3 and 4
                // show xfpSp because down sends them to the handler. Owned tyres show 0, plus the
                // equipped badge when NumCarLT equals shopLunT.
                switch (shopLunT) {
                case 1:
                    if (Achievement.BuyTyre[0] < 1) {
                        Utils.drawNumber(canvas, txNum, CarsLT[0], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarLT == 1)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 2:
                    if (Achievement.BuyTyre[1] < 1) {
                        Utils.drawNumber(canvas, txNum, CarsLT[1], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarLT == 2)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 3:
                    if (Achievement.BuyTyre[2] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarLT == 3)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 4:
                    if (Achievement.BuyTyre[3] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarLT == 4)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 5:
                    if (Achievement.BuyTyre[4] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarLT == 5)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                }// switch finish
                // The green bar previews the tyre at rest, not the equipped one: car 1, tyre 2 and
                // NumsPlus 0 give (3 + 2) * 0.1 = 0.5.
                lineG.drawTextureScale(
                        canvas,
                        95 - 1,
                        499,
                        (CarsPro[Achievement.NubCar - 1][0] + shopLunT + Achievement.NumsPlus) * 0.1f,
                        null);
                lineR.drawTextureScale(canvas, 95 - 1, 555,
                        (pro2) * 0.1f, null);
                lineY.drawTextureScale(canvas, 95 - 1, 610,
                        (pro3) * 0.1f, null);
            } else if (shopNub == 4) {
                hp[0].drawTexture(canvas, tyre_px, 200, null);
                hp[1].drawTexture(canvas, tyre_px + 480, 200, null);
                hp[2].drawTexture(canvas, tyre_px + 960, 200, null);
                hp[3].drawTexture(canvas, tyre_px + 1440, 200, null);
                // Item at rest on tab 4. Equipping item k stores NumCarFH = k + 1, so the equipped
                // badge is tested against shopFaHu + 1: item 1 counts as equipped when NumCarFH is
                // 2.
                switch (shopFaHu) {
                case 1:
                    if (Achievement.BuyHp[0] < 1) {
                        Utils.drawNumber(canvas, txNum, CarsFH[0], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarFH == 2)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 2:
                    if (Achievement.BuyHp[1] < 1) {
                        Utils.drawNumber(canvas, txNum, CarsFH[1], 158, 690, 24);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarFH == 3)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 3:
                    if (Achievement.BuyHp[2] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarFH == 4)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 4:
                    if (Achievement.BuyHp[3] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarFH == 5)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                case 5:
                    if (Achievement.BuyHp[4] < 1) {
                        xfpSp.drawTexture(canvas, 158, 690, null);
                        isAdorn = false;
                    } else {
                        Utils.drawNumber(canvas, txNum, 0, 158, 690, 24);
                        isAdorn = true;
                        if (Achievement.NumCarFH == 6)
                            isAcSp.drawTexture(canvas, 318, 398, null);
                        else
                            tureSpHave.drawTexture(canvas, 318, 398, null);
                    }
                    break;
                }// switch finish
                lineG.drawTextureScale(canvas, 95 - 1, 499,
                        (pro1) * 0.1f, null);
                lineR.drawTextureScale(canvas, 95 - 1, 555,
                        (pro2) * 0.1f, null);
                // The yellow bar previews the item at rest with the same +1 shift used when it is
                // equipped: car 2 and item 1 with NumsPlus 0 give (1 + 1 + 1) * 0.1 = 0.3.
                lineY.drawTextureScale(
                        canvas,
                        95 - 1,
                        610,
                        (CarsPro[Achievement.NubCar - 1][2] + shopFaHu + 1 + Achievement.NumsPlus) * 0.1f,
                        null);
            }

        }
        // Left arrow first, then the same image at x 423 through drawTexture_ with 180.
        arrow.drawTexture(canvas, 10, 290, null);
        arrow.drawTexture_(canvas, 423, 290, 180);
        if (isNoMoney) {
        	noMoneySp.drawTexture(canvas, 39, 344, null);
        }
    
    }

    /**
     * Draws ten packs 480 px apart, starting at money_px. At rest money_px = 120 - moneyIndex *
     * 480, so pack moneyIndex sits at x 120; pack 3 needs money_px = -1320.
     */
    public void drawMoneyImg(Canvas canvas) {
        for (int i = 0; i < 10; i++) {
            moneyimg[i].drawTexture(canvas, money_px + i * 480, 200, null);
        }
    }

    /**
     * Per-frame update in three steps: recompute Property, move the highlight frame, then advance
     * any scroll by one 20 px step. Scroll speed therefore depends on how often deal is called,
     * and a full item takes 24 calls.
     */
    public void deal() {
        dealisAdorn();
        dealLight();
        dealCarMove();
    }

    /**
     * Rebuilds Property from the equipped car, NumCarLT, NumCarFH and NumsPlus on every deal. Any
     * Property value that down writes directly is replaced by this formula on the next call.
     */
    private void dealisAdorn() {
        Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                + Achievement.NumCarLT + Achievement.NumsPlus;
        Achievement.Property[1] = CarsPro[Achievement.NubCar - 1][1]
                + Achievement.NumsPlus;
        Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                + Achievement.NumCarFH + Achievement.NumsPlus;
    }

    /**
     * Highlight x for each tab; draw pairs it with the y it picks for the tab.
     */
    public void dealLight() {
        switch (shopNub) {
        case 1:
            k_x = -19;
            break;
        case 2:
            k_x = 102;
            break;
        case 3:
            k_x = 227;
            break;
        case 4:
            k_x = 350;
            break;
        case 5:
            k_x = 357;
            break;
        }
    }

    /**
     * Moves the current tab's offset by 20 px per call. Left raises the offset to bring the
     * previous item in, and right lowers it. count reaches exactly 480 after 24 calls, because it
     * starts at 0 and steps by 20, and then the flag clears.
     */
    public void dealCarMove() {
        if (isCML) {
            switch (shopNub) {
            case 1:
                car_px += 20;
                break;
            case 2:
                tyre_px += 20;
                break;

            case 3:
                oil_px += 20;
                break;
            case 4:
                tyre_px += 20;
                break;
            case 5:
                money_px += 20;
                break;
            }
            count += 20;
            // On the color tab the preview index moves once the scroll ends: a left scroll lowers
            // oil and a right scroll raises it, so oil stays at shopColor - 1.
            if (count == 480) {
                count = 0;
                isCML = false;
                if (shopNub == 3)
                    oil--;
            }
        } else if (isCMR) {
            switch (shopNub) {
            case 1:
                car_px -= 20;
                break;
            case 2:
                tyre_px -= 20;
                break;
            case 3:
                oil_px -= 20;
                break;
            case 4:
                tyre_px -= 20;
                break;
            case 5:
                money_px -= 20;
                break;
            }

            count += 20;
            if (count == 480) {
                count = 0;
                isCMR = false;
                if (shopNub == 3)
                    oil++;
            }
        }
        // Property bars follow the car currently scrolled into view
        switch ((int) ((car_px - 60) / 480)) {
        // The cast truncates toward zero, so the bars switch cars at different moments depending
        // on direction. Going right from car 1, car_px 40 gives -20 / 480 = 0, and the bars stay
        // on car 1 until car_px reaches -420, which gives -1. Going left from car 2 at -420, the
        // first step to -400 gives -460 / 480, which truncates to 0, so car 1 shows at once.
        case 0:
            pro1 = CarsPro[0][0] + Achievement.NumCarLT + Achievement.NumsPlus;
            pro2 = CarsPro[0][1]+ Achievement.NumsPlus;
            pro3 = CarsPro[0][2] + Achievement.NumCarFH + Achievement.NumsPlus;
            break;
        case -1:
            pro1 = CarsPro[1][0] + Achievement.NumCarLT+ Achievement.NumsPlus;
            pro2 = CarsPro[1][1]+ Achievement.NumsPlus;
            pro3 = CarsPro[1][2] + Achievement.NumCarFH + Achievement.NumsPlus;
            break;
        case -2:
            pro1 = CarsPro[2][0] + Achievement.NumCarLT+ Achievement.NumsPlus;
            pro2 = CarsPro[2][1]+ Achievement.NumsPlus;
            pro3 = CarsPro[2][2] + Achievement.NumCarFH + Achievement.NumsPlus;
            break;
        case -3:
            pro1 = CarsPro[3][0] + Achievement.NumCarLT+ Achievement.NumsPlus;
            pro2 = CarsPro[3][1]+ Achievement.NumsPlus;
            pro3 = CarsPro[3][2] + Achievement.NumCarFH + Achievement.NumsPlus;
            break;
        case -4:
            pro1 = CarsPro[4][0] + Achievement.NumCarLT+ Achievement.NumsPlus;
            pro2 = CarsPro[4][1]+ Achievement.NumsPlus;
            pro3 = CarsPro[4][2] + Achievement.NumCarFH + Achievement.NumsPlus;
            break;
        }
    }

    /**
     * Handles a touch at (x, y) in the same 480-wide coordinates as the rectangles. Checks run in
     * order: dismiss the no-coins notice, return button, tab buttons, left half, right half,
     * action button. The first match wins, so the touch that closes the notice does nothing else.
     */
    public void down(int x, int y) {
        if (isNoMoney) {
            isNoMoney = false;
        } else {
            // Return plays sound 4 and hands control to the menu through MenuView and
            // SceneView.menu.gameStoMenu.
            if (MenuView.R_return.contains(x, y)) {
        		GameView.sond.playPool(4);
            	MenuView.MENU = MenuView.MENU_ADD_S_MENU;
                SceneView.menu.count = 0;
                SceneView.menu.gameStoMenu();
            } else if (R_fc1.contains(x, y) && !isCML && !isCMR) {
            	// Tab buttons are ignored while a scroll runs; otherwise dealCarMove would keep
            	// moving the new tab's freshly reset offset for the rest of the 480 px.
            	GameView.sond.playPool(4);
                // Opening the car tab shows the equipped car again, as ValueInit does.
                car_px = 60 - (Achievement.NubCar - 1) * 480;
                shopNub = 1;
                shopCar = Achievement.NubCar;
            } else if (R_fc2.contains(x, y) && !isCML && !isCMR) {
            	GameView.sond.playPool(4);
                tyre_px = 120;
                shopNub = 2;
                shopLunT = 1;
            } else if (R_fc3.contains(x, y) && !isCML && !isCMR) {
            	GameView.sond.playPool(4);
                oil_px = 120;
                System.out.println(oil_px);
                // The color tab always opens on swatch 1 with preview index 0, whatever color the
                // car has.
                oil = 0;
                shopColor = 1;
                shopNub = 3;
            } else if (R_fc4.contains(x, y) && !isCML && !isCMR) {
            	GameView.sond.playPool(4);
                tyre_px = 120;
                shopNub = 4;
                shopFaHu = 1;
            } else if (R_fc6.contains(x, y) && !isCML && !isCMR) {
            	GameView.sond.playPool(4);
                // Tab 5 forces isAdorn false. draw does not change it on this tab, so the action
                // button buys the pack at rest.
                isAdorn = false;
                money_px = 120;
                shopNub = 5;
                moneyIndex = 0;
            } else if (R_left.contains(x, y)) {
            	GameView.sond.playPool(4);
                // Left scrolls back one item. The modulo test accepts only offsets at rest, which
                // also blocks a second scroll while one is running: car_px = -400 gives (-460) %
                // 480 = -460, not 0. The != start test refuses a scroll past the first item. The
                // selection changes here and dealCarMove moves the images. Sound 4 plays even when
                // the scroll is refused.
                switch (shopNub) {
                case 1:
                    if (!isCML && car_px != 60
                            && ((car_px - 60) % 480) == 0) {
                        isCML = true;
                        shopCar--;
                    }
                    break;
                case 2:
                    if (!isCML && tyre_px != 120
                            && ((tyre_px - 120) % 480) == 0) {
                        isCML = true;
                        shopLunT--;
                    }
                    break;
                case 3:
                    if (!isCML && oil_px != 120
                            && ((oil_px - 120) % 480) == 0) {
                        isCML = true;
                        shopColor--;
                        System.out.println("shopColor =" + shopColor);
                    }
                    break;
                case 4:
                    if (!isCML && tyre_px != 120
                            && ((tyre_px - 120) % 480) == 0) {
                        isCML = true;
                        shopFaHu--;
                    }
                    break;
                case 5:
                    if (!isCML && money_px != 120
                            && ((money_px - 120) % 480) == 0
                            && moneyIndex > 0) {
                        isCML = true;
                        moneyIndex--;
                    }
                    break;
                }
            } else if (R_right.contains(x, y)) {
            	GameView.sond.playPool(4);
                // Right-scroll limits are the last item's offset: for cars -1860 = 60 - 4 * 480,
                // for tyres and hp items -1320 = 120 - 3 * 480, and for packs -4200 = 120 - 9 *
                // 480. Tab 5 also keeps moneyIndex below 9.
                switch (shopNub) {
                case 1:
                    if (!isCMR && car_px != -1860
                            && ((car_px - 60) % 480) == 0) {
                        isCMR = true;
                        shopCar++;
                        System.out.println("luntai =" + shopCar);
                    }
                    break;
                case 2:
                    if (!isCMR && tyre_px != -1320
                            && ((tyre_px - 120) % 480) == 0) {
                        isCMR = true;
                        shopLunT++;
                    }
                    break;
                case 3:
                    // -2280 = 120 - 5 * 480, the sixth and last color.
                    if (!isCMR && oil_px != -2280
                            && ((oil_px - 120) % 480) == 0) {
                        isCMR = true;
                        shopColor++;
                        System.out.println("shopColor =" + shopColor);
                    }
                    break;
                case 4:
                    if (!isCMR && tyre_px != -1320
                            && ((tyre_px - 120) % 480) == 0) {
                        isCMR = true;
                        shopFaHu++;
                    }
                    break;
                case 5:
                    if (!isCMR && money_px != -4200
                            && ((money_px - 120) % 480) == 0
                            && moneyIndex < 9) {
                        isCMR = true;
                        moneyIndex++;
                    }
                    break;
                }
            } else if (R_fc5.contains(x, y)) {
                // Action button. When isAdorn is true it equips the item at rest at no charge.
                // Otherwise it buys the item, or, for items not sold for coins, sends a Message to
                // MainActivity.myHandler.
                if (isAdorn) {
                	GameView.sond.playPool(5);
                    switch (shopNub) {
                    case 1:
                        Achievement.NubCar = shopCar;
                        break;
                    case 2:
                        // Equipping tyre k sets NumCarLT = k. The Property[0] written here is
                        // replaced on the next deal by dealisAdorn, which uses base + NumCarLT +
                        // NumsPlus.
                        switch (shopLunT) {
                        case 1:
                            Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                    + 2 + Achievement.NumsPlus;
                            Achievement.NumCarLT = 1;
                            break;
                        case 2:
                            Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                    + 3 + Achievement.NumsPlus;
                            Achievement.NumCarLT = 2;
                            break;
                        case 3:
                            Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                    + 4 + Achievement.NumsPlus;
                            Achievement.NumCarLT = 3;
                            break;
                        case 4:
                            Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                    + 5 + Achievement.NumsPlus;
                            Achievement.NumCarLT = 4;
                            break;
                        }
                        break;
                    case 3:
                        // Equipping a color sets NubCarColor to the swatch number 1-6.
                        switch (shopColor) {
                        case 1:
                            Achievement.NubCarColor = 1;
                            break;
                        case 2:
                            Achievement.NubCarColor = 2;
                            break;
                        case 3:
                            Achievement.NubCarColor = 3;
                            break;
                        case 4:
                            Achievement.NubCarColor = 4;
                            break;
                        case 5:
                            Achievement.NubCarColor = 5;
                            break;
                        case 6:
                            Achievement.NubCarColor = 6;
                            break;
                        }
                        break;
                    case 4:
                        // Equipping item k sets NumCarFH = k + 1, the same shift draw tests for
                        // the equipped badge. Property[2] is again rebuilt by dealisAdorn on the
                        // next deal.
                        switch (shopFaHu) {
                        case 1:
                            Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                    + 2 + Achievement.NumsPlus;
                            Achievement.NumCarFH = 2;
                            break;
                        case 2:
                            Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                    + 3 + Achievement.NumsPlus;
                            Achievement.NumCarFH = 3;
                            break;
                        case 3:
                            Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                    + 4 + Achievement.NumsPlus;
                            Achievement.NumCarFH = 4;
                            break;
                        case 4:
                            Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                    + 5 + Achievement.NumsPlus;
                            Achievement.NumCarFH = 5;
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                	// Every buy path plays sound 4; a failed coin check also plays sound 17 and
                	// raises the no-coins notice.
                	GameView.sond.playPool(4);
                    switch (shopNub) {
                    case 1:
                        // Cars 1 to 4 need strictly more coins than the price, so with Money 10000
                        // car 1 at 10000 is refused. On success the car is stored with color 1,
                        // becomes the equipped car, and the button turns to equip.
                        if (shopCar != 5) {
                            if (Achievement.Money > Carsprice[shopCar - 1]) {
                                Achievement.Money = Achievement.Money
                                        - Carsprice[shopCar - 1];
                                Achievement.BuyCar[shopCar - 1] = 1;
                                Achievement.NubCar = shopCar;
                                Achievement.NubCarColor = 1;
                                isAdorn = true;
                            } else {
                                isNoMoney = true;
                                GameView.sond.playPool(17);
                            }
                        } else {
                        	// The fifth car is not charged; message code 5 goes to
                        	// MainActivity.myHandler instead. saveLamb writes the same fields as a
                        	// coin purchase, apart from Money.
                        	Message message = new Message();
                        	message.what = 5;
                        	MainActivity.myHandler.sendMessage(message);
                        }
                        break;
                    case 2:
                        // Tyres 3 and 4 go to the handler with codes 9 and 6; saveLT4 records tyre
                        // 4 as owned and equipped.
                        if (shopLunT == 3 || shopLunT == 4) {
                        	Message message = new Message();
                        	if(shopLunT == 3){
                        		message.what = 9;
                        	}else{
                        		message.what = 6;
                        	}
                        	MainActivity.myHandler.sendMessage(message);
                        } else {
                            // Tyres 1 and 2 cost CarsLT under the same strict test. Success marks
                            // BuyTyre, equips the tyre with NumCarLT = shopLunT and sets
                            // Property[0] = base + shopLunT + NumsPlus.
                            if (Achievement.Money > CarsLT[shopLunT - 1]) {
                                Achievement.Money = Achievement.Money
                                        - CarsLT[shopLunT - 1];
                                Achievement.BuyTyre[shopLunT - 1] = 1;
                                isAdorn = true;
                                switch (shopLunT) {
                                case 1:
                                    Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                            + 1 + Achievement.NumsPlus;
                                    Achievement.NumCarLT = 1;
                                    break;
                                case 2:
                                    Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                            + 2 + Achievement.NumsPlus;
                                    Achievement.NumCarLT = 2;
                                    break;
                                case 3:
                                    Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                            + 3 + Achievement.NumsPlus;
                                    Achievement.NumCarLT = 3;
                                    break;
                                case 4:
                                    Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0]
                                            + 4 + Achievement.NumsPlus;
                                    Achievement.NumCarLT = 4;
                                    break;
                                }
                            } else {
                                isNoMoney = true;
                                GameView.sond.playPool(17);
                            }
                        }
                        break;
                    case 3:
                        // A color costs CarsKQ[shopColor - 1] under the same strict test. BuyCar
                        // holds one color number per car, so buying a color replaces the stored
                        // one and keeps the car owned (nonzero). draw on the car tab then shows
                        // the car in that color.
                        if (Achievement.Money > CarsKQ[shopColor - 1]) {
                            Achievement.Money = Achievement.Money
                                    - CarsKQ[shopColor - 1];
                            Achievement.BuyCar[Achievement.NubCar
                                    - 1] = shopColor;
                            Achievement.NubCarColor = shopColor;
                            isAdorn = true;
                            System.out.println("shop color = " + shopColor);
                        } else {
                            isNoMoney = true;
                            GameView.sond.playPool(17);
                        }
                        break;
                    case 4:
                        // Hp items 3 and 4 go to the handler with codes 64 and 7; saveFH4 records
                        // item 4 with NumCarFH = 5.
                        if (shopFaHu == 3 || shopFaHu == 4) {
                        	Message message = new Message();
                        	if(shopFaHu == 3){
                        		message.what = 64;
                        	}else{
                        		message.what = 7;
                        	}
                        	MainActivity.myHandler.sendMessage(message);
                        } else {
                            // Items 1 and 2 cost CarsFH under the strict test. Success marks BuyHp
                            // and equips the item with NumCarFH = shopFaHu + 1.
                            if (Achievement.Money > CarsFH[shopFaHu - 1]) {
                                Achievement.Money = Achievement.Money
                                        - CarsFH[shopFaHu - 1];
                                Achievement.BuyHp[shopFaHu - 1] = 1;
                                isAdorn = true;
                                switch (shopFaHu) {
                                case 1:
                                    Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                            + 2 + Achievement.NumsPlus;
                                    Achievement.NumCarFH = 2;
                                    break;
                                case 2:
                                    Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                            + 3 + Achievement.NumsPlus;
                                    Achievement.NumCarFH = 3;
                                    break;
                                case 3:
                                    Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                            + 4 + Achievement.NumsPlus;
                                    Achievement.NumCarFH = 4;
                                    break;
                                case 4:
                                    Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2]
                                            + 5 + Achievement.NumsPlus;
                                    Achievement.NumCarFH = 5;
                                    break;
                                }
                            } else {
                                isNoMoney = true;
                                GameView.sond.playPool(17);
                            }
                        }
                        break;
                    case 5:
                        // Coin packs have no coin price; buyMoney only sends a message.
                        buyMoney(moneyIndex);
                        break;
                    }
                }
                // SetData runs after every press of the action button, whichever path ran,
                // including failed purchases and hand-offs to the handler.
                Achievement.SetData();
            }
        }
    }

    /**
     * Maps the pack index to message code 16 + index (0 gives 16, 9 gives 25) and sends it to
     * MainActivity.myHandler. Any other index returns without sending. It changes no Achievement
     * state itself.
     */
    public void buyMoney(int moneyIndex) {
        Message message = new Message();
       	switch(moneyIndex){
       	case 0:
       		message.what = 16;
       		break;
       	case 1:
       		message.what = 17;
       		break;
       	case 2:
       		message.what = 18;
       		break;
       	case 3:
       		message.what = 19;
       		break;
       	case 4:
       		message.what = 20;
       		break;
       	case 5:
       		message.what = 21;
       		break;
       	case 6:
       		message.what = 22;
       		break;
       	case 7:
       		message.what = 23;
       		break;
       	case 8:
       		message.what = 24;
       		break;
       	case 9:
       		message.what = 25;
       		break;
       	default:
       		return;
       	}
       	MainActivity.myHandler.sendMessage(message);
    }

    /**
     * Records the fifth car as owned in color 1 and equipped, without touching Money, and turns
     * the button to equip.
     */
    public void saveLamb() {
        Achievement.BuyCar[4] = 1;
        Achievement.NubCar = 5;
        Achievement.NubCarColor = 1;
        isAdorn = true;
    }

    /**
     * Records tyre 4 as owned and equipped. Property[0] = base + 4 + NumsPlus, which is what
     * dealisAdorn computes for NumCarLT 4.
     */
    public void saveLT4() {
        Achievement.BuyTyre[3] = 1;
        Achievement.Property[0] = CarsPro[Achievement.NubCar - 1][0] + 4
                + Achievement.NumsPlus;
        Achievement.NumCarLT = 4;
        isAdorn = true;
    }
    
    /**
     * Records hp item 4 as owned and equipped with NumCarFH = 5, following the k + 1 rule that
     * draw and down use.
     */
    public void saveFH4() {
        Achievement.BuyHp[3] = 1;
        Achievement.Property[2] = CarsPro[Achievement.NubCar - 1][2] + 5
                + Achievement.NumsPlus;
        Achievement.NumCarFH = 5;
        isAdorn = true;
    }

    /**
     * Disposes every texture that ImageInit made. draw, and removeBitmap itself, must not run
     * again until ImageInit reloads them.
     */
    protected void removeBitmap() {
        interfaces.dispose();
        arrow.dispose();
        property.dispose();
        lineG.dispose();
        lineR.dispose();
        lineY.dispose();
        light.dispose();
        adorn.dispose();
        buy.dispose();
        gang.dispose();
        isAcSp.dispose();
        noMoneySp.dispose();
        xfpSp.dispose();
        jinbi.dispose();
        tureSpHave.dispose();
        for (int i = 0; i < tyre.length; i++) {
            tyre[i].dispose();
        }
        for (int i = 0; i < color.length; i++) {
            color[i].dispose();
        }
        for (int i = 0; i < hp.length; i++) {
            hp[i].dispose();
        }
        for (int i = 0; i < maz.length; i++) {
            maz[i].dispose();
        }
        for (int i = 0; i < bmw.length; i++) {
            bmw[i].dispose();
        }
        for (int i = 0; i < audi.length; i++) {
            audi[i].dispose();
        }
        for (int i = 0; i < pors.length; i++) {
            pors[i].dispose();
        }
        for (int i = 0; i < lamb.length; i++) {
            lamb[i].dispose();
        }
        jinbi.dispose();
        for (int i = 0; i < moneyimg.length; i++) {
            moneyimg[i].dispose();
        }
        // Each txNum entry is nulled after disposal, so ImageInit or another loader must refill
        // all ten before Utils.drawNumber uses them again.
        for (int i = 0; i < txNum.length; i++) {
            txNum[i].dispose();
            txNum[i] = null;
        }

    }
}
