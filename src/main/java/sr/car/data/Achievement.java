/*
 * Holds the player's progress in static fields that the whole game reads. Constructing an instance
 * fills them from AchieveData, and SetData() writes them all back. Changes stay only in memory
 * until SetData runs. On a fresh save the player owns car 1 in colour 1 and Schedule is 1, so only
 * map 1 is open.
 */
package sr.car.data;

/**
 * 玩家进度: 创建时读取存档, SetData()全部保存.
 * 第一次启动拥有1号车(颜色1), 开放地图1.
 */
public class Achievement {
	/**
	 * Schedule is the highest open map, counted from 1; MapView raises it by one per new goal
	 * reached, stopping at 6.
	 */
	public static int Money, NumsPlus, NubCar, NubCarColor, NumCarLT, NumCarFH, Schedule;
	/** 每辆车: 0 未购买, 否则为它的颜色号 */
	public static int[] BuyCar;
	public static int[] BuyTyre, BuyHp;
	/** 0 转向, 1 速度, 2 血量 */
	public static int[] Property;
	/** 每张地图的最好距离 */
	public static int[] MapPoint;

	public Achievement() {
		Money = AchieveData.getInt("Money", 0);
		NumsPlus = AchieveData.getInt("NumsPlus", 0);
		NubCar = AchieveData.getInt("NubCar", 1);
		NubCarColor = AchieveData.getInt("NubCarColor", 1);
		NumCarLT = AchieveData.getInt("NumCarLT", 0);
		NumCarFH = AchieveData.getInt("NumCarFH", 0);
		Schedule = AchieveData.getInt("Schedule", 1);
		// The default lengths fix how many elements are read: five cars, tyres and hp levels,
		// three properties, six maps.
		BuyCar = AchieveData.getArray("BuyCar", new int[] { 1, 0, 0, 0, 0 });
		BuyTyre = AchieveData.getArray("BuyTyre", new int[5]);
		BuyHp = AchieveData.getArray("BuyHp", new int[5]);
		Property = AchieveData.getArray("Property", new int[3]);
		MapPoint = AchieveData.getArray("MapPoint", new int[6]);
	}

	/**
	 * Writes every field, changed or not; each int gets its own apply(), and each array one
	 * apply().
	 */
	public static void SetData() {
		AchieveData.setMoney(Money);
		AchieveData.setAll(NumsPlus);
		AchieveData.setInt("NubCar", NubCar);
		AchieveData.setInt("NubCarColor", NubCarColor);
		AchieveData.setInt("NumCarLT", NumCarLT);
		AchieveData.setInt("NumCarFH", NumCarFH);
		AchieveData.setInt("Schedule", Schedule);
		AchieveData.setArray("BuyCar", BuyCar);
		AchieveData.setArray("BuyTyre", BuyTyre);
		AchieveData.setArray("BuyHp", BuyHp);
		AchieveData.setArray("Property", Property);
		AchieveData.setPoint(MapPoint);
	}
}
