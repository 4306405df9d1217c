/*
 * Host stand-in: OID tests shared by the camera protocols.
 */
package com.tallarix.camera.generic.protocol;

public abstract class GenericProtocolAdapter {

    public static boolean isIncrementParam(String oid) {
        return oid.endsWith(".inc");
    }

    public static boolean isDecrementParam(String oid) {
        return oid.endsWith(".dec");
    }

    public static boolean isAchWhiteBalanceParam(String oid) {
        return oid.endsWith(".ach");
    }

    public static boolean isBchWhiteBalanceParam(String oid) {
        return oid.endsWith(".bch");
    }

    public static boolean isVarWhiteBalanceParam(String oid) {
        return oid.endsWith(".var");
    }
}
