/*
 * Host stand-in: the OID of a parameter or command; getStrOID and toString give the dotted string.
 */
package com.tallarix.gear.param;

public final class ParamOid {

    private final String oid;

    public ParamOid(String oid) {
        this.oid = oid;
    }

    public String getStrOID() {
        return oid;
    }

    @Override
    public String toString() {
        return oid;
    }
}
