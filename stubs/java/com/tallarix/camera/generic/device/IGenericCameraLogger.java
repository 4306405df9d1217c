/*
 * Host stand-in: a device's log.
 */
package com.tallarix.camera.generic.device;

public interface IGenericCameraLogger {

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void user(String message);

    void exception(Throwable e, String message);
}
