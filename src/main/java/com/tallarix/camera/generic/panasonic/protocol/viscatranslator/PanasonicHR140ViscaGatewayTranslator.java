/*
 * Gateway translator map for the HR140, created once on first call. Colour gains use offset 128,
 * scale 1 and a ±150 device range, so 0..255 maps to -128..127 without clamping.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.panasonic.protocol.HR140.PanasonicHR140ProtocolAdapter;

public class PanasonicHR140ViscaGatewayTranslator extends PanasonicViscaGatewayTranslator {
	private static PanasonicHR140ViscaGatewayTranslator single = null;

	public static synchronized PanasonicHR140ViscaGatewayTranslator getGatewayTranslator() {
		if (single == null) {
			single = new PanasonicHR140ViscaGatewayTranslator();
		}
		return single;
	}
	
	private PanasonicHR140ViscaGatewayTranslator() {
	    populateMap();
	}
	
	@Override
	protected PanasonicColorGainTranslator getColorTranslator() {
	    return new PanasonicColorGainTranslator(128, PanasonicHR140ProtocolAdapter.VISCA_GW_COLOR_SCALE, 255, PanasonicHR140ProtocolAdapter.RBGAIN_MAX);
	}

}
