/*
 * Host stand-in: device value = gateway value + offset, and back by subtraction.
 */
package com.tallarix.camera.generic.protocol.translator;

public class GatewayOffsetTranslator extends GatewayOidTranslator {

    private final int offset;

    public GatewayOffsetTranslator(String gatewayOid, String deviceOid, int offset) {
        super(gatewayOid, deviceOid);
        this.offset = offset;
    }

    @Override
    public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
        return ((Number) requestedValue).intValue() + offset;
    }

    @Override
    public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
        return ((Number) reportedValue).intValue() - offset;
    }
}
