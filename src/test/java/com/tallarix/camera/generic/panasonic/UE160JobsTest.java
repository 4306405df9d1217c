/*
 * The AW-UE160's own rules: the white balance gain channel of each mode, the 2D noise reduction
 * access, the 50 Hz shutter steps and the joystick through its axis manager.
 */
package com.tallarix.camera.generic.panasonic;

import static org.junit.Assert.assertEquals;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.camera.generic.visca.device.model.Shot;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UE160JobsTest {

    /**
     * All tests share this one camera, so a setting that one test leaves behind carries into
     * whichever test runs next.
     */
    private static CameraFixture cam;

    @BeforeClass
    public static void start() throws Exception {
        cam = CameraFixture.ready("AW-UE160");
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
    public void gainGoesToTheChannelOfTheMode() throws Exception {
        cam.set("paintbox.whitebalance.mode", 0);
        cam.waitForValue("paintbox.whitebalance.mode", 0);
        assertEquals("ATW gains are read-only", 0, cam.access("paintbox.whitebalance.gain.r"));
        cam.set("paintbox.whitebalance.mode", 9);
        cam.waitFor("VAR", () -> cam.access("paintbox.whitebalance.gain.r.var") == 1);
        // In VAR mode (9) the master R gain is written to OSL:36, counted from the centre 0x800:
        // -10 gives 0x7F6 (2048 - 10 = 2038).
        cam.set("paintbox.whitebalance.gain.r", -10);
        cam.waitForRequest("OSL:36:7F6");
        cam.waitForValue("paintbox.whitebalance.gain.r.var", -10);
        assertEquals(-10, cam.value("paintbox.whitebalance.gain.r"));

        cam.set("paintbox.whitebalance.mode", 2);
        cam.waitFor("AWB A", () -> cam.access("paintbox.whitebalance.gain.r.var") == 0);
        // Mode 2 (AWB A) sends G to OSL:3A and mode 3 (AWB B) sends B to OSL:3E, so 5 and 7 become
        // 0x805 and 0x807.
        cam.set("paintbox.whitebalance.gain.g", 5);
        cam.waitForRequest("OSL:3A:805");
        cam.set("paintbox.whitebalance.mode", 3);
        cam.waitForValue("paintbox.whitebalance.mode", 3);
        cam.set("paintbox.whitebalance.gain.b", 7);
        cam.waitForRequest("OSL:3E:807");
        cam.waitForValue("paintbox.whitebalance.gain.b.bch", 7);
        cam.set("paintbox.whitebalance.onepush.trigger", 1);
        cam.waitForValue("paintbox.whitebalance.gain.r.bch", 6);
        assertEquals("the master shows the active channel", 6, cam.value("paintbox.whitebalance.gain.r"));
    }

    @Test
    public void noiseReduction2dFollowsTheMode() throws Exception {
        cam.set("camera.noisereduction.mode", 1);
        // Mode 1 must make the 2D level writable (access 1), and mode 0 must make it read-only
        // again; the QSG:B5 query is awaited before the first check.
        cam.waitForRequest("QSG:B5");
        cam.waitFor("2D access", () -> cam.access("camera.noisereduction.2d") == 1);
        cam.set("camera.noisereduction.mode", 0);
        cam.waitFor("2D read-only", () -> cam.access("camera.noisereduction.2d") == 0);
    }

    @Test
    public void shutterStepsIn50Hz() throws Exception {
        // Format 17 runs at 50 Hz and format 16 at 59.94 Hz, and switching back at the end keeps a
        // later test from starting at 50 Hz.
        cam.set("video.format", 17);
        cam.waitForValue("video.freq", "50 Hz");
        cam.set("paintbox.shutter.mode", 1);
        cam.set("paintbox.shutter.preset", 1000);
        cam.waitForValue("paintbox.shutter.preset", 1000);
        // From 1000, one step up sends 1500 (0x05DC) and one step down sends 1000 (0x03E8) again.
        cam.set("paintbox.shutter.preset.inc", 1);
        cam.waitForRequest("OSJ:06:05DC");
        cam.set("paintbox.shutter.preset.dec", 1);
        cam.waitForRequest("OSJ:06:03E8");
        cam.set("video.format", 16);
        cam.waitForValue("video.freq", "59.94 Hz");
    }

    @Test
    public void joystickVelocityIsSentOnce() throws Exception {
        cam.set("ptzjoystick.vel.tilt", -10);
        // #PTS carries pan and tilt as two digits each, with 50 meaning stop (see 5050 below), so
        // a tilt of -10 gives 50 - 10 = 40.
        cam.waitForRequest("#PTS5040");
        cam.set("ptzjoystick.vel.tilt", 0);
        cam.waitForRequest("#PTS5050");
        // The log must hold #PTS5040 exactly once, even though the velocity stayed at -10 until
        // the stop.
        assertEquals(1, cam.camera.getRequests().stream().filter("#PTS5040"::equals).count());
    }

    @Test
    public void shotKeepsTheChannelOfTheMode() throws Exception {
        cam.set("paintbox.whitebalance.mode", 2);
        cam.waitForValue("paintbox.whitebalance.mode", 2);
        // A shot stored in AWB A leaves out the VAR gain and the colour slider but keeps the
        // A-channel R gain.
        Shot shot = cam.device.getCameraModel().storeShot(2);
        assertEquals(null, shot.getValue("paintbox.whitebalance.gain.r.var"));
        assertEquals(null, shot.getValue("paintbox.whitebalance.color.slider"));
        assertEquals(cam.value("paintbox.whitebalance.gain.r.ach"), shot.getValue("paintbox.whitebalance.gain.r.ach"));
        cam.device.getCameraModel().recallShot(2);
        cam.waitForRequest("OAW:1");
    }
}
