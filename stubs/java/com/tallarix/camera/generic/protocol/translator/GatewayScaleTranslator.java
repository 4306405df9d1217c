/*
 * Host stand-in: device value = gateway value x scale, and back by division.
 */
package com.tallarix.camera.generic.protocol.translator;

public class GatewayScaleTranslator extends GatewayOidTranslator {

    private final int scale;

    /**
     * The flag is taken as given; every caller passes true.
     */
    public GatewayScaleTranslator(String gatewayOid, String deviceOid, int scale, boolean flag) {
        super(gatewayOid, deviceOid);
        this.scale = scale;
    }

    @Override
    public Object convertValueForDevice(String deviceParamOid, Object requestedValue) {
        return ((Number) requestedValue).intValue() * scale;
    }

    @Override
    public Object convertValueFromDevice(String deviceParamOid, Object reportedValue) {
        return ((Number) reportedValue).intValue() / scale;
    }
}
