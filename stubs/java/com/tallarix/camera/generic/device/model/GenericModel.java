/*
 * Host stand-in: the base of a camera model; it reads the device's parameters.
 */
package com.tallarix.camera.generic.device.model;

import com.tallarix.camera.generic.device.GenericCameraDevice;
import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.gear.param.Param;

public abstract class GenericModel implements ICameraModel {

    private final GenericCameraDevice device;

    protected GenericModel(GenericCameraDevice device) {
        this.device = device;
    }

    public GenericCameraDevice getDevice() {
        return device;
    }

    public IGenericCameraLogger getLogger() {
        return device.getLogger();
    }

    public Param<?> locateParam(String oid) {
        return device.locateParam(oid);
    }

    public Object getParamValue(String oid) {
        Param<?> param = locateParam(oid);
        return param == null ? null : param.getValue(0);
    }

    /**
     * Called by the device once its parameters exist: registers listeners and connects.
     */
    public abstract void start();

    public abstract void close();
}
