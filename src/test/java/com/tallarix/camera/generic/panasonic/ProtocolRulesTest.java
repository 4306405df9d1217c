/*
 * The protocol rules the jobs rest on: how camera replies are checked, which OID is read after a
 * set, which reads are confirmed stable, the follow-on reads, and the VISCA gateway conversions.
 */
package com.tallarix.camera.generic.panasonic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import awcamera.AwCameraStub;
import com.tallarix.camera.generic.panasonic.device.PanasonicCameraFactory;
import com.tallarix.camera.generic.panasonic.device.PanasonicUE150CameraDevice;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicHttpResponseFactory;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicHttpCommandResponse;
import com.tallarix.camera.generic.panasonic.protocol.HR140.PanasonicHR140ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE150ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE160ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.viscatranslator.PanasonicUE150ViscaGatewayTranslator;
import com.tallarix.camera.generic.panasonic.protocol.viscatranslator.PanasonicUE160ViscaGatewayTranslator;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.protocol.IGatewayTranslator;
import com.tallarix.camera.generic.protocol.IGatewayTranslatorMap;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.Param;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProtocolRulesTest {

    /**
     * The device points at a port where nothing listens, so it stays offline. The tests feed
     * replies straight into its adapter.
     */
    private static PanasonicUE150CameraDevice device;

    @BeforeClass
    public static void startOffline() throws Exception {
        AwCameraStub gone = new AwCameraStub("AW-UE150", 0, null, null);
        gone.stop();
        ConnectionSettings settings = new ConnectionSettings();
        settings.setSetting("address", "127.0.0.1");
        settings.setSetting("port", String.valueOf(gone.getPort()));
        device = (PanasonicUE150CameraDevice) new PanasonicCameraFactory().createCamera("AW-UE150", 1, null, settings);
        device.start(Map.of());
    }

    @AfterClass
    public static void stop() {
        device.close();
    }

    private static PanasonicHttpCommandResponse reply(String oid, String text) throws Exception {
        PanasonicAWoverIPProtocolAdapter adapter = device.getProtocolAdapter();
        // The first query for the OID is paired with the given text, wrapped as a 200 success.
        // processCameraResponse then marks the same response object as an error or parses its
        // value into the model.
        PanasonicCameraParamChangeRequest req = adapter.getQueriesForOid(new GenericCameraCommand(oid))[0];
        PanasonicHttpCommandResponse resp = PanasonicHttpResponseFactory.getResponseFactory()
                .getSuccessResponse(200, "OK", new String[] {text});
        adapter.processCameraResponse(device.getCameraModel(), req, resp);
        return resp;
    }

    @Test
    public void errorRepliesBecomeCameraErrors() throws Exception {
        // Each row gives the reply text, the expected error code and the expected message, where
        // null leaves the message unchecked. Codes 1 to 3 have their own text and other digits
        // give "Unrecognized". "ERX" gives 100 and "---" gives 105. A two-digit value where the
        // good reply has four gives 103, and non-hex digits give 102.
        String[][] cases = {
            {"ER1:QSJ:06", "1", "Unsupported command - QSJ:06"},
            {"ER2:QSJ:06", "2", "Busy - QSJ:06"},
            {"ER3:QSJ:06", "3", "Out of range - QSJ:06"},
            {"ER7:QSJ:06", "7", "Unrecognized camera error code - QSJ:06"},
            {"ERX:QSJ:06", "100", "Failed to parse message response."},
            {"---", "105", "Camera in standby mode"},
            {"OSJ:06:64", "103", null},
            {"OSJ:06:00ZZ", "102", null},
        };
        for (String[] c : cases) {
            PanasonicHttpCommandResponse resp = reply("paintbox.shutter.preset", c[0]);
            assertTrue(c[0], resp.isCameraError());
            // The response was built as a success, but processing it turns it into a failure.
            assertFalse(c[0] + " is not a success", resp.isSuccess());
            assertEquals(c[0], Integer.parseInt(c[1]), resp.getErrorCode());
            if (c[2] != null) {
                assertEquals(c[2], resp.getResponseMessage());
            }
        }
        PanasonicHttpCommandResponse good = reply("paintbox.shutter.preset", "OSJ:06:00FA");
        assertFalse(good.isCameraError());
        // 0x00FA is 250.
        assertEquals(250, device.locateParam("paintbox.shutter.preset").getValue(0));
    }

    @Test
    public void gainReplySetsModeAndText() throws Exception {
        reply("paintbox.mastergain.raw", "OGU:80");
        // OGU:80 gives auto_on 128 with "AUTO", and OGU:05 gives auto_on 0x1D with "-3dB".
        assertEquals(128, device.locateParam("paintbox.mastergain.auto_on").getValue(0));
        assertEquals("AUTO", device.locateParam("paintbox.mastergain.dBval").getValue(0));
        reply("paintbox.mastergain.raw", "OGU:05");
        assertEquals(0x1D, device.locateParam("paintbox.mastergain.auto_on").getValue(0));
        assertEquals("-3dB", device.locateParam("paintbox.mastergain.dBval").getValue(0));
    }

    @Test
    public void aRefusedInversionKeepsItsValue() throws Exception {
        // This subclass refuses every config setting change.
        PanasonicUE150CameraDevice refusing = new PanasonicUE150CameraDevice(2, null, device.getConnectionSettings()) {
            @Override
            protected boolean handleConfigSettingChangeRequest(Param<?> param, Object newValue) {
                return false;
            }
        };
        refusing.start(Map.of());
        try {
            // Both checks run at once, with no camera, so inversion is held on the device. The
            // refusing device keeps 0 and the normal one takes 1.
            refusing.requestParamChange("camera.joystick.invert.vertical", 0, 1);
            assertEquals(0, refusing.locateParam("camera.joystick.invert.vertical").getValue(0));
            device.requestParamChange("camera.joystick.invert.vertical", 0, 1);
            assertEquals(1, device.locateParam("camera.joystick.invert.vertical").getValue(0));
        } finally {
            refusing.close();
        }
    }

    @Test
    public void inquiryAfterASet() {
        PanasonicAWoverIPProtocolAdapter ue150 = PanasonicUE150ProtocolAdapter.getProtocolAdapter();
        // An increment is read back through its base OID, and auto_on through raw. A preset cut is
        // read back as camera.preset.active. A null result means nothing is read after the set,
        // and other OIDs read themselves. On the HR140 a shutter preset is read through raw
        // instead.
        assertEquals("paintbox.iris.control", ue150.getInquireAfterSetOid("paintbox.iris.control.inc"));
        assertEquals("paintbox.mastergain.raw", ue150.getInquireAfterSetOid("paintbox.mastergain.auto_on"));
        assertEquals("camera.preset.active", ue150.getInquireAfterSetOid("camera.preset.cut"));
        assertNull(ue150.getInquireAfterSetOid("onscreen.menu.up"));
        assertEquals("paintbox.nd_filter", ue150.getInquireAfterSetOid("paintbox.nd_filter"));
        assertEquals("paintbox.shutter.preset", ue150.getInquireAfterSetOid("paintbox.shutter.preset"));
        PanasonicAWoverIPProtocolAdapter hr140 = PanasonicHR140ProtocolAdapter.getProtocolAdapter();
        assertEquals("paintbox.shutter.raw", hr140.getInquireAfterSetOid("paintbox.shutter.preset"));
        assertNull(hr140.getInquireAfterSetOid("onscreen.menu.down"));
    }

    @Test
    public void confirmStableAndFollowOnReads() {
        PanasonicAWoverIPProtocolAdapter ue150 = PanasonicUE150ProtocolAdapter.getProtocolAdapter();
        // Zoom is read until stable with 3 retries and pan/tilt with 5. 0 means the value is taken
        // at once.
        assertEquals(3, ue150.getConfirmStableRetries("ptzjoystick.pos.zoom"));
        assertEquals(5, ue150.getConfirmStableRetries("ptzjoystick.pos.pantilt"));
        assertEquals(0, ue150.getConfirmStableRetries("paintbox.nd_filter"));
        // An iris set on the UE150 is followed by reading the F-number, while the HR140 has no
        // follow-on read for it. The one-push trigger waits 200 ms before its follow-on read on
        // the UE160 and 2000 ms on the UE150.
        assertArrayEquals(new String[] {"paintbox.iris.control.fval"}, ue150.getFollowOnMessageOids("paintbox.iris.control"));
        assertNull(PanasonicHR140ProtocolAdapter.getProtocolAdapter().getFollowOnMessageOids("paintbox.iris.control"));
        PanasonicUE160ProtocolAdapter ue160 = PanasonicUE160ProtocolAdapter.getProtocolAdapter();
        assertArrayEquals(new String[] {"camera.noisereduction.2d"}, ue160.getFollowOnMessageOids("camera.noisereduction.mode"));
        assertEquals(200, ue160.getFollowOnMsgDelayMillis("paintbox.whitebalance.onepush.trigger"));
        assertEquals(2000, ue150.getFollowOnMsgDelayMillis("paintbox.whitebalance.onepush.trigger"));
        assertEquals(500, ue150.getFollowOnMsgDelayMillis("paintbox.whitebalance.mode"));
    }

    @Test
    public void gatewayTranslatorsBothWays() {
        IGatewayTranslatorMap ue150 = PanasonicUE150ViscaGatewayTranslator.getGatewayTranslator();
        IGatewayTranslator gain = ue150.getTranslator("paintbox.whitebalance.gain.r");
        // The UE150 red gain maps 118 to -20 and back, and 255 to 200. The UE160 blue gain maps
        // 138 to 80, so each model has its own translator.
        assertEquals(200, gain.convertValueForDevice("paintbox.whitebalance.gain.r", 255));
        assertEquals(-20, gain.convertValueForDevice("paintbox.whitebalance.gain.r", 118));
        assertEquals(118, gain.convertValueFromDevice("paintbox.whitebalance.gain.r", -20));
        assertEquals(8 * 10, PanasonicUE160ViscaGatewayTranslator.getGatewayTranslator()
                .getTranslator("paintbox.whitebalance.gain.b").convertValueForDevice("paintbox.whitebalance.gain.b", 138));
        IGatewayTranslator panTilt = ue150.getTranslator("ptzjoystick.vel.pantilt");
        // Pan is packed in the high byte and signed tilt in the low byte. (5, -3) is 0x05FD, which
        // goes to the device as (10, -6), or 0x0AFA, and converts back unchanged.
        int combined = (int) panTilt.convertValueForDevice("ptzjoystick.vel.pantilt", (5 << 8) | (-3 & 0xFF));
        assertEquals((10 << 8) | (-6 & 0xFF), combined);
        assertEquals((5 << 8) | (-3 & 0xFF), panTilt.convertValueFromDevice("ptzjoystick.vel.pantilt", combined));
        IGatewayTranslator shutter = ue150.getTranslator("paintbox.shutter.preset");
        assertEquals(60, shutter.convertValueForDevice("paintbox.shutter.preset", 6));
        assertEquals(15, shutter.convertValueFromDevice("paintbox.shutter.preset", 10000));
        IGatewayTranslator wb = ue150.getTranslator("paintbox.whitebalance.mode");
        assertEquals(2, wb.convertValueForDevice("paintbox.whitebalance.mode", 5));
        assertEquals((byte) 0, wb.convertValueFromDevice("paintbox.whitebalance.mode", 4));
        IGatewayTranslator iris = ue150.getTranslator("paintbox.iris.control");
        assertEquals(273 * 15, iris.convertValueForDevice("paintbox.iris.control", 15));
        IGatewayTranslator gainDb = ue150.getTranslator("paintbox.mastergain");
        // Gain 6 becomes 14, the raw value the UE150 test then shows as "6dB".
        assertEquals(14, gainDb.convertValueForDevice("paintbox.mastergain", 6));
        IGatewayTranslator power = ue150.getTranslator("camera.power.on");
        assertEquals(0, power.convertValueForDevice("camera.power.on", 3));
        assertEquals((byte) 2, power.convertValueFromDevice("camera.power.on", 1));
        IGatewayTranslator exposure = ue150.getTranslator("paintbox.autoexposure.mode");
        // The autoexposure translator writes to paintbox.iris.auto_on instead. Mode 10 gives 1,
        // and mode 7 gives null, which gatewayRequest turns into ParameterEncodingException.
        assertEquals("paintbox.iris.auto_on", exposure.getDeviceOid("paintbox.autoexposure.mode"));
        assertEquals(1, exposure.convertValueForDevice("paintbox.iris.auto_on", 10));
        assertNull(exposure.convertValueForDevice("paintbox.iris.auto_on", 7));
        // An OID with no translator gives null.
        assertNull(ue150.getTranslator("paintbox.knee.settings"));
    }
}
