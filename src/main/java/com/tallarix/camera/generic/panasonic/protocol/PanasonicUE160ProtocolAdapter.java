/*
 * Configures the Panasonic AW-over-IP protocol adapter for the UE160 camera. The constructor
 * installs the UE160 command generator, inquiry generator, response processor and video format
 * manager. The class also defines the command, query and reply strings for white balance gains,
 * noise reduction and pedestal, and the lists of OIDs the adapter works through.
 * getProtocolAdapter hands out one lazily created instance. After a message for certain OIDs,
 * getFollowOnMessageOids and getFollowOnMsgDelayMillis give the OIDs to send next and the wait
 * before them; INIT_COMMANDS is queried on init and getPresetFollowOnOids after a preset recall.
 */
package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.camera.generic.panasonic.device.model.UE160.UE160Shot;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE160CommandGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE160InquiryGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.PanasonicUE160MessageResponseProcessor;
import com.tallarix.camera.generic.panasonic.protocol.viscatranslator.PanasonicUE160ViscaGatewayTranslator;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;

/**
 * <b>Description:</b> Derived from PanasonicAWoverIPProtocolAdapter, this class
 * contains the protocol adapter implementation specific to the Panasonic UE160
 * camera model.
 */
public class PanasonicUE160ProtocolAdapter extends PanasonicAWoverIPProtocolAdapter {
 
    public static final int GAIN_VALUE_AUTO_OFF = 0x0008;
    //RED Var Gain Commands
    public static final String CMD_REDGAIN_VAR = "OSL:36";
    /**
     * Queries use the QSL prefix, while the reply string is the same text as the set command, so a
     * reply to "QSL:36" is identified by "OSL:36".
     */
    public static final String QUERY_REDGAIN_VAR = "QSL:36";
    /**
     * Identical to CMD_REDGAIN_VAR, so one string matches both the command and the query reply for
     * this gain.
     */
    public static final String QRESP_REDGAIN_VAR = "OSL:36";
    //GREEN Var Gain Commands
    public static final String CMD_GREENGAIN_VAR = "OSL:37";
    /**
     * The var, ACh and BCh groups use consecutive codes in red, green, blue order: 36 to 38, 39 to
     * 3B, then 3C to 3E.
     */
    public static final String QUERY_GREENGAIN_VAR = "QSL:37";
    public static final String QRESP_GREENGAIN_VAR = "OSL:37";
    //BLUE Var Commands
    public static final String CMD_BLUEGAIN_VAR = "OSL:38";
    public static final String QUERY_BLUEGAIN_VAR = "QSL:38";
    public static final String QRESP_BLUEGAIN_VAR = "OSL:38";
    //RED ACh Commands
    public static final String CMD_REDGAIN_ACH = "OSL:39";
    /**
     * The ACh gains follow the same pattern: set and reply share the OSL string, and the query
     * differs only in its QSL prefix.
     */
    public static final String QUERY_REDGAIN_ACH = "QSL:39";
    public static final String QRESP_REDGAIN_ACH = "OSL:39";
    //GREEN ACh Commands
    public static final String CMD_GREENGAIN_ACH = "OSL:3A";
    public static final String QUERY_GREENGAIN_ACH = "QSL:3A";
    public static final String QRESP_GREENGAIN_ACH = "OSL:3A";
    //BLUE ACh Commands
    public static final String CMD_BLUEGAIN_ACH = "OSL:3B";
    public static final String QUERY_BLUEGAIN_ACH = "QSL:3B";
    public static final String QRESP_BLUEGAIN_ACH = "OSL:3B";
    //RED BCh Commands
    public static final String CMD_REDGAIN_BCH = "OSL:3C";
    /**
     * The BCh gains continue the consecutive codes at 3C, with the reply again equal to the set
     * string.
     */
    public static final String QUERY_REDGAIN_BCH = "QSL:3C";
    public static final String QRESP_REDGAIN_BCH = "OSL:3C";
    //GREEN BCh Commands
    public static final String CMD_GREENGAIN_BCH = "OSL:3D";
    public static final String QUERY_GREENGAIN_BCH = "QSL:3D";
    public static final String QRESP_GREENGAIN_BCH = "OSL:3D";
    //BLUE BCh Commands
    public static final String CMD_BLUEGAIN_BCH = "OSL:3E";
    public static final String QUERY_BLUEGAIN_BCH = "QSL:3E";
    public static final String QRESP_BLUEGAIN_BCH = "OSL:3E";
    //RBGain Commands MAX state
    public static final int RBGAIN_MAX = 1000;
    public static final int DLEN_RBGAIN = 3;
    public static final int RBGAIN_OFFSET = 0x0800; //0x0800 = 2048
    
    /*
    * Noise reduction configuration commands for UE160:
    * Noise reduction commands are always sent as a pair.
    * See getFollowOnMessageOids().
    */
    public static final String CMD_NOISEREDUCTION_LEVEL = "OSG:B5";
    /**
     * Noise reduction uses the OSG and QSG prefixes rather than the OSL and QSL prefixes of the
     * gain groups; as with the gains, the reply text equals the set command.
     */
    public static final String QUERY_NOISEREDUCTION_LEVEL = "QSG:B5";
    public static final String QRESP_NOISEREDUCTION_LEVEL = "OSG:B5";
    public static final int DLEN_NOISEREDUCTION_LEVEL = 0x01;
    /**
     * Mode values for the noise reduction mode OID, which getFollowOnMessageOids always pairs with
     * the 2D strength OID.
     */
    public static final int NOISEREDUCTION_MODE_OFF = 0;
    public static final int NOISEREDUCTION_MODE_ON = 1;
    
    /*
    * Black Ped adjust bias commands            
    */
    //RED Ped Commands
    public static final String CMD_PED_R = "OSG:4C";
    /**
     * Pedestal codes also run consecutively in red, green, blue order, 4C to 4E, under the OSG
     * prefix.
     */
    public static final String QUERY_PED_R = "QSG:4C";
    public static final String QRESP_PED_R = "OSG:4C";
    //GREEN Ped Commands
    public static final String CMD_PED_G = "OSG:4D";
    public static final String QUERY_PED_G = "QSG:4D";
    public static final String QRESP_PED_G = "OSG:4D";
    //BLUE Ped Commands
    public static final String CMD_PED_B = "OSG:4E";
    public static final String QUERY_PED_B = "QSG:4E";
    public static final String QRESP_PED_B = "OSG:4E";
    
    public static final int VISCA_GW_COLOR_SCALE = 8;
    
    /**
     * Holds the one shared adapter; it stays null until getProtocolAdapter is first called.
     */
    private static PanasonicUE160ProtocolAdapter single = null;
    
    /**
    * Returns the singleton instance. 
    */
    public static synchronized PanasonicUE160ProtocolAdapter
    getProtocolAdapter() 
    {
        // Because the method is synchronized, concurrent first calls cannot each build an
        // instance; later calls return the stored one.
        if (single == null) {
            single = new PanasonicUE160ProtocolAdapter();
        }
        return single;
    }
    
    /**
     * Default constructor.
    */
    protected PanasonicUE160ProtocolAdapter() 
    {
        //Set up message generator
        setCommandGenerator(PanasonicUE160CommandGenerator.getCommandGenerator());
        
        //Set up inquiry generator
        setInquiryGenerator(PanasonicUE160InquiryGenerator.getInquiryGenerator());
        
        
        //Set up message response processor
        setMessageProcessor(PanasonicUE160MessageResponseProcessor.getMessageProcessor());        
        
        //Set up video format manager
        setVideoFormatManager(PanasonicUE160VideoFormatManager.getVideoFormatManager());
    }
    
     
    /**
     * Returns a UE160 shot for the given shot id.
    */
    @Override
    public UE160Shot getShot(int shotId) 
    {
        // Each call builds a new UE160Shot with nothing cached, so two calls with the same id
        // return distinct objects.
        return new UE160Shot(shotId);
    }
    
     
    /** 
     * Returns the OIDs to be sent after the given OID.
    */
    @Override
    public String[] getFollowOnMessageOids(String oidStr) 
    {
        // Every branch of the switch below assigns this, so the null start value is never returned
        // from here.
        String[] oidStrs = null;
        
        /*
        * Noise reduction mode is always followed by the 2D strength.
        */
        switch (oidStr) {
            // A switch on a String throws NullPointerException when oidStr is null, so callers
            // must pass a non-null OID.
            case "camera.noisereduction.mode": 
                // Example: after "camera.noisereduction.mode" is sent, the caller receives a
                // one-element array holding "camera.noisereduction.2d", which keeps the two
                // settings paired.
                oidStrs = new String[] { "camera.noisereduction.2d" };
                break;
            default:
                // Every other OID, including "camera.noisereduction.2d" itself, is answered by the
                // superclass, so the pairing does not chain further.
                oidStrs = super.getFollowOnMessageOids(oidStr);
                break;
        }
        
        return oidStrs;
    }
    
    /**
     * Returns a new ten-element array on each call: the nine red, green and blue gains for var,
     * ACh and BCh, then the color slider last.
     */
    @Override
    protected String[] getWBFollowOnOids() 
    {
        return new String[] { 
                "paintbox.whitebalance.gain.r.var",
                "paintbox.whitebalance.gain.g.var",
                "paintbox.whitebalance.gain.b.var",
                "paintbox.whitebalance.gain.r.ach",
                "paintbox.whitebalance.gain.g.ach",
                "paintbox.whitebalance.gain.b.ach",
                "paintbox.whitebalance.gain.r.bch",
                "paintbox.whitebalance.gain.b.bch",
                "paintbox.whitebalance.gain.g.bch",
                "paintbox.whitebalance.color.slider"
            };
    }
    
    /**
     * Wait in milliseconds before the follow-on messages of a one-push white balance trigger,
     * returned by getFollowOnMsgDelayMillis.
     */
    private static final int FOLLOW_ON_WB_ONEPUSH_MSG_DELAY = 200;
    /**
     * Returns the delay before the follow-on messages of the given OID are sent.
    */
    @Override
    public int getFollowOnMsgDelayMillis(String strOid) 
    {
        int delay = 0;
        // As in getFollowOnMessageOids, a null strOid makes this String switch throw
        // NullPointerException.
        switch (strOid) { 
            case "camera.noisereduction.mode":
                // The noise reduction pair uses the inherited short delay, so the 2D strength is
                // sent soon after the mode.
                delay = getFollowOnShortMsgDelayMillis();
                break;
            case "paintbox.whitebalance.onepush.trigger":
                // A one-push white balance trigger waits FOLLOW_ON_WB_ONEPUSH_MSG_DELAY, 200 ms,
                // before its follow-on messages are sent.
                delay = FOLLOW_ON_WB_ONEPUSH_MSG_DELAY;
                break;
            default:
                // All other OIDs keep the superclass delay.
                delay = super.getFollowOnMsgDelayMillis(strOid);
                break;
        }
        return delay;
    }
    
    /**
     * <b>Description:</b> Instantiate the output device translator.
    */
    protected void initViscaGatewayTranslator() 
    {
        // The constructor here does not call this, so the UE160 translator is set only when this
        // method is invoked.
        setViscaGatewayTranslator(PanasonicUE160ViscaGatewayTranslator.getGatewayTranslator());
    }
    
    /**
     * Returns the OIDs queried after a preset recall.
    */
    @Override
    protected String[] getPresetFollowOnOids() {
        // Builds a new 21-entry array on each call: pan/tilt, zoom and focus positions, iris,
        // shutter, master gain, white balance mode, slider and the nine gains, then auto focus,
        // auto iris and the ND filter.
        return new String[]{
            "ptzjoystick.pos.pantilt",
            "ptzjoystick.pos.zoom",
            "ptzjoystick.pos.focus",
            "paintbox.iris.control",
            "paintbox.shutter.mode",
            "paintbox.shutter.preset",
            "paintbox.mastergain.raw",
            "paintbox.whitebalance.mode",
            "paintbox.whitebalance.color.slider",
            "paintbox.whitebalance.gain.r.var",
            "paintbox.whitebalance.gain.g.var",
            "paintbox.whitebalance.gain.b.var",
            "paintbox.whitebalance.gain.r.ach",
            "paintbox.whitebalance.gain.g.ach",
            "paintbox.whitebalance.gain.b.ach",
            "paintbox.whitebalance.gain.r.bch",
            "paintbox.whitebalance.gain.b.bch",
            "paintbox.whitebalance.gain.g.bch",
            "ptzjoystick.focus.auto_on",
            "paintbox.iris.auto_on",
            "paintbox.nd_filter"
        };
    }
    /**
     * A set of generic camera commands to be queried on init.
     * See GenericCameraCommand.
     */
    private static final GenericCameraCommand[] INIT_COMMANDS = new GenericCameraCommand[] {
            //Initialization OIDS for camera connect 
            new GenericCameraCommand("camera.power.on"),
            new GenericCameraCommand("onscreen.menu.on"),
            new GenericCameraCommand("camera.model"),
            new GenericCameraCommand("camera.version"),
            new GenericCameraCommand("camera.mountmode"),
            new GenericCameraCommand("camera.ir.receive.ena"),
            new GenericCameraCommand("camera.noisereduction.mode"),
            new GenericCameraCommand("camera.noisereduction.2d"),
            new GenericCameraCommand("camera.speedbyzoom.on"),
            
            //Set camera video format and related contraints
            new GenericCameraCommand("video.format"),

            //Optics            
            new GenericCameraCommand("ptzjoystick.pos.pantilt"),
            new GenericCameraCommand("ptzjoystick.pos.zoom"),
            new GenericCameraCommand("ptzjoystick.pos.focus"),
            new GenericCameraCommand("ptzjoystick.focus.auto_on"),
            new GenericCameraCommand("paintbox.iris.auto_on"),
            new GenericCameraCommand("paintbox.iris.control"),
            new GenericCameraCommand("paintbox.iris.control.fval"),
            new GenericCameraCommand("paintbox.shutter.mode"),
            new GenericCameraCommand("paintbox.shutter.preset"),
            new GenericCameraCommand("paintbox.mastergain.raw"),
            new GenericCameraCommand("paintbox.whitebalance.mode"),
            new GenericCameraCommand("paintbox.whitebalance.gain.r.var"),
            new GenericCameraCommand("paintbox.whitebalance.gain.b.var"),
            new GenericCameraCommand("paintbox.whitebalance.gain.g.var"),
            new GenericCameraCommand("paintbox.whitebalance.gain.r.ach"),
            new GenericCameraCommand("paintbox.whitebalance.gain.b.ach"),
            new GenericCameraCommand("paintbox.whitebalance.gain.g.ach"),
            new GenericCameraCommand("paintbox.whitebalance.gain.r.bch"),
            new GenericCameraCommand("paintbox.whitebalance.gain.b.bch"),
            new GenericCameraCommand("paintbox.whitebalance.gain.g.bch"),
            new GenericCameraCommand("paintbox.nd_filter"),
            
            //Tally Lamp Commands
            new GenericCameraCommand("camera.tally.on"),
            new GenericCameraCommand("camera.tally.green.on"),

           //Knee command group UE160
           new GenericCameraCommand("paintbox.knee.total.point"),
           new GenericCameraCommand("paintbox.knee.slope.total"),
           new GenericCameraCommand("paintbox.knee.settings"),
           new GenericCameraCommand("paintbox.knee.arsp"),

            //Scene, bars and OIS
            new GenericCameraCommand("paintbox.scene.recallfile"),
            new GenericCameraCommand("paintbox.bars.on"),
            new GenericCameraCommand("paintbox.bars.type"),
            new GenericCameraCommand("paintbox.bars.tone"),
            new GenericCameraCommand("paintbox.ois.settings"),

            //Black levels
            new GenericCameraCommand("paintbox.black.master_black"),
            new GenericCameraCommand("paintbox.black.r"),
            new GenericCameraCommand("paintbox.black.g"),
            new GenericCameraCommand("paintbox.black.b"),
            
            new GenericCameraCommand("paintbox.whitebalance.color.slider"),
        };
    
    /**
     * Returns the commands queried on init.
    */
    @Override
    public GenericCameraCommand[] getInitCommandList() {
        // Returns the shared static array itself, not a copy, so a caller that changes its
        // elements changes them for every later caller.
        return INIT_COMMANDS;
    }
    
    /**
     * White balance is treated as auto when the mode is ATW.
    */
    @Override
    public boolean isWhiteBalanceAuto(byte wbMode) {
        // The answer comes entirely from isWhiteBalanceAtw, so a mode counts as auto exactly when
        // that check returns true.
        return isWhiteBalanceAtw(wbMode);
    }
    
}
