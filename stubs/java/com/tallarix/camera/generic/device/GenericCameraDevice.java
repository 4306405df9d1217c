/*
 * Host stand-in (the camera control program's device framework): a camera device in a slot. start
 * loads the parameters from the device's template, builds the camera model and tally manager and
 * connects; requestParamChange, handleCommand and getExternalObject are the calls the program
 * makes for the operator.
 */
package com.tallarix.camera.generic.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallarix.camera.generic.device.model.GenericModel;
import com.tallarix.camera.generic.device.model.ICameraModel;
import com.tallarix.camera.generic.device.model.TallyManager;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.device.ExternalObject;
import com.tallarix.gear.device.ExternalObjectException;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.ConstraintIntChoice;
import com.tallarix.gear.param.ConstraintIntRange;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParamInt;
import com.tallarix.gear.param.ParamNumber;
import com.tallarix.gear.param.ParameterEncodingException;
import com.tallarix.gear.param.cmd.Command;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class GenericCameraDevice {

    private final GenericCameraFrame frame;
    private final ConnectionSettings settings;
    private final IGenericCameraLogger logger;
    private final Map<String, Param<?>> params = new LinkedHashMap<>();
    private final List<Consumer<Param<?>>> paramListeners = new CopyOnWriteArrayList<>();
    private ISecureLoginStore store;
    private GenericModel cameraModel;
    private TallyManager tallyManager;
    private volatile int commsStatus;

    protected GenericCameraDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings settings) {
        this.frame = frame;
        this.settings = settings;
        this.logger = new CameraLogger("slot " + slotNum);
        if (frame != null) {
            frame.setDevice(this);
        }
    }

    public void start(Map<String, Object> storedSetupData) {
        loadParams();
        if (getRequiresSecureStore()) {
            store = new SecureCameraStore();
        }
        cameraModel = (GenericModel) createCameraModel();
        listen(getParamListenerList(), this::paramChanged);
        loadDeviceOverrides(storedSetupData);
        if (supportsTallyInterface()) {
            tallyManager = createTallyManager(cameraModel);
        }
        cameraModel.start();
    }

    public void close() {
        if (cameraModel != null) {
            cameraModel.close();
        }
    }

    /**
     * The operator's request to set a parameter.
     */
    public void requestParamChange(String oid, int index, Object value) throws ParameterEncodingException {
        Param<?> param = locateParam(oid);
        if (param == null) {
            throw new ParameterEncodingException("No parameter " + oid);
        }
        if (param.getAccess() == 0) {
            throw new ParameterEncodingException("Parameter " + oid + " is read-only");
        }
        if (!preProcessRequestParamChange(param, index, value)) {
            sendRequestedParamChange(param, index, value);
        }
    }

    /**
     * Turns an accepted request into the camera command, stores and sends it.
     */
    protected abstract void sendRequestedParamChange(Param<?> param, int index, Object value)
            throws ParameterEncodingException;

    public boolean handleCommand(Command c) {
        return handleCommandLocally(c);
    }

    /**
     * Tells the listener of every parameter change from now on.
     */
    public void addParamListener(Consumer<Param<?>> listener) {
        paramListeners.add(listener);
    }

    public Param<?> locateParam(String oid) {
        return params.get(oid);
    }

    public void setParamAccess(String oid, int access) {
        Param<?> param = locateParam(oid);
        if (param != null) {
            param.setAccess(access);
        }
    }

    public int getIntValueFromParam(String oid, int index, boolean flag) {
        Param<?> param = locateParam(oid);
        Object value = param == null ? null : param.getValue(index);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void updateParameter(String oid, Object value, int index, Param.UpdateType type, boolean flag) {
        Param<?> param = locateParam(oid);
        if (param != null) {
            try {
                param.setValue(this, value, index, type);
            } catch (ParameterEncodingException e) {
                logger.exception(e, "updating " + oid);
            }
        }
    }

    public void updateIntFromStoredData(Map<String, Object> storedSetupData, String oid) {
        Object value = storedSetupData == null ? null : storedSetupData.get(oid);
        if (value != null) {
            updateParameter(oid, Integer.valueOf(value.toString().trim()), 0, Param.UpdateType.SetResponse, false);
        }
    }

    public void setCommsStatus(int statusCode, boolean active, boolean flag) {
        int status = active ? commsStatus | statusCode : commsStatus & ~statusCode;
        if (status != commsStatus) {
            commsStatus = status;
            logger.info("Comms status is now " + status);
        }
    }

    public int getCommsStatus() {
        return commsStatus;
    }

    protected boolean handleConfigSettingChangeRequest(Param<?> param, Object newValue) throws ParameterEncodingException {
        return true;
    }

    protected boolean preProcessRequestParamChange(Param<?> param, int index, Object newValue)
            throws ParameterEncodingException {
        return false;
    }

    protected void paramChanged(Param<?> param) {
        String oid = param.getOid().getStrOID();
        if (tallyManager != null && (oid.equals("tally.enable") || oid.equals("tally.to.camera"))) {
            if (oid.equals("tally.to.camera")) {
                setCameraTallyParameterAccess(getIntValueFromParam(oid, 0, false) == 1 ? 0 : 1);
            }
            tallyManager.update();
        }
    }

    protected boolean loadDeviceOverrides(Map<String, Object> storedSetupData) {
        return true;
    }

    protected boolean handleCommandLocally(Command c) {
        return false;
    }

    public ExternalObject getExternalObject(int oid, boolean storeInCache, boolean forceRefresh)
            throws ExternalObjectException {
        throw new ExternalObjectException("No external object " + oid);
    }

    public IGenericCameraLogger getLogger() {
        return logger;
    }

    public ConnectionSettings getConnectionSettings() {
        return settings;
    }

    public ISecureLoginStore getStore() {
        return store;
    }

    public GenericModel getCameraModel() {
        return cameraModel;
    }

    TallyManager getTallyManager() {
        return tallyManager;
    }

    protected abstract ICameraModel createCameraModel();

    protected abstract InputStream getDeviceResourceStream();

    protected boolean getRequiresSecureStore() {
        return false;
    }

    public TallyManager createTallyManager(GenericModel model) {
        return null;
    }

    public boolean supportsTallyInterface() {
        return false;
    }

    public void setCommsAuth(boolean isValid) {
    }

    protected void setCameraTallyParameterAccess(int accessValue) {
    }

    protected String[] getParamListenerList() {
        return new String[0];
    }

    /**
     * Tells the listener of changes to each of the parameters the device has.
     */
    public void listen(String[] oids, Consumer<Param<?>> listener) {
        for (String oid : oids) {
            Param<?> param = locateParam(oid);
            if (param != null) {
                param.addListener(listener);
            }
        }
    }

    /**
     * Reads the template: {"params":[{"oid", "type": "int|number|string", "value", "min", "max",
     * "choices": [[value, "label"], ...], "access"}]}.
     */
    private void loadParams() {
        InputStream in = getDeviceResourceStream();
        if (in == null) {
            throw new IllegalStateException("No parameter template for " + getClass().getSimpleName());
        }
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : root.getAsJsonArray("params")) {
            JsonObject p = element.getAsJsonObject();
            String oid = p.get("oid").getAsString();
            String type = p.has("type") ? p.get("type").getAsString() : "int";
            int access = p.has("access") ? p.get("access").getAsInt() : 1;
            JsonElement v = p.get("value");
            Constraint constraint = null;
            if (p.has("choices")) {
                JsonArray choices = p.getAsJsonArray("choices");
                NamedChoice[] named = new NamedChoice[choices.size()];
                for (int i = 0; i < named.length; i++) {
                    JsonArray c = choices.get(i).getAsJsonArray();
                    named[i] = new NamedChoice(c.get(0).getAsInt(), c.get(1).getAsString());
                }
                constraint = new ConstraintIntChoice(named);
            } else if (p.has("min")) {
                constraint = new ConstraintIntRange(p.get("min").getAsInt(), p.get("max").getAsInt());
            }
            Param<?> param;
            if (v != null && v.isJsonArray()) {
                Integer[] values = new Integer[v.getAsJsonArray().size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = v.getAsJsonArray().get(i).getAsInt();
                }
                param = new Param<Integer[]>(oid, values, access, constraint);
            } else if (type.equals("string")) {
                param = new Param<String>(oid, v == null ? null : v.getAsString(), access, constraint);
            } else if (type.equals("number")) {
                param = new ParamNumber(oid, v == null ? null : v.getAsInt(), access, constraint);
            } else {
                param = new ParamInt(oid, v == null ? null : v.getAsInt(), access, constraint);
            }
            param.addListener(changed -> paramListeners.forEach(l -> l.accept(changed)));
            params.put(oid, param);
        }
    }
}
