/*
 * Host stand-in: a camera's VISCA gateway translators by gateway OID.
 */
package com.tallarix.camera.generic.protocol;

public interface IGatewayTranslatorMap {

    IGatewayTranslator getTranslator(String gatewayOid);
}
