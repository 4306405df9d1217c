/*
 * Host stand-in: a numeric parameter (the template type "number").
 */
package com.tallarix.gear.param;

public class ParamNumber extends Param<Number> {

    public ParamNumber(String oid, Object value, int access, Constraint constraint) {
        super(oid, value, access, constraint);
    }
}
