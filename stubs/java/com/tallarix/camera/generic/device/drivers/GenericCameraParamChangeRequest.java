/*
 * Host stand-in: one request on the command sender's queue: a command or an inquiry for a
 * parameter, with its send retries and its confirm-stable re-reads.
 */
package com.tallarix.camera.generic.device.drivers;

import java.util.Objects;

public class GenericCameraParamChangeRequest {

    private final String oidStr;
    private final byte[] data;
    private final boolean isCmd;
    private boolean updateAllowed;
    private boolean isPoll;
    private boolean rejectChange;
    private Integer target;
    private int retries;
    private boolean confirmStable;
    private int stableRetries;
    private Object lastValue;

    public GenericCameraParamChangeRequest(String oidStr, int index, byte[] data, boolean isCmd,
            boolean updateAllowed, boolean ackRequired, boolean isPoll, boolean rejectChange) {
        this.oidStr = oidStr;
        this.data = data;
        this.isCmd = isCmd;
        this.updateAllowed = updateAllowed;
        this.isPoll = isPoll;
        this.rejectChange = rejectChange;
    }

    /**
     * The sender's own requests (sender.init.progress, sender.init.complete) carrying one byte.
     */
    public static GenericCameraParamChangeRequest[] getSenderRequest(String oid, byte value) {
        return new GenericCameraParamChangeRequest[] {
                new GenericCameraParamChangeRequest(oid, 0, new byte[] {value}, false, true, false, false, false)};
    }

    public void updateFrom(GenericCameraParamChangeRequest req) {
        updateAllowed = req.updateAllowed;
        isPoll = req.isPoll;
        rejectChange = req.rejectChange;
        target = req.target;
        retries = req.retries;
    }

    public String getOidString() {
        return oidStr;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isCmdMessage() {
        return isCmd;
    }

    public boolean isPollingMessage() {
        return isPoll;
    }

    public void setPolling(boolean isPoll) {
        this.isPoll = isPoll;
    }

    public boolean isUpdateAllowed() {
        return updateAllowed;
    }

    public void setUpdateAllowed(boolean updateAllowed) {
        this.updateAllowed = updateAllowed;
    }

    public boolean isRejectChange() {
        return rejectChange;
    }

    public void setRejectChange(boolean rejectChange) {
        this.rejectChange = rejectChange;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public int getTarget() {
        return target;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    /**
     * @return true while retries remain after a failed send, using one up.
     */
    public boolean retryOnFail() {
        if (retries > 0) {
            retries--;
            return true;
        }
        return false;
    }

    public boolean isConfirmStable() {
        return confirmStable;
    }

    public void setConfirmStable(int retries) {
        confirmStable = true;
        stableRetries = retries;
        lastValue = null;
    }

    /**
     * @return true to ask again: the camera's value differs from the last one it reported and
     *         re-reads remain.
     */
    public boolean retryOnCheckStable(Integer newVal) {
        return retryUnlessSame(newVal);
    }

    public boolean retryOnPanTiltCheckStable(Integer pan, Integer tilt) {
        return retryUnlessSame(new Integer[] {pan, tilt});
    }

    private boolean retryUnlessSame(Object value) {
        if (stableRetries <= 0 || (lastValue != null && Objects.deepEquals(lastValue, value))) {
            return false;
        }
        lastValue = value;
        stableRetries--;
        return true;
    }
}
