/*
 * Host stand-in: passes a gateway value through unchanged.
 */
package com.tallarix.camera.generic.protocol.translator;

import com.tallarix.camera.generic.protocol.IGatewayTranslator;

public class GatewayNoChangeTranslator implements IGatewayTranslator {

    @Override
    public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
        return requestedValue;
    }

    @Override
    public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
        return reportedValue;
    }
}
