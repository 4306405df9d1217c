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
     * @param isSetParam
     *            {@code true} if this is the response to a set-parameter command,
     *            {@code false} if it is the response to a query
     * @param strOid
     *            OID of the command or query that generated this response
     * @param resp
     *            response to the command or inquiry is this a query or auto
     *            response
     * @return {@code true} if processed the response correctly
     */
    boolean processResponse(AllInOneCameraModel cameraModel, boolean isSetParam, String strOid,
            IPanasonicCommandResponse resp);

}
