/*
 * Scales a combined pan/tilt velocity in three steps. It splits the value into pan and tilt parts
 * with AllInOneProtocolAdapter, multiplies each part by a fixed factor for the device or divides
 * it for the gateway, and packs the parts back together.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;

public class PanasonicPanTiltVelTranslator extends GatewayNoChangeTranslator {
	private final int velScaleFactor;

	public PanasonicPanTiltVelTranslator(int velScaleFactor) {
		this.velScaleFactor = velScaleFactor;
	}
	
	@Override
	public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
		// Non-Integer values, null included, are rejected with an IllegalArgumentException.
		if (requestedValue == null || !(requestedValue instanceof Integer)) {
			throw new IllegalArgumentException("Request to convert value for device param " + deviceParamOid +
				" failed - requested value must be an integer");
		} else {
			int combInVal = (int) requestedValue;
			int panInVal = AllInOneProtocolAdapter.getPanFromCombinedVel(combInVal);
			int tiltInVal = AllInOneProtocolAdapter.getTiltFromCombinedVel(combInVal);
			
			// With the factor of 2 used by the gateway map, pan 5 and tilt 3 become 10 and 6.
			panInVal = panInVal * velScaleFactor;
			tiltInVal = tiltInVal * velScaleFactor;
			
			int combOutVal = AllInOneProtocolAdapter.getCombinedVelFromPanTilt(panInVal, tiltInVal);
			
			return combOutVal;
		}
	}

	@Override
	public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
		if (reportedValue == null || !(reportedValue instanceof Integer)) {
			throw new IllegalArgumentException("Request to convert value from device param " + deviceParamOid +
				" failed - reported value must be an integer");
		} else {
			int combInVal = (int) reportedValue;
			int panInVal = AllInOneProtocolAdapter.getPanFromCombinedVel(combInVal);
			int tiltInVal = AllInOneProtocolAdapter.getTiltFromCombinedVel(combInVal);
			
			// Integer division truncates toward zero, so a device pan of 7 comes back as 3 and odd
			// device values lose a step. A factor of 0 throws ArithmeticException.
			panInVal = panInVal / velScaleFactor;
			tiltInVal = tiltInVal / velScaleFactor;
			
			int combOutVal = AllInOneProtocolAdapter.getCombinedVelFromPanTilt(panInVal, tiltInVal);
			
			return combOutVal;
		}
	}

}
