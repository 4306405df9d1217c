/*
 * Host stand-in: one connection setting: the key it is stored under and the check of an entered
 * value. The label, widget and widget values are for a settings form, which is not here.
 */
package com.tallarix.camera.generic.device;

public class CameraSettingType {

    public interface ISettingValidator {
        boolean validate(Object requestedValue);
    }

    private final String key;
    private final ISettingValidator validator;

    private CameraSettingType(String key, ISettingValidator validator) {
        this.key = key;
        this.validator = validator;
    }

    public static CameraSettingType getCameraSettingType(String label, String key, String widgetType,
            Integer[] values, ISettingValidator validator) {
        return new CameraSettingType(key, validator);
    }

    public String getKey() {
        return key;
    }

    /**
     * The check the settings form runs on each entered value.
     */
    public boolean isValid(Object requestedValue) {
        return validator == null || validator.validate(requestedValue);
    }
}
