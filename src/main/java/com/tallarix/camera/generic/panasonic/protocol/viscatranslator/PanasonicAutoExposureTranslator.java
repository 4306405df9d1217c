/*
 * Maps the gateway auto exposure mode onto the device's iris auto on/off flag in both directions,
 * returning null for values it has no mapping for.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayOidTranslator;

/**
 * 	<p>
 * 	Make the automatic exposure match the device's automatic iris.
 * 	</p>
 */
public class PanasonicAutoExposureTranslator extends GatewayOidTranslator {
	
	public PanasonicAutoExposureTranslator() {
		super("paintbox.autoexposure.mode", "paintbox.iris.auto_on");
	}

	@Override
	public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
		Object convertedValue = null;
		// Non-Integer values, null included, are rejected.
		if (requestedValue == null || !(requestedValue instanceof Integer)) {
			throw new IllegalArgumentException("Invalid requested value for auto " + 
				"exposure at VISCA gateway for Panasonic camera");
		} else {
			int reqVal = (int) requestedValue;
			// Requests 3 or 11 give 0, and 0 or 10 give 1; any other value, for example 7, yields
			// null.
			if (reqVal == 3 || reqVal == 11) {
				convertedValue = 0;
			} else if (reqVal == 0 || reqVal == 10) {
				convertedValue = 1;
			}
		}
		return convertedValue;
	}

	@Override
	public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
		Object convertedValue = null;
		if (reportedValue == null || !(reportedValue instanceof Integer)) {
			throw new IllegalArgumentException("Invalid reported value for auto " + 
				"iris at VISCA gateway for Panasonic camera");
		} else {
			int reportedVal = (int) reportedValue;
			if (reportedVal == 1) { // auto on
				// Results here are bytes, while the other direction returns Integers; device 1
				// gives byte 0 and device 0 gives byte 3.
				convertedValue = (byte) 0;
			} else if (reportedVal == 0) { // auto off
				convertedValue = (byte) 0x03;
			}
		}
		return convertedValue;
	}

}
