/*
 * Host stand-in: an integer parameter (the template type "int").
 */
package com.tallarix.gear.param;

public class ParamInt extends Param<Integer> {

    public ParamInt(String oid, Object value, int access, Constraint constraint) {
        super(oid, value, access, constraint);
    }
}
