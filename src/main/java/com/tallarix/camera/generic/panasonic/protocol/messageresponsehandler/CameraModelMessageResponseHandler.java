package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;

/**
 * Class to process models on camera model identification responses and notify
 * the camera model. This is responsible to ensuring the camera model is correct
 * for the model parameters.
 * 
 *
 */
public class CameraModelMessageResponseHandler extends CameraMessageResponseHandler {

    private final String modelString;

    /**
     * Construct the message response processor for a camera status command.
     * 
     * @param expectedCommand
     *            the expected command string for the response
     * @param modelString
     *            the string that identifies the camera model
     */
    public CameraModelMessageResponseHandler(String expectedCommand, String modelString) {
        super(expectedCommand, 1, true);
        this.modelString = modelString;
    }

    protected boolean isCorrectModel(String reportedModelString) {
        return modelString.equals(reportedModelString);
    }

    @Override
    protected void postProcessChange(AllInOneCameraModel cameraModel, String oidStr, Object newValue) {
        boolean valid = isCorrectModel((String) newValue);
        cameraModel.setCamValidity(valid,false);
    }
    
}
