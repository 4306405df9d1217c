/*
 * Contract for rendering one command value as a Panasonic message string, or failing with
 * MessageHandlerException.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public interface IPanasonicMessageStringGenerator {

    abstract String getMessageString(Object value) throws MessageHandlerException;

}
