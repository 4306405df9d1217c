/*
 * Maps gateway shutter positions to device values through a fixed ascending table, where position
 * 6 selects the first entry. It maps device values back to the first position whose entry is at or
 * above them.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;

public class PanasonicShutterStepTranslator extends GatewayNoChangeTranslator {
	/**
	 * Must stay in ascending order, since the reverse lookup returns the first entry not below the
	 * reported value.
	 */
	private final int[] VISCA_TO_PANASONIC_CONVERSIONS = {60, 100, 120, 250, 500, 1000, 2000, 4000, 8000, 10000};
	private final int VISCA_SHUTTER_POS_OFFSET = 6;
	
	@Override
	public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
		Object convertedValue = 0;
		
		if (requestedValue == null || !(requestedValue instanceof Integer)) {
			throw new IllegalArgumentException("Invalid requested value for shutter " + 
				"at VISCA gateway for Panasonic camera");
		} else {
			int reqVal = (int) requestedValue;
			
			// Out-of-range positions are clamped: 8 gives index 2 and 120, 3 gives index 0 and 60,
			// and 20 gives index 9 and 10000.
			int reqIndex = reqVal - VISCA_SHUTTER_POS_OFFSET;
			if (reqIndex < 0) {
				reqIndex = 0;
			} else if (reqIndex >= VISCA_TO_PANASONIC_CONVERSIONS.length) {
				reqIndex = VISCA_TO_PANASONIC_CONVERSIONS.length - 1;
			}
			
			convertedValue = VISCA_TO_PANASONIC_CONVERSIONS[reqIndex];
			
		}
		return convertedValue;
	}

	@Override
	public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {		
		if (reportedValue == null || !(reportedValue instanceof Integer)) {
			throw new IllegalArgumentException("Invalid reported value for auto " + 
				"iris at VISCA gateway for Panasonic camera");
		} else {
			int reportedVal = (int) reportedValue;
			// first step at or above the reported shutter speed
			for (int idx = 0; idx < VISCA_TO_PANASONIC_CONVERSIONS.length; idx++) {
				int val = VISCA_TO_PANASONIC_CONVERSIONS[idx];
				
				// A report of 300 first matches 500 at index 4 and yields position 10.
				if (val >= reportedVal) {
					return idx + VISCA_SHUTTER_POS_OFFSET;
				}
			}
			
			// Reports above the last entry map to the highest position, 15.
			return VISCA_TO_PANASONIC_CONVERSIONS.length - 1 + VISCA_SHUTTER_POS_OFFSET;
		}
	}

}
