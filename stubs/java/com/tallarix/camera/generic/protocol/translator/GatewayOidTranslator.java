/*
 * Host stand-in: a gateway value served by a device parameter with another OID.
 */
package com.tallarix.camera.generic.protocol.translator;

public class GatewayOidTranslator extends GatewayNoChangeTranslator {

    private final String gatewayOid;
    private final String deviceOid;

    public GatewayOidTranslator(String gatewayOid, String deviceOid) {
        this.gatewayOid = gatewayOid;
        this.deviceOid = deviceOid;
    }

    @Override
    public String getDeviceOid(String gatewayOid) {
        return this.gatewayOid.equals(gatewayOid) ? deviceOid : gatewayOid;
    }
}
