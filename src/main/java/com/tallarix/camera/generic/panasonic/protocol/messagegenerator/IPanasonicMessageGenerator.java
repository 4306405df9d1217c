/*
 * Contract for turning one generic camera command into zero or more Panasonic parameter-change
 * requests, or failing with MessageHandlerException.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public interface IPanasonicMessageGenerator {

    abstract PanasonicCameraParamChangeRequest[] generateCommands(GenericCameraCommand command) throws MessageHandlerException;

}
