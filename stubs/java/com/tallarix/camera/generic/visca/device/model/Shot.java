/*
 * Host stand-in: a stored shot: the values of the shot's store parameters, and the ordered list
 * of values to send when it is recalled (pan/tilt, zoom, focus, exposure, white balance, with zoom
 * first when asked). Values the driver removes in validation are skipped.
 */
package com.tallarix.camera.generic.visca.device.model;

import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Shot {

    public enum ShotState { EMPTY, FULL }

    /**
     * One value to send when the shot is recalled.
     */
    public static class RecallEntry {
        private final String oid;
        private final Object value;

        public RecallEntry(String oid, Object value) {
            this.oid = oid;
            this.value = value;
        }

        public String getOid() {
            return oid;
        }

        public Object getValue() {
            return value;
        }
    }

    protected final Object shotLock = new Object();
    private final Map<String, Object> values = new HashMap<>();
    private final Set<String> removed = new HashSet<>();
    private ShotState state = ShotState.EMPTY;

    /**
     * The model keeps its shots by posId.
     */
    public Shot(int posId) {
    }

    protected abstract String[] getShotStoreParameters();

    protected abstract String[] getShotPanTiltParameters();

    protected abstract String[] getShotZoomParameters();

    protected abstract String[] getShotFocusParameters();

    protected abstract String[] getShotExposureParameters();

    protected abstract String[] getShotWbParameters();

    public abstract List<RecallEntry> getRecallData(boolean focusOverride, boolean focusAuto, boolean exposureOverride,
            boolean exposureFullAuto, boolean whitebalanceOverride, boolean whitebalanceAuto, int zoomNow);

    /**
     * Copies the current values of the store parameters from the model.
     */
    void store(AllInOneCameraModel model) {
        synchronized (shotLock) {
            for (String oid : getShotStoreParameters()) {
                Object value = model.getParamValue(oid);
                if (value != null) {
                    values.put(oid, value);
                }
            }
        }
    }

    /**
     * @return true when every store parameter that was not removed holds a value; the others are
     *         named in missingStrBuilder.
     */
    public boolean validateAndCleanShotData(StringBuilder missingStrBuilder, AllInOneProtocolAdapter protocolAdapter) {
        synchronized (shotLock) {
            boolean valid = true;
            for (String oid : getShotStoreParameters()) {
                if (!values.containsKey(oid) && !removed.contains(oid)) {
                    missingStrBuilder.append(valid ? "" : ", ").append(oid);
                    valid = false;
                }
            }
            return valid;
        }
    }

    public ShotState getState() {
        return state;
    }

    void setState(ShotState state) {
        this.state = state;
    }

    public Object getValue(String oid) {
        synchronized (shotLock) {
            return values.get(oid);
        }
    }

    public void removeValue(String oid) {
        synchronized (shotLock) {
            values.remove(oid);
            removed.add(oid);
        }
    }

    public boolean getFocusRecall() {
        return true;
    }

    public boolean getExposureRecall() {
        return true;
    }

    public boolean getWhitebalanceRecall() {
        return true;
    }

    protected List<RecallEntry> getRecallList(boolean doFocus, boolean doExposure, boolean doWhitebalance, boolean zoomFirst) {
        List<String[]> groups = new ArrayList<>(Arrays.asList(getShotPanTiltParameters(), getShotZoomParameters()));
        if (zoomFirst) {
            groups.add(0, groups.remove(1));
        }
        if (doFocus) {
            groups.add(getShotFocusParameters());
        }
        if (doExposure) {
            groups.add(getShotExposureParameters());
        }
        if (doWhitebalance) {
            groups.add(getShotWbParameters());
        }
        List<RecallEntry> entries = new ArrayList<>();
        synchronized (shotLock) {
            for (String[] group : groups) {
                for (String oid : group) {
                    Object value = values.get(oid);
                    if (oid.equals("ptzjoystick.pos.pantilt") && values.containsKey(oid + ".pan")
                            && values.containsKey(oid + ".tilt")) {
                        value = new Integer[] {(Integer) values.get(oid + ".pan"), (Integer) values.get(oid + ".tilt")};
                    }
                    if (value != null) {
                        entries.add(new RecallEntry(oid, value));
                    }
                }
            }
        }
        return entries;
    }
}
