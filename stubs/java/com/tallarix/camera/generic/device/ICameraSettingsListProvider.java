/*
 * Host stand-in: the extra connection settings a camera driver needs.
 */
package com.tallarix.camera.generic.device;

import java.util.List;

public interface ICameraSettingsListProvider {

    List<CameraSettingType> getExtraSettings(String cameraModel);
}
