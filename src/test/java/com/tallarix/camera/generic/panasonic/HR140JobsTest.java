/*
 * The AW-HR140's own jobs (wiper, washer, the single shutter register), and the stored setup
 * restored on start.
 */
package com.tallarix.camera.generic.panasonic;

import static org.junit.Assert.assertEquals;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HR140JobsTest {

    /**
     * One camera serves the whole class. Each test starts from Ready with an empty request record.
     */
    private static CameraFixture cam;

    @BeforeClass
    public static void start() throws Exception {
        // The stored setup is given as strings. A later test reads the iris speed back as Integer
        // 32, so the values are converted on start.
        cam = new CameraFixture("AW-HR140", "AW-HR140", null, null,
                Map.of("paintbox.iris.fixed.speed", "32", "camera.joystick.invert.vertical", "1"));
        cam.waitForState(GenericCameraState.Ready);
    }

    @AfterClass
    public static void stop() {
        cam.close();
    }

    @Before
    public void clearRequests() {
        cam.readyWithNoRequests();
    }

    @Test
    public void wiperAndWasher() throws Exception {
        cam.set("camera.wiper", 1);
        cam.waitForRequest("#WIP1");
        cam.waitForValue("camera.wiper", 1);
        cam.set("camera.washer", 1);
        cam.waitForRequest("#WAS1");
        // One washer set sends #WAS1 and then a separate #WAS.
        cam.waitForRequest("#WAS");
    }

    @Test
    public void shutterRegister() throws Exception {
        cam.set("paintbox.shutter.mode", 11);
        // Shutter mode 11 goes out in hex, as "B". A synchro mode makes the preset read-only,
        // while mode 5 makes it writable.
        cam.waitForRequest("OSH:B");
        cam.waitFor("synchro", () -> cam.access("paintbox.shutter.preset") == 0);
        cam.set("paintbox.shutter.mode", 5);
        cam.waitFor("step", () -> cam.access("paintbox.shutter.preset") == 1);
        cam.set("paintbox.shutter.preset", 4);
        // On the HR140 a preset set is read back through paintbox.shutter.raw.
        cam.waitForValue("paintbox.shutter.raw", 4);
        cam.set("paintbox.shutter.preset.inc", 1);
        cam.waitForRequest("OSH:5");
        cam.waitForValue("paintbox.shutter.preset", 5);
    }

    @Test
    public void storedSetupIsRestored() throws Exception {
        cam.set("paintbox.iris.auto_on", 0);
        cam.waitFor("manual iris", () -> cam.access("paintbox.iris.control") == 1);
        cam.set("paintbox.iris.control", 0x800);
        cam.waitForValue("paintbox.iris.control", 0x800);
        cam.set("paintbox.iris.control.dec", 1);
        // The decrement goes from 0x800 to 0x7E0, a step of 0x20, or 32. That is the iris fixed
        // speed restored from the stored setup.
        cam.waitForRequest("#AXI7E0");
        cam.set("ptzjoystick.vel.tilt", 10);
        // With vertical inversion restored as "1", tilt 10 goes out as 50-10=40, while pan stays
        // at 50.
        cam.waitForRequest("#PTS5040");
        assertEquals(32, cam.value("paintbox.iris.fixed.speed"));
        // Stopping the tilt leaves the camera still for the other tests in the class.
        cam.set("ptzjoystick.vel.tilt", 0);
    }
}
