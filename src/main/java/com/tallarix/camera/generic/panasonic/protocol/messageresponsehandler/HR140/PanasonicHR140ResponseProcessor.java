/*
 * Builds the HR140 table of query-reply handlers on top of the generic Panasonic AW set. One
 * lazily created shared instance fills its query and command maps in the constructor. It adds the
 * model check, a shared shutter handler, hex colour and black handlers, and the wiper and washer
 * PTZ handlers.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.HR140;

import com.tallarix.camera.generic.panasonic.protocol.HR140.PanasonicHR140ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.CameraHexMessageResponseHandler;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.CameraModelMessageResponseHandler;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.PanasonicAWoverIPMessageResponseProcessor;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.PtzMessageResponseHandler;

public class PanasonicHR140ResponseProcessor 
        extends PanasonicAWoverIPMessageResponseProcessor {
    private static PanasonicHR140ResponseProcessor single = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PanasonicHR140ResponseProcessor 
            getMessageProcessor() {
        if (single == null) {
            single = new PanasonicHR140ResponseProcessor();
        }
        return single;
    }

    /**
     * Returns a new handler on each call; SHUTTER_MODE_STEP_VAL is the mode value written when a
     * reply is not one of the adapter's shutter mode values.
     */
    protected HR140ShutterResponseProcessor getShutterResponseProcessor() {
        return new HR140ShutterResponseProcessor("OSH", 1, 
                PanasonicHR140ProtocolAdapter.SHUTTER_MODE_VALS, PanasonicHR140ProtocolAdapter.SHUTTER_MODE_STEP_VAL);
    }
    
    private PanasonicHR140ResponseProcessor() {
        populateQueryRespMap();
        populateCmdRespMap();
    }
    
    @Override
    protected void populateQueryRespMap() {
        // Inherited entries are added first, then the HR140-specific ones.
        super.populateQueryRespMap();

        addQueryRespToMap("camera.model", 
                new CameraModelMessageResponseHandler("OID", "AW-HR140"));
        
        // One handler serves all three shutter OIDs, so a reply to any of them updates mode,
        // preset and raw together.
        HR140ShutterResponseProcessor shutterHandler = 
                getShutterResponseProcessor();
        addQueryRespToMap("paintbox.shutter.preset", shutterHandler);
        addQueryRespToMap("paintbox.shutter.raw", shutterHandler);
        addQueryRespToMap("paintbox.shutter.mode", shutterHandler);
        
        addQueryRespToMap("paintbox.whitebalance.color.slider", 
                new CameraHexMessageResponseHandler("OSD:B1", 3));
        addQueryRespToMap("paintbox.whitebalance.gain.r", 
                new CameraHexMessageResponseHandler("ORI", 3, PanasonicHR140ProtocolAdapter.RBGAIN_OFFSET));
        addQueryRespToMap("paintbox.whitebalance.gain.b", 
                new CameraHexMessageResponseHandler("OBI", 3, PanasonicHR140ProtocolAdapter.RBGAIN_OFFSET));
        addQueryRespToMap("paintbox.black.master_black", 
                new CameraHexMessageResponseHandler("OTP", 3));
        
        addQueryRespToMap("camera.wiper", 
                new PtzMessageResponseHandler("wIP", 1, false));
        addQueryRespToMap("camera.washer", 
                new PtzMessageResponseHandler("wAS", 1, false));
    }

}
