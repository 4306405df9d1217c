/*
 * Supplies the UE150 colour gain settings (offset 128, scale 2, device range ±200) to the shared
 * Panasonic gateway map and keeps a single lazily created instance.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE150ProtocolAdapter;

/**
 * 	<p>
 * 	Translate between gateway generic visca values and Panasonic UE150 values
 * 	</p>
 */
public class PanasonicUE150ViscaGatewayTranslator extends PanasonicViscaGatewayTranslator {
        
    private static PanasonicUE150ViscaGatewayTranslator single = null;

    public static synchronized PanasonicUE150ViscaGatewayTranslator getGatewayTranslator() {
        if (single == null) {
                single = new PanasonicUE150ViscaGatewayTranslator();
        }
        return single;
    }

    private PanasonicUE150ViscaGatewayTranslator() {
        populateMap();
    }
    
    @Override
    protected PanasonicColorGainTranslator getColorTranslator() {
        // Gateway 255 gives (255 - 128) * 2 = 254, which is clamped to 200.
        return new PanasonicColorGainTranslator(128, PanasonicUE150ProtocolAdapter.VISCA_GW_COLOR_SCALE, 255, PanasonicUE150ProtocolAdapter.RBGAIN_MAX);
    }
}
