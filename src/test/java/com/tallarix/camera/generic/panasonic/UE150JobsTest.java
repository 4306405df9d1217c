/*
 * The operator's jobs on an AW-UE150, through the factory, the device and the camera stand-in.
 */
package com.tallarix.camera.generic.panasonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.camera.generic.visca.device.model.Shot;
import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.device.ExternalObjectException;
import com.tallarix.gear.param.ConstraintIntChoice;
import com.tallarix.gear.param.ParameterEncodingException;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UE150JobsTest {

    /**
     * One camera serves the whole class. Each test starts from Ready with an empty request record
     * and leaves motion stopped.
     */
    private static CameraFixture cam;

    @BeforeClass
    public static void start() throws Exception {
        cam = CameraFixture.ready("AW-UE150");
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
    public void panTiltZoomFocus() throws Exception {
        cam.set("ptzjoystick.vel.pan", 20);
        // 50 is the stop value, so pan 20 gives 70 with tilt at 50. The pantilt parameter holds
        // pan in its high byte.
        cam.waitForRequest("#PTS7050");
        assertEquals(20 << 8, cam.value("ptzjoystick.vel.pantilt"));
        cam.set("ptzjoystick.vel.pantilt", 0);
        cam.waitForRequest("#PTS5050");
        assertEquals(0, cam.value("ptzjoystick.vel.pan"));

        cam.set("ptzjoystick.pos.pantilt", new Integer[] {32768, 7281});
        // 32768 is 0x8000 and 7281 is 0x1C71, sent as one #APC command. The tilt then reads as
        // -30.0 degrees.
        cam.waitForRequest("#APC80001C71");
        cam.waitForValue("ptzjoystick.pos.pantilt.tilt", 7281);
        assertEquals(-30.0f, cam.value("ptzjoystick.pos.pantilt.deg.tilt"));
        cam.set("ptzjoystick.pos.zoom", 2000);
        // 2000 is 0x7D0.
        cam.waitForRequest("#AXZ7D0");
        cam.set("ptzjoystick.vel.focus", 10);
        cam.waitForRequest("#F40");
        cam.set("ptzjoystick.vel.focus", 0);
        cam.set("ptzjoystick.focus.auto_on", 1);
        cam.waitForRequest("#D11");
        cam.waitForRequest("#GF");
    }

    @Test
    public void iris() throws Exception {
        cam.set("paintbox.iris.auto_on", 0);
        cam.waitFor("manual iris control", () -> cam.access("paintbox.iris.control") == 1);
        cam.set("paintbox.iris.control", 1365);
        // 1365 is 0x555. The QIF read afterwards is the F-number follow-on read.
        cam.waitForRequest("#AXI555");
        cam.waitForRequest("QIF");
        CameraFixture.waitFor("the F-number", () -> String.valueOf(cam.value("paintbox.iris.control.fval")).startsWith("F"));
        cam.set("paintbox.iris.control.inc", 1);
        // The increment goes from 0x555 to 0x595, a step of 64, where the HR140 steps by its
        // restored 32.
        cam.waitForRequest("#AXI595");
        cam.set("paintbox.vel.iris.control", 10);
        cam.waitFor("the iris to open", () -> (Integer) cam.value("paintbox.iris.control") > 0x595 + 100);
        cam.set("paintbox.vel.iris.control", 0);
        cam.set("paintbox.iris.auto_on", 1);
        // Auto iris makes the increment read-only.
        cam.waitFor("auto iris", () -> cam.access("paintbox.iris.control.inc") == 0);
    }

    @Test
    public void shutter() throws Exception {
        cam.set("paintbox.shutter.mode", 2);
        cam.waitFor("synchro mode", () -> cam.access("paintbox.shutter.preset") == 0);
        cam.set("paintbox.shutter.mode", 1);
        cam.waitFor("step mode", () -> cam.access("paintbox.shutter.preset") == 1);
        cam.set("paintbox.shutter.preset", 100);
        cam.waitForValue("paintbox.shutter.preset", 100);
        cam.set("paintbox.shutter.preset.inc", 1);
        // Step mode moves the shutter from 100 to 120, sent as 0x0078.
        cam.waitForRequest("OSJ:06:0078");
        cam.waitForValue("paintbox.shutter.preset", 120);
    }

    @Test
    public void gain() throws Exception {
        cam.set("paintbox.mastergain.auto_on", 128);
        cam.waitForValue("paintbox.mastergain.dBval", "AUTO");
        assertEquals(0, cam.access("paintbox.mastergain.inc"));
        cam.set("paintbox.mastergain.auto_on", 0x1D);
        cam.waitFor("manual gain", () -> cam.access("paintbox.mastergain") == 1);
        cam.set("paintbox.mastergain", 14);
        // 14 is 0x0E and reads "6dB", and one increment gives 0x0F, "7dB". Auto gain (128) makes
        // the increment read-only.
        cam.waitForRequest("OGU:0E");
        cam.waitForValue("paintbox.mastergain.dBval", "6dB");
        cam.set("paintbox.mastergain.inc", 1);
        cam.waitForRequest("OGU:0F");
        cam.waitForValue("paintbox.mastergain.dBval", "7dB");
    }

    @Test
    public void whiteBalance() throws Exception {
        cam.set("paintbox.whitebalance.mode", 9);
        // VAR mode makes the colour slider writable and the one-push trigger read-only.
        cam.waitFor("VAR mode", () -> cam.access("paintbox.whitebalance.color.slider") == 1);
        assertEquals(0, cam.access("paintbox.whitebalance.onepush.trigger"));
        cam.set("paintbox.whitebalance.color.slider", 315);
        // Slider 315 is sent with 0x157C, which is 5500, and reads back as "5500K".
        cam.waitForRequest("OSI:20:0157C:0");
        cam.waitForValue("paintbox.whitebalance.color.kelvin", "5500K");
        cam.set("paintbox.whitebalance.color.inc", 1);
        cam.waitForValue("paintbox.whitebalance.color.slider", 316);

        cam.set("paintbox.whitebalance.mode", 2);
        cam.waitForRequest("OAW:1");
        cam.waitFor("AWB A", () -> cam.access("paintbox.whitebalance.onepush.trigger") == 1);
        assertEquals(1, cam.access("paintbox.whitebalance.gain.r"));
        cam.set("paintbox.whitebalance.gain.r", -10);
        // A gain of -10 is sent as 0x800-10=0x7F6, and one blue increment from 0 gives 0x801.
        cam.waitForRequest("OSG:39:7F6");
        cam.set("paintbox.whitebalance.gain.b.inc", 1);
        cam.waitForRequest("OSG:3A:801");
        cam.set("paintbox.whitebalance.onepush.trigger", 1);
        cam.waitForRequest("OWS");
        // After the one-push white balance, the red gain reads 6 as the camera reports it, not the
        // -10 set before.
        cam.waitForValue("paintbox.whitebalance.gain.r", 6);
    }

    @Test
    public void pictureSettings() throws Exception {
        cam.set("video.format", 17);
        cam.waitForValue("video.freq", "50 Hz");
        NamedChoice[] choices = ((ConstraintIntChoice) cam.device.locateParam("paintbox.shutter.preset").getConstraint()).getChoices();
        // The shutter choices follow the video format: with format 17 (50 Hz) they start at 60.
        assertEquals(60, choices[0].getValue());
        cam.set("video.format", 16);
        cam.waitForValue("video.freq", "59.94 Hz");
        cam.set("paintbox.knee.total.point", 100);
        cam.waitForRequest("OSA:20:64");
        cam.set("paintbox.bars.on", 1);
        cam.waitForRequest("DCB:1");
        cam.set("paintbox.scene.recallfile", 2);
        cam.waitForRequest("XSF:2");
        cam.set("paintbox.bars.on", 0);
        cam.waitForValue("paintbox.bars.on", 0);
    }

    @Test
    public void presets() throws Exception {
        cam.set("ptzjoystick.pos.zoom", 1365);
        cam.waitForValue("ptzjoystick.pos.zoom", 1365);
        cam.set("camera.preset.set", 5);
        cam.waitForRequest("#M05");
        cam.set("ptzjoystick.pos.zoom", 3000);
        // Moving the zoom after storing the preset lets the recall prove the zoom came back to
        // 1365.
        cam.waitForRequest("#GZ");
        cam.set("camera.preset.cut", 5);
        cam.waitForRequest("#R05");
        cam.waitForValue("camera.preset.active", 5);
        cam.waitForValue("ptzjoystick.pos.zoom", 1365);
        cam.set("camera.preset.reset", 5);
        cam.waitForRequest("#C05");
    }

    @Test
    public void powerAndMenu() throws Exception {
        cam.set("camera.power.on", 0);
        cam.waitForState(GenericCameraState.Standby);
        cam.set("camera.power.on", 1);
        cam.waitForState(GenericCameraState.Ready);
        cam.set("onscreen.menu.on", 1);
        cam.waitForState(GenericCameraState.Menu);
        cam.set("onscreen.menu.up", 1);
        // The menu cursor command is sent only after the device reaches the Menu state.
        cam.waitForRequest("DUP:1");
        cam.set("onscreen.menu.on", 0);
        cam.waitForState(GenericCameraState.Ready);
    }

    @Test
    public void tally() throws Exception {
        cam.frame.setTally(true, false);
        cam.set("tally.enable", 1);
        cam.set("tally.to.camera", 1);
        // With the frame red on and forwarding enabled, both lamps are sent. camera.tally.on is
        // read-only while forwarding.
        cam.waitForRequest("TLR:1");
        cam.waitForRequest("TLG:0");
        assertEquals(0, cam.access("camera.tally.on"));
        cam.frame.setTally(false, true);
        cam.waitForRequest("TLG:1");
        cam.set("tally.to.camera", 0);
        // Turning forwarding off makes the green lamp writable. Later frame tally changes are no
        // longer sent, as the power-on without TLR:1 shows.
        assertEquals(1, cam.access("camera.tally.green.on"));
        cam.camera.getRequests().clear();
        cam.frame.setTally(true, true);
        cam.set("camera.power.on", 1);
        cam.waitForRequest("#O1");
        assertTrue(!cam.camera.getRequests().contains("TLR:1"));
    }

    @Test
    public void joystickInversion() throws Exception {
        cam.set("camera.joystick.invert.horizontal", 1);
        cam.set("ptzjoystick.vel.pan", 20);
        // Inverted pan 20 goes out as 50-20=30, but the parameter still reads 20, so inversion
        // applies only to the command sent.
        cam.waitForRequest("#PTS3050");
        assertEquals(20, cam.value("ptzjoystick.vel.pan"));
        cam.set("camera.joystick.invert.horizontal", 0);
        cam.set("ptzjoystick.vel.pan", 0);
        cam.waitForRequest("#PTS5050");
    }

    @Test
    public void views() throws Exception {
        // Views 3 and 502 to 504 are grids, and only 3 is checked for showing status. Any other
        // id, such as 7, throws.
        for (int oid : new int[] {3, 502, 503, 504}) {
            assertTrue(cam.device.getExternalObject(oid, false, false).getText().contains("<grid"));
        }
        assertTrue(cam.device.getExternalObject(3, false, false).isShowStatus());
        try {
            cam.device.getExternalObject(7, false, false);
            org.junit.Assert.fail("no view 7");
        } catch (ExternalObjectException expected) {
            // other views go to the host
        }
    }

    @Test
    public void shots() throws Exception {
        cam.set("paintbox.shutter.mode", 2);
        cam.waitForValue("paintbox.shutter.mode", 2);
        cam.set("paintbox.whitebalance.mode", 0);
        cam.waitForValue("paintbox.whitebalance.mode", 0);
        cam.set("ptzjoystick.pos.zoom", 1365);
        cam.waitForValue("ptzjoystick.pos.zoom", 1365);
        Shot shot = cam.device.getCameraModel().storeShot(1);
        // Stored in synchro shutter mode with auto white balance, the shot leaves out the shutter
        // preset and the colour gains.
        assertNull("preset dropped outside step mode", shot.getValue("paintbox.shutter.preset"));
        assertNull("gains dropped in auto white balance", shot.getValue("paintbox.whitebalance.gain.r"));
        assertEquals(0, shot.getValue("paintbox.whitebalance.mode"));
        cam.set("ptzjoystick.pos.zoom", 3000);
        cam.waitForValue("ptzjoystick.pos.zoom", 3000);
        cam.camera.getRequests().clear();
        List<Shot.RecallEntry> sent = cam.device.getCameraModel().recallShot(1);
        // The stored zoom 1365 is below the current 3000, so zoom is sent before pan/tilt. 0x555
        // is 1365.
        assertEquals("zoom first when the stored zoom is lower", "ptzjoystick.pos.zoom", sent.get(0).getOid());
        assertEquals("ptzjoystick.pos.pantilt", sent.get(1).getOid());
        cam.waitForRequest("#AXZ555");
        cam.waitForRequest("OSJ:03:2");
        // Step shutter mode is set again for the other tests in the class.
        cam.set("paintbox.shutter.mode", 1);
        cam.waitForValue("paintbox.shutter.mode", 1);
    }

    @Test
    public void viscaGateway() throws Exception {
        cam.device.gatewayRequest("ptzjoystick.vel.zoom", 7);
        cam.waitForRequest("#Z99");
        // The report gives the value in gateway units, 7, not the value sent to the camera.
        assertEquals(7, cam.device.gatewayReport("ptzjoystick.vel.zoom"));
        cam.device.gatewayRequest("ptzjoystick.vel.zoom", 0);
        cam.device.gatewayRequest("paintbox.autoexposure.mode", 3);
        cam.waitForRequest("#D30");
        // A refused mode throws at once and sends nothing.
        assertEquals((byte) 3, cam.device.gatewayReport("paintbox.autoexposure.mode"));
        try {
            cam.device.gatewayRequest("paintbox.autoexposure.mode", 7);
            org.junit.Assert.fail("AE 7 has no iris value");
        } catch (ParameterEncodingException expected) {
            // the translator refuses it
        }
    }
}
