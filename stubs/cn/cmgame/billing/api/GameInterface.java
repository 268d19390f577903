/*
 * Stand-in for the carrier billing SDK (cn.cmgame.billing), which is not available here. It only
 * lets the game's code run: no payment is ever made. doBilling answers "failed" (result code 2)
 * unless a test's own call has set setPayResultForTest(1).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameInterface {
	private static int payResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: the result code that doBilling answers next (1 paid, 2 failed). */
	public static void setPayResultForTest(int resultCode) {
		payResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Asks the player to confirm leaving the game. */
	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确认退出游戏?")
				.setPositiveButton("确定", (d, w) -> callback.onConfirmExit())
				.setNegativeButton("取消", (d, w) -> callback.onCancelExit())
				.setCancelable(false).show();
	}

	public static void doBilling(Context context, boolean isSync, boolean isRepeated,
			String billingIndex, String payCode, IPayCallback callback) {
		callback.onResult(payResult, billingIndex, null);
	}
}
