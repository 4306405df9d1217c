/*
 * Maps a model name to its Panasonic device class. AW-UE150, AW-UE160 and AW-HR140 each get their
 * own device, built with the slot number, frame and connection settings. Any other name is refused
 * with an IllegalArgumentException.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.GenericCameraDevice;
import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.device.ICameraFactory;
import com.tallarix.common.connection.ConnectionSettings;

/**
 * Class used to create particular devices of the Panasonic camera models.
 */
public class PanasonicCameraFactory implements ICameraFactory {

    @Override
    public GenericCameraDevice createCamera(String cameraModel, int slotNum, GenericCameraFrame frame,
            ConnectionSettings cameraSettings) {
        // The constant is compared first, so a null model name reaches the exception instead of a
        // NullPointerException; matching is exact and case sensitive.
        if ("AW-UE150".equals(cameraModel)) {
            return new PanasonicUE150CameraDevice(slotNum, frame, cameraSettings);
        } else if ("AW-UE160".equals(cameraModel)) {
            return new PanasonicUE160CameraDevice(slotNum, frame, cameraSettings);
        } else if ("AW-HR140".equals(cameraModel)) {
            return new PanasonicHR140CameraDevice(slotNum, frame, cameraSettings);
        } else {
            throw new IllegalArgumentException("Unsupported camera model " + cameraModel);
        }

    }
}
