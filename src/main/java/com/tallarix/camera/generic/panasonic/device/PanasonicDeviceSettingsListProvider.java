/*
 * Adds one extra setting, a port spinner, to the connection settings of every Panasonic camera.
 * The spinner's range and default come from the HTTP port constants, and entered text is checked
 * by a validator.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.CameraSettingType;
import com.tallarix.camera.generic.device.ICameraSettingsListProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Defines the list of additional setting attributes required by a Panasonic camera.
 *
 */
public class PanasonicDeviceSettingsListProvider implements ICameraSettingsListProvider {

    private final static int DEFAULT_HTTP_PORT = 80;
    private final static int MIN_HTTP_PORT = 1;
    private final static int MAX_HTTP_PORT = 65535;
    /**
     * The array order is minimum, maximum, default, giving {1, 65535, 80}.
     */
    private final static Integer[] DEFAULT_HTTP_PORT_SPINNER =
            new Integer[] {MIN_HTTP_PORT, MAX_HTTP_PORT, DEFAULT_HTTP_PORT};

    /**
     * Accepts only a String that is non-empty after trimming and parses as an int. For example, "
     * 8080 " passes, while an empty string, "abc" or an Integer object fails.
     */
    private static final CameraSettingType.ISettingValidator PORT_VALIDATOR
            = new CameraSettingType.ISettingValidator() {
                @Override
                public boolean validate(Object requestedValue) {
                    if (!(requestedValue instanceof String)) {
                        return false;
                    }
                    String requestedStr = ((String) requestedValue).trim();
                    if (requestedStr.length() <= 0) {
                        return false;
                    }
                    try {
                        Integer.parseInt(requestedStr);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    return true;
                }
            };

    /**
     * Used to report the HTTP connection port.
     */
    public static final CameraSettingType CMD_PORT_SETTING_TYPE =
            CameraSettingType.getCameraSettingType(
                    "&Port", "port", "SPINNER",
                    DEFAULT_HTTP_PORT_SPINNER,
                    PORT_VALIDATOR);

    /**
     * {@inheritDoc}
     * @return The list of extra settings any Panasonic camera currently needs.
     */
    @Override
    public List<CameraSettingType> getExtraSettings(String cameraModel) {
        // The same single-entry list is returned whatever the model name; Arrays.asList gives a
        // fixed-size list, so callers can't add to it.
        return Arrays.asList(
                CMD_PORT_SETTING_TYPE
                );
    }

}
