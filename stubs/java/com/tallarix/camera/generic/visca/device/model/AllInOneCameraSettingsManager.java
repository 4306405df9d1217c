/*
 * Host stand-in: adjusts requested setting changes before they are sent; the base passes each
 * command through.
 */
package com.tallarix.camera.generic.visca.device.model;

import com.tallarix.camera.generic.protocol.GenericCameraCommand;

public class AllInOneCameraSettingsManager {

    private final AllInOneCameraModel cameraModel;

    public AllInOneCameraSettingsManager(AllInOneCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    protected AllInOneCameraModel getCameraModel() {
        return cameraModel;
    }

    protected GenericCameraCommand handleSpecialSettingValues(GenericCameraCommand command) {
        return command;
    }
}
