/*
 * Host stand-in: the allowed values of a parameter.
 */
package com.tallarix.gear.param;

public interface Constraint {
}
