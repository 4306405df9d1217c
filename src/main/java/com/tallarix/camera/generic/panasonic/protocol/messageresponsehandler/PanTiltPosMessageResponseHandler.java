package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Class for handling Panasonic responses for pantilt inquiries expecting a
 * fixed number of data characters for the parameter value
 * 
 *
 */
public class PanTiltPosMessageResponseHandler extends PtzMessageResponseHandler {

    protected final int dataLength;

    /**
     * Construct the message response processor for a camera status command.
     * 
     * @param expectedCommand
     *            the expected command string for the response
     * @param dataLength
     *            the number of response characters that specify the pan/tilt
     *            parameter values
     */
    public PanTiltPosMessageResponseHandler(String expectedCommand, int dataLength) {
        super(expectedCommand, dataLength*2, true);
        this.dataLength = dataLength;
    }

    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {
        Object dataVal = null;
        String panString = data.substring(0, dataLength);
        String tiltString = data.substring(dataLength,2*dataLength);
        try {
            AllInOneProtocolAdapter protocolAdapter = model.getProtocolAdapter();
            int panVal = Integer.parseInt(panString,radix);
            int tiltVal = Integer.parseInt(tiltString,radix);
            dataVal = new Integer[] {panVal, tiltVal};
            float panDeg = protocolAdapter.convertPanToDeg(panVal);
            float tiltDeg = protocolAdapter.convertTiltToDeg(tiltVal);
            protocolAdapter.updateCameraParam(model, "ptzjoystick.pos.pantilt.pan",  panVal);
            protocolAdapter.updateCameraParam(model, "ptzjoystick.pos.pantilt.tilt",  tiltVal);
            protocolAdapter.updateCameraParam(model, "ptzjoystick.pos.pantilt.deg.pan",  panDeg);
            protocolAdapter.updateCameraParam(model, "ptzjoystick.pos.pantilt.deg.tilt",  tiltDeg);
        } catch (NumberFormatException e) {
            throw new MessageHandlerException("Failed to parse data " + data + " for parameter " + strOid
                    + " as an integer.");
        }
        return dataVal;

    }
}
