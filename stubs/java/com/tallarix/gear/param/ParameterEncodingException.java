/*
 * Host stand-in: a parameter value that can't be set.
 */
package com.tallarix.gear.param;

public class ParameterEncodingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParameterEncodingException(String message) {
        super(message);
    }
}
