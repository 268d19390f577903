/*
 * Sends in-game purchases through the GameInterface billing SDK and applies their rewards.
 * sendMessage stores the product type in cur_type, looks up its billing index in Yd_strs and
 * starts doBilling. The SDK callback then sets sms_value, shows a toast and, on success, calls
 * doSMSReslut with cur_type to add coins or unlock items and save them through AchieveData and
 * Achievement.SetData. The reward follows whatever cur_type holds when the callback fires, so
 * calls rely on one purchase being in flight at a time.
 */
package sr.car.activity;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import sr.car.data.AchieveData;
import sr.car.data.Achievement;
import sr.car.view.SceneView;

public class Billing {
	/**
	 * Last purchase status, one of FAIL, INITIAL, DEALWITH or SUCCEED; other code reads it through
	 * getResult.
	 */
	public static byte sms_value = 0;
	/**
	 * Product type of the current purchase; the callback applies its reward by this value rather
	 * than by the billing index it receives.
	 */
	public static int cur_type = 0;

	public static byte getResult() {
		return sms_value;
	}

	public static final byte FAIL = -1;
	public static final byte INITIAL = 0;
	public static final byte DEALWITH = 50;
	public static final byte SUCCEED = 100;
		
	/**
	 * Product types double as indices into Yd_strs and are the values matched in doSMSReslut.
	 */
	public static final int Car_Money0 = 0;// 获得100金币
	public static final int Car_Money1 = 1;// 获得5000金币
	public static final int Car_Money2 = 2;// 获得11888金币
	public static final int Car_Money3 = 3;// 获得23888金币
	public static final int Car_Money4 = 4;// 获得46888金币
	public static final int Car_Money5 = 5;// 获得58888金币
	public static final int Car_Money6 = 6;// 获得88888金币
	public static final int Car_Money7 = 7;// 获得128888金币
	public static final int Car_Money8 = 8;// 获得188888金币
	public static final int Car_Money9 = 9;// 获得228888金币
	public static final int Car_LBJN = 10;// 获得2000金币,解锁辆保基牛
	public static final int Car_LT4 = 11;// 获得LT4
	public static final int Car_LT5 = 12;// 获得LT5
	public static final int Car_FH4 = 13;// 获得FH4
	public static final int Car_FH5 = 14;// 获得FH5

	/**
	 * Billing index for each product type, so its order must stay aligned with the Car_ constants;
	 * e.g. Car_LBJN (10) sends "005" and Car_FH5 (14) sends "015".
	 */
	public static String[] Yd_strs = { "001", "002", "003", "004", "006",
			"007", "008", "009", "010", "011", "005","012","014","013","015" };// 移动参数

	public static void initBilling(Activity gameActivity) {
	}

	public static void destoryBilling(Activity hostActivity) {
	}

	/**
	 * Casts the shared MainActivity.context to Activity, so MainActivity.onCreate must have run; a
	 * type outside 0 to 14 throws ArrayIndexOutOfBoundsException.
	 */
	public static void sendMessage(int type) {
		cur_type = type;
		sendJDMessage((Activity) MainActivity.context, Yd_strs[type], true);
	}

	public static void sendJDMessage(final Activity act,
			final String billingIndex, final boolean isRepeat) {
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				// Code 1 is success: the reward is applied before the toast is shown.
				case 1:// 购买道具：[billingIndex] 成功！
				{
					sms_value = SUCCEED;
					doSMSReslut(cur_type);
					result = "购买道具：[" + billingIndex + "] 成功！";
					break;
				}
				// sms_value is left at INITIAL, the later of its two assignments, so getResult
				// reports INITIAL after a failure.
				case 2:// 购买道具：[billingIndex] 失败！
					sms_value = FAIL;
					result = "购买道具：[" + billingIndex + "] 失败！";
					sms_value = INITIAL;
					break;
				// Any code other than 1 or 2 is handled as a cancel, with the same INITIAL outcome
				// as a failure.
				default:// 购买道具：[billingIndex] 取消！
					sms_value = FAIL;
					result = "购买道具：[" + billingIndex + "] 取消！";
					sms_value = INITIAL;
					break;
				}
				Toast.makeText(act, result, Toast.LENGTH_SHORT).show();
			}
		};
		// (android.content.Context context, boolean isSync, boolean isRepeated,
		// String billingIndex, String payCode, IPayCallback payCallback)
		GameInterface.doBilling(act, true, isRepeat, billingIndex, null,
				payCallback);
	}

	/**
	 * Coin packs add a fixed amount and save the new total, e.g. Car_Money3 with 1000 coins held
	 * leaves 24888. Car_LBJN also calls saveLamb and adds 2000. LT4 and LT5 set slots 2 and 3 of
	 * BuyTyre, FH4 and FH5 the same slots of BuyHp, each also setting isAdorn. SetData runs for
	 * every type, including one that matches no branch.
	 */
	public static void doSMSReslut(int type) {
		if (type == Car_Money0) {
			Achievement.Money += 100;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money1) {
			Achievement.Money += 5000;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money2) {
			Achievement.Money += 11888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money3) {
			Achievement.Money += 23888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money4) {
			Achievement.Money += 46888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money5) {
			Achievement.Money += 58888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money6) {
			Achievement.Money += 88888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money7) {
			Achievement.Money += 128888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money8) {
			Achievement.Money += 188888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_Money9) {
			Achievement.Money += 228888;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_LBJN) {
			SceneView.menu.ms.saveLamb();
			Achievement.Money += 2000;
			AchieveData.setMoney(Achievement.Money);
		} else if (type == Car_LT4) {
			Achievement.BuyTyre[2] = 1;
			SceneView.menu.ms.isAdorn = true;
		}
		 else if (type == Car_LT5) {
			Achievement.BuyTyre[3] = 1;
			SceneView.menu.ms.isAdorn = true;
		}
		 else if (type == Car_FH4) {
			Achievement.BuyHp[2] = 1;
			SceneView.menu.ms.isAdorn = true;
		}
		 else if (type == Car_FH5) {
			Achievement.BuyHp[3] = 1;
			SceneView.menu.ms.isAdorn = true;
		}
		Achievement.SetData();
	}

}
