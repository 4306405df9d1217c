/*
 * Host stand-in: a message that can't be generated or a reply that can't be handled.
 */
package com.tallarix.camera.generic.visca.protocol.messagehandler;

public class MessageHandlerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageHandlerException(String message) {
        super(message);
    }
}
