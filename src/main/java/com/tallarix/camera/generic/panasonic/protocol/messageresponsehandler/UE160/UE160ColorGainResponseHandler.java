/*
 * Decodes a hex white balance gain reply like its superclass. When the reply belongs to the gain
 * channel that matches the camera's current white balance mode, it also copies the decoded value
 * to a master param. The mode is read from the model's "paintbox.whitebalance.mode" value, so that
 * value must already be set for the check to work.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.UE160;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE160ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.CameraHexMessageResponseHandler;
import com.tallarix.camera.generic.protocol.GenericProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public class UE160ColorGainResponseHandler extends CameraHexMessageResponseHandler {
    private String masterParamOid;
    
    public UE160ColorGainResponseHandler(String expectedCommand, 
            String masterParamOid) {
        // Short form: the UE160 red/blue gain data length and offset.
        super(expectedCommand, PanasonicUE160ProtocolAdapter.DLEN_RBGAIN, PanasonicUE160ProtocolAdapter.RBGAIN_OFFSET);
        this.masterParamOid = masterParamOid;
    }
    
    public UE160ColorGainResponseHandler(String expectedCommand, 
            String masterParamOid, int dataLength, int offset) {
        super(expectedCommand, dataLength, offset);
        this.masterParamOid = masterParamOid;
    }

    @Override
    protected Object parseData(
            AllInOneCameraModel model, String strOid, String data) throws MessageHandlerException {
        // The superclass does the hex decode; its value is returned unchanged whatever the channel
        // check decides.
        Object dataVal = super.parseData(model, strOid, data);
        try {
            if (checkIsActiveWbGainParam(strOid, model)) {
                model.getProtocolAdapter().updateCameraParam(model, 
                        masterParamOid, dataVal);
            }
        } catch (ClassCastException e) {
            throw new MessageHandlerException("Failed to determine white balance " + 
                    "mode when handling response to update param " + strOid);
        }
        return dataVal;
    }
    
    private boolean checkIsActiveWbGainParam(String oid, AllInOneCameraModel model) {
        PanasonicUE160ProtocolAdapter protocolAdapter = 
                (PanasonicUE160ProtocolAdapter) model.getProtocolAdapter();
        // Only the low 8 bits of the stored mode are kept, so 0x105 becomes 0x05.
        byte wbMode = ((Integer) model.getParamValue("paintbox.whitebalance.mode")).byteValue();
        // An A-channel mode accepts only A-channel params, a B-channel mode only B-channel params,
        // and every other mode only the variable params; a mismatch returns false.
        if (protocolAdapter.isWhiteBalanceAwbA(wbMode)) {
            if (GenericProtocolAdapter.isAchWhiteBalanceParam(oid)) {
                return true;
            }
        } else if (protocolAdapter.isWhiteBalanceAwbB(wbMode)) {
            if (GenericProtocolAdapter.isBchWhiteBalanceParam(oid)) {
                return true;
            }
        } else {
            if (GenericProtocolAdapter.isVarWhiteBalanceParam(oid)) {
                return true;
            }
        }
        return false;
    }
    
}
