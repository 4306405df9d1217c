/*
 * Decodes a hex shutter reply and spreads it over three shutter params through the Panasonic AW
 * protocol adapter. A value found in the given mode list becomes the shutter mode. Any other value
 * switches the mode to the step-on value and becomes the preset. The raw param always receives the
 * value.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.HR140;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.CameraMessageResponseHandler;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.Arrays;

public class HR140ShutterResponseProcessor extends CameraMessageResponseHandler {
    private static final int HEX_RADIX = 16;
    /**
     * Values that are reported as whole shutter modes rather than as step presets; membership is
     * an exact integer match.
     */
    private final int[] shutterModeVals;
    private final int stepOnVal;
    
    public HR140ShutterResponseProcessor(String expectedCommand, int dataLength, 
            int[] shutterModeVals, int stepOnVal) {
        super(expectedCommand, dataLength, false);
        this.shutterModeVals = shutterModeVals;
        this.stepOnVal = stepOnVal;
    }

    @Override
    protected Object parseData(AllInOneCameraModel model, String strOid, 
            String data) throws MessageHandlerException {
        
        PanasonicAWoverIPProtocolAdapter protocolAdapter = 
                (PanasonicAWoverIPProtocolAdapter) model.getProtocolAdapter();
        
        int dataVal;
        try {
            // Data is read as base 16, so "1F" gives 31. With the HR140 setup, if 31 is not in the
            // mode list, the mode is set to 5, and the preset and raw params are set to 31.
            dataVal = Integer.parseInt(data, HEX_RADIX);
            if (Arrays.stream(shutterModeVals).anyMatch(
                    shutterMode -> dataVal == shutterMode)) {
                protocolAdapter.updateCameraParam(model, 
                        "paintbox.shutter.mode", dataVal);
            } else { // step mode on
                protocolAdapter.updateCameraParam(model, 
                        "paintbox.shutter.mode", stepOnVal);
                protocolAdapter.updateCameraParam(model, 
                        "paintbox.shutter.preset", dataVal);
            }
            protocolAdapter.updateCameraParam(model, "paintbox.shutter.raw", 
                dataVal);
        } catch (NumberFormatException e) {
            throw new MessageHandlerException("Failed to parse data " + data + 
                    " for parameter " + strOid + " as an integer.");
        }
        return dataVal;
    }

}
