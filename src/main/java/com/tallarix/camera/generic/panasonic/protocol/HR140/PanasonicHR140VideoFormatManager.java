/*
 * Supplies the HR140 shutter choices for each video rate. For each rate it pairs a list of camera
 * shutter codes with a list of display values and turns the values into labels. It then builds a
 * Constraint from the codes and labels and registers it in the inherited videoRateToShutter map
 * under a rate code. One shared instance comes from the synchronized accessor.
 */
package com.tallarix.camera.generic.panasonic.protocol.HR140;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPVideoFormatManager;
import com.tallarix.gear.param.Constraint;

public class PanasonicHR140VideoFormatManager extends PanasonicAWoverIPVideoFormatManager {

    /**
     * Each KEYS array runs parallel to its VALS array and must keep the same length: position i
     * pairs code i with value i, for example code 3 with 100 here. The codes are not sorted. The
     * 2997, 2398 and 25 tables start with a high code (15, 13, 14) for their first, lowest value.
     */
    private static final int[] HR140_SHUTTER_KEYS_5994 = {
    		3, 4, 5, 6, 7, 8, 9, 10
    };
    
    private static final int[] HR140_SHUTTER_VALS_5994 = {
    		100, 120, 250, 500, 1000, 2000, 4000, 10000
    };
    
    private static final int[] HR140_SHUTTER_KEYS_50 = {
    		2, 3, 5, 6, 7, 8, 9, 10
    };
    
    private static final int[] HR140_SHUTTER_VALS_50 = {
    		60, 120, 250, 500, 1000, 2000, 4000, 10000
    };
    
    private static final int[] HR140_SHUTTER_KEYS_2997 = {
    		15, 2, 4, 5, 6, 7, 8, 9, 10
    };
    
    private static final int[] HR140_SHUTTER_VALS_2997 = {
    		30, 60, 120, 250, 500, 1000, 2000, 4000, 10000
    };
    
    private static final int[] HR140_SHUTTER_KEYS_2398 = {
    		13, 2, 4, 5, 6, 7, 8, 9, 10
    };
    
    private static final int[] HR140_SHUTTER_VALS_2398 = {
    		24, 60, 120, 250, 500, 1000, 2000, 4000, 10000
    };
    
    private static final int[] HR140_SHUTTER_KEYS_25 = {
    		14, 2, 3, 5, 6, 7, 8, 9, 10
    };
    
    private static final int[] HR140_SHUTTER_VALS_25 = {
    		25, 60, 120, 250, 500, 1000, 2000, 4000, 10000
    };
    
	public static synchronized PanasonicHR140VideoFormatManager getVideoFormatManager(){
		if(single == null){
            single = new PanasonicHR140VideoFormatManager();
        }
		
		return single;
	}
	private static PanasonicHR140VideoFormatManager single;

	public PanasonicHR140VideoFormatManager(){
		super();
		// The VALS arrays, not the codes, are passed to createLabelsFromKeys. The labels therefore
		// come from the values, while the constraint keys are the codes.
		Constraint shutterConstraint5994 = createConstraint(HR140_SHUTTER_KEYS_5994, createLabelsFromKeys(HR140_SHUTTER_VALS_5994));
		Constraint shutterConstraint50 = createConstraint(HR140_SHUTTER_KEYS_50, createLabelsFromKeys(HR140_SHUTTER_VALS_50));
		Constraint shutterConstraint2997 = createConstraint(HR140_SHUTTER_KEYS_2997, createLabelsFromKeys(HR140_SHUTTER_VALS_2997));
		Constraint shutterConstraint2398 = createConstraint(HR140_SHUTTER_KEYS_2398, createLabelsFromKeys(HR140_SHUTTER_VALS_2398));
		Constraint shutterConstraint25 = createConstraint(HR140_SHUTTER_KEYS_25, createLabelsFromKeys(HR140_SHUTTER_VALS_25));
		
		// These entries are registered after super() has run.
		videoRateToShutter.put(VIDEO_RATE_5994_IDX, shutterConstraint5994);
		videoRateToShutter.put(VIDEO_RATE_50_IDX, shutterConstraint50);
		videoRateToShutter.put(VIDEO_RATE_2997_IDX, shutterConstraint2997);
		videoRateToShutter.put(VIDEO_RATE_2398_IDX, shutterConstraint2398);
		videoRateToShutter.put(VIDEO_RATE_25_IDX, shutterConstraint25);
	}
	
}
