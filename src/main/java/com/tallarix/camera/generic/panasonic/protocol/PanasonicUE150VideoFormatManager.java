/*
 * Supplies UE150 shutter speed choices per frame rate on top of the AW-over-IP format tables. The
 * constructor builds a Constraint from each shutter key list, labelling a key such as 250 as
 * "1/250", and registers it in videoRateToShutter under the matching rate indices, so a rate
 * lookup yields the allowed shutters for that rate.
 */
package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.gear.param.Constraint;

public class PanasonicUE150VideoFormatManager extends PanasonicAWoverIPVideoFormatManager
{
	// Range is 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	private static final int[] UE150_SHUTTER_KEYS_5994 =
	{
		60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	};
	
	// Range is 30, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	private static final int[] UE150_SHUTTER_KEYS_2997 =
	{
		30, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	};
	
	// Range is 24, 48, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	private static final int[] UE150_SHUTTER_KEYS_2398 =
	{
		24, 48, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	};
	
	// Range is 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	private static final int[] UE150_SHUTTER_KEYS_50 =
	{
		60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	};
	
	// Range is 25, 50, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	private static final int[] UE150_SHUTTER_KEYS_25 =
	{
		25, 50, 60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000
	};

	/**
	 * Lazily created shared instance; getVideoFormatManager is synchronized so concurrent first
	 * calls build only one.
	 */
	private static PanasonicUE150VideoFormatManager single;

	public static synchronized PanasonicUE150VideoFormatManager getVideoFormatManager()
	{
		if (null == single)
		{
			single = new PanasonicUE150VideoFormatManager();
		}
		return single;
	}
	
	
	/**
	 * Public, so callers can still create instances apart from the shared one.
	 */
	public PanasonicUE150VideoFormatManager()
	{
		super();
		
		Constraint shutterConstraint5994 =
			createConstraint(UE150_SHUTTER_KEYS_5994, createLabelsFromKeys(UE150_SHUTTER_KEYS_5994));

		Constraint shutterConstraint2997 =
			createConstraint(UE150_SHUTTER_KEYS_2997, createLabelsFromKeys(UE150_SHUTTER_KEYS_2997));

		Constraint shutterConstraint2398 =
			createConstraint(UE150_SHUTTER_KEYS_2398, createLabelsFromKeys(UE150_SHUTTER_KEYS_2398));

		Constraint shutterConstraint50 =
			createConstraint(UE150_SHUTTER_KEYS_50, createLabelsFromKeys(UE150_SHUTTER_KEYS_50));

		Constraint shutterConstraint25 =
			createConstraint(UE150_SHUTTER_KEYS_25, createLabelsFromKeys(UE150_SHUTTER_KEYS_25));

	
		// Rate indices 0 and 1 (23.98 and 24 Hz) share the 2398 list, so 24 Hz also offers 1/24
		// and 1/48.
		videoRateToShutter.put(VIDEO_RATE_2398_IDX, shutterConstraint2398);
		videoRateToShutter.put(VIDEO_RATE_24_IDX, shutterConstraint2398);
		videoRateToShutter.put(VIDEO_RATE_25_IDX, shutterConstraint25);
		videoRateToShutter.put(VIDEO_RATE_2997_IDX, shutterConstraint2997);
		
		// The 50 and 59.94 lists hold the same keys, starting at 1/60 rather than at the frame
		// rate.
		videoRateToShutter.put(VIDEO_RATE_50_IDX, shutterConstraint50);
		videoRateToShutter.put(VIDEO_RATE_5994_IDX, shutterConstraint5994);
	
		// Rate index 10, used by 1080p mode 22, reuses the 23.98 Hz list.
		videoRateToShutter.put(VIDEO_RATE_2398_OVER_5994_IDX, shutterConstraint2398);
		
	}

}
