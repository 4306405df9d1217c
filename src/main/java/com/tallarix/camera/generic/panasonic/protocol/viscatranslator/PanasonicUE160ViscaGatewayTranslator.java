/*
 * Single lazily created gateway translator map for the UE160, differing from the base only in its
 * colour gain settings: offset 128, scale 8 and device range ±1000.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE160ProtocolAdapter;

public class PanasonicUE160ViscaGatewayTranslator 
        extends PanasonicViscaGatewayTranslator {
    private static PanasonicUE160ViscaGatewayTranslator single = null;

    public static synchronized PanasonicUE160ViscaGatewayTranslator 
            getGatewayTranslator() {
        if (single == null) {
            single = new PanasonicUE160ViscaGatewayTranslator();
        }
        return single;
    }
    
    private PanasonicUE160ViscaGatewayTranslator() {
        populateMap();
    }

    @Override
    protected PanasonicColorGainTranslator getColorTranslator() {
        // Gateway 0 gives (0 - 128) * 8 = -1024, which is clamped to -1000.
        return new PanasonicColorGainTranslator(128, PanasonicUE160ProtocolAdapter.VISCA_GW_COLOR_SCALE, 255, PanasonicUE160ProtocolAdapter.RBGAIN_MAX);
    }

}
