/*
 * Host stand-in: passes the switcher's red and green tally to the camera while tally.enable and
 * tally.to.camera are both 1.
 */
package com.tallarix.camera.generic.device.model;

public abstract class TallyManager {

    private final GenericModel cameraModel;
    private volatile boolean red;
    private volatile boolean green;

    public TallyManager(GenericModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    protected GenericModel getCameraModel() {
        return cameraModel;
    }

    protected abstract void setRedTallyOnCamera(boolean redActive, boolean greenActive);

    protected abstract void setGreenTallyOnCamera(boolean redActive, boolean greenActive);

    public void setTally(boolean red, boolean green) {
        this.red = red;
        this.green = green;
        update();
    }

    public void update() {
        if (isOn("tally.enable") && isOn("tally.to.camera")) {
            setRedTallyOnCamera(red, green);
            setGreenTallyOnCamera(red, green);
        }
    }

    private boolean isOn(String oid) {
        Object value = cameraModel.getParamValue(oid);
        return value instanceof Number && ((Number) value).intValue() == 1;
    }
}
