/*
 * Abstract base adapter that maps generic camera OIDs onto the Panasonic AW HTTP control protocol
 * for the all-in-one camera framework. Building commands and inquiries is handed to two
 * IPanasonicMessageGenerator instances, and parsing replies to an
 * IPanasonicMessageResponseProcessor. A subclass injects all three through the protected setters;
 * until it does, the delegating methods throw NullPointerException. The class also supplies the
 * policy tables the base adapter consults: which set OIDs pair with a re-query, which values must
 * settle before confirmation, which OIDs follow another OID and after what delay, and the OID sets
 * for polling, pinging and menu keepalive. The remaining methods interpret raw camera values such
 * as power, gain and white balance modes, and convert raw pan/tilt counts to degrees through range
 * getters that subclasses can override.
 */
package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicHttpCommandResponse;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicShot;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.IPanasonicMessageGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.IPanasonicMessageResponseProcessor;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.protocol.VideoFormatManager;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine;
import com.tallarix.camera.generic.visca.device.model.Shot;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class PanasonicAWoverIPProtocolAdapter extends AllInOneProtocolAdapter {

    // Supported camera models
    public static final String CAMERA_MODEL_AWUE150 = "AW-UE150";
    /**
     * The three model strings are plain public constants, and no method in this class reads them.
     */
    public static final String CAMERA_MODEL_AWUE160 = "AW-UE160";
    public static final String CAMERA_MODEL_AWHR140 = "AW-HR140";

    //// Begin Generic AW Commands

    /**
     * Power on/off values
     */
    public static final String CMD_PWR_ONOFF = "%23O";
    /**
     * Command, query and reply strings are grouped per setting; for many settings here, such as
     * gain, ND filter and the OSJ/OSD/OSA items, the reply constant is the same text as the
     * command constant.
     */
    public static final String QRESP_PWR_ONOFF = "p";
    public static final int CMD_PWR_STANDBY_VALUE = 0;
    public static final int CMD_PWR_ON_VALUE = 1;
    /**
     * Only CMD_PWR_ON_VALUE counts as powered on in isPwrOnValue, so a reply of 3 (turning on)
     * reads as not on, the same as 0 (standby).
     */
    public static final int CMD_PWR_TURNINGON_VALUE = 3;


    /**
     * On screen menu values
     */
    public static final String CMD_MENU_ONOFF = "DUS"; // MNU ON/OFF
    /**
     * The menu command, query and reply use three different prefixes (DUS, QUS, OUS), unlike
     * settings whose reply repeats the command text.
     */
    public static final String QUERY_MENU_ONOFF = "QUS";
    public static final String QRESP_MENU_ONOFF = "OUS";
    public static final String CMD_MENU_BACK = "DPG"; // MNU Back
    public static final String CMD_MENU_ENTER = "DIT"; // MNU Enter
    public static final String CMD_MENU_UP = "DUP"; // MNU Up
    public static final String CMD_MENU_DOWN = "DDW"; // MNU Down
    public static final String CMD_MENU_LEFT = "DLT"; // MNU Left
    public static final String CMD_MENU_RIGHT = "DRT"; // MNU Right
    /**
     * areMenusOnScreen compares against this value, so only a reply of exactly 1 means the menus
     * are showing.
     */
    public static final int CMD_MENU_ONSCREEN_VALUE = 1;


    /**
     * System settings
     */
    // For various on/off settings such as iris control, shutter mode, shutter step, etc
    public static final int DLEN_SIMPLE_SETTING = 1;

    // Camera System model enquiry
    public static final String QUERY_CAM_MODEL = "QID"; // INQ Model name
    public static final String QRESP_CAM_MODEL = "OID"; // INQ Model name
    public static final String QUERY_CAM_VERSION = "QSV"; // INQ Software version
    public static final String QRESP_CAM_VERSION = "OSV"; // INQ Software version

    //// End Generic AW Commands

    /**
     * PTZ
     */
    // Velocity offset for the PTZ velocity commands
    public static final int PTZ_VEL_OFFSET = 50;
    // The standby response for all interactive PTZ commands
    public static final String PTZ_STANDBY_RESP = "---";

    /**
     * Pan/tilt
     */
    public static final String CMD_PANTILT_VEL = "%23PTS";
    public static final String CRESP_PANTILT_VEL = "pTS";
    public static final String CMD_PANTILT_POS = "%23APC";
    public static final String QRESP_PANTILT_POS = "aPC";
    public static final int DLEN_PANTILT_POS = 4;
    public static final int DLEN_PANTILT_VEL = 2;

    /**
     * Zoom mechanics
     */
    public static final String CMD_ZOOM_VEL = "%23Z";
    public static final String CRESP_ZOOM_VEL = "zS";
    public static final String CMD_ZOOM_POS = "%23AXZ";
    public static final String CRESP_ZOOM_POS = "axz";
    public static final String QUERY_ZOOM_POS = "%23GZ";
    public static final String QRESP_ZOOM_POS = "gz";
    public static final int DLEN_ZOOM_POS = 3;
    public static final int DLEN_ZOOM_VEL = 2;

    /**
     * Focus mechanics
     */
    public static final String CMD_FOCUS_VEL = "%23F";
    public static final String CRESP_FOCUS_VEL = "fS";
    public static final String CMD_FOCUS_POS = "%23AXF";
    public static final String CRESP_FOCUS_POS = "axf";
    public static final String QUERY_FOCUS_POS = "%23GF";
    public static final String QRESP_FOCUS_POS = "gf";
    public static final int DLEN_FOCUS_POS = 3;
    public static final int DLEN_FOCUS_VEL = 2;

    /**
     * Focus mode
     */
    public static final String CMD_AUTOFOCUS_ONOFF = "%23D1";
    public static final String QRESP_AUTOFOCUS_ONOFF = "d1";
    public static final int CMD_AUTOFOCUS_ON_VALUE = 1;
    /**
     * One-push focus uses an OSE form with its own value; getFollowOnMessageOids re-reads
     * ptzjoystick.pos.focus after it, with the long delay from getFollowOnMsgDelayMillis.
     */
    public static final String CMD_FOCUS_ONEPUSH = "OSE:69";
    public static final int CMD_FOCUS_ONEPUSH_VALUE = 1;

    /**
     * Zoom extender
     */
    public static final String CMD_ZOOM_EXTENDER_V1 = "ODE";
    public static final String QUERY_ZOOM_EXTENDER_V1 = "QDE";
    public static final String QRESP_ZOOM_EXTENDER_V1 = "ODE";
    /**
     * Two zoom extender forms are defined side by side, a three-letter form and an OSJ form; this
     * class does not choose between them.
     */
    public static final String CMD_ZOOM_EXTENDER_V2 = "OSJ:4E";
    public static final String QUERY_ZOOM_EXTENDER_V2 = "QSJ:4E";
    public static final String QRESP_ZOOM_EXTENDER_V2 = "OSJ:4E";


    /**
     * Iris mode
     */
    public static final String CMD_AUTOIRIS_ONOFF = "%23D3";
    public static final String QRESP_AUTOIRIS_ONOFF = "d3";
    public static final int CMD_AUTOIRIS_OFF_VALUE = 0;
    /**
     * isAutoIrisAuto treats only 1 as auto, so any other reply, not just 0, reads as manual iris.
     */
    public static final int CMD_AUTOIRIS_ON_VALUE = 1;


    /**
     * Iris position.
     */
    // %23I Command
    public static final String CMD_IRIS_POS_BASIC = "%23I";
    /**
     * The basic iris command and the AXI iris command have separate reply prefixes, iC and axi,
     * while the F-value inquiry uses its own QIF/OIF pair.
     */
    public static final String QRESP_IRIS_POS_BASIC = "iC";

    // %23AXI Command
    public static final String CMD_IRIS_POS = "%23AXI";
    public static final String QRESP_IRIS_POS = "axi";
    public static final String QUERY_IRIS_FPOS = "QIF";
    public static final String QRESP_IRIS_FPOS = "OIF";
    public static final int DLEN_IRIS_POS = 3;

    /**
     * Shutter mode and preset
     */
    // Returns 0x01 if step and 0x02 if sychronous scan
    public static final String CMD_SHUTTER_MODE = "OSJ:03";
    public static final String QUERY_SHUTTER_MODE = "QSJ:03";
    public static final String QRESP_SHUTTER_MODE = "OSJ:03";

    public static final String CMD_SHUTTER_STEP = "OSJ:06";
    public static final String QUERY_SHUTTER_STEP = "QSJ:06";
    public static final String QRESP_SHUTTER_STEP = "OSJ:06";
    public static final int DLEN_SHUTTER_STEP = 4;

    // Mode Options
    public static final int SHUTTER_MODE_VALUE_STEP = 1;
    /**
     * isShutterModeStep accepts only 1, so 2 (synchronous scan) and any unknown value both read as
     * not step.
     */
    public static final int SHUTTER_MODE_VALUE_SYNCHRO = 2;


    /**
     * Master Gain
     */
    public static final String CMD_GAIN = "OGU";
    public static final String QUERY_GAIN = "QGU";
    public static final String QRESP_GAIN = "OGU";
    /**
     * isGainModeAuto treats exactly 128 as auto gain; every other raw value is a manual gain.
     */
    public static final int GAIN_VALUE_AUTO = 128;
    public static final int DLEN_GAIN = 2;
    /**
     * Derived as 128 - 99 = 29.
     */
    public static final int GAIN_VALUE_AUTO_OFF = GAIN_VALUE_AUTO - 99;
    /**
     * convertGainToDB adds this offset, so a raw gain of 20 gives 12 dB and 8 gives 0 dB; the auto
     * value 128 would come out as 120, so check isGainModeAuto before converting.
     */
    public static final int GAIN_DB_OFFSET = -8;

    /**
     * Whitebalance mode
     */
    // Auto white balance (one-shot)
    public static final String CMD_AWB_EXECUTE = "OWS";

    // Auto white balance mode
    public static final String CMD_AWB_MODE = "OAW";
    public static final String QUERY_AWB_MODE = "QAW";
    public static final String QRESP_AWB_MODE = "OAW";
    public static final int AWB_RES = 0;
    /**
     * ATW is 0 and counts as auto in isWhiteBalanceAuto, as do the preset temperatures 4 and 5,
     * because only 2, 3 and 9 are listed as manual.
     */
    public static final int AWB_VALUE_ATW = 0;
    public static final int AWB_VALUE_AWBA = 2;
    public static final int AWB_VALUE_AWBB = 3;
    public static final int AWB_VALUE_3200K = 4;
    public static final int AWB_VALUE_5600K = 5;
    public static final int AWB_VALUE_VAR = 9;
    // Offset for WB mode val
    public static final int[] AWB_VALUES_TO_OFFSET = {AWB_VALUE_AWBA, AWB_VALUE_AWBB};
    // AWB Manual mode values
    public static final int[] AWB_VALUES_FOR_MANUAL = {AWB_VALUE_AWBA, AWB_VALUE_AWBB, AWB_VALUE_VAR};
    /**
     * Values 2 and 3 also form the one-push set, so isWhiteBalanceOnepush is true for AWB A and
     * AWB B but false for VAR (9), even though VAR is a manual mode.
     */
    public static final int[] AWB_VALUES_FOR_ONEPUSH = {AWB_VALUE_AWBA, AWB_VALUE_AWBB};
    public static final int AWB_OFFSET = -1;

    /**
     * Black balance and ND filter
     */
    // Auto black balance (one-shot)
    public static final String CMD_ABB_EXECUTE = "OAS";

    public static final String CMD_NDFILTER = "OFT";
    public static final String QUERY_NDFILTER = "QFT";
    public static final String QRESP_NDFILTER = "OFT";

    /**
     * Preset Values
     */
    // Preset memory set
    public static final String CMD_PRESET_STORE = "%23M";
    // Preset memory recall
    public static final String CMD_PRESET_RECALL = "%23R";
    // Preset memory reset
    public static final String CMD_PRESET_DELETE = "%23C";
    // Inquiry of currently selected camera preset
    public static final String QUERY_PRESET_ACTIVE = "%23S";
    public static final String QRESP_PRESET = "s";
    public static final int DLEN_PRESET = 2;

    /**
     * Mount modes
     */
    public static final String CMD_MOUNTMODE = "%23INS";
    public static final String QUERY_MOUNTMODE = "%23INS";
    public static final String QRESP_MOUNTMODE = "iNS";

    /**
     * Wireless RC
     */
    public static final String CMD_WIRELESS_RC = "%23WLC";
    public static final String QUERY_WIRELESS_RC = "%23WLC";
    public static final String QRESP_WIRELESS_RC = "wLC";

    /**
     * Noise Reduction
     */
    public static final String CMD_NOISEREDUCTION = "OSD:3A";
    public static final String QUERY_NOISEREDUCTION = "QSD:3A";
    public static final String QRESP_NOISEREDUCTION = "OSD:3A";
    public static final int DLEN_NOISEREDUCTION = 2;

    /**
     * Speed by Zoom
     */
    public static final String CMD_SPEEDBYZOOM = "%23SWZ";
    public static final String QUERY_SPEEDBYZOOM = "%23SWZ";
    public static final String QRESP_SPEEDBYZOOM = "sWZ";

    /**
     * Tally Light
     */
    public static final String CMD_TALLY_RED = "TLR";
    public static final String QUERY_TALLY_RED = "QLR";
    /**
     * The tally command reply repeats the command text, while the query and its reply use distinct
     * Q and O prefixes; red and green are driven by separate commands.
     */
    public static final String CMDRESP_TALLY_RED = "TLR";
    public static final String QRESP_TALLY_RED = "OLR";
    public static final String CMD_TALLY_GREEN = "TLG";
    public static final String QUERY_TALLY_GREEN = "QLG";
    public static final String CMDRESP_TALLY_GREEN = "TLG";
    public static final String QRESP_TALLY_GREEN = "OLG";

    /**
     * Video Format
     */
    public static final String CMD_VIDEO_FORMAT = "OSA:87";
    public static final String QUERY_VIDEO_FORMAT = "QSA:87";
    public static final String QRESP_VIDEO_FORMAT = "OSA:87";
    public static final int DLEN_VIDEO_FORMAT = 2;

    /**
     * Knee Points
     */
    public static final String CMD_KNEE_SETTINGS = "OSA:2D";
    public static final String QUERY_KNEE_SETTINGS = "QSA:2D";
    public static final String QRESP_KNEE_SETTINGS = "OSA:2D";

    public static final String CMD_KNEE_POINT = "OSA:20";
    public static final String QUERY_KNEE_POINT = "QSA:20";
    public static final String QRESP_KNEE_POINT = "OSA:20";

    public static final String CMD_KNEE_SLOPE = "OSA:24";
    public static final String QUERY_KNEE_SLOPE = "QSA:24";
    public static final String QRESP_KNEE_SLOPE = "OSA:24";

    public static final String CMD_KNEE_ARSP = "OSG:97";
    public static final String QUERY_KNEE_ARSP = "QSG:97";
    public static final String QRESP_KNEE_ARSP = "OSG:97";

    /**
     * Knee point and slope ranges
     */
    private static final int KNEE_POINT_MIN_VAL = 34;
    /**
     * The knee ranges are private and reach other code only through the protected getMin/getMax
     * knee getters below, which a subclass can override for models with other limits.
     */
    private static final int KNEE_POINT_MAX_VAL = 182;
    private static final int KNEE_SLOPE_MIN_VAL = 0;
    private static final int KNEE_SLOPE_MAX_VAL = 99;
    /**
     * Knee constants
     */
    public static final int DLEN_KNEE = 2;
    public static final int DLEN_KNEE_SETTING = 1;

    /**
     * Scene File Selection
     */
    public static final String CMD_SCENE_SELECTION = "XSF";
    public static final String QUERY_SCENE_SELECTION = "QSF";
    public static final String QRESP_SCENE_SELECTION = "OSF";
    public static final int DLEN_SCENE_SELECTION = 1;

    /**
     * Color Bars
     */
    public static final String CMD_BARS_TOGGLE = "DCB";
    public static final String QUERY_BARS_TOGGLE = "QBR";
    public static final String QRESP_BARS_TOGGLE = "OBR";

    public static final String CMD_BARS_TYPE = "OSD:BA";
    public static final String QUERY_BARS_TYPE = "QSD:BA";
    public static final String QRESP_BARS_TYPE = "OSD:BA";

    public static final String CMD_BARS_TONE = "OSJ:27";
    public static final String QUERY_BARS_TONE = "QSJ:27";
    public static final String QRESP_BARS_TONE = "OSJ:27";
    public static final int DLEN_BARS = 1;

    /**
     * OIS
     */
    public static final String CMD_OIS_SETTINGS = "OIS";
    public static final String QUERY_OIS_SETTINGS = "QIS";
    public static final String QRESP_OIS_SETTINGS = "OIS";
    public static final int DLEN_OIS = 1;

    /**
     * Color Temperature
     */
    public static final String CMD_COLOR_TEMPERATURE = "OSI:20";
    public static final String QUERY_COLOR_TEMPERATURE = "QSI:20";
    public static final String QRESP_COLOR_TEMPERATURE = "OSI:20";
    // Color Temp Inc/Dec commands
    public static final String CMD_COLOR_TEMPERATURE_INC = "OSI:1E";
    public static final String CMD_COLOR_TEMPERATURE_DEC = "OSI:1F";
    public static final int DLEN_COLOR_TEMPERATURE = 5;
    public static final int DLEN_COLOR_TEMPERATURE_INC = 1;

    /**
     * PED
     */
    public static final String CMD_PED_MASTER = "OSJ:0F";
    /**
     * Master and green pedestal use OSJ forms, while red and blue use three-letter forms.
     */
    public static final String QUERY_PED_MASTER = "QSJ:0F";
    public static final String QRESP_PED_MASTER = "OSJ:0F";
    public static final String CMD_PED_R = "ORP";
    public static final String QUERY_PED_R = "QRP";
    public static final String QRESP_PED_R = "ORP";
    public static final String CMD_PED_G = "OSJ:10";
    public static final String QUERY_PED_G = "QSJ:10";
    public static final String QRESP_PED_G = "OSJ:10";
    public static final String CMD_PED_B = "OBP";
    public static final String QUERY_PED_B = "QBP";
    public static final String QRESP_PED_B = "OBP";
    public static final int DLEN_PED = 3;
    //// End Generic AW Commands

    /**
     * Visca gateway conversion constants
     */
    // Iris value scale
    public static final int VISCA_GW_IRIS_SCALE = 4096 / 15;

    // Pantilt speed scale constant
    public static final int VISCA_GW_PANTILT_VEL_SCALE = 2;

    // Lens speed scale constant
    public static final int VISCA_GW_LENS_VEL_SCALE = 7;

    // Gain offset constant
    public static final int VISCA_GW_GAIN_OFFSET = 8;

    /**
     * Tally light values
     */
    public static final int TALLY_LIGHT_ON = 1;
    public static final int TALLY_LIGHT_OFF = 0;

    /**
     * Instance fields
     */
    private IPanasonicMessageGenerator cameraCommandGenerator;
    /**
     * The command and inquiry generators share one interface; getCommandsForOid and
     * getQueriesForOid each call generateCommands on their own instance, and both fields stay null
     * until a subclass sets them.
     */
    private IPanasonicMessageGenerator cameraInquiryGenerator;
    private IPanasonicMessageResponseProcessor cameraMessageResponseProcessor;
    /**
     * Stored as the Panasonic subtype but handed out by getVideoFormatManager as the base
     * VideoFormatManager; null until setVideoFormatManager runs.
     */
    private PanasonicAWoverIPVideoFormatManager videoFormatManager;

    /**
     *  The constructor
     */
    protected PanasonicAWoverIPProtocolAdapter() {

    }

    @Override
    public Shot getShot(int shotId) {
        // A new PanasonicShot is built on every call with nothing cached, so two calls with the
        // same id return distinct objects.
        return new PanasonicShot(shotId);
    }

    @Override
    public PanasonicCameraParamChangeRequest[] getCommandsForOid(GenericCameraCommand command) throws MessageHandlerException {
        // Delegates to the command generator, which can return several requests for one generic
        // command; with no generator set, this throws NullPointerException.
        return getCommandGenerator().generateCommands(command);
    }

    @Override
    public PanasonicCameraParamChangeRequest[] getQueriesForOid(GenericCameraCommand command) throws MessageHandlerException {
        // Same flow as getCommandsForOid but through the inquiry generator, so the command and the
        // query for one OID are built independently.
        return getInquiryGenerator().generateCommands(command);
    }

    public void processCameraResponse(AllInOneCameraModel model, PanasonicCameraParamChangeRequest req,
                                      PanasonicHttpCommandResponse resp) {
        // The request carries both the OID and whether it was a command or a query, so the
        // processor can tell a command acknowledgement from an inquiry reply for the same OID.
        String strOid = req.getOidString();
        boolean isCmd = req.isCmdMessage();
        // The model is passed through for the processor to update; this method keeps no state of
        // its own.
        getMessageProcessor().processResponse(model, isCmd, strOid, resp);
    }

    /**
     * Subclasses call this and the other setters before the adapter is used; each setter just
     * replaces its field, so a later call swaps the strategy.
     */
    protected void setCommandGenerator(IPanasonicMessageGenerator generator) {
        cameraCommandGenerator = generator;
    }

    protected IPanasonicMessageGenerator getCommandGenerator() {
        return cameraCommandGenerator;
    }

    protected void setInquiryGenerator(IPanasonicMessageGenerator generator) {
        cameraInquiryGenerator = generator;
    }

    protected IPanasonicMessageGenerator getInquiryGenerator() {
        return cameraInquiryGenerator;
    }

    protected void setMessageProcessor(IPanasonicMessageResponseProcessor processor) {
        cameraMessageResponseProcessor = processor;
    }

    protected IPanasonicMessageResponseProcessor getMessageProcessor() {
        return cameraMessageResponseProcessor;
    }

    protected void setVideoFormatManager(PanasonicAWoverIPVideoFormatManager videoFormatManager) {
        this.videoFormatManager = videoFormatManager;
    }

    @Override
    protected void populateConfirmStableMap() {
        // Registers values that can keep moving after a command: iris, shutter, gain, zoom and
        // focus share getConfirmAfterStableRetries.
        addToConfirmStableMap("paintbox.iris.control", getConfirmAfterStableRetries());
        addToConfirmStableMap("paintbox.shutter.preset", getConfirmAfterStableRetries());
        addToConfirmStableMap("paintbox.mastergain.raw", getConfirmAfterStableRetries());
        addToConfirmStableMap("ptzjoystick.pos.zoom", getConfirmAfterStableRetries());
        addToConfirmStableMap("ptzjoystick.pos.focus", getConfirmAfterStableRetries());
        // Pan/tilt alone uses getConfirmAfterStableRetriesPanTilt, so its retry count can be tuned
        // apart from the lens and exposure values.
        addToConfirmStableMap("ptzjoystick.pos.pantilt", getConfirmAfterStableRetriesPanTilt());
    }

    @Override
    protected void populateInquireAfterSetMap() {
        // Menu control
        addToInquireAfterSetMap("onscreen.menu.up", null);
        addToInquireAfterSetMap("onscreen.menu.down", null);
        addToInquireAfterSetMap("onscreen.menu.left", null);
        addToInquireAfterSetMap("onscreen.menu.right", null);

        // Enter and back are paired with onscreen.menu.on, while the four arrow keys above are
        // paired with null.
        addToInquireAfterSetMap("onscreen.menu.enter", "onscreen.menu.on");
        addToInquireAfterSetMap("onscreen.menu.back", "onscreen.menu.on");

        // Various manual Iris controls
        addToInquireAfterSetMap("paintbox.iris.control.inc", "paintbox.iris.control");
        // Relative iris steps pair with the absolute OID paintbox.iris.control, which in
        // getFollowOnMessageOids has its own follow-on, paintbox.iris.control.fval.
        addToInquireAfterSetMap("paintbox.iris.control.dec", "paintbox.iris.control");


        // Various manual Shutter controls
        addToInquireAfterSetMap("paintbox.shutter.preset.inc", "paintbox.shutter.preset");
        addToInquireAfterSetMap("paintbox.shutter.preset.dec", "paintbox.shutter.preset");

        // Various manual Gain controls
        addToInquireAfterSetMap("paintbox.mastergain", "paintbox.mastergain.raw");
        // The gain set and its inc, dec and auto variants all pair with paintbox.mastergain.raw,
        // the same OID that populateConfirmStableMap registers.
        addToInquireAfterSetMap("paintbox.mastergain.inc", "paintbox.mastergain.raw");
        addToInquireAfterSetMap("paintbox.mastergain.dec", "paintbox.mastergain.raw");
        addToInquireAfterSetMap("paintbox.mastergain.auto_on", "paintbox.mastergain.raw");

        // Whitebalance onepush and gain controls
        addToInquireAfterSetMap("paintbox.whitebalance.onepush.trigger", null);
        // One-push balance triggers pair with null here; their re-reads are listed in
        // getFollowOnMessageOids instead, with the long delay.
        addToInquireAfterSetMap("paintbox.blackbalance.onepush.trigger", null);

        // Each colour channel's inc and dec pair with that channel's absolute gain OID; green is
        // handled here even though getWBFollowOnOids lists only red and blue.
        addToInquireAfterSetMap("paintbox.whitebalance.gain.r.inc", "paintbox.whitebalance.gain.r");
        addToInquireAfterSetMap("paintbox.whitebalance.gain.r.dec", "paintbox.whitebalance.gain.r");
        addToInquireAfterSetMap("paintbox.whitebalance.gain.b.inc", "paintbox.whitebalance.gain.b");
        addToInquireAfterSetMap("paintbox.whitebalance.gain.b.dec", "paintbox.whitebalance.gain.b");
        addToInquireAfterSetMap("paintbox.whitebalance.gain.g.inc", "paintbox.whitebalance.gain.g");
        addToInquireAfterSetMap("paintbox.whitebalance.gain.g.dec", "paintbox.whitebalance.gain.g");


        // Pan/Tilt control
        addToInquireAfterSetMap("ptzjoystick.vel.pan", null);
        // Velocity moves pair with null, whereas stop, reset and home below pair with the absolute
        // position OID ptzjoystick.pos.pantilt.
        addToInquireAfterSetMap("ptzjoystick.vel.tilt", null);
        addToInquireAfterSetMap("ptzjoystick.vel.pantilt", null);
        addToInquireAfterSetMap("ptzjoystick.pos.pantilt.pan", "ptzjoystick.pos.pantilt");
        addToInquireAfterSetMap("ptzjoystick.pos.pantilt.tilt", "ptzjoystick.pos.pantilt");
        addToInquireAfterSetMap("ptzjoystick.vel.pantilt.stop", "ptzjoystick.pos.pantilt");
        addToInquireAfterSetMap("ptzjoystick.pantilt.reset", "ptzjoystick.pos.pantilt");
        addToInquireAfterSetMap("ptzjoystick.pos.pantilt.home", "ptzjoystick.pos.pantilt");

        // Focus control
        addToInquireAfterSetMap("ptzjoystick.vel.focus.near.fixed", null);
        addToInquireAfterSetMap("ptzjoystick.vel.focus.far.fixed", null);
        addToInquireAfterSetMap("ptzjoystick.vel.focus", null);
        // Only the focus stop pairs with a position OID; the fixed and variable focus moves above
        // pair with null.
        addToInquireAfterSetMap("ptzjoystick.vel.focus.stop", "ptzjoystick.pos.focus");
        // One-push focus trigger
        addToInquireAfterSetMap("ptzjoystick.focus.onepush.trigger", null);

        // Zoom control
        addToInquireAfterSetMap("ptz.zoom.tele.fixed", null);
        addToInquireAfterSetMap("ptz.zoom.wide.fixed", null);
        addToInquireAfterSetMap("ptzjoystick.vel.zoom", null);
        // Zoom follows the same pattern as focus: fixed and velocity moves pair with null, and
        // only the stop pairs with ptzjoystick.pos.zoom.
        addToInquireAfterSetMap("ptzjoystick.vel.zoom.stop", "ptzjoystick.pos.zoom");

        // Preset control
        addToInquireAfterSetMap("camera.preset.reset", null);
        addToInquireAfterSetMap("camera.preset.set", null);
        // Reset and set pair with null, while cut pairs with camera.preset.active, which
        // getFollowOnMessageOids expands into the fourteen preset follow-on OIDs.
        addToInquireAfterSetMap("camera.preset.cut", "camera.preset.active");

        // Color Temp Inc/Dec commands: always requery the manual slider values
        addToInquireAfterSetMap("paintbox.whitebalance.color.inc", "paintbox.whitebalance.color.slider");
        addToInquireAfterSetMap("paintbox.whitebalance.color.dec", "paintbox.whitebalance.color.slider");

    }

    /**
     * Auto whitebalance follow ons.
     */
    protected String[] getWBFollowOnOids() {
        // Builds a new array on each call; it holds gain r, gain b and the colour slider, with no
        // gain g.
        return new String[]{"paintbox.whitebalance.gain.r", "paintbox.whitebalance.gain.b", "paintbox.whitebalance.color.slider"};
    }

    // Camera Preset follow ons
    protected String[] getPresetFollowOnOids() {
        // Fourteen OIDs covering position, lens, exposure and white balance state; shutter mode,
        // auto iris and white balance mode are among them and have follow-on entries of their own
        // in getFollowOnMessageOids.
        return new String[]{"ptzjoystick.pos.pantilt", "ptzjoystick.pos.zoom", "ptzjoystick.pos.focus", "paintbox.iris.control", "paintbox.shutter.mode",
                "paintbox.shutter.preset", "paintbox.mastergain.raw", "paintbox.whitebalance.gain.r", "paintbox.whitebalance.gain.b", "ptzjoystick.focus.auto_on",
                "paintbox.iris.auto_on", "paintbox.whitebalance.mode", "paintbox.nd_filter", "paintbox.whitebalance.color.slider"};
    }

    /**
     * Returns the OIDs to query after a message for the given OID, or null if there are none.
     */
    @Override
    public String[] getFollowOnMessageOids(String oidStr)
    {
        // Starts as null, so every OID the switch does not list yields null rather than an empty
        // array, and callers must check for null.
        String[] oidList = null;

        // Switching on a null oidStr throws NullPointerException.
        switch (oidStr) {
            case "ptzjoystick.focus.onepush.trigger":
                oidList = new String[]{"ptzjoystick.pos.focus"};
                break;
            case "paintbox.iris.control":
                // Feed back real raw iris into normalized value
                oidList = new String[]{"paintbox.iris.control.fval"};
                break;
            case "paintbox.shutter.mode":
                oidList = new String[]{"paintbox.shutter.preset"};
                break;
            case "ptzjoystick.focus.auto_on":
                oidList = new String[]{"ptzjoystick.pos.focus"};
                break;
            case "paintbox.iris.auto_on":
                // Reset the iris slider and value after the auto iris mode changes
                oidList = new String[]{"paintbox.iris.control"};
                break;
            case "paintbox.whitebalance.mode":
                // White balance mode changes and the one-push triggers below both call
                // getWBFollowOnOids, so a subclass override of that method changes both.
                oidList = getWBFollowOnOids();
                break;
            // Auto Whitebalance / blackbalance
            case "paintbox.whitebalance.onepush.trigger":
            case "paintbox.blackbalance.onepush.trigger":
                oidList = getWBFollowOnOids();
                break;
            // Camera Presets
            case "camera.preset.active":
                // Example: a reply for camera.preset.active yields the fourteen OIDs from
                // getPresetFollowOnOids, and getFollowOnMsgDelayMillis pairs it with the long
                // delay.
                oidList = getPresetFollowOnOids();
                break;
            default:
                break;
        }

        return oidList;
    }

    /**
     * Returns the delay before the follow-on messages for the given OID.
     */
    @Override
    public int getFollowOnMsgDelayMillis(String strOid) {
        // The default of zero covers every OID not listed, including paintbox.iris.control, so its
        // fval follow-on gets no delay.
        int delay = 0;

        switch (strOid)
        {
            // Mode changes for white balance and shutter use the short delay.
            case "paintbox.whitebalance.mode":
            case "paintbox.shutter.mode":
                delay = getFollowOnShortMsgDelayMillis();
                break;
            // Autofocus, one-push focus, auto iris, both balance triggers and preset recall fall
            // through to the long delay.
            case "ptzjoystick.focus.auto_on":
            case "ptzjoystick.focus.onepush.trigger":
            case "paintbox.iris.auto_on":
            case "paintbox.whitebalance.onepush.trigger":
            case "paintbox.blackbalance.onepush.trigger":
            // Camera Presets
            case "camera.preset.active":
                delay = getFollowOnLongMsgDelayMillis();
                break;
            default:
                break;
        }

        return delay;
    }

    @Override
    public GenericCameraCommand[] getCameraStatusRequestCommandList() {
        // Status requests reuse the init command list unchanged.
        return getInitCommandList();
    }

    @Override
    public String[] getPollMsgs() {
        // Poll OIDs are the init commands' OID strings in the same order, and an empty init list
        // gives an empty array.
        GenericCameraCommand[] initCommands = getInitCommandList();
        ArrayList<String> pollList = new ArrayList<>(initCommands.length);
        Arrays.stream(initCommands).forEach(command -> pollList.add(command.getOidString()));
        return pollList.toArray(new String[0]);
    }

    @Override
    public String[] getPingMsgs(AllInOneCameraStateMachine.GenericCameraState camState) {
        // A null camState throws NullPointerException at the switch; a state not named below falls
        // to default and the method returns null.
        switch (camState) {
            case Offline:
            case Loading:
            case Standby:
            case WaitPowerOn:
            case UnLicensed:
            case FailedAuth:
                // Minimum help msg set to check the cam status
                return new String[]{"camera.power.on"};
            // Ready and Menu add onscreen.menu.on to the power check.
            case Ready:
            case Menu:
                // Menu prompt mode
                return new String[]{"camera.power.on", "onscreen.menu.on"};
            // InvalidCam and OldFirmware add camera.model to the power check.
            case InvalidCam:
            case OldFirmware:
                // Minimum help msg set to check the cam status
                return new String[]{"camera.power.on", "camera.model"};
            default:
                break;
        }
        // Reached only for enum constants not named in the switch, so callers must handle null.
        return null;
    }

    /**
     * Camera keepalive messages used to support camera menu mode.
     */
    @Override
    public String[] getMenuMsgs() {
        // Power state, menu-on state and every menu navigation key, rebuilt in this fixed order on
        // each call.
        return new String[]{
                "camera.power.on",
                "onscreen.menu.on",
                "onscreen.menu.back",
                "onscreen.menu.enter",
                "onscreen.menu.left",
                "onscreen.menu.right",
                "onscreen.menu.up",
                "onscreen.menu.down"
        };
    }

    ////////// Adaptive Logic /////////

    @Override
    public boolean areMenusOnScreen(int paramVal) {
        // Only exactly 1 means on screen; 0 or any other reply reads as off.
        return paramVal == CMD_MENU_ONSCREEN_VALUE;
    }

    @Override
    public boolean isPwrOnValue(int paramVal) {
        return paramVal == CMD_PWR_ON_VALUE;
    }

    @Override
    public boolean isAutoexposureFullAuto(byte aeMode) {
        // Returns false for every aeMode, so this adapter never reports full-auto exposure.
        return false;
    }

    @Override
    public boolean isAutoIrisAuto(int autoiris) {
        return autoiris == CMD_AUTOIRIS_ON_VALUE;
    }

    @Override
    public boolean isShutterModeStep(int shutterMode) {
        return shutterMode == SHUTTER_MODE_VALUE_STEP;
    }

    @Override
    public boolean isGainModeAuto(int gain) {
        return gain == GAIN_VALUE_AUTO;
    }

    public int convertGainToDB(int gain) {
        return gain + GAIN_DB_OFFSET;
    }

    @Override
    public boolean isFocusModeAuto(byte focusMode)
    {
        // The byte is widened to int before comparing with 1, so only a byte value of 1 means
        // autofocus.
        return focusMode == CMD_AUTOFOCUS_ON_VALUE;
    }

    /**
     * Auto mode is any white balance mode that is not a manual mode value.
     */
    @Override
    public boolean isWhiteBalanceAuto(byte wbMode) {
        // Example: wbMode 9 (VAR) matches the third entry and returns false; wbMode 4 (3200K)
        // matches none of 2, 3 and 9, so the loop ends and the method returns true.
        for (int val : AWB_VALUES_FOR_MANUAL) {
            if (val == wbMode) {
                return false;
            }
        }
        // Any value outside the manual set counts as auto, including unknown or negative bytes.
        return true;
    }

    /**
     * Onepush white balance modes are AWB A and AWB B.
     */
    @Override
    public boolean isWhiteBalanceOnepush(byte wbMode) {
        // Example: 2 returns true on the first element and 3 on the second, while 9 runs through
        // both and returns false.
        for (int val : AWB_VALUES_FOR_ONEPUSH) {
            if (val == wbMode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isWhiteBalanceVar(byte wbMode) {
        return (AWB_VALUE_VAR == wbMode);
    }

    @Override
    public boolean isWhiteBalanceAtw(byte wbMode) {
        // A wbMode of zero reads as ATW.
        return (wbMode == AWB_VALUE_ATW);
    }

    @Override
    public boolean isWhiteBalanceAwbA(byte wbMode) {
        return (AWB_VALUE_AWBA == wbMode);
    }

    @Override
    public boolean isWhiteBalanceAwbB(byte wbMode) {
        return (AWB_VALUE_AWBB == wbMode);
    }


    ///////////////////////////////////////////////////////////////
    // Value Range Conversions
    ///////////////////////////////////////////////////////////////
    // Pan/tilt position value ranges and their matching degrees.

    private static final int PAN_MIN_VAL = 11529; // -175.0 PAN_MIN_DEG
    /**
     * The raw pan range spans 54005 - 11529 = 42476 counts over 350 degrees, about 121.4 counts
     * per degree.
     */
    private static final int PAN_MAX_VAL = 54005; // 175.0 PAN_MAX_DEG
    private static final float PAN_MIN_DEG = -175.0F;
    private static final float PAN_MAX_DEG = 175.0F;

    /**
     * The raw tilt range spans 36408 - 7281 = 29127 counts over 240 degrees, about 121.4 counts
     * per degree, the same scale as pan.
     */
    private static final int TILT_MIN_VAL = 0x1C71; // -30.0 TILT_MIN_DEG; 7281
    private static final int TILT_MAX_VAL = 0x8E38; //210.0 TILT_MAX_DEG; 36408
    private static final float TILT_MIN_DEG = -30.0F;
    private static final float TILT_MAX_DEG = 210.0F;

    /**
     * Get the lowest supported pan value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMinPanVal() { return PAN_MIN_VAL; };

    /**
     * Get the highest supported pan value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMaxPanVal() { return PAN_MAX_VAL; };

    /**
     * Get the lowest supported pan degrees from the legacy/gen1 AW protocol adapter.
     */
    protected float getMinPanDeg() { return PAN_MIN_DEG; };

    /**
     * Get the highest supported pan degrees from the legacy/gen1 AW protocol adapter.
     */
    protected float getMaxPanDeg() { return PAN_MAX_DEG; };

    /**
     * Get the lowest supported tilt value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMinTiltVal() { return TILT_MIN_VAL; };

    /**
     * Get the highest supported tilt value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMaxTiltVal() { return TILT_MAX_VAL; };

    /**
     * Get the lowest supported tilt degrees from the legacy/gen1 AW protocol adapter.
     */
    protected float getMinTiltDeg() { return TILT_MIN_DEG; };

    /**
     * Get the highest supported tilt degrees from the legacy/gen1 AW protocol adapter.
     */
    protected float getMaxTiltDeg() { return TILT_MAX_DEG; };


    /**
     * Get the lowest supported knee point value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMinKneePointVal() { return KNEE_POINT_MIN_VAL; };

    /**
     * Get the highest supported knee point value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMaxKneePointVal() { return KNEE_POINT_MAX_VAL; };

    /**
     * Get the lowest supported knee slope value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMinKneeSlopeVal() { return KNEE_SLOPE_MIN_VAL; };

    /**
     * Get the highest supported knee slope value from the legacy/gen1 AW protocol adapter.
     */
    protected int getMaxKneeSlopeVal() { return KNEE_SLOPE_MAX_VAL; };

    /**
     * Reads the range only through the protected getters, so a subclass that overrides them
     * changes this conversion without overriding the method.
     */
    @Override
    public float convertTiltToDeg(int tiltVal) {
        // Values at or beyond either bound clamp to that bound's degrees instead of extrapolating;
        // for example, 0 gives -30.0.
        if (tiltVal <= getMinTiltVal()) {
            return getMinTiltDeg();
        } else if (tiltVal >= getMaxTiltVal()) {
            return getMaxTiltDeg();
        } else {
            // Example: tiltVal 21845 gives pct 14564 / 29127, about 0.50002, and about 90.0
            // degrees; the float casts keep integer division from truncating pct to 0.
            float pct = (float) (tiltVal - getMinTiltVal()) / (float) (getMaxTiltVal() - getMinTiltVal());
            return getMinTiltDeg() + (pct * (getMaxTiltDeg() - getMinTiltDeg()));
        }
    }

    /**
     * Same clamped linear mapping as convertTiltToDeg, applied over the pan range getters.
     */
    @Override
    public float convertPanToDeg(int panVal) {
        if (panVal <= getMinPanVal()) {
            return getMinPanDeg();
        } else if (panVal >= getMaxPanVal()) {
            return getMaxPanDeg();
        } else {
            // Example: panVal 32767 gives pct 21238 / 42476 = 0.5 and 0.0 degrees; 22148 gives
            // 10619 / 42476 = 0.25 and -87.5 degrees.
            float pct = (float) (panVal - getMinPanVal()) / (float) (getMaxPanVal() - getMinPanVal());
            return getMinPanDeg() + (pct * (getMaxPanDeg() - getMinPanDeg()));
        }
    }

    /**
     * Video Format getter.
     */
    @Override
    public VideoFormatManager getVideoFormatManager() {
        // Returns null until a subclass has called setVideoFormatManager.
        return videoFormatManager;
    }

    @Override
    public boolean isSpeedByZoomActive(Integer speedByZoomVal) {
        // The null check comes first so a null Integer is never unboxed; only exactly 1 counts as
        // active, so 0, 2 and null all give false.
        if (speedByZoomVal != null && speedByZoomVal == 1) {
            return true;
        }
        return false;
    }
}
