/*
 * Test helper: the camera stand-in on a free port and a device created through the factory and
 * started against it, as the host program joins them.
 */
package com.tallarix.camera.generic.panasonic;

import awcamera.AwCameraStub;
import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.panasonic.device.PanasonicAWoverIPCameraDevice;
import com.tallarix.camera.generic.panasonic.device.PanasonicCameraFactory;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.ParameterEncodingException;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Assert;

/**
 * Closing stops the device first and then the camera, so try-with-resources ends each test with no
 * port left open.
 */
public class CameraFixture implements AutoCloseable {

    public final AwCameraStub camera;
    public final GenericCameraFrame frame = new GenericCameraFrame();
    public final PanasonicAWoverIPCameraDevice device;

    /**
     * model picks the driver and cameraModel is what AwCameraStub reports. Giving two different
     * models exercises the InvalidCam path. A null user and password let the camera accept
     * requests with no credentials.
     */
    public CameraFixture(String model, String cameraModel, String user, String password, Map<String, Object> stored)
            throws IOException {
        // Port 0 lets the camera take a free port, which getPort() then reads back for the
        // connection settings.
        camera = new AwCameraStub(cameraModel, 0, user, password);
        ConnectionSettings settings = new ConnectionSettings();
        settings.setSetting("address", "127.0.0.1");
        settings.setSetting("port", String.valueOf(camera.getPort()));
        device = (PanasonicAWoverIPCameraDevice) new PanasonicCameraFactory().createCamera(model, 1, frame, settings);
        // The constructor does not wait for any state. Callers wait themselves, as ready() does.
        device.start(stored);
    }

    /** A device started against a camera of its own model, waited on until Ready. */
    public static CameraFixture ready(String model) throws IOException {
        CameraFixture fixture = new CameraFixture(model, model, null, null, Map.of());
        fixture.waitForState(GenericCameraState.Ready);
        return fixture;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The wait polls every 20 ms for up to 20 s. Assert.fail throws AssertionError, and that
        // is the only way out of the loop while the condition stays false.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void waitForState(GenericCameraState state) {
        // The message is built once, when the wait begins, so "now" shows the state at that
        // moment, not at the timeout.
        waitFor("state " + state + " (now " + device.getCameraModel().getState() + ")",
                () -> device.getCameraModel().getState() == state);
    }

    /** Waits for Ready, then forgets what the camera has received so far. */
    public void readyWithNoRequests() {
        waitForState(GenericCameraState.Ready);
        // After this, waitForRequest only matches commands the camera receives from this point on.
        camera.getRequests().clear();
    }

    /** Waits until the camera has received the command, e.g. "#APC80001C71" or "OSJ:06:0064". */
    public void waitForRequest(String cmd) {
        waitFor("the camera to receive " + cmd, () -> camera.getRequests().contains(cmd));
    }

    public void waitForValue(String oid, Object value) {
        // equals needs the same boxed type, so an Integer 100 never matches a Long 100 and the
        // wait times out.
        waitFor(oid + " = " + value + " (now " + value(oid) + ")", () -> value.equals(value(oid)));
    }

    public Object value(String oid) {
        // If locateParam gives null for an unknown OID, as the example program expects, this
        // throws NullPointerException.
        return device.locateParam(oid).getValue(0);
    }

    public int access(String oid) {
        // The tests treat 1 as writable and 0 as read-only.
        return device.locateParam(oid).getAccess();
    }

    public void set(String oid, Object value) throws ParameterEncodingException {
        device.requestParamChange(oid, 0, value);
    }

    @Override
    public void close() {
        device.close();
        camera.stop();
    }
}
