package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public class CameraGainMessageResponseProcessor extends CameraMessageResponseHandler {
    /** Hexadecimal radix. */
    private static final int HEX_RADIX = 16;
    /** String to set Auto. */
    private static final String AUTO_STRING = "AUTO";
    /** Suffix to append to master_gain value. */
    private static final String DB_SUFFIX = "dB";

    private final int autoVal;
    private final int autoOffVal;

    /**
     * Construct the message response processor for a camera status command with a
     * numeric response.
     * 
     * @param expectedCommand
     *            the expected command string for the response
     * @param dataLength
     *            the minimum number of response characters that specify the
     *            parameter value
     * @param autoVal the camera gain value that represents auto gain
     * @param autoOffVal the integer value to represent auto off
     */
    public CameraGainMessageResponseProcessor(String expectedCommand, int dataLength, int autoVal, int autoOffVal) {
        super(expectedCommand, dataLength, false);
        this.autoVal = autoVal;
        this.autoOffVal = autoOffVal;
    }

    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {
        PanasonicAWoverIPProtocolAdapter protocolAdapter = ((PanasonicAWoverIPProtocolAdapter) model.getProtocolAdapter());
        int dataVal;
        try {
            dataVal = Integer.parseInt(data, HEX_RADIX);
            // Set the Auto val and AutoOn parameters from the known auto value.
            if (dataVal == autoVal) {
                protocolAdapter.updateCameraParam(model, "paintbox.mastergain.auto_on", autoVal);
                protocolAdapter.updateCameraParam(model,
                        "paintbox.mastergain.raw", autoVal);
                protocolAdapter.updateCameraParam(model,
                        "paintbox.mastergain.dBval", AUTO_STRING);
                // Set the AutoOn and Val parameters from the actual value.
            } else {
                String gainDb = protocolAdapter.convertGainToDB(dataVal)
                        + DB_SUFFIX;
                protocolAdapter.updateCameraParam(model, "paintbox.mastergain", dataVal);
                protocolAdapter.updateCameraParam(model,
                        "paintbox.mastergain.raw", dataVal);
                protocolAdapter.updateCameraParam(model, "paintbox.mastergain.auto_on", autoOffVal);
                protocolAdapter.updateCameraParam(model,
                        "paintbox.mastergain.dBval", gainDb);
            }
        } catch (NumberFormatException e) {
            throw new MessageHandlerException("Failed to parse data " + data + " for parameter " + strOid
                    + " as an integer.");
        }
        return dataVal;
    }

}
