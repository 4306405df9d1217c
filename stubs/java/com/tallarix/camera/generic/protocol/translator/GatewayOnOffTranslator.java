/*
 * Host stand-in: VISCA on (2) and off (3) for a device flag (1 and 0).
 */
package com.tallarix.camera.generic.protocol.translator;

public class GatewayOnOffTranslator extends GatewayNoChangeTranslator {

    @Override
    public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
        int value = ((Number) requestedValue).intValue();
        return value == 2 ? Integer.valueOf(1) : value == 3 ? Integer.valueOf(0) : null;
    }

    @Override
    public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
        int value = ((Number) reportedValue).intValue();
        return value == 1 ? Byte.valueOf((byte) 2) : value == 0 ? Byte.valueOf((byte) 3) : null;
    }
}
