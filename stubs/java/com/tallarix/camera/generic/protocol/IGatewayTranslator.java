/*
 * Host stand-in: converts one VISCA gateway value for the device and back.
 */
package com.tallarix.camera.generic.protocol;

public interface IGatewayTranslator {

    Object convertValueForDevice(String deviceParamOid, Object requestedValue);

    Object convertValueFromDevice(String deviceParamOid, Object reportedValue);

    /**
     * @return the device OID that serves the gateway OID.
     */
    default String getDeviceOid(String gatewayOid) {
        return gatewayOid;
    }
}
