package com.tallarix.camera.generic.panasonic.device.model;

public final class PanasonicUE150ColorTempConverter {

	private static final int UE150_COLOR_IDX_MIN = 0;
	private static final int UE150_COLOR_IDX_MAX = 400;

	private static final int UE150_COLOR_VAL_MIN = 2000;
	private static final int UE150_COLOR_VAL_MAX = 15000;

	private static final int UE150_COLOR_GROUP_1 = 2000; // Color temperature group 1 min(K)
	private static final int UE150_COLOR_GROUP_2 = 2900; // Color temperature group 2 min(K)
	private static final int UE150_COLOR_GROUP_3 = 3000; // Color temperature group 3 min(K)
	private static final int UE150_COLOR_GROUP_4 = 6000; // Color temperature group 4 min(K)
	private static final int UE150_COLOR_GROUP_5 = 10000;// Color temperature group 5 min(K)

	private static final int UE150_INC_1         = 5;	// Increment for temperatures between 2000K and 2900K
	private static final int UE150_INC_2         = 10;	// Increment between 2900K and 3000K
	private static final int UE150_INC_3         = 20;	// Increment between 3000K and 6000K
	private static final int UE150_INC_4         = 100;	// Increment between 6000K and 10000K
	private static final int UE150_INC_5         = 250;	// Increment between 10000K and 15000K

	private static final int UE150_INC_GROUP_1 = 0;	// idx offset for group 1
	private static final int UE150_INC_GROUP_2 = 180; // idx offset for group 2
	private static final int UE150_INC_GROUP_3 = 190; // idx offset for group 3
	private static final int UE150_INC_GROUP_4 = 340; // idx offset for group 4
	private static final int UE150_INC_GROUP_5 = 380; // idx offset for group 5


	private PanasonicUE150ColorTempConverter() {
	}


	// getColorTempValFromIdx @param idx int
	// @return Integer color temperature in Kelvin, or -1 if idx is out of range
	public static Integer getColorTempValFromIdx(int idx) {
		if (idx >= 0 && idx <= UE150_INC_GROUP_2) {
			idx -= UE150_INC_GROUP_1;
			return (idx * UE150_INC_1) + UE150_COLOR_GROUP_1;
		} else if (idx > UE150_INC_GROUP_2 && idx <= UE150_INC_GROUP_3) {
			idx -= UE150_INC_GROUP_2;
			return (idx * UE150_INC_2) + UE150_COLOR_GROUP_2;
		} else if (idx > UE150_INC_GROUP_3 && idx <= UE150_INC_GROUP_4) {
			idx -= UE150_INC_GROUP_3;
			return (idx * UE150_INC_3) + UE150_COLOR_GROUP_3;
		} else if (idx > UE150_INC_GROUP_4 && idx <= UE150_INC_GROUP_5) {
			idx -= UE150_INC_GROUP_4;
			return (idx * UE150_INC_4) + UE150_COLOR_GROUP_4;
		} else if (idx > UE150_INC_GROUP_5 && idx <= UE150_COLOR_IDX_MAX) {
			idx -= UE150_INC_GROUP_5;
			return (idx * UE150_INC_5) + UE150_COLOR_GROUP_5;
		}
		return -1; // out of range
	}
	

	// @return Integer index convertered from temperature in Kelvin, or -1 if val is out of range
	public static Integer getColorTempIdxFromVal(int val) {
		if (val >= UE150_COLOR_GROUP_1 && val <= UE150_COLOR_GROUP_2) {
			val -= UE150_COLOR_GROUP_1;
			return (val / UE150_INC_1) + UE150_INC_GROUP_1;
		} else if (val > UE150_COLOR_GROUP_2 && val <= UE150_COLOR_GROUP_3) {
			val -= UE150_COLOR_GROUP_2;
			return (val / UE150_INC_2) + UE150_INC_GROUP_2;
		} else if (val > UE150_COLOR_GROUP_3 && val <= UE150_COLOR_GROUP_4) {
			val -= UE150_COLOR_GROUP_3;
			return (val / UE150_INC_3) + UE150_INC_GROUP_3;
		} else if (val > UE150_COLOR_GROUP_4 && val <= UE150_COLOR_GROUP_5) {
			val -= UE150_COLOR_GROUP_4;
			return (val / UE150_INC_4) + UE150_INC_GROUP_4;
		} else if (val > UE150_COLOR_GROUP_5 && val <= UE150_COLOR_VAL_MAX) {
			val -= UE150_COLOR_GROUP_5;
			return (val / UE150_INC_5) + UE150_INC_GROUP_5;
		}
		return -1;
	}


	public static String getColorTempStrFromIdx(int idx) {
		return getColorTempValFromIdx(idx) + "K";
	}



}
