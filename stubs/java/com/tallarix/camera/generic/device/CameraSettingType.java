/*
 * Host stand-in: one connection setting: its label, the key it is stored under, the widget that
 * edits it, the widget's values and the check of an entered value.
 */
package com.tallarix.camera.generic.device;

public class CameraSettingType {

    public interface ISettingValidator {
        boolean validate(Object requestedValue);
    }

    private final String label;
    private final String key;
    private final String widgetType;
    private final Integer[] values;
    private final ISettingValidator validator;

    private CameraSettingType(String label, String key, String widgetType, Integer[] values,
            ISettingValidator validator) {
        this.label = label;
        this.key = key;
        this.widgetType = widgetType;
        this.values = values;
        this.validator = validator;
    }

    public static CameraSettingType getCameraSettingType(String label, String key, String widgetType,
            Integer[] values, ISettingValidator validator) {
        return new CameraSettingType(label, key, widgetType, values, validator);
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
