/*
 * Sets up the base AW-over-IP protocol adapter for the HR140. The constructor puts in the HR140
 * command, inquiry and response generators and the video format manager, and a separate hook
 * installs the VISCA gateway translator. One shared instance comes from the synchronized accessor.
 * The class also holds the HR140 command, query and reply prefixes and value codes as public
 * constants. It gives the fixed list of OIDs to send at start-up, decides which shutter modes
 * count as step, and changes which OIDs are re-inquired after a set or as follow-ons.
 */
package com.tallarix.camera.generic.panasonic.protocol.HR140;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.HR140.PanasonicHR140CommandGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.HR140.PanasonicHR140InquiryGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.HR140.PanasonicHR140ResponseProcessor;
import com.tallarix.camera.generic.panasonic.protocol.viscatranslator.PanasonicHR140ViscaGatewayTranslator;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;

import java.util.Arrays;

public class PanasonicHR140ProtocolAdapter extends PanasonicAWoverIPProtocolAdapter {

    public static final int RBGAIN_OFFSET = 150;

    public static final int RBGAIN_MAX = 150;


    public static final int VISCA_GW_COLOR_SCALE = 1;

    public static final String CMD_SHUTTER = "OSH";

    public static final String QUERY_SHUTTER = "QSH";

    public static final String QRESP_SHUTTER = "OSH";

    public static final int DLEN_SHUTTER = 1;

    public static final int SHUTTER_MODE_OFF_VAL = 0;

    public static final int SHUTTER_MODE_STEP_VAL = 5;

    public static final int SHUTTER_MODE_SYNCHRO_VAL = 11;

    public static final int SHUTTER_MODE_ELC_VAL = 12;

    public static final String CMD_COLOR_TEMPERATURE = "OSD:B1";

    public static final String QUERY_COLOR_TEMPERATURE = "QSD:B1";

    public static final String QRESP_COLOR_TEMPERATURE = "OSD:B1";

    public static final int DLEN_COLOR_TEMPERATURE = 3;
    
    public static final String CMD_REDGAIN = "ORI";

    public static final String QUERY_REDGAIN = "QRI";

    public static final String QRESP_REDGAIN = "ORI";

    public static final String CMD_BLUEGAIN = "OBI";

    public static final String QUERY_BLUEGAIN = "QBI";

    public static final String QRESP_BLUEGAIN = "OBI";

    public static final int DLEN_RBGAIN = 3;

    // Ped (Master) OID

    public static final String CMD_PED_MASTER = "OTP";

    public static final String QUERY_PED_MASTER = "QTP";

    public static final String QRESP_PED_MASTER = "OTP";
    
    public static final String CMD_WIPER = "%23WIP";

    public static final String QUERY_WIPER = "%23WIP";

    /**
     * Unlike the other triples, the wiper reply prefix differs from the command and query strings,
     * which are the same as each other.
     */
    public static final String QRESP_WIPER = "wIP";

    public static final String CMD_WASHER = "%23WAS";

    public static final String QUERY_WASHER = "%23WAS";

    public static final String QRESP_WASHER = "wAS";

    /**
     * These are the modes that are not step: OFF, SYNCHRO and ELC. isShutterModeStep returns true
     * for every code not in this list, so the step value 5 counts as step, and so does any other
     * unlisted code such as 7.
     */
    public static final int[] SHUTTER_MODE_VALS = {SHUTTER_MODE_OFF_VAL
            , SHUTTER_MODE_SYNCHRO_VAL, SHUTTER_MODE_ELC_VAL};

    /**
     * These OIDs are sent in this order when the camera is initialised, from power on through to
     * the wiper. getInitCommandList returns this static array itself, so a caller that changed it
     * would change it for every later use.
     */
    private static final GenericCameraCommand[] INIT_COMMANDS = {
            new GenericCameraCommand("camera.power.on")
            , new GenericCameraCommand("onscreen.menu.on")
            , new GenericCameraCommand("camera.model")
            , new GenericCameraCommand("camera.version")
            , new GenericCameraCommand("camera.mountmode")
            , new GenericCameraCommand("camera.noisereduction.mode")
            , new GenericCameraCommand("camera.speedbyzoom.on")
            , new GenericCameraCommand("video.format")
            , new GenericCameraCommand("ptzjoystick.pos.pantilt")
            , new GenericCameraCommand("ptzjoystick.pos.zoom")
            , new GenericCameraCommand("ptzjoystick.pos.focus")
            , new GenericCameraCommand("ptzjoystick.focus.auto_on")
            , new GenericCameraCommand("paintbox.iris.auto_on")
            , new GenericCameraCommand("paintbox.iris.control")
            , new GenericCameraCommand("paintbox.shutter.mode")
            , new GenericCameraCommand("paintbox.shutter.raw")
            , new GenericCameraCommand("paintbox.mastergain.raw")
            , new GenericCameraCommand("paintbox.whitebalance.gain.r")
            , new GenericCameraCommand("paintbox.whitebalance.gain.b")
            , new GenericCameraCommand("paintbox.whitebalance.mode")
            , new GenericCameraCommand("paintbox.nd_filter")
            , new GenericCameraCommand("paintbox.knee.total.point")
            , new GenericCameraCommand("paintbox.knee.slope.total")
            , new GenericCameraCommand("paintbox.knee.settings")
            , new GenericCameraCommand("paintbox.scene.recallfile")
            , new GenericCameraCommand("paintbox.bars.on")
            , new GenericCameraCommand("paintbox.ois.settings")
            , new GenericCameraCommand("paintbox.black.master_black")
            , new GenericCameraCommand("paintbox.black.r")
            , new GenericCameraCommand("paintbox.black.b")
            , new GenericCameraCommand("paintbox.whitebalance.color.slider")
            , new GenericCameraCommand("camera.wiper")
    };


    /**
     * Creates the one shared adapter on first use. It is synchronized so that two threads calling
     * at once cannot each build an instance. The constructor stays public, so an object built with
     * new is a separate instance.
     */
    public static synchronized PanasonicHR140ProtocolAdapter getProtocolAdapter(){
        if(single == null){
            single = new PanasonicHR140ProtocolAdapter();
        }
        return single;
    }
    private static PanasonicHR140ProtocolAdapter single;

    /**
     * The HR140 singletons are set after super() has run, so they are the ones in place when
     * construction ends.
     */
    public PanasonicHR140ProtocolAdapter(){
        super();

        setCommandGenerator(PanasonicHR140CommandGenerator.getCommandGenerator());
        setInquiryGenerator(PanasonicHR140InquiryGenerator.getInquiryGenerator());
        setMessageProcessor(PanasonicHR140ResponseProcessor.getMessageProcessor());

        setVideoFormatManager(PanasonicHR140VideoFormatManager.getVideoFormatManager());
    }

    /**
     * Installs the HR140 gateway translator singleton through the base setter.
     */
    protected void initViscaGatewayTranslator() {
        setViscaGatewayTranslator(PanasonicHR140ViscaGatewayTranslator.getGatewayTranslator());
    }

    @Override
    public GenericCameraCommand[] getInitCommandList() {
        return INIT_COMMANDS;
    }

    @Override
    public boolean isShutterModeStep(int shutterMode) {
        // Streams the non-step list and negates anyMatch. Mode 11 matches SYNCHRO, so the result
        // is false. Mode 5 matches nothing, so the result is true.
        return !Arrays.stream(PanasonicHR140ProtocolAdapter.SHUTTER_MODE_VALS).anyMatch(mode -> shutterMode == mode);
    }

    @Override
    protected void populateInquireAfterSetMap() {
        // Base entries are added first. After that, setting either the shutter preset or the
        // shutter mode is followed by an inquiry of paintbox.shutter.raw, so the raw shutter
        // reading stays current.
        super.populateInquireAfterSetMap();
        addToInquireAfterSetMap("paintbox.shutter.preset", "paintbox.shutter.raw");
        addToInquireAfterSetMap("paintbox.shutter.mode", "paintbox.shutter.raw");
    }

    @Override
    public String[] getFollowOnMessageOids(String oidStr) {
        switch(oidStr) {
            case "paintbox.iris.control":
                // iris control has no follow-on inquiries on this model
                return null;
        }
        // Every other OID, unknown ones included, gets the base class answer. Only iris control is
        // overridden, and it returns null rather than an empty array, so callers must treat null
        // as no follow-ons.
        return super.getFollowOnMessageOids(oidStr);
    }
}
