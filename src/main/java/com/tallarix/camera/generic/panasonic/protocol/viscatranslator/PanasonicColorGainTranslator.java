/*
 * Converts white balance gains between a 0..viscaMax gateway range centred on viscaOffset and a
 * signed device range of plus or minus panasonicMax. It shifts and scales the value, then clamps
 * it at both ends.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;

public class PanasonicColorGainTranslator extends GatewayNoChangeTranslator {
	private final int viscaOffset;
	private final int scale;
	private final int viscaMax;
	private final int panasonicMax;
	private final int panasonicMin;

	public PanasonicColorGainTranslator(int viscaOffset, int scale, int viscaMax, int panasonicMax) {
		this.viscaOffset = viscaOffset;
		this.scale = scale;
		this.viscaMax = viscaMax;
		this.panasonicMax = panasonicMax;
		this.panasonicMin = panasonicMax * -1;
	}

	@Override
	public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
		if (requestedValue instanceof Integer) {
			int reqVal = (int) requestedValue;
			
			// With the UE160 settings (128, 8, 255, 1000), 255 gives 127 * 8 = 1016, which is
			// clamped to 1000; 200 gives 576.
			reqVal = (reqVal - viscaOffset) * scale;
			
			if (reqVal > panasonicMax) {
				reqVal = panasonicMax;
			} else if (reqVal < panasonicMin) {
				reqVal = panasonicMin;
			}
			return reqVal;
		}
		throw new IllegalArgumentException("Invalid requested value for color gain for "
			+ deviceParamOid + " at VISCA gateway for Panasonic camera");
	}

	@Override
	public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
		if (reportedValue instanceof Integer) {		
			int reportedVal = (int) reportedValue;
			
			// Integer division truncates toward zero, so 1000 comes back as 253 and -7 as 128; a
			// scale of 0 throws ArithmeticException here.
			reportedVal = (reportedVal / scale) + viscaOffset;
			
			if (reportedVal < 0) {
				reportedVal = 0;
			} else if (reportedVal > viscaMax) {
				reportedVal = viscaMax;
			}
			return reportedVal;
		}
		throw new IllegalArgumentException("Invalid reported value for color gain for "
			+ deviceParamOid + " at VISCA gateway for Panasonic camera");
	}
	
}
