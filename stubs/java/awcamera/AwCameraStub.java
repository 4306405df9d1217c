/*
 * Camera stand-in: an HTTP server on 127.0.0.1 that plays a Panasonic AW-UE150, AW-UE160 or
 * AW-HR140 for the driver. It serves GET /cgi-bin/aw_ptz and /cgi-bin/aw_cam, keeps a value per
 * register, applies sets and answers queries from that state. In standby it answers the PTZ
 * requests with "---", it answers "ER1:<cmd>" to a command it does not know, and velocity commands
 * move the matching position over time. Given a user and password it answers 401 to requests
 * without them. Each request and its reply is printed.
 *
 *     java ... awcamera.AwCameraStub MODEL PORT [USER PASSWORD]
 */
package awcamera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AwCameraStub {

    private static final int PAN_MIN = 0x2D09;
    private static final int PAN_MAX = 0xD2F5;
    private static final int TILT_MIN = 0x1C71;
    private static final int TILT_MAX = 0x8E38;
    private static final int LENS_MAX = 0xFFF;
    private static final int GAIN_CENTRE = 0x800;
    /** The one-push white balance result the simulated scene gives, in gain steps. */
    private static final int ONE_PUSH_GAIN = 6;
    /** PTZ registers holding one decimal digit: query prefix and reply prefix. */
    private static final String[][] PTZ_DIGITS = {
        {"#INS", "iNS"}, {"#WLC", "wLC"}, {"#SWZ", "sWZ"}, {"#D1", "d1"}, {"#D3", "d3"}, {"#WIP", "wIP"}, {"#WAS", "wAS"}};
    /** Camera commands whose state is read back under another name. */
    private static final Map<String, String> READ_BACK = Map.of("DUS", "OUS", "TLR", "OLR", "TLG", "OLG", "XSF", "OSF", "DCB", "OBR");
    /** Camera commands that act without keeping a value. */
    private static final List<String> ACTIONS = List.of("OSE:69", "OWS", "OAS", "OSI:1E", "OSI:1F", "DPG", "DIT", "DUP", "DDW", "DLT", "DRT");

    private final String model;
    private final String authorization;
    private final HttpServer server;
    private final ScheduledExecutorService mover = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera stand-in motion");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Integer> ptz = new HashMap<>();
    private final Map<String, String> cam = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> presets = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int panVel;
    private int tiltVel;
    private int zoomVel;
    private int focusVel;

    public AwCameraStub(String model, int port, String user, String password) throws IOException {
        this.model = model;
        this.authorization = user == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        for (String[] reg : PTZ_DIGITS) {
            if (model.equals("AW-HR140") || !reg[0].startsWith("#W") || reg[0].equals("#WLC")) {
                ptz.put(reg[0], 0);
            }
        }
        ptz.put("#O", 1);
        ptz.put("pan", 0x8000);
        ptz.put("tilt", 0x8000);
        ptz.put("zoom", 0x555);
        ptz.put("focus", 0x800);
        ptz.put("iris", 0x800);
        ptz.put("preset", 0);
        for (String reg : ("OUS:0 OSD:3A:00 OSA:87:10 OGU:08 OAW:0 OFT:0 OLR:0 OLG:0 OSA:20:50 OSA:24:32 OSA:2D:1 "
                + "OSG:97:0 OSF:0 OBR:0 OSD:BA:0 OSJ:27:0 OIS:0 ORP:096 OSJ:10:096 OBP:096").split(" ")) {
            setRegister(reg);
        }
        String own = model.equals("AW-UE150") ? "OSJ:03:1 OSJ:06:0064 OSG:39:800 OSG:3A:800 OSJ:0F:096 OSI:20:01964:0"
                : model.equals("AW-UE160") ? "OSJ:03:1 OSJ:06:0064 OSJ:0F:096 OSI:20:01964:0 OSG:B5:1 OSG:4C:096 OSG:4D:096 "
                        + "OSG:4E:096 OSL:36:800 OSL:37:800 OSL:38:800 OSL:39:800 OSL:3A:800 OSL:3B:800 OSL:3C:800 OSL:3D:800 OSL:3E:800"
                : "OSH:0 ORI:096 OBI:096 OTP:096 OSD:B1:13B";
        for (String reg : own.split(" ")) {
            setRegister(reg);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/aw_ptz", this::serve);
        server.createContext("/cgi-bin/aw_cam", this::serve);
        server.start();
        mover.scheduleAtFixedRate(this::move, 100, 100, TimeUnit.MILLISECONDS);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2 && args.length != 4) {
            System.err.println("usage: AwCameraStub AW-UE150|AW-UE160|AW-HR140 PORT [USER PASSWORD]");
            System.exit(2);
        }
        AwCameraStub stub = new AwCameraStub(args[0], Integer.parseInt(args[1]),
                args.length == 4 ? args[2] : null, args.length == 4 ? args[3] : null);
        System.out.println(args[0] + " camera stand-in on 127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Every command received, decoded (for example "#APC" or "QSJ:06").
     */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        mover.shutdownNow();
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String cmd = "";
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("cmd=")) {
                cmd = URLDecoder.decode(part.substring(4), StandardCharsets.UTF_8);
            }
        }
        int status = 200;
        String reply;
        if (authorization != null && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            reply = "";
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Operator\"");
        } else {
            requests.add(cmd);
            reply = exchange.getRequestURI().getPath().endsWith("aw_ptz") ? ptz(cmd) : cam(cmd);
        }
        System.out.println(exchange.getRequestURI() + " -> " + (status == 200 ? reply : "HTTP " + status));
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String ptz(String cmd) {
        if (cmd.startsWith("#O")) {
            if (cmd.length() > 2) {
                ptz.put("#O", cmd.charAt(2) - '0');
                panVel = tiltVel = zoomVel = focusVel = 0;
            }
            return "p" + ptz.get("#O");
        }
        if (ptz.get("#O") == 0) {
            return "---";
        }
        for (String[] reg : PTZ_DIGITS) {
            if (cmd.startsWith(reg[0]) && ptz.containsKey(reg[0]) && cmd.length() <= reg[0].length() + 1) {
                if (cmd.length() > reg[0].length()) {
                    ptz.put(reg[0], cmd.charAt(reg[0].length()) - '0');
                }
                return reg[1] + ptz.get(reg[0]);
            }
        }
        if (cmd.equals("#APC")) {
            return String.format("aPC%04X%04X", ptz.get("pan"), ptz.get("tilt"));
        } else if (cmd.startsWith("#APC") && cmd.length() == 12) {
            ptz.put("pan", Integer.parseInt(cmd.substring(4, 8), 16));
            ptz.put("tilt", Integer.parseInt(cmd.substring(8, 12), 16));
            return "aPC" + cmd.substring(4);
        } else if (cmd.startsWith("#AXZ") || cmd.startsWith("#AXF") || cmd.startsWith("#AXI")) {
            String axis = cmd.startsWith("#AXZ") ? "zoom" : cmd.startsWith("#AXF") ? "focus" : "iris";
            if (cmd.length() > 4) {
                ptz.put(axis, Integer.parseInt(cmd.substring(4), 16));
            }
            return String.format("ax%s%03X", cmd.substring(3, 4).toLowerCase(), ptz.get(axis));
        } else if (cmd.equals("#GZ") || cmd.equals("#GF")) {
            return String.format("g%s%03X", cmd.substring(2).toLowerCase(), ptz.get(cmd.equals("#GZ") ? "zoom" : "focus"));
        } else if (cmd.startsWith("#PTS") && cmd.length() == 8) {
            panVel = Integer.parseInt(cmd.substring(4, 6)) - 50;
            tiltVel = Integer.parseInt(cmd.substring(6, 8)) - 50;
            return "pTS" + cmd.substring(4);
        } else if ((cmd.startsWith("#Z") || cmd.startsWith("#F")) && cmd.length() == 4) {
            int vel = Integer.parseInt(cmd.substring(2)) - 50;
            if (cmd.startsWith("#Z")) {
                zoomVel = vel;
            } else {
                focusVel = vel;
            }
            return cmd.substring(1, 2).toLowerCase() + "S" + cmd.substring(2);
        } else if (cmd.equals("#S")) {
            return String.format("s%02d", ptz.get("preset"));
        } else if ((cmd.startsWith("#R") || cmd.startsWith("#M") || cmd.startsWith("#C")) && cmd.length() == 4) {
            preset(cmd.charAt(1), Integer.parseInt(cmd.substring(2)));
            return cmd.substring(1);
        }
        return "ER1:" + cmd;
    }

    private void preset(char action, int number) {
        if (action == 'M') {
            Map<String, Object> snapshot = new HashMap<>(ptz);
            snapshot.putAll(cam);
            presets.put(number, snapshot);
        } else if (action == 'C') {
            presets.remove(number);
        } else if (presets.containsKey(number)) {
            // A preset recall copies the stored positions straight into the state here; a real
            // head travels to the preset position over time.
            for (Map.Entry<String, Object> e : presets.get(number).entrySet()) {
                if (e.getValue() instanceof Integer && !e.getKey().equals("#O")) {
                    ptz.put(e.getKey(), (Integer) e.getValue());
                } else if (e.getValue() instanceof String && !e.getKey().equals("OUS")) {
                    cam.put(e.getKey(), (String) e.getValue());
                }
            }
            ptz.put("preset", number);
        }
    }

    private synchronized String cam(String cmd) {
        if (cmd.equals("QID")) {
            return "OID:" + model;
        } else if (cmd.equals("QSV")) {
            return "OSV:01.00.00";
        } else if (cmd.equals("QIF") && !model.equals("AW-HR140")) {
            int iris = ptz.get("iris");
            return String.format("OIF:%02X", iris == 0 ? 0xFF : 16 + (LENS_MAX - iris) * 144 / LENS_MAX);
        } else if (cmd.startsWith("Q")) {
            String name = "O" + cmd.substring(1);
            return cam.containsKey(name) ? name + ":" + cam.get(name) : "ER1:" + cmd;
        }
        String name = registerName(cmd);
        if (ACTIONS.contains(name)) {
            act(name);
            return cmd;
        }
        String target = READ_BACK.getOrDefault(name, name);
        if (!cam.containsKey(target) || cmd.length() <= name.length() + 1) {
            return "ER1:" + cmd;
        }
        String value = cmd.substring(name.length() + 1);
        if (name.equals("XSF")) {
            value = String.valueOf(Integer.parseInt(value) - 1);
        } else if (name.equals("OAW") && (value.equals("1") || value.equals("2"))) {
            value = String.valueOf(Integer.parseInt(value) + 1);
        }
        cam.put(target, value);
        return cmd;
    }

    private void act(String name) {
        // One-push white balance here writes a fixed offset of ONE_PUSH_GAIN around the centre
        // without measuring anything, for example 0x806 and 0x7FA from 0x800 ± 6. A real camera
        // sets these gains from the scene it sees.
        if (name.equals("OWS")) {
            int mode = Integer.parseInt(cam.get("OAW"));
            if (model.equals("AW-UE150")) {
                cam.put("OSG:39", hex3(GAIN_CENTRE + ONE_PUSH_GAIN));
                cam.put("OSG:3A", hex3(GAIN_CENTRE - ONE_PUSH_GAIN));
            } else if (model.equals("AW-UE160")) {
                int first = mode == 2 ? 0x39 : mode == 3 ? 0x3C : 0x36;
                cam.put(String.format("OSL:%02X", first), hex3(GAIN_CENTRE + ONE_PUSH_GAIN));
                cam.put(String.format("OSL:%02X", first + 2), hex3(GAIN_CENTRE - ONE_PUSH_GAIN));
            } else {
                cam.put("ORI", hex3(150 + ONE_PUSH_GAIN));
                cam.put("OBI", hex3(150 - ONE_PUSH_GAIN));
            }
        } else if (name.startsWith("OSI:1") && cam.containsKey("OSI:20")) {
            int kelvin = Integer.parseInt(cam.get("OSI:20").split(":")[0], 16);
            kelvin = name.endsWith("E") ? kelvin + kelvinStep(kelvin) : kelvin - kelvinStep(kelvin - 1);
            cam.put("OSI:20", String.format("%05X:0", Math.max(2000, Math.min(15000, kelvin))));
        }
    }

    /** The colour temperature grid: 5 K steps to 2900 K, 10 K to 3000, 20 K to 6000, 100 K to 10000, 250 K above. */
    private static int kelvinStep(int kelvin) {
        return kelvin < 2900 ? 5 : kelvin < 3000 ? 10 : kelvin < 6000 ? 20 : kelvin < 10000 ? 100 : 250;
    }

    /** "OSJ:06:0064" is register OSJ:06; "OGU:0E" is register OGU. */
    private static String registerName(String cmd) {
        return cmd.split(":", -1).length > 2 ? cmd.substring(0, 6) : cmd.split(":")[0];
    }

    private void setRegister(String reg) {
        String name = registerName(reg);
        cam.put(name, reg.substring(name.length() + 1));
    }

    private static String hex3(int value) {
        return String.format("%03X", value);
    }

    private synchronized void move() {
        ptz.put("pan", Math.max(PAN_MIN, Math.min(PAN_MAX, ptz.get("pan") + panVel * 16)));
        ptz.put("tilt", Math.max(TILT_MIN, Math.min(TILT_MAX, ptz.get("tilt") + tiltVel * 16)));
        ptz.put("zoom", Math.max(0, Math.min(LENS_MAX, ptz.get("zoom") + zoomVel)));
        ptz.put("focus", Math.max(0, Math.min(LENS_MAX, ptz.get("focus") + focusVel)));
    }
}
