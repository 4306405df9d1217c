/*
 * Host stand-in (the all-in-one camera protocol framework): a camera protocol adapter. It keeps
 * the inquire-after-set and confirm-stable maps and the VISCA gateway map, filled once when the
 * adapter is built, and the pan/tilt combined velocity codec.
 */
package com.tallarix.camera.generic.visca.protocol;

import com.tallarix.camera.generic.device.drivers.GenericCameraParamChangeRequest;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.protocol.IGatewayTranslatorMap;
import com.tallarix.camera.generic.protocol.VideoFormatManager;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine;
import com.tallarix.camera.generic.visca.device.model.Shot;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AllInOneProtocolAdapter {

    private static final int CONFIRM_STABLE_RETRIES = 3;
    private static final int CONFIRM_STABLE_RETRIES_PANTILT = 5;
    private static final int CONFIRM_STABLE_GAP_MILLIS = 200;
    private static final int SHORT_DELAY_MILLIS = 500;
    private static final int LONG_DELAY_MILLIS = 2000;

    private final Map<String, String> inquireAfterSetMap = new ConcurrentHashMap<>();
    private final Map<String, Integer> confirmStableMap = new ConcurrentHashMap<>();
    /** Marks a set OID mapped to no inquiry (the map holds no null values). */
    private static final String NO_INQUIRY = "";
    private volatile IGatewayTranslatorMap viscaGatewayTranslator;

    protected AllInOneProtocolAdapter() {
        populateConfirmStableMap();
        populateInquireAfterSetMap();
        initViscaGatewayTranslator();
    }

    public static int getCombinedVelFromPanTilt(int pan, int tilt) {
        return ((pan & 0xFF) << 8) | (tilt & 0xFF);
    }

    public static int getPanFromCombinedVel(int comb) {
        return (byte) ((comb >> 8) & 0xFF);
    }

    public static int getTiltFromCombinedVel(int comb) {
        return (byte) (comb & 0xFF);
    }

    protected abstract void populateConfirmStableMap();

    protected abstract void populateInquireAfterSetMap();

    protected abstract void initViscaGatewayTranslator();

    protected void addToConfirmStableMap(String oid, int retries) {
        confirmStableMap.put(oid, retries);
    }

    protected void addToInquireAfterSetMap(String setOid, String inquireOid) {
        inquireAfterSetMap.put(setOid, inquireOid == null ? NO_INQUIRY : inquireOid);
    }

    protected int getConfirmAfterStableRetries() {
        return CONFIRM_STABLE_RETRIES;
    }

    protected int getConfirmAfterStableRetriesPanTilt() {
        return CONFIRM_STABLE_RETRIES_PANTILT;
    }

    /**
     * @return the OID to query after a set of setOid: the mapped one (null for none), or setOid
     *         itself when it is not mapped.
     */
    public String getInquireAfterSetOid(String setOid) {
        String inquireOid = inquireAfterSetMap.getOrDefault(setOid, setOid);
        return NO_INQUIRY.equals(inquireOid) ? null : inquireOid;
    }

    public int getConfirmStableRetries(String oid) {
        return confirmStableMap.getOrDefault(oid, 0);
    }

    public int getConfirmStableMsgGapMillis(GenericCameraParamChangeRequest req) {
        return CONFIRM_STABLE_GAP_MILLIS;
    }

    protected int getFollowOnShortMsgDelayMillis() {
        return SHORT_DELAY_MILLIS;
    }

    protected int getFollowOnLongMsgDelayMillis() {
        return LONG_DELAY_MILLIS;
    }

    protected void setViscaGatewayTranslator(IGatewayTranslatorMap translatorMap) {
        viscaGatewayTranslator = translatorMap;
    }

    public IGatewayTranslatorMap getViscaGatewayTranslator() {
        return viscaGatewayTranslator;
    }

    /**
     * Stores a value the camera reported, without sending it back.
     */
    public void updateCameraParam(AllInOneCameraModel model, String oid, Object value) {
        model.setParamValue(oid, value, false);
    }

    public abstract Shot getShot(int shotId);

    public abstract GenericCameraParamChangeRequest[] getCommandsForOid(GenericCameraCommand command)
            throws MessageHandlerException;

    public abstract GenericCameraParamChangeRequest[] getQueriesForOid(GenericCameraCommand command)
            throws MessageHandlerException;

    public abstract String[] getFollowOnMessageOids(String oid);

    public abstract int getFollowOnMsgDelayMillis(String oid);

    public abstract GenericCameraCommand[] getInitCommandList();

    public abstract GenericCameraCommand[] getCameraStatusRequestCommandList();

    public abstract String[] getPollMsgs();

    public abstract String[] getPingMsgs(AllInOneCameraStateMachine.GenericCameraState camState);

    public abstract String[] getMenuMsgs();

    public abstract boolean areMenusOnScreen(int paramVal);

    public abstract boolean isPwrOnValue(int paramVal);

    public abstract boolean isAutoexposureFullAuto(byte aeMode);

    public abstract boolean isAutoIrisAuto(int autoiris);

    public abstract boolean isShutterModeStep(int shutterMode);

    public abstract boolean isGainModeAuto(int gain);

    public abstract boolean isFocusModeAuto(byte focusMode);

    public abstract boolean isWhiteBalanceAuto(byte wbMode);

    public abstract boolean isWhiteBalanceOnepush(byte wbMode);

    public abstract boolean isWhiteBalanceVar(byte wbMode);

    public abstract boolean isWhiteBalanceAtw(byte wbMode);

    public abstract boolean isWhiteBalanceAwbA(byte wbMode);

    public abstract boolean isWhiteBalanceAwbB(byte wbMode);

    public abstract boolean isSpeedByZoomActive(Integer speedByZoomVal);

    public abstract float convertTiltToDeg(int tiltVal);

    public abstract float convertPanToDeg(int panVal);

    public abstract VideoFormatManager getVideoFormatManager();
}
