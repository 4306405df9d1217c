/*
 * Maps white balance mode between the gateway and the device using only two device values.
 * Requests whose low byte is 0x05 become device mode 2, and all others become 0. Device modes 0, 4
 * and 5 report as 0x00, and all others report as 0x05.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;

public class PanasonicWhiteBalanceModeTranslator extends GatewayNoChangeTranslator {

    @Override
    public Object convertValueForDevice(String deviceParamOid,
            Object requestedValue) {
        Object convertedValue = null;
        
        if (requestedValue == null || !(requestedValue instanceof Integer)) { 
            throw new IllegalArgumentException("Invalid requested value for white " + 
                    "balance mode at VISCA gateway for Panasonic camera");
        } else {
            // Only the low byte is compared, so 0x105 also maps to 2.
            byte reqVal = ((Integer) requestedValue).byteValue();
            if (reqVal == (byte) 0x05) {
                convertedValue = 2;
            } else {
                convertedValue = 0;
            }
        }
        return convertedValue;
    }

    @Override
    public Object convertValueFromDevice(String deviceParamOid,
            Object reportedValue) {
        Object convertedValue = null;
        
        if (reportedValue == null || !(reportedValue instanceof Integer)) { 
            throw new IllegalArgumentException("Invalid reported value for white " + 
                    "balance mode at VISCA gateway for Panasonic camera");
        } else {
            // Round trip: gateway 5 goes to device 2 and comes back as 0x05, while gateway 3 goes
            // to device 0 and comes back as 0x00.
            byte reportedVal = ((Integer) reportedValue).byteValue();
            if (reportedVal == (byte) 0x00 || reportedVal == (byte) 0x04 
                    || reportedVal == (byte) 0x05) {
                convertedValue = (byte) 0x00;
            } else {
                convertedValue = (byte) 0x05;
            }
        }
        return convertedValue;
    }

}
