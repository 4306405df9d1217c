/*
 * Host stand-in: a device's camera model.
 */
package com.tallarix.camera.generic.device.model;

public interface ICameraModel {
}
