/*
 * Maps parameter OID strings to generators of query-only request strings, and turns one
 * GenericCameraCommand into an array of PanasonicCameraParamChangeRequest inquiries. populateMap
 * fills oidMap with cam or ptz inquiry generators, none of which take data. Subclasses call
 * populateMap from their constructors and may add or replace entries afterwards. generateCommands
 * looks up the command's OID, asks the matching generator for its message string and wraps it with
 * PanasonicCameraParamChangeRequest.getRequestForInquiry. An OID with no entry yields an empty
 * array rather than an error.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Creates the inquiry commands for sending requests to the camera.
 * 
 */
public class PanasonicAWoverIPInquiryGenerator implements IPanasonicMessageGenerator {

	// Map between the OID and the command generator
	private final HashMap<String, IPanasonicMessageStringGenerator> oidMap = new HashMap<String, IPanasonicMessageStringGenerator>();
		
	/**
	 * A later put for the same OID replaces the earlier one, so entries a subclass adds after
	 * super.populateMap() override the base entry.
	 */
	protected void addToMap(String oidStr, IPanasonicMessageStringGenerator messageGenerator) {
		oidMap.put(oidStr, messageGenerator);
	}

	/**
	 * Once an OID is removed, generateCommands returns an empty array for it.
	 */
	protected void removeFromMap(String oidStr) {
		oidMap.remove(oidStr);
	}

	/**
	 * Nothing in this class calls populateMap, so the map stays empty until a subclass constructor
	 * does. Every generator here is built with NO_DATA, so each produces a fixed string such as
	 * aw_cam?cmd=QID&res=1 whatever value is passed.
	 */
	protected void populateMap() {
		// Ptz inquiries use no separator and cam inquiries use a colon, but with NO_DATA neither
		// appends data, so only the aw_ptz or aw_cam prefix differs, e.g. aw_ptz?cmd=%23O&res=1.
		addToMap("camera.power.on", PanasonicPtzCommandGenerator.generatePtzInquiry("%23O"));
		addToMap("camera.model", PanasonicCamCommandGenerator.generateCamInquiry("QID"));
		addToMap("camera.version", PanasonicCamCommandGenerator.generateCamInquiry("QSV"));
		addToMap("camera.mountmode", PanasonicPtzCommandGenerator.generatePtzInquiry("%23INS"));
		addToMap("camera.ir.receive.ena", PanasonicPtzCommandGenerator.generatePtzInquiry("%23WLC"));
		addToMap("camera.noisereduction.mode", PanasonicCamCommandGenerator.generateCamInquiry("QSD:3A"));
		addToMap("camera.speedbyzoom.on", PanasonicPtzCommandGenerator.generatePtzInquiry("%23SWZ"));
		addToMap("video.format", PanasonicCamCommandGenerator.generateCamInquiry("QSA:87"));
		addToMap("onscreen.menu.on", PanasonicCamCommandGenerator.generateCamInquiry("QUS"));
		addToMap("ptzjoystick.pos.pantilt", PanasonicPtzCommandGenerator.generatePtzInquiry("%23APC"));
		addToMap("ptzjoystick.pos.zoom", PanasonicPtzCommandGenerator.generatePtzInquiry("%23GZ"));
		addToMap("ptzjoystick.pos.focus", PanasonicPtzCommandGenerator.generatePtzInquiry("%23GF"));
		addToMap("ptzjoystick.focus.auto_on", PanasonicPtzCommandGenerator.generatePtzInquiry("%23D1"));
		addToMap("ptzjoystick.teleconvert.on", PanasonicCamCommandGenerator.generateCamInquiry("QDE"));
		addToMap("paintbox.iris.auto_on", PanasonicPtzCommandGenerator.generatePtzInquiry("%23D3"));
		addToMap("paintbox.iris.control", PanasonicPtzCommandGenerator.generatePtzInquiry("%23AXI"));
		addToMap("paintbox.iris.control.fval", PanasonicCamCommandGenerator.generateCamInquiry("QIF"));
		addToMap("paintbox.shutter.mode", PanasonicCamCommandGenerator.generateCamInquiry("QSJ:03"));
		addToMap("paintbox.shutter.preset", PanasonicCamCommandGenerator.generateCamInquiry("QSJ:06"));
		addToMap("paintbox.mastergain.raw", PanasonicCamCommandGenerator.generateCamInquiry("QGU"));
		addToMap("paintbox.nd_filter", PanasonicCamCommandGenerator.generateCamInquiry("QFT"));
		addToMap("paintbox.whitebalance.mode", PanasonicCamCommandGenerator.generateCamInquiry("QAW"));
		addToMap("camera.preset.active", PanasonicPtzCommandGenerator.generatePtzInquiry("%23S"));
		addToMap("camera.tally.on", PanasonicCamCommandGenerator.generateCamInquiry("QLR"));
		addToMap("camera.tally.green.on", PanasonicCamCommandGenerator.generateCamInquiry("QLG"));
		addToMap("paintbox.knee.total.point", PanasonicCamCommandGenerator.generateCamInquiry("QSA:20"));
		addToMap("paintbox.knee.slope.total", PanasonicCamCommandGenerator.generateCamInquiry("QSA:24"));
		addToMap("paintbox.knee.settings", PanasonicCamCommandGenerator.generateCamInquiry("QSA:2D"));
		addToMap("paintbox.knee.arsp", PanasonicCamCommandGenerator.generateCamInquiry("QSG:97"));
		addToMap("paintbox.scene.recallfile", PanasonicCamCommandGenerator.generateCamInquiry("QSF"));
		addToMap("paintbox.bars.on", PanasonicCamCommandGenerator.generateCamInquiry("QBR"));
		addToMap("paintbox.bars.type", PanasonicCamCommandGenerator.generateCamInquiry("QSD:BA"));
		addToMap("paintbox.bars.tone", PanasonicCamCommandGenerator.generateCamInquiry("QSJ:27"));
		addToMap("paintbox.ois.settings", PanasonicCamCommandGenerator.generateCamInquiry("QIS"));
		addToMap("paintbox.black.master_black", PanasonicCamCommandGenerator.generateCamInquiry("QSJ:0F"));
		addToMap("paintbox.black.r", PanasonicCamCommandGenerator.generateCamInquiry("QRP"));
		addToMap("paintbox.black.g", PanasonicCamCommandGenerator.generateCamInquiry("QSJ:10"));
		addToMap("paintbox.black.b", PanasonicCamCommandGenerator.generateCamInquiry("QBP"));
		addToMap("paintbox.whitebalance.color.slider", PanasonicCamCommandGenerator.generateCamInquiry("QSI:20"));
	}
	
	/**
	 * No data expected in inquiry commands.
	 */
	@Override
	public PanasonicCameraParamChangeRequest[] generateCommands(GenericCameraCommand command) throws MessageHandlerException {
		
		// Wrapping the single command in an array lets the loop build the list, so the result
		// holds zero or one request.
		GenericCameraCommand[] commandsToRequest = { command };
		
		LinkedList<PanasonicCameraParamChangeRequest> reqList = new LinkedList<PanasonicCameraParamChangeRequest>();
		
		for (GenericCameraCommand cmd : commandsToRequest) {
			// Lookup is by the exact OID string; an unknown OID skips the command.
			IPanasonicMessageStringGenerator generator = oidMap.get(cmd.getOidString());
			if (generator != null) {
				// No data expected in inquiry commands.
				String cmdString = generator.getMessageString(cmd.getValue());
				// A generator that returns null is left out of the result.
				if (cmdString != null) {
					PanasonicCameraParamChangeRequest req = PanasonicCameraParamChangeRequest.getRequestForInquiry(cmd.getOidString(), cmdString);
					reqList.add(req);
				}
			}
		}
		
		// Converting to an array sized to the list gives an empty array, not null, when nothing
		// matched.
		return reqList.toArray(new PanasonicCameraParamChangeRequest[reqList.size()]);
	}
}
