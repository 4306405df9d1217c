/*
 * Host stand-in: the camera slot that holds a device; the switcher's tally reaches the device's
 * tally manager through it.
 */
package com.tallarix.camera.generic.device;

import com.tallarix.camera.generic.device.model.TallyManager;

public class GenericCameraFrame {

    private volatile GenericCameraDevice device;

    void setDevice(GenericCameraDevice device) {
        this.device = device;
    }

    /**
     * The switcher's tally for this slot.
     */
    public void setTally(boolean red, boolean green) {
        TallyManager tallyManager = device == null ? null : device.getTallyManager();
        if (tallyManager != null) {
            tallyManager.setTally(red, green);
        }
    }
}
