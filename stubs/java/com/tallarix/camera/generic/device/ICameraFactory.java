/*
 * Host stand-in: creates the device for a camera model in a slot.
 */
package com.tallarix.camera.generic.device;

import com.tallarix.common.connection.ConnectionSettings;

public interface ICameraFactory {

    GenericCameraDevice createCamera(String cameraModel, int slotNum, GenericCameraFrame frame,
            ConnectionSettings cameraSettings);
}
