package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Class for handling panasonic responses to simple camera value inquires
 * expecting a fixed number of hexadecimal data characters to update the value of
 * a camera parameter.
 * 
 *
 */
public class CameraHexMessageResponseHandler extends CameraMessageResponseHandler {
    /** Hexadecimal radix. */
    private static final int HEX_RADIX = 16;
    private final int offset;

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
    public CameraHexMessageResponseHandler(String expectedCommand, int dataLength) {
        this(expectedCommand, dataLength, 0);
    }
    
    public CameraHexMessageResponseHandler(String expectedCommand, int dataLength, int offset) {
        super(expectedCommand, dataLength, false);
        this.offset = offset;
    }


    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {
        Object dataVal;
        try {
            dataVal = Integer.parseInt(data, HEX_RADIX) - offset;
            model.getProtocolAdapter().updateCameraParam(model, strOid, dataVal);
        } catch (NumberFormatException e) {
            throw new MessageHandlerException("Failed to parse data " + data + " for parameter " + strOid
                    + " as an integer.");
        }
        return dataVal;
    }
}
