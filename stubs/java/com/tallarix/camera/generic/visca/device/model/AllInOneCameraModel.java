/*
 * Host stand-in (the all-in-one camera framework): a camera model with its axis manager, settings
 * manager and command sender. It keeps the camera state, connects, reads the camera, pings it every
 * second by state and polls it fully every 30 s while Ready. It also stores and recalls shots.
 */
package com.tallarix.camera.generic.visca.device.model;

import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.device.model.GenericModel;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParameterEncodingException;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AllInOneCameraModel extends GenericModel {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "camera timers");
        t.setDaemon(true);
        return t;
    });
    private static final long POLL_MILLIS = 30000;

    private final AllInOneAxisManager axisManager;
    private final AllInOneCameraSettingsManager settingsManager;
    private final AllInOneCameraStateMachine stateMachine = new AllInOneCameraStateMachine();
    private final Map<Integer, Shot> shots = new ConcurrentHashMap<>();
    private GenericCommandSender commandSender;
    private ScheduledFuture<?> keepAlive;
    private volatile long lastPollMillis;
    private volatile boolean readOnReply;

    public AllInOneCameraModel(AllInOneDevice device) {
        super(device);
        axisManager = createAxisManager();
        settingsManager = createCameraSettingsManager();
        try {
            commandSender = device.createCommandSender(this);
        } catch (UnknownHostException e) {
            getLogger().exception(e, "creating the command sender");
        }
    }

    public static ScheduledExecutorService getExecutorService() {
        return EXECUTOR;
    }

    protected abstract AllInOneAxisManager createAxisManager();

    protected AllInOneCameraSettingsManager createCameraSettingsManager() {
        return new AllInOneCameraSettingsManager(this);
    }

    @Override
    public AllInOneDevice getDevice() {
        return (AllInOneDevice) super.getDevice();
    }

    public AllInOneProtocolAdapter getProtocolAdapter() {
        return getDevice().getProtocolAdapter();
    }

    public GenericCommandSender getCommandSender() {
        return commandSender;
    }

    protected String[] getParamListenerList() {
        return new String[] {"params.model.camera.ackDelayMillis", "onscreen.menu.on"};
    }

    public void paramChanged(Param<?> param) {
        switch (param.getOid().getStrOID()) {
        case "params.model.camera.ackDelayMillis":
            commandSender.onCameraOptionChanged(param);
            break;
        case "onscreen.menu.on":
            Object menu = param.getValue(0);
            stateMachine.menu = menu instanceof Integer && getProtocolAdapter().areMenusOnScreen((Integer) menu);
            updateState();
            break;
        default:
            break;
        }
    }

    protected void onAxisOptionChanged(Param<?> param) {
        axisManager.handleAxisOptionChanged(param);
    }

    @Override
    public void start() {
        getDevice().listen(getParamListenerList(), this::paramChanged);
        axisManager.start();
        connect();
        keepAlive = EXECUTOR.scheduleWithFixedDelay(this::keepAlive, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        if (keepAlive != null) {
            keepAlive.cancel(false);
        }
        commandSender.close();
        axisManager.close();
    }

    /**
     * An operator's request, adjusted by the settings and axis managers, then stored and sent.
     */
    public void handleRequestedCommand(GenericCameraCommand command) {
        if (command != null) {
            command = settingsManager.handleSpecialSettingValues(command);
        }
        if (command != null) {
            command = axisManager.handleSpecialControlValues(command);
        }
        if (command != null) {
            setParamValue(command.getOidString(), command.getValue(), true);
        }
    }

    /**
     * Stores a value as a report, and sends it to the camera when sendToCamera is set.
     *
     * @return true if the parameter was updated.
     */
    public boolean setParamValue(String oid, Object value, boolean sendToCamera) {
        boolean updated = false;
        Param<?> param = locateParam(oid);
        if (param != null) {
            try {
                param.setValue(getDevice(), value, 0, Param.UpdateType.Report);
                updated = true;
            } catch (ParameterEncodingException e) {
                getLogger().exception(e, "updating " + oid);
            }
        }
        if (sendToCamera && commandSender != null) {
            commandSender.sendCommandToCamera(new GenericCameraCommand(oid, value));
        }
        return updated;
    }

    public Shot storeShot(int shotId) {
        Shot shot = getProtocolAdapter().getShot(shotId);
        shot.store(this);
        StringBuilder missing = new StringBuilder();
        if (!shot.validateAndCleanShotData(missing, getProtocolAdapter())) {
            getLogger().warn("Shot " + shotId + " has no value for " + missing);
        }
        shot.setState(Shot.ShotState.FULL);
        shots.put(shotId, shot);
        return shot;
    }

    /**
     * Sends the stored shot's recall list.
     *
     * @return the entries sent, or null if the shot is empty.
     */
    public List<Shot.RecallEntry> recallShot(int shotId) {
        Shot shot = shots.get(shotId);
        if (shot == null) {
            return null;
        }
        AllInOneProtocolAdapter adapter = getProtocolAdapter();
        List<Shot.RecallEntry> entries = shot.getRecallData(false,
                adapter.isFocusModeAuto(byteValue("ptzjoystick.focus.auto_on")), false,
                adapter.isAutoexposureFullAuto(byteValue("paintbox.iris.auto_on")), false,
                adapter.isWhiteBalanceAuto(byteValue("paintbox.whitebalance.mode")),
                getDevice().getIntValueFromParam("ptzjoystick.pos.zoom", 0, false));
        if (entries != null) {
            for (Shot.RecallEntry entry : entries) {
                setParamValue(entry.getOid(), entry.getValue(), true);
            }
        }
        return entries;
    }

    private byte byteValue(String oid) {
        return (byte) getDevice().getIntValueFromParam(oid, 0, false);
    }

    public GenericCameraState getState() {
        return stateMachine.getState();
    }

    public boolean isActive() {
        GenericCameraState state = getState();
        return state == GenericCameraState.Ready || state == GenericCameraState.Menu;
    }

    public boolean isAuthenticated() {
        return stateMachine.authValid;
    }

    public void setAuthValidity(boolean valid) {
        stateMachine.authValid = valid;
        getDevice().setCommsAuth(valid);
        updateState();
    }

    public void setCamValidity(boolean valid, boolean fromFailure) {
        stateMachine.camValid = valid;
        updateState();
    }

    public void setStandbyMode(boolean standby) {
        stateMachine.standby = standby;
        if (!standby) {
            stateMachine.waitPowerOnUntil = 0;
        }
        updateState();
    }

    public void onPowerOnSent(int expectedWaitMillis) {
        stateMachine.waitPowerOnUntil = System.currentTimeMillis() + expectedWaitMillis;
        updateState();
    }

    public void onInitComplete() {
        stateMachine.loading = false;
        updateState();
    }

    /**
     * A reply arrived; the first one after the camera was offline reads the camera again.
     */
    public void onReply() {
        if (!stateMachine.online) {
            stateMachine.online = true;
            if (readOnReply) {
                readCamera();
            } else {
                updateState();
            }
        }
    }

    public void onOffline() {
        if (stateMachine.online) {
            stateMachine.online = false;
            readOnReply = true;
            updateState();
        }
    }

    private void connect() {
        if (commandSender.connect()) {
            readCamera();
        }
    }

    private void readCamera() {
        readOnReply = false;
        stateMachine.loading = true;
        lastPollMillis = System.currentTimeMillis();
        updateState();
        commandSender.readCameraStatus();
    }

    private void updateState() {
        GenericCameraState state = stateMachine.update();
        if (state != null) {
            getLogger().info("Camera state: " + state);
        }
    }

    private void keepAlive() {
        try {
            GenericCommandSender sender = commandSender;
            if (!sender.isConnected()) {
                connect();
                return;
            }
            sender.checkConnection();
            updateState();
            long now = System.currentTimeMillis();
            GenericCameraState state = getState();
            if (state == GenericCameraState.Ready && now - lastPollMillis >= POLL_MILLIS) {
                lastPollMillis = now;
                sender.poll(getProtocolAdapter().getPollMsgs());
            } else if (sender.getQueueSize() == 0) {
                sender.poll(getProtocolAdapter().getPingMsgs(state));
            }
        } catch (RuntimeException e) {
            getLogger().exception(e, "in the camera keep-alive");
        }
    }
}
