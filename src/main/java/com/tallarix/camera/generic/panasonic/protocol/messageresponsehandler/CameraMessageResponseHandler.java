package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Class for handling panasonic responses to simple camera value inquires
 * expecting a fixed number of data characters for the parameter value or
 * a number or matching string.
 * 
 *
 */
public class CameraMessageResponseHandler extends PanasonicAWoverIPQueryMessageResponseProcessor {

    private final boolean isString;

    /**
     * Construct the message response processor for a camera status command with a
     * numeric response.
     * 
     * @param expectedCommand
     *            the expected command string for the response
     * @param dataLength
     *            the minimum number of response characters that specify the
     *            parameter value
     */
    public CameraMessageResponseHandler(String expectedCommand, int dataLength) {
        this(expectedCommand, dataLength, false);
    }

    /**
     * Construct the message response processor for a camera status command.
     * 
     * @param expectedCommand
     *            the expected command string for the response
     * @param dataLength
     *            the minimum number of response characters that specify the
     *            parameter value
     * @param isString
     *            {@code true} if the response contains the expected command string
     *            followed by a string value
     */
    public CameraMessageResponseHandler(String expectedCommand, int dataLength, boolean isString) {
        super(expectedCommand, expectedCommand.length() + 1, dataLength);
        this.isString = isString;
    }

    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {
        Object dataVal = data;
        if (isString) {
            model.getProtocolAdapter().updateCameraParam(model, strOid, dataVal);
        } else {
            try {
                dataVal = Integer.parseInt(data);
                model.getProtocolAdapter().updateCameraParam(model, strOid, dataVal);
            } catch (NumberFormatException e) {
                throw new MessageHandlerException("Failed to parse data " + data + " for parameter " + strOid
                        + " as an integer.");
            }
        }
        return dataVal;

    }
    

}
