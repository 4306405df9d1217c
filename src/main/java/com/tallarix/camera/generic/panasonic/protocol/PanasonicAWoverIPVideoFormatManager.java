/*
 * Holds the Panasonic AW-over-IP numbering for resolutions, frame rates and video modes, and its
 * constructor fills the base manager's lookup tables from them. A video mode number maps
 * separately to a resolution index and to a rate index, and each index maps to a display label, so
 * a mode is decoded in two steps. Subclasses call this constructor through super() and then add
 * their own shutter constraints, building the labels with createLabelsFromKeys.
 */
package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.camera.generic.protocol.VideoFormatManager;

public abstract class PanasonicAWoverIPVideoFormatManager
	extends VideoFormatManager
	{
	// Panasonic video resolutions
	protected static final int VIDEO_RES_1080P_IDX = 0;
	/**
	 * Resolution indices key resIndexToString and are the values stored in videoModeToRes; index 3
	 * has no constant or label here.
	 */
	protected static final int VIDEO_RES_1080I_IDX = 1;
	protected static final int VIDEO_RES_720P_IDX = 2;
	protected static final int VIDEO_RES_2160P_IDX = 4;
	protected static final int VIDEO_RES_1080PSF_IDX = 5;
	
	// Panasonic video frame rates as index
	protected static final int VIDEO_RATE_60_IDX = 7;
	/**
	 * Rate indices run from 0 to 10, key rateIndexToString and are the values videoModeToRate
	 * stores for each mode.
	 */
	protected static final int VIDEO_RATE_5994_IDX = 6;
	protected static final int VIDEO_RATE_50_IDX = 5;
	protected static final int VIDEO_RATE_30_IDX = 4;
	protected static final int VIDEO_RATE_2997_IDX = 3;
	protected static final int VIDEO_RATE_25_IDX = 2;
	protected static final int VIDEO_RATE_24_IDX = 1;
	protected static final int VIDEO_RATE_2398_IDX = 0;
	protected static final int VIDEO_RATE_2398_OVER_5994_IDX = 10;
	protected static final int VIDEO_RATE_11988_IDX = 8;
	protected static final int VIDEO_RATE_100_IDX = 9;
	
	// Panasonic video mode (lookup into the above)
	protected static final int VIDEO_MODE_720P_5994 = 1;
	/**
	 * Mode numbers are sparse, and the constructor gives each listed mode both a resolution entry
	 * and a rate entry.
	 */
	protected static final int VIDEO_MODE_720P_50 = 2;
	protected static final int VIDEO_MODE_1080I_5994 = 4;
	protected static final int VIDEO_MODE_1080I_50 = 5;
	protected static final int VIDEO_MODE_1080PSF_2997 = 7;
	protected static final int VIDEO_MODE_1080PSF_25 = 8;
	protected static final int VIDEO_MODE_1080PSF_2398 = 10;
	
	/**
	 * Modes 16 to 22 are all 1080p and differ only in their rate index.
	 */
	protected static final int VIDEO_MODE_1080P_5994 = 16;
	protected static final int VIDEO_MODE_1080P_50 = 17;
	protected static final int VIDEO_MODE_1080P_2997 = 20;
	protected static final int VIDEO_MODE_1080P_25 = 21;
	protected static final int VIDEO_MODE_1080P_2398_OVER_5994 = 22;
	
	/**
	 * Modes 23 to 27 are all 2160p.
	 */
	protected static final int VIDEO_MODE_2160P_2997 = 23;
	protected static final int VIDEO_MODE_2160P_25 = 24;
	protected static final int VIDEO_MODE_2160P_5994 = 25;
	protected static final int VIDEO_MODE_2160P_50 = 26;

	protected static final int VIDEO_MODE_2160P_2398 = 27;
	
	
	
	/**
	 * Modes 32 and up mix resolutions: 33 is 2160p at 24 Hz while the others are 1080p.
	 */
	protected static final int VIDEO_MODE_1080P_60 = 32;
	protected static final int VIDEO_MODE_2160P_24 = 33;
	protected static final int VIDEO_MODE_1080P_24 = 34;
	protected static final int VIDEO_MODE_1080P_2398 = 35;			
	protected static final int VIDEO_MODE_1080P_11988 = 38;
	protected static final int VIDEO_MODE_1080P_100 = 39;
	
	/**
	 * Fills the four inherited tables, so a subclass calling super() finds them filled before its
	 * own constructor body adds entries.
	 */
	protected PanasonicAWoverIPVideoFormatManager()
	{
		// Labels for the resolution indices.
		resIndexToString.put(VIDEO_RES_1080P_IDX, "1080p");
		resIndexToString.put(VIDEO_RES_1080I_IDX, "1080i");
		resIndexToString.put(VIDEO_RES_720P_IDX, "720p");
		resIndexToString.put(VIDEO_RES_2160P_IDX, "2160p");
		resIndexToString.put(VIDEO_RES_1080PSF_IDX, "1080psF");
		
		// Labels for the rate indices.
		rateIndexToString.put(VIDEO_RATE_2398_IDX, "23.98 Hz");
		rateIndexToString.put(VIDEO_RATE_24_IDX, "24 Hz");
		rateIndexToString.put(VIDEO_RATE_25_IDX, "25 Hz");
		rateIndexToString.put(VIDEO_RATE_2997_IDX, "29.97 Hz");
		
		// 4 not used
		
		rateIndexToString.put(VIDEO_RATE_50_IDX, "50 Hz");
		rateIndexToString.put(VIDEO_RATE_5994_IDX, "59.94 Hz");
		rateIndexToString.put(VIDEO_RATE_60_IDX, "60 Hz");
		
		// Index 10 has its own label so mode 22 can be told apart from plain 23.98 Hz at index 0.
		rateIndexToString.put(VIDEO_RATE_2398_OVER_5994_IDX, "23.98 Hz (over 59.94i)");
		rateIndexToString.put(VIDEO_RATE_11988_IDX, "119.88 Hz");
		rateIndexToString.put(VIDEO_RATE_100_IDX, "100 Hz");
		
		// Worked example: mode 25 maps here to resolution index 4 and below to rate index 6, which
		// the label tables turn into "2160p" and "59.94 Hz".
		videoModeToRes.put(VIDEO_MODE_720P_5994, VIDEO_RES_720P_IDX);
		videoModeToRes.put(VIDEO_MODE_720P_50, VIDEO_RES_720P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080I_5994, VIDEO_RES_1080I_IDX);
		videoModeToRes.put(VIDEO_MODE_1080I_50, VIDEO_RES_1080I_IDX);
		videoModeToRes.put(VIDEO_MODE_1080PSF_2997, VIDEO_RES_1080PSF_IDX);
		videoModeToRes.put(VIDEO_MODE_1080PSF_25, VIDEO_RES_1080PSF_IDX);
		videoModeToRes.put(VIDEO_MODE_1080PSF_2398, VIDEO_RES_1080PSF_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_5994, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_50, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_2997, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_25, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_2398_OVER_5994, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_2997, VIDEO_RES_2160P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_25, VIDEO_RES_2160P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_5994, VIDEO_RES_2160P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_50, VIDEO_RES_2160P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_2398, VIDEO_RES_2160P_IDX);
				
		// Mode 33 is the only one of this group that maps to the 2160p index.
		videoModeToRes.put(VIDEO_MODE_1080P_60, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_2160P_24, VIDEO_RES_2160P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_24, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_2398, VIDEO_RES_1080P_IDX);	
		videoModeToRes.put(VIDEO_MODE_1080P_11988, VIDEO_RES_1080P_IDX);
		videoModeToRes.put(VIDEO_MODE_1080P_100, VIDEO_RES_1080P_IDX);
		
		videoModeToRate.put(VIDEO_MODE_720P_5994, VIDEO_RATE_5994_IDX);
		videoModeToRate.put(VIDEO_MODE_720P_50, VIDEO_RATE_50_IDX);
		videoModeToRate.put(VIDEO_MODE_1080I_5994, VIDEO_RATE_5994_IDX);
		videoModeToRate.put(VIDEO_MODE_1080I_50, VIDEO_RATE_50_IDX);
		videoModeToRate.put(VIDEO_MODE_1080PSF_2997, VIDEO_RATE_2997_IDX);
		videoModeToRate.put(VIDEO_MODE_1080PSF_25, VIDEO_RATE_25_IDX);
		videoModeToRate.put(VIDEO_MODE_1080PSF_2398, VIDEO_RATE_2398_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_5994, VIDEO_RATE_5994_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_50, VIDEO_RATE_50_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_2997, VIDEO_RATE_2997_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_25, VIDEO_RATE_25_IDX);
		// Modes 10 and 27 share rate index 0, while mode 22 uses index 10 so its label differs.
		videoModeToRate.put(VIDEO_MODE_1080P_2398_OVER_5994, VIDEO_RATE_2398_OVER_5994_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_2997, VIDEO_RATE_2997_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_25, VIDEO_RATE_25_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_5994, VIDEO_RATE_5994_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_50, VIDEO_RATE_50_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_2398, VIDEO_RATE_2398_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_60, VIDEO_RATE_60_IDX);
		videoModeToRate.put(VIDEO_MODE_2160P_24, VIDEO_RATE_24_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_24, VIDEO_RATE_24_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_2398, VIDEO_RATE_2398_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_11988, VIDEO_RATE_11988_IDX);
		videoModeToRate.put(VIDEO_MODE_1080P_100, VIDEO_RATE_100_IDX);

	}


	/**
	 * Shutter labels read as a fraction of a second, with the integer key filled in through %d.
	 */
	protected static final String SHUTTER_LABEL_FORMAT = "1/%d";
	

	/**
	 * Returns one label per key in the same order, e.g. {60, 250} gives {"1/60", "1/250"}; an
	 * empty array gives an empty array, and a null array throws NullPointerException at
	 * keys.length.
	 */
	protected static String[] createLabelsFromKeys(int[] keys)
	{
		String[] labels = new String[keys.length];
		
		for(int i = 0; i < keys.length; i++)
		{
			// shutter speed label, e.g. "1/60"
			labels[i] = String.format(SHUTTER_LABEL_FORMAT, keys[i]);
		}
		
		return labels;
	}
}
