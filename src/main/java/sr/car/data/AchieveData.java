/*
 * Reads and writes the player's save as ints in a private SharedPreferences file named "achieve",
 * reopened through GameView.context on every call, so that context must be set before any call.
 * Each array element gets its own key, made of the key plus the index. The named setters just fix
 * the key for one value. Writes go through apply(), which queues them instead of writing at once.
 */
package sr.car.data;

import android.content.Context;
import android.content.SharedPreferences;

import sr.car.view.GameView;

/**
 * 存档: 保存在应用的SharedPreferences里
 */
public class AchieveData {
	private static SharedPreferences sp() {
		return GameView.context.getSharedPreferences("achieve", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int def) {
		return sp().getInt(key, def);
	}

	public static void setInt(String key, int value) {
		sp().edit().putInt(key, value).apply();
	}

	/** 数组按 key0, key1... 逐项保存 */
	public static int[] getArray(String key, int[] def) {
		// The length comes from def, not from what was saved: e.g. def of length 6 for "MapPoint"
		// reads MapPoint0..MapPoint5, and any element not yet saved falls back to def[i].
		int[] a = new int[def.length];
		for (int i = 0; i < a.length; i++) {
			a[i] = sp().getInt(key + i, def[i]);
		}
		return a;
	}

	public static void setArray(String key, int[] a) {
		// One editor serves every element, so the whole array goes out in a single apply(); a
		// shorter array leaves higher-index keys from earlier saves in place.
		SharedPreferences.Editor e = sp().edit();
		for (int i = 0; i < a.length; i++) {
			e.putInt(key + i, a[i]);
		}
		e.apply();
	}

	public static void setMoney(int money) {
		setInt("Money", money);
	}

	/** 全属性点数 */
	public static void setAll(int numsPlus) {
		setInt("NumsPlus", numsPlus);
	}

	/** 每张地图的最好距离 */
	public static void setPoint(int[] mapPoint) {
		setArray("MapPoint", mapPoint);
	}
}
