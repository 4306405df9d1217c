/*
 * Host stand-in: prints each log line with its level; debug lines only when the system property
 * camera.debug is true.
 */
package com.tallarix.camera.generic.device;

public class CameraLogger implements IGenericCameraLogger {

    private final String name;
    private final boolean debug = Boolean.getBoolean("camera.debug");

    public CameraLogger(String name) {
        this.name = name;
    }

    private void print(String level, String message) {
        System.out.println(level + " [" + name + "] " + message);
    }

    @Override
    public void debug(String message) {
        if (debug) {
            print("DEBUG", message);
        }
    }

    @Override
    public void info(String message) {
        print("INFO", message);
    }

    @Override
    public void warn(String message) {
        print("WARN", message);
    }

    @Override
    public void error(String message) {
        print("ERROR", message);
    }

    @Override
    public void user(String message) {
        print("USER", message);
    }

    @Override
    public void exception(Throwable e, String message) {
        print("EXCEPTION", message + ": " + e);
    }
}
