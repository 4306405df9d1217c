package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;

/**
 * Interface to parse responses from the Panasonic cameras and invoke the
 * appropriate model operations to update parameters.
 * 
 *
 */
public interface IPanasonicMessageResponseProcessor {

    /**
     * Process the Panasonic response and update the model if required.
     * 
     * @param cameraModel
     *            the camera model to be updated
     * @param isAutoCommand
     *            {@code true} if this is a response to an auto update. Parameters
     *            should be set to non-undoable unless this is a query response
     * @param cmd
     *            command that generated this response
     * @param resp
     *            response to the command or inquiry is this a query or auto
     *            response
     * @return {@code true} if processed the response correctly
     */
    boolean processResponse(AllInOneCameraModel cameraModel, boolean isAutoCommand, String cmd,
            IPanasonicCommandResponse resp);

}
