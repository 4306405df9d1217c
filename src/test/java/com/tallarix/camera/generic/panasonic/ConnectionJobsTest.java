/*
 * Creating a device, the port setting, connecting and reading the camera, reconnecting,
 * credentials and an unreachable camera.
 */
package com.tallarix.camera.generic.panasonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import awcamera.AwCameraStub;
import com.tallarix.camera.generic.device.CameraSettingType;
import com.tallarix.camera.generic.panasonic.device.PanasonicCameraFactory;
import com.tallarix.camera.generic.panasonic.device.PanasonicDeviceSettingsListProvider;
import com.tallarix.camera.generic.panasonic.device.PanasonicHR140CameraDevice;
import com.tallarix.camera.generic.panasonic.device.PanasonicUE160CameraDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.cmd.Command;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ConnectionJobsTest {

    @Test
    public void factoryCreatesEachModelAndRefusesOthers() {
        PanasonicCameraFactory factory = new PanasonicCameraFactory();
        assertTrue(factory.createCamera("AW-UE160", 1, null, new ConnectionSettings()) instanceof PanasonicUE160CameraDevice);
        assertTrue(factory.createCamera("AW-HR140", 1, null, new ConnectionSettings()) instanceof PanasonicHR140CameraDevice);
        for (String model : new String[] {"AW-XX", "aw-ue150", null}) {
            try {
                factory.createCamera(model, 1, null, new ConnectionSettings());
                fail("model " + model + " is refused");
            } catch (IllegalArgumentException expected) {
                assertEquals("Unsupported camera model " + model, expected.getMessage());
            }
        }
    }

    @Test
    public void portSettingAcceptsOnlyANumber() {
        // The port setting accepts text with surrounding spaces but refuses blank text and a
        // non-String Integer.
        CameraSettingType port = new PanasonicDeviceSettingsListProvider().getExtraSettings("AW-UE150").get(0);
        assertEquals("port", port.getKey());
        assertTrue(port.isValid(" 8080 "));
        assertFalse(port.isValid("abc"));
        assertFalse(port.isValid("  "));
        assertFalse(port.isValid(8080));
    }

    @Test
    public void connectReadsTheCameraAndReconnectsWhenItIsBack() throws Exception {
        try (CameraFixture cam = CameraFixture.ready("AW-UE150")) {
            assertEquals(100, cam.value("params.progress.progress"));
            assertEquals("AW-UE150", cam.value("camera.model"));
            assertEquals("1080p", cam.value("video.res"));
            // containsAll checks that the full read happened, not the order of the requests.
            assertTrue(cam.camera.getRequests().containsAll(List.of("#O", "QUS", "QID", "#APC", "QSI:20")));

            int port = cam.camera.getPort();
            cam.camera.stop();
            cam.waitForState(GenericCameraState.Offline);
            // A new camera on the old port lets the device reconnect with its settings unchanged.
            AwCameraStub back = new AwCameraStub("AW-UE150", port, null, null);
            try {
                cam.waitForState(GenericCameraState.Ready);
                // Seeing QSI:20 on the new camera proves the device read everything again, not
                // only the power ping.
                CameraFixture.waitFor("the camera read again", () -> back.getRequests().contains("QSI:20"));
            } finally {
                back.stop();
            }
        }
    }

    @Test
    public void anotherModelIsInvalid() throws Exception {
        // The driver is AW-UE150 but the camera reports AW-UE160, so the device must reach
        // InvalidCam.
        try (CameraFixture cam = new CameraFixture("AW-UE150", "AW-UE160", null, null, Map.of())) {
            cam.waitForState(GenericCameraState.InvalidCam);
        }
    }

    @Test
    public void aCameraInStandbyGivesStandby() throws Exception {
        try (CameraFixture cam = new CameraFixture("AW-HR140", "AW-HR140", null, null, Map.of())) {
            // "%23O0" is "#O0" URL-encoded. It is sent over HTTP without the device, so the device
            // has to notice Standby on its own.
            sendStraightToTheCamera(cam, "%23O0");
            cam.waitForState(GenericCameraState.Standby);
            cam.set("camera.power.on", 1);
            cam.waitForState(GenericCameraState.Ready);
        }
    }

    @Test
    public void refreshReadsTheCameraAgainOnlyWhileActive() throws Exception {
        try (CameraFixture cam = CameraFixture.ready("AW-UE150")) {
            // The zoom is changed behind the device's back. 0x7D0 is 2000, the value the refresh
            // must then read.
            sendStraightToTheCamera(cam, "%23AXZ7D0");
            long asked = System.currentTimeMillis();
            cam.device.getCameraModel().getCommandSender().refresh();
            cam.waitForValue("ptzjoystick.pos.zoom", 2000);
            // The 5 s bound separates an immediate refresh from the 30 s poll.
            assertTrue("read at once, not by the 30 s poll", System.currentTimeMillis() - asked < 5000);
            cam.waitForValue("params.progress.progress", 100);

            cam.set("camera.power.on", 0);
            cam.waitForState(GenericCameraState.Standby);
            // The pause lets requests already under way finish before the record is cleared. The
            // HashSet ignores how many pings were sent, so only the kinds of request count.
            Thread.sleep(1000);
            cam.camera.getRequests().clear();
            cam.device.getCameraModel().getCommandSender().refresh();
            Thread.sleep(1500);
            assertEquals("only the power ping in Standby", Set.of("#O"), new HashSet<>(cam.camera.getRequests()));
        }
    }

    private static void sendStraightToTheCamera(CameraFixture cam, String cmd) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + cam.camera.getPort()
                + "/cgi-bin/aw_ptz?cmd=" + cmd + "&res=1").openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void credentials() throws Exception {
        // The camera requires admin/secret and the device has no credentials, so it fails
        // authentication and reports comms status 1024.
        try (CameraFixture cam = new CameraFixture("AW-UE150", "AW-UE150", "admin", "secret", Map.of())) {
            cam.waitForState(GenericCameraState.FailedAuth);
            assertEquals(1024, cam.device.getCommsStatus());
            List<String> answers = new ArrayList<>();
            // A password of only spaces counts as none. The answer is recorded before
            // handleCommand returns, since it is checked right after the call.
            cam.device.handleCommand(auth("admin", " ", answers));
            assertEquals(List.of("false No password provided."), answers);
            cam.device.handleCommand(auth("", "secret", answers));
            assertEquals("false No username provided.", answers.get(1));
            // A wrong password is still stored, so the username parameter updates, but the state
            // goes back to FailedAuth. The answer it adds at index 2 is not checked.
            cam.device.handleCommand(auth("admin", "wrong", answers));
            cam.waitForValue("params.setup.username", "admin");
            cam.waitForState(GenericCameraState.FailedAuth);
            cam.device.handleCommand(auth("admin", "secret", answers));
            // "true " means ok with an empty message.
            assertEquals("true ", answers.get(3));
            cam.waitForState(GenericCameraState.Ready);
            assertEquals(0, cam.device.getCommsStatus());
            assertEquals("admin", cam.device.getStore().getUsername());
        }
    }

    private static Command auth(String user, String password, List<String> answers) {
        // Map.of rejects null values, so this helper can only test empty or blank strings, never
        // null.
        return new Command("cmds.updateAuth", Map.of("username", user, "password", password),
                (c, ok, message) -> answers.add(ok + " " + message));
    }

    @Test
    public void anUnreachableCameraStaysOffline() throws Exception {
        // The camera is started and stopped only to get a port where nothing listens.
        AwCameraStub gone = new AwCameraStub("AW-UE150", 0, null, null);
        gone.stop();
        ConnectionSettings settings = new ConnectionSettings();
        settings.setSetting("address", "127.0.0.1");
        settings.setSetting("port", String.valueOf(gone.getPort()));
        PanasonicUE160CameraDevice device = (PanasonicUE160CameraDevice) new PanasonicCameraFactory()
                .createCamera("AW-UE160", 1, null, settings);
        device.start(Map.of());
        try {
            Thread.sleep(3000);
            assertEquals(GenericCameraState.Offline, device.getCameraModel().getState());
            // After 3 s the model is still null, which shows nothing was read from the camera.
            assertEquals(null, device.locateParam("camera.model").getValue(0));
        } finally {
            device.close();
        }
    }
}
