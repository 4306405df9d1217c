/*
 * Host stand-in: an integer parameter range.
 */
package com.tallarix.gear.param;

public class ConstraintIntRange extends ConstraintNumberRange {

    public ConstraintIntRange(int minval, int maxval) {
        super(minval, maxval);
    }
}
