/*
 * Turns generic camera commands into Panasonic AW-over-IP request strings. A table maps each OID
 * string to a message-string generator. populateMap fills the table with PTZ-style and
 * camera-style generators, and the protected helpers let entries be added, replaced or removed.
 * generateCommands looks up the command's OID and asks that generator to render the command value.
 * It then wraps the resulting string in a PanasonicCameraParamChangeRequest tagged with the same
 * OID. The table is the only state, and it stays empty until populateMap or addToMap adds entries.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.HashMap;
import java.util.LinkedList;

public class PanasonicAWoverIPCommandGenerator implements IPanasonicMessageGenerator {

    /**
     * Each OID has one generator, but one generator may serve several OIDs, as master gain does
     * below.
     */
    private final HashMap<String, IPanasonicMessageStringGenerator> oidMap = new HashMap<>();

    protected void addToMap(String oidStr, IPanasonicMessageStringGenerator messageGenerator) {
        // HashMap.put replaces any generator already stored for the OID, so the last call for a
        // given OID wins.
        oidMap.put(oidStr, messageGenerator);
    }

    protected void removeFromMap(String oidStr) {
        // Once an OID is removed, generateCommands skips it without error and returns an empty
        // array for it.
        oidMap.remove(oidStr);
    }

    protected void populateMap() {
    	// Keys must match the OID strings carried by GenericCameraCommand exactly, because lookup
    	// is a plain string match. An OID not listed here produces no request.
    	addToMap("camera.power.on", PanasonicPtzCommandGenerator.generatePtzCommand("%23O"));
        addToMap("camera.mountmode", PanasonicPtzCommandGenerator.generatePtzCommand("%23INS"));
        addToMap("camera.ir.receive.ena", PanasonicPtzCommandGenerator.generatePtzCommand("%23WLC"));
        addToMap("camera.noisereduction.mode", new PanasonicCamCommandGenerator("OSD:3A", 2));
        addToMap("camera.speedbyzoom.on", PanasonicPtzCommandGenerator.generatePtzCommand("%23SWZ"));
        
        addToMap("video.format", new PanasonicCamHexCommandGenerator("OSA:87", 2));
        
        addToMap("onscreen.menu.on", PanasonicCamCommandGenerator.generateCamCommand("DUS"));
        addToMap("onscreen.menu.back", PanasonicCamCommandGenerator.generateCamCommandNoData("DPG"));
        addToMap("onscreen.menu.enter", PanasonicCamCommandGenerator.generateCamCommandNoData("DIT"));
        addToMap("onscreen.menu.up", PanasonicCamCommandGenerator.generateCamCommand("DUP"));
        addToMap("onscreen.menu.down", PanasonicCamCommandGenerator.generateCamCommand("DDW"));
        addToMap("onscreen.menu.left", PanasonicCamCommandGenerator.generateCamCommand("DLT"));
        addToMap("onscreen.menu.right", PanasonicCamCommandGenerator.generateCamCommand("DRT"));

        addToMap("ptzjoystick.vel.pantilt", new PanasonicPtzPanTiltVelCommandGenerator("%23PTS"));
        addToMap("ptzjoystick.vel.zoom", new PanasonicPtzVelCommandGenerator("%23Z"));
        addToMap("ptzjoystick.vel.focus", new PanasonicPtzVelCommandGenerator("%23F", true));
        addToMap("ptzjoystick.pos.pantilt", new PanasonicPtzPanTiltPosCommandGenerator("%23APC"));
        addToMap("ptzjoystick.pos.zoom", new PanasonicPtzPosCommandGenerator("%23AXZ"));
        addToMap("ptzjoystick.pos.focus", new PanasonicPtzPosCommandGenerator("%23AXF"));
        addToMap("ptzjoystick.focus.auto_on", PanasonicPtzCommandGenerator.generatePtzCommand("%23D1"));
        
        addToMap("ptzjoystick.focus.onepush.trigger", PanasonicCamCommandGenerator.generateCamCommand("OSE:69"));
        addToMap("ptzjoystick.teleconvert.on", PanasonicCamCommandGenerator.generateCamCommand("ODE"));
        addToMap("paintbox.iris.auto_on", PanasonicPtzCommandGenerator.generatePtzCommand("%23D3"));
        addToMap("paintbox.iris.control", new PanasonicPtzPosCommandGenerator("%23AXI"));

        // shutter commands
        addToMap("paintbox.shutter.mode", PanasonicCamCommandGenerator.generateCamCommand("OSJ:03"));
        addToMap("paintbox.shutter.preset", new PanasonicCamHexCommandGenerator("OSJ:06", 4));

        // one generator shared by all master gain OIDs
        PanasonicCamCommandGenerator gen = new PanasonicCamHexCommandGenerator("OGU", 2);
        // All three OIDs render through the same OGU prefix and width argument 2, so only the
        // value passed in tells them apart.
        addToMap("paintbox.mastergain", gen);
        addToMap("paintbox.mastergain.raw", gen);
        addToMap("paintbox.mastergain.auto_on", gen);

        addToMap("paintbox.nd_filter", PanasonicCamCommandGenerator.generateCamCommand("OFT"));

        addToMap("paintbox.whitebalance.mode",
                new PanasonicUE150WBModeCommandGenerator("OAW", PanasonicAWoverIPProtocolAdapter.AWB_VALUES_TO_OFFSET,
                        PanasonicAWoverIPProtocolAdapter.AWB_OFFSET));
        addToMap("paintbox.whitebalance.onepush.trigger", new PanasonicCamCommandGenerator("OWS", 0, 0));
        addToMap("paintbox.blackbalance.onepush.trigger", new PanasonicCamCommandGenerator("OAS", 0, 0));

        addToMap("camera.preset.cut", new PanasonicPtzCommandGenerator("%23R", 2));
        addToMap("camera.preset.set", new PanasonicPtzCommandGenerator("%23M", 2));
        addToMap("camera.preset.reset", new PanasonicPtzCommandGenerator("%23C", 2));
        addToMap("camera.tally.on", PanasonicCamCommandGenerator.generateCamCommand("TLR"));
        addToMap("camera.tally.green.on", PanasonicCamCommandGenerator.generateCamCommand("TLG"));
        addToMap("paintbox.knee.total.point", new PanasonicCamHexCommandGenerator("OSA:20", 2));
        addToMap("paintbox.knee.slope.total", new PanasonicCamHexCommandGenerator("OSA:24", 2));
        addToMap("paintbox.knee.settings", PanasonicCamCommandGenerator.generateCamCommand("OSA:2D"));
        addToMap("paintbox.knee.arsp", PanasonicCamCommandGenerator.generateCamCommand("OSG:97"));
        addToMap("paintbox.scene.recallfile",  PanasonicCamCommandGenerator.generateCamCommand("XSF"));
        addToMap("paintbox.bars.on", PanasonicCamCommandGenerator.generateCamCommand("DCB"));
        addToMap("paintbox.bars.type", PanasonicCamCommandGenerator.generateCamCommand("OSD:BA"));
        addToMap("paintbox.bars.tone", PanasonicCamCommandGenerator.generateCamCommand("OSJ:27"));
        addToMap("paintbox.ois.settings",  PanasonicCamCommandGenerator.generateCamCommand("OIS"));
        
        addToMap("paintbox.black.master_black", new PanasonicCamHexCommandGenerator("OSJ:0F", 3));
        addToMap("paintbox.black.r", new PanasonicCamHexCommandGenerator("ORP", 3));
        addToMap("paintbox.black.g", new PanasonicCamHexCommandGenerator("OSJ:10", 3));
        addToMap("paintbox.black.b", new PanasonicCamHexCommandGenerator("OBP", 3));
        
        addToMap("paintbox.whitebalance.color.slider", new PanasonicPtzColorTemperatureCommandGenerator("OSI:20", 5));
        addToMap("paintbox.whitebalance.color.inc", new PanasonicCamHexCommandGenerator("OSI:1E", 1));
        addToMap("paintbox.whitebalance.color.dec", new PanasonicCamHexCommandGenerator("OSI:1F", 1));
    }

    @Override
    public PanasonicCameraParamChangeRequest[] generateCommands(GenericCameraCommand command)
            throws MessageHandlerException {
        // The single command is wrapped in an array so the loop below can handle it. The result
        // therefore holds at most one request.
        GenericCameraCommand[] commandsToRequest = {command};

        LinkedList<PanasonicCameraParamChangeRequest> reqList = new LinkedList<>();
        for( GenericCameraCommand cmd: commandsToRequest ) {
            // An OID with no generator is skipped without error.
            IPanasonicMessageStringGenerator generator = oidMap.get( cmd.getOidString() );
            if( generator != null ) {
                String cmdString = generator.getMessageString(cmd.getValue());
                // A generator may return null to mean there is nothing to send. Such values are
                // dropped rather than sent as an empty request.
                if(cmdString != null) {
                    PanasonicCameraParamChangeRequest req =
                            PanasonicCameraParamChangeRequest.getRequestForCommand(
                                    cmd.getOidString(),
                                    cmdString
                            );
                    reqList.add(req);
                }
            }
        }

        // Always returns an array, never null, and it is empty when nothing was generated. A
        // MessageHandlerException from a generator propagates out, and no partial result is
        // returned.
        return reqList.toArray(new PanasonicCameraParamChangeRequest[reqList.size()]);
    }
}
