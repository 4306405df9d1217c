/*
 * Host stand-in: a parameter range from a minimum to a maximum value.
 */
package com.tallarix.gear.param;

public class ConstraintNumberRange implements Constraint {

    private final Number minval;
    private final Number maxval;

    public ConstraintNumberRange(Number minval, Number maxval) {
        this.minval = minval;
        this.maxval = maxval;
    }

    public Number getMinval() {
        return minval;
    }

    public Number getMaxval() {
        return maxval;
    }
}
