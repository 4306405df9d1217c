package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.text.NumberFormat;

/**
 * Class for handling the panasonic responses to updates and inquires for the
 * iris specified as a true F value and not a stop in the F scale. This appends
 * an "F" to the parameter value
 * 
 *
 */
public class IrisFvalMessageResponseHandler extends CameraMessageResponseHandler {

    protected static final String FVAL_CLOSED_STRING = "CLOSED";
    protected static final String FVAL_NA_STRING = "N/A";
    protected static final String FVAL_PREFIX = "F";

    protected static final int FVAL_CLOSED = 255;
    protected static final int DATA_LEN = 2;
    protected static final int FVAL_FRAC_DIGITS = 1;

    /**
     * Construct the message response processor for a camera status command with a
     * true F-Val response.
     *
     * @param expectedCommand
     *            the expected command string for the response
     */
    public IrisFvalMessageResponseHandler(String expectedCommand) {
        super(expectedCommand, DATA_LEN);
    }

    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {

        String fString = FVAL_NA_STRING;
        try {
            Integer dataVal = Integer.parseInt(data, 16); // The value is given in hex!
            if (dataVal >= FVAL_CLOSED) {
                fString = FVAL_CLOSED_STRING;
            } else {
                float fVal = (float) dataVal / 10.0f;
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(FVAL_FRAC_DIGITS);
                fString = FVAL_PREFIX + format.format(fVal);
            }
            if (!model.setParamValue(strOid, fString, false)) {
                throw new MessageHandlerException("Failed to update parameter " + strOid + " with value " + fString
                        + " derived from camera data " + data);
            }
        } catch (NumberFormatException e) {
            throw new MessageHandlerException(
                    "Failed to parse data " + data + " for parameter " + strOid + " as an integer.");
        }
        return fString;
    }

}
