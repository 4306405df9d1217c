/*
 * Host stand-in: adjusts requested pan, tilt, zoom, focus and iris changes before they are sent.
 * The joystick velocities go to handlePanTiltRequest and the iris velocity to the iris converter;
 * anything else is returned unchanged.
 */
package com.tallarix.camera.generic.visca.device.model;

import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.gear.param.Param;

public class AllInOneAxisManager {

    private final AllInOneCameraModel cameraModel;
    private IVelConverter irisConverter;

    public AllInOneAxisManager(AllInOneCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    protected AllInOneCameraModel getCameraModel() {
        return cameraModel;
    }

    protected AllInOneDevice getDevice() {
        return cameraModel.getDevice();
    }

    void start() {
        initAxisOptionData();
        irisConverter = createIrisConverter();
    }

    void close() {
        if (irisConverter != null) {
            irisConverter.close();
        }
    }

    /**
     * @return the command to send, or null for none.
     */
    protected GenericCameraCommand handleSpecialControlValues(GenericCameraCommand command) {
        switch (command.getOidString()) {
        case "ptzjoystick.vel.pan":
        case "ptzjoystick.vel.tilt":
        case "ptzjoystick.vel.pantilt":
            return handlePanTiltRequest(command);
        case "paintbox.vel.iris.control":
            if (irisConverter != null) {
                irisConverter.setVelRequest((Integer) command.getValue());
            }
            return null;
        default:
            return command;
        }
    }

    protected GenericCameraCommand handlePanTiltRequest(GenericCameraCommand command) {
        return command;
    }

    public void handleAxisOptionChanged(Param<?> param) {
    }

    protected void initAxisOptionData() {
    }

    protected IVelConverter createIrisConverter() {
        return null;
    }
}
