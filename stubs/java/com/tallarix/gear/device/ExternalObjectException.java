/*
 * Host stand-in: an external object that can't be supplied.
 */
package com.tallarix.gear.device;

public class ExternalObjectException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExternalObjectException(String message) {
        super(message);
    }
}
