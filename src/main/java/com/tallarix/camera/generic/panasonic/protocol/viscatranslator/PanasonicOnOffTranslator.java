package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;

/**
 * <p>Translates On/Off values for the Panasonic VISCA gateway</p>
 * <p>VISCA on (2) and off (3) map to Panasonic 1 and 0.</p>
 *
 */
public class PanasonicOnOffTranslator extends GatewayNoChangeTranslator {
	
	/**
	 * Translate the requested value (for device) to a device-understandable value.
	 * @param deviceParamOid -- OID for command
	 * @param requestedValue -- value from user interface
	 * @return an object which represents how the camera should be driven
	 * @throws IllegalArgumentException in the event that there is not a valid conversion.
	 */
    public Object convertValueForDevice(final String deviceParamOid, final Object requestedValue) {
        if (requestedValue == null || (!(requestedValue instanceof Integer))) {
            throw new IllegalArgumentException("Invalid requested value for " + deviceParamOid +
                    " at VISCA gateway for Panasonic camera");
        }
        int reqVal = (Integer) requestedValue;
        if (reqVal == 2) {
        	return 1;
        } else if (reqVal == 3) {
            return 0;
        } else {
            return null;
        }
    }
    
    /**
	 * Translate the reported value to a value which the user interface understands
	 * @param deviceParamOid -- OID for command
	 * @param reportedValue -- value reported by the camera
	 * @return an object which represents the value for the user interface
	 * @throws IllegalArgumentException in the event that there is not a valid conversion.
     */
    public Object convertValueFromDevice(final String deviceParamOid, final Object reportedValue) {
    	if (reportedValue == null || (!(reportedValue instanceof Integer))) {
    		throw new IllegalArgumentException("Invalid reported value for " + deviceParamOid +
    				" at VISCA gateway for Panasonic camera");
    	}
    	int reportedVal = (Integer) reportedValue;
    	if (reportedVal == 1) {
    		return (byte) 2;
    	} else if (reportedVal == 0) {
    		return (byte) 3;
    	} else {
    		return null;
    	}
    }
	
}
