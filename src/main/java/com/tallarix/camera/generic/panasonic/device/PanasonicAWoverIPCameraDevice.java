/*
 * Abstract base for Panasonic cameras driven over IP, built on AllInOneDevice. Subclasses supply
 * the protocol adapter and templates, while this class builds the Panasonic model, tally manager
 * and command sender, and keeps a secure store holding the HTTP username and password. Requested
 * parameter changes pass through preProcessRequestParamChange, which handles joystick inversion
 * here. paramChanged asks the protocol adapter whether iris, shutter or gain is in an automatic
 * mode and enables or disables the matching manual controls. Commands go through
 * handleCommandLocally, where a credential update is written to the store, copied into the
 * username parameter and followed by a reconnect.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.GenericCameraDevice;
import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.device.ISecureCameraStore;
import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.device.model.GenericModel;
import com.tallarix.camera.generic.device.model.ICameraModel;
import com.tallarix.camera.generic.device.model.TallyManager;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicAWoverIPCommandSender;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPCameraModel;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicTallyManager;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.device.ExternalObject;
import com.tallarix.gear.device.ExternalObjectException;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParameterEncodingException;
import com.tallarix.gear.param.cmd.Command;
import com.tallarix.gear.param.cmd.ICommandResponseListener;
import com.tallarix.gear.util.ExternalObjectCreator;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import org.eclipse.equinox.security.storage.StorageException;

public abstract class PanasonicAWoverIPCameraDevice extends AllInOneDevice {

    /**
     * Locked camera model limits the type of resource allocated to the device.
     * 
     * If true, the user will be able to select the device from the drop down list and then it can't be changed.  If
     * false, the device can be selected but the model can be reselected even after the device configuration has been
     * saved.
     */
    private static final boolean DEVICE_MODEL_LOCKED = false;

    /**
     *
     * @param slotNum     A position number to use to differentiate between different devices.
     * @param frame       The camera slot containing this device, used to determine if tally can be enabled
     * @param settings    the camera settings for communicating with the camera
     */
    protected PanasonicAWoverIPCameraDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings settings) {
        super(slotNum, frame, settings);
    }

    /**
     * Each subclass returns the adapter for its model; the mode handlers below use it for
     * isAutoIrisAuto, isShutterModeStep, isGainModeAuto and the white balance tests.
     */
    @Override
    public abstract PanasonicAWoverIPProtocolAdapter getProtocolAdapter();

    public boolean isDeviceModelLocked() {
        return DEVICE_MODEL_LOCKED;
    }

    /**
     * Default model for subclasses that don't override it. getCameraModel casts to
     * PanasonicAWoverIPCameraModel, so any override must return that type or a subclass of it, or
     * the cast fails.
     */
    protected ICameraModel createCameraModel() {
        return new PanasonicAWoverIPCameraModel(this);
    }


    @Override
    public PanasonicAWoverIPCameraModel getCameraModel() {
        return (PanasonicAWoverIPCameraModel)super.getCameraModel();
    }


    protected boolean getRequiresSecureStore () {
        return true;
    }
    /**
     * Casts the inherited store; the username and password calls in loadDeviceOverrides and
     * setCredentials depend on it being an ISecureCameraStore.
     */
    @Override
    public ISecureCameraStore getStore () {
        return (ISecureCameraStore)super.getStore();
    }

    /**
     * Tally handling is given to a PanasonicTallyManager built on the supplied model.
     */
    public TallyManager createTallyManager (GenericModel model) {
        return new PanasonicTallyManager (model);
    }

    public boolean supportsTallyInterface () {
        return true;
    }

    /**
     * Updates the authentication error communication status.
     * @param isValid True if the command was successful (authentication succeeded), false if it failed.
     */
    public void setCommsAuth (boolean isValid) {
        // A failed authentication passes true for status code 1024 and a success passes false, so
        // the status follows the latest result.
        setCommsStatus(1024, !isValid, false);
    }

    /**
     * Controls the ACCESS value of tally parameters.
     * @param accessValue The new Access value to use.
     */
    protected void setCameraTallyParameterAccess(int accessValue) {
        // Both tally parameters get the same access value; a parameter missing from the device is
        // skipped rather than raising an error.
        Param<?>camTallyOn = locateParam("camera.tally.on");
        if (camTallyOn != null) {
            camTallyOn.setAccess(accessValue);
        }

        Param<?> camTally = locateParam("camera.tally.green.on");
        if (camTally != null) {
            camTally.setAccess(accessValue);
        }
    }

    /**
     * {@inheritDoc}
     * This should monitor the minimum list of parameters required to respond to external changes to device state.
     */
    protected String[] getParamListenerList() {
        // A new array is built on each call. paramChanged below handles three of these entries
        // itself and passes all the others to the superclass.
        return new String[] {
                "video.format",
                "video.res",
                "video.freq",
                "paintbox.whitebalance.mode",
                "ptzjoystick.focus.auto_on",
                "params.gateway.visca.enable",
                "params.gateway.visca.block.auto",
                "params.gateway.furio.enable",
                "params.gateway.furio.pollOnStatus",
                "params.gateway.furio.invertIris",
                "paintbox.iris.auto_on",
                "paintbox.shutter.mode",
                "paintbox.mastergain.auto_on",
                "tally.enable",
                "tally.to.camera"
        };
    }

    /**
     * {@inheritDoc}
     * Monitored parameters:
     *  - joystick invert.  Pass this to the camera.
     */
    @Override
    protected boolean preProcessRequestParamChange(Param<?> param, int index, Object newValue)
            throws ParameterEncodingException {
        // pxDone records that this class took the request; set and reject decide which value is
        // written back as a SetResponse.
        final String oidstr = param.getOid().getStrOID();
        boolean pxDone = false;
        boolean set = false;
        boolean reject = false;

        // Joystick inversion settings are handled as config setting changes; the parameter is then either
        // updated to the requested value or kept at its current value.
        switch (oidstr) {
        case "camera.joystick.invert.horizontal":
        case "camera.joystick.invert.vertical":
            // handleConfigSettingChangeRequest decides acceptance. On false the current value is
            // written back, so the requester sees the change refused while the parameter keeps its
            // value.
            if (handleConfigSettingChangeRequest(param, newValue)) {
                set = true;
            } else {
                reject = true;
            }
            pxDone = true;
            break;
        }

        // If the request was accepted, then change the state now.  Otherwise
        // the change is rejected, so keep the old value.  This must be done here so that the steps that
        // follow have the correct state available.
        if (set) {
            ((Param) param).setValue(this, newValue, index, Param.UpdateType.SetResponse);
        } else if (reject) {
            ((Param) param).setValue(this, param.getValue(index), Param.UpdateType.SetResponse);
        }

        // Returns true for the two joystick OIDs whether they were accepted or rejected; every
        // other parameter is passed to the superclass unchanged.
        return pxDone ? pxDone : super.preProcessRequestParamChange(param, index, newValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paramChanged(Param<?> param) {
        // The three mode parameters return after updating access and never reach
        // super.paramChanged; every other OID falls through to it.
        switch (param.getOid().toString()) {
        case "paintbox.iris.auto_on":
            onAutoIrisModeChanged();
            return;

        case "paintbox.shutter.mode":
            onShutterModeChanged();
            return;

        case "paintbox.mastergain.auto_on":
            onGainModeChanged();
            return;
        }

        super.paramChanged(param);
    }

    /**
     * Handles the processing required to enable or disable user control of iris settings.
     * Updates access on the below parameters.
     * <ul>
     * <li> paintbox.iris.control
     * <li> paintbox.iris.control.inc
     * <li> paintbox.iris.control.dec
     * </ul>
     */
    protected void onAutoIrisModeChanged() {
        PanasonicAWoverIPProtocolAdapter protocolAdapter = this.getProtocolAdapter();
        int autoiris = getIntValueFromParam("paintbox.iris.auto_on", 0, false);
        // An automatic iris mode gives access 0 to the iris control and its step controls; any
        // other mode gives 1.
        int irisAccess = protocolAdapter.isAutoIrisAuto(autoiris) ? 0 : 1;
        setParamAccess("paintbox.iris.control", irisAccess);
        setParamAccess("paintbox.iris.control.dec", irisAccess);
        setParamAccess("paintbox.iris.control.inc", irisAccess);

    }

    /**
     * Handles the processing required to enable or disable user control of shutter settings.
     * Updates access on the below parameters.
     * <ul>
     * <li> paintbox.shutter.preset
     * <li> paintbox.shutter.preset.inc
     * <li> paintbox.shutter.preset.dec
     * </ul>
     */
    protected void onShutterModeChanged() {
        PanasonicAWoverIPProtocolAdapter protocolAdapter = this.getProtocolAdapter();
        int mode = getIntValueFromParam("paintbox.shutter.mode", 0, false);
        // The polarity is the reverse of the iris and gain handlers: access is 1 only when the
        // adapter reports step mode, and 0 for any other mode.
        int access = protocolAdapter.isShutterModeStep(mode) ? 1 : 0;
        setParamAccess("paintbox.shutter.preset", access);
        setParamAccess("paintbox.shutter.preset.dec", access);
        setParamAccess("paintbox.shutter.preset.inc", access);
    }

    /**
     * Handles the processing required to enable or disable user control of gain settings.
     * Updates access on the below parameters.
     * <ul>
     * <li> paintbox.mastergain
     * <li> paintbox.mastergain.inc
     * <li> paintbox.mastergain.dec
     * </ul>
     */
    protected void onGainModeChanged() {
        PanasonicAWoverIPProtocolAdapter protocolAdapter = this.getProtocolAdapter();
        int mode = getIntValueFromParam("paintbox.mastergain.auto_on", 0, false);
        // Same pattern as iris: an automatic gain mode gives access 0, and any other mode gives 1,
        // on the gain value and its step controls.
        int access = protocolAdapter.isGainModeAuto(mode) ? 0 : 1;
        setParamAccess("paintbox.mastergain", access);
        setParamAccess("paintbox.mastergain.dec", access);
        setParamAccess("paintbox.mastergain.inc", access);
    }

    /**
     * Handles the processing required to enable or disable user control of white balance values.
     * Updates access on the white balance gain, color and one push trigger parameters.
     */
    protected void onWhiteBalanceChanged(byte wbMode) {
        // Access is chosen in two independent steps: the mode family sets gain and colour access,
        // then the one push test sets only the trigger. Traced: auto gives gains 0 and colour 0
        // (tempAccess keeps its initial 0); variable gives gains 0 and colour 1; any other mode
        // gives gains 1 and colour 0. In every case the trigger is 1 only if isWhiteBalanceOnepush
        // also holds.
        int pAccess = 0;
        int opAccess = 0;
        int tempAccess = 0;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = this.getProtocolAdapter();
        if (protocolAdapter.isWhiteBalanceAuto(wbMode)) { // Auto.
            pAccess = 0;
        } else if (protocolAdapter.isWhiteBalanceVar(wbMode)) { // Variable.
            pAccess = 0;
            tempAccess = 1;
        } else { // Other
            pAccess = 1;
            tempAccess = 0;
        }

        if (protocolAdapter.isWhiteBalanceOnepush(wbMode)) { // one push.
            opAccess = 1;
        } else {
            opAccess = 0;
        }

        // All three colour channels share pAccess, and each value is set together with its inc and
        // dec controls, so a channel is never partly enabled.
        setParamAccess("paintbox.whitebalance.gain.r", pAccess);
        setParamAccess("paintbox.whitebalance.gain.r.inc", pAccess);
        setParamAccess("paintbox.whitebalance.gain.r.dec", pAccess);
        setParamAccess("paintbox.whitebalance.gain.b", pAccess);
        setParamAccess("paintbox.whitebalance.gain.b.inc", pAccess);
        setParamAccess("paintbox.whitebalance.gain.b.dec", pAccess);
        setParamAccess("paintbox.whitebalance.gain.g", pAccess);
        setParamAccess("paintbox.whitebalance.gain.g.inc", pAccess);
        setParamAccess("paintbox.whitebalance.gain.g.dec", pAccess);
        setParamAccess("paintbox.whitebalance.color.dec", tempAccess);
        setParamAccess("paintbox.whitebalance.color.inc", tempAccess);
        setParamAccess("paintbox.whitebalance.color.slider", tempAccess);
        setParamAccess("paintbox.whitebalance.onepush.trigger", opAccess);
    }

    /**
     * Called to configure a command to be sent to the camera
     * @param param    The parameter to use for creating the new command.
     * @param reqValue The requested value.
     * @return  The command to send to the camera
     * @throws ParameterEncodingException if the command can't be encoded.
     */
    protected GenericCameraCommand handleAutoIrisChange (Param<?> param, Object reqValue) throws ParameterEncodingException {
        // The command is always built for the iris auto OID, with the requested value passed as
        // given.
        return new GenericCameraCommand("paintbox.iris.auto_on", reqValue, true);
    }

    //
    // ================================
    //  Externalisation
    // ================================
    //

    @SuppressWarnings("resource")
    @Override
    public ExternalObject getExternalObject(int oid, boolean storeInCache, boolean forceRefresh)
            throws ExternalObjectException {
        // OIDs 3, 502, 503 and 504 are built from grid templates loaded as class resources, and
        // only OID 3 turns the status display on. Any other OID, and any of these four whose
        // template fails to load, goes to the superclass; storeInCache and forceRefresh are used
        // only on that path.
        try {
            switch (oid) {
            case 3:
                ExternalObject eo = ExternalObjectCreator.getDefault().createExternalObject(oid, "xml",
                        GenericCameraDevice.class.getResource("templates/SonyBrcWrapper.grid"));
                ExternalObjectCreator.getDefault().setShowStatus(eo, true);
                return eo;
            case 502:
                eo = ExternalObjectCreator.getDefault().createExternalObject(oid, "xml",
                        PanasonicAWoverIPCameraDevice.class.getResource("templates/PanasonicUE150-Paint.grid"));
                ExternalObjectCreator.getDefault().setShowStatus(eo, false);
                return eo;
            case 503:
                eo = ExternalObjectCreator.getDefault().createExternalObject(oid, "xml",
                        PanasonicAWoverIPCameraDevice.class.getResource("templates/PanasonicUE150-Config.grid"));
                ExternalObjectCreator.getDefault().setShowStatus(eo, false);
                return eo;
            case 504:
                eo = ExternalObjectCreator.getDefault().createExternalObject(oid, "xml",
                        PanasonicAWoverIPCameraDevice.class.getResource("templates/Panasonic-RecallOptions.grid"));
                ExternalObjectCreator.getDefault().setShowStatus(eo, false);
                return eo;
            }
        } catch (IOException e) {
            // The OID is logged in hex, and execution continues to the superclass call for the
            // same OID.
            getLogger().exception(e, "loading external object " + Integer.toHexString(oid));
        }

        return super.getExternalObject(oid, storeInCache, forceRefresh);
    }

    public GenericCommandSender createCommandSender (AllInOneCameraModel cameraModel) throws UnknownHostException {
        // The sender gets the same secure store that setCredentials writes to, along with this
        // device's connection settings.
        return new PanasonicAWoverIPCommandSender (cameraModel, getConnectionSettings(),
                getStore(), PanasonicAWoverIPCommandSender.DEFAULT_MESSAGE_GAP_MILLIS,
                PanasonicAWoverIPCommandSender.MIN_MESSAGE_TIMEOUT_MILLIS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean loadDeviceOverrides(Map<String, Object> storedSetupData) {
        // The superclass load runs first and its result is what is returned, so a storage failure
        // while reading the username is logged but never makes the load report failure.
        boolean success = super.loadDeviceOverrides(storedSetupData);
        
        // Secure properties.
        try {
            // Only the username is copied from the secure store into a parameter; the password is
            // never placed in one.
            updateParameter("params.setup.username", getStore().getUsername(), 0, Param.UpdateType.SetResponse, false);
        } catch (StorageException e) {
            getLogger().exception(e, "when loading secure store settings.");
        }

        // Restores the fixed iris speed and the two joystick inversion flags that
        // preProcessRequestParamChange handles.
        updateIntFromStoredData(storedSetupData, "paintbox.iris.fixed.speed");
        updateIntFromStoredData(storedSetupData, "camera.joystick.invert.horizontal");
        updateIntFromStoredData(storedSetupData, "camera.joystick.invert.vertical");

        return success;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean handleCommandLocally(Command c) {
        boolean isHandled = false;

        // A null command, or one with no ID, returns false without notifying any listener.
        if (c != null && c.getCommandID() != null) {
            String cmdOid = c.getCommandID().getStrOID();
            Map<String, Object> commandArgs = c.getArguments();

            String responseMsg = "No handler";
            boolean isSuccess = false;

            if (cmdOid.equals("cmds.updateAuth")) {
                final String username = (String) commandArgs.get("username");
                final String password = (String) commandArgs.get("password");
                responseMsg = setCredentials(username, password);
                // setCredentials returns an empty string on success, so isSuccess is true only
                // when it returned no message.
                isSuccess = responseMsg.isEmpty();
                isHandled = true;
                getLogger().user("Operator updated HTTP connection credentials.");
            }

            // A command this class does not handle is offered to the superclass first, which
            // answers the listener itself. Only a command neither handles gets false and "No handler".
            if (!isHandled && super.handleCommandLocally(c)) {
                return true;
            }
            ICommandResponseListener l = c.getListener();
            if (l != null) {
                l.responseRecieved(c, isSuccess, responseMsg);
                getLogger().debug("Finished processing command " + cmdOid + " Results: "
                        + isHandled + " Sending response to command: " + responseMsg);
            }

            return isHandled;
        } else {
            return false;
        }
    }
  
    /**
     * The username is checked first, then the password, and a value that is null or only
     * whitespace fails. The first failure's message is returned and nothing is stored. An empty
     * return means both values were saved and a reconnect was started.
     */
    protected String setCredentials(String username, String password) {
        String responseMsg = "";
        try {                
            if (username == null || username.trim().isEmpty()) { 
                responseMsg = "No username provided."; 
            } else if (password == null || password.trim().isEmpty()) { 
                responseMsg = "No password provided.";
            } else {
                final ISecureCameraStore store = getStore();
                
                // Save the update to the credentials.
                synchronized (store) {
                    // Both writes happen inside one lock on the store, so code that also
                    // synchronises on it never sees the new username paired with the old password.
                    store.setUsername(username);
                    store.setPassword(password);
                }
                // Only the username is copied into a parameter, and only after both values have
                // been stored.
                updateParameter("params.setup.username", username, 0, Param.UpdateType.SetResponse, false);
            }
   
        } catch (StorageException e) { 
            // Only the exception's message is kept here; the exception itself isn't logged, though
            // the message is still logged as a warning below.
            responseMsg = "Failed to update stored camera settings: " + e.getMessage();
        } catch (IllegalStateException e) { 
            responseMsg = "Failed to update the camera credentials storage as the storage node no longer exists";
            getLogger().exception(e, responseMsg);
        }

        // A non-empty message is logged as a warning and no reconnect happens. Only a successful
        // save makes the camera model reconnect.
        if (!responseMsg.isEmpty()) {
            getLogger().warn(responseMsg);    
        } else {
            // Updated settings look good.  
            getCameraModel().reconnect();          
        }
   
        return responseMsg;
    }
}
