/*
 * The start: does the host program's part for one camera. It checks the port with the driver's
 * port setting, creates the device through PanasonicCameraFactory, starts it with the stored setup
 * given as OID=VALUE arguments, prints each parameter change, and reads operator commands.
 *
 *     MODEL ADDRESS PORT [OID=VALUE ...]
 */
package com.tallarix.camera.generic.panasonic.example;

import com.tallarix.camera.generic.device.CameraSettingType;
import com.tallarix.camera.generic.device.GenericCameraDevice;
import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.panasonic.device.PanasonicCameraFactory;
import com.tallarix.camera.generic.panasonic.device.PanasonicDeviceSettingsListProvider;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.device.ExternalObjectException;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParameterEncodingException;
import com.tallarix.gear.param.cmd.Command;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PanasonicCameraExample {

    /**
     * Printed once at start and again for any unknown first word. The main loop handles "quit"
     * itself, so run() never sees it.
     */
    private static final String HELP = "commands: get OID | set OID VALUE | auth USER PASSWORD | tally RED GREEN"
            + " | grid ID | shot store|recall N | visca OID VALUE | refresh | quit";

    public static void main(String[] args) throws Exception {
        // Fewer than three arguments ends the program with status 2 before any device is made.
        // Every argument from the fourth on is read as part of the stored setup.
        if (args.length < 3) {
            System.err.println("usage: MODEL ADDRESS PORT [OID=VALUE ...]");
            System.exit(2);
        }
        // The first extra setting the provider lists for the model is taken as the port setting.
        // Its own key is used when storing the port, so the value lands under whatever key the
        // driver reads. The tests show this key is "port", and that isValid accepts " 8080 " but
        // refuses "abc" and blank text.
        CameraSettingType portSetting = new PanasonicDeviceSettingsListProvider().getExtraSettings(args[0]).get(0);
        if (!portSetting.isValid(args[2])) {
            System.err.println("Invalid port '" + args[2] + "': give a number");
            System.exit(2);
        }
        ConnectionSettings settings = new ConnectionSettings();
        settings.setSetting("address", args[1]);
        settings.setSetting(portSetting.getKey(), args[2]);
        GenericCameraFrame frame = new GenericCameraFrame();
        GenericCameraDevice device;
        try {
            // The tests show createCamera throwing IllegalArgumentException "Unsupported camera
            // model X" for unknown names, lowercase names and null. The return after System.exit
            // keeps device definitely assigned for the compiler.
            device = new PanasonicCameraFactory().createCamera(args[0], 1, frame, settings);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.exit(2);
            return;
        }
        Map<String, Object> storedSetup = new HashMap<>();
        // Each argument is split on its first '=' only, so "a=b=c" stores "b=c" under "a". An
        // argument without '=' maps to "". A repeated OID keeps its last value, and all values
        // stay strings.
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            storedSetup.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        // The listener is added before start, so changes the device reports while it starts are
        // printed too. Only index 0 of each parameter is shown.
        device.addParamListener(p -> System.out.println("PARAM " + p.getOid() + " = " + text(p.getValue(0))));
        device.start(storedSetup);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // The loop ends at end of input or on a trimmed "quit", and either way close() runs. Any
        // other exception that escapes run() skips close().
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                // Words are split on runs of whitespace. A blank line gives [""], which reaches
                // default and prints HELP. A command with too few words throws
                // ArrayIndexOutOfBoundsException, which is printed as REFUSED.
                run(device, frame, line.trim().split("\\s+"));
            } catch (ParameterEncodingException | ExternalObjectException | RuntimeException e) {
                System.out.println("REFUSED " + e.getMessage());
            }
        }
        device.close();
    }

    private static void run(GenericCameraDevice device, GenericCameraFrame frame, String[] words)
            throws ParameterEncodingException, ExternalObjectException {
        switch (words[0]) {
        case "get":
            Param<?> param = device.locateParam(words[1]);
            // Access 0 marks a read-only parameter, as the fixtures use it; anything else prints
            // with no suffix.
            System.out.println(words[1] + " = " + (param == null ? "(no such parameter)" : text(param.getValue(0))
                    + (param.getAccess() == 0 ? " (read-only)" : "")));
            break;
        case "set":
            device.requestParamChange(words[1], 0, value(words[2]));
            break;
        case "auth":
            Map<String, Object> credentials = new HashMap<>();
            credentials.put("username", words[1]);
            // A missing password is sent as "". The device answers through the callback, with
            // ok=false and a reason such as "No password provided.".
            credentials.put("password", words.length > 2 ? words[2] : "");
            device.handleCommand(new Command("cmds.updateAuth", credentials,
                    (c, ok, message) -> System.out.println("AUTH " + (ok ? "stored" : "refused: " + message))));
            break;
        case "tally":
            // Only the exact word "1" turns a lamp on. Any other word, such as "on", turns it off.
            frame.setTally(words[1].equals("1"), words[2].equals("1"));
            break;
        case "grid":
            // An id the device has no view for throws ExternalObjectException, and the main loop
            // reports it as REFUSED.
            System.out.println(device.getExternalObject(Integer.parseInt(words[1]), false, false).getText());
            break;
        case "shot":
            // If the device is not an AllInOneDevice, the cast throws ClassCastException, which
            // main reports as REFUSED; the same holds for "visca" and "refresh".
            AllInOneDevice shotDevice = (AllInOneDevice) device;
            int shot = Integer.parseInt(words[2]);
            // Any word other than "store" is taken as a recall. recallShot gives null when nothing
            // was sent, so this prints true or false.
            if (words[1].equals("store")) {
                shotDevice.getCameraModel().storeShot(shot);
                System.out.println("SHOT " + shot + " stored");
            } else {
                System.out.println("SHOT " + shot + " recall sent: " + (shotDevice.getCameraModel().recallShot(shot) != null));
            }
            break;
        case "visca":
            AllInOneDevice gateway = (AllInOneDevice) device;
            // The gateway translator can refuse a value with ParameterEncodingException; the tests
            // show this for autoexposure mode 7. The report is read right after the request and
            // shows the value in gateway units.
            gateway.gatewayRequest(words[1], value(words[2]));
            System.out.println("VISCA " + words[1] + " reports " + text(gateway.gatewayReport(words[1])));
            break;
        case "refresh":
            ((AllInOneDevice) device).getCameraModel().getCommandSender().refresh();
            break;
        default:
            System.out.println(HELP);
        }
    }

    /** An int, "a,b" for two ints, or text. */
    private static Object value(String text) {
        // "-5" gives Integer -5, "3,4" gives Integer[]{3, 4}, and "3,4,5" or "1.5" stay text.
        // Digits beyond int range throw NumberFormatException, which is reported as REFUSED.
        if (text.matches("-?\\d+")) {
            return Integer.valueOf(text);
        } else if (text.matches("-?\\d+,-?\\d+")) {
            return Arrays.stream(text.split(",")).map(Integer::valueOf).toArray(Integer[]::new);
        }
        return text;
    }

    private static String text(Object value) {
        // Arrays print as "[3, 4]" and null prints as "null".
        return value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
    }
}
