/*
 * Provides one shared command generator for the UE150. It reuses the base OID map and adds white
 * balance gain commands that send raw values shifted by 2048, in three hex digits.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE150ProtocolAdapter;

/**
 * UE150 Specific extension to the message generator.
 * Mostly this reuses the base implementation, except for commands where the UE150
 * has filtered values (ie sends both the selected value and value + 2048) that offset
 * needs to be added.
 * 
 */
public class PanasonicUE150CommandGenerator extends PanasonicAWoverIPCommandGenerator {
	
	private static PanasonicUE150CommandGenerator single;
	
	
	/**
	 * Created on the first call; synchronized, so concurrent first calls still build only one
	 * instance.
	 */
	public static synchronized PanasonicUE150CommandGenerator getCommandGenerator() {
		if (single == null) {
			single = new PanasonicUE150CommandGenerator();
		}
		
		return single;
	}
	
	private PanasonicUE150CommandGenerator() {
		// Calls the overriding populateMap below, so the UE150 entries are in place once the
		// instance exists.
		populateMap();
	}
	
	/**
	 * Through the super class the OID to class map is populated with commands which handle
	 * offsets to get the raw values.
	 * @see com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicAWoverIPCommandGenerator#populateMap()
	 */
	protected void populateMap() {
		
		super.populateMap();
		
		// These puts come after super.populateMap(), so they replace any base entry for the same
		// OID. A gain of 100 becomes 2148 and is sent as aw_cam?cmd=OSG:39:864&res=1; only inputs
		// from -2048 to 2047 fit.
		addToMap("paintbox.whitebalance.gain.r", new PanasonicCamHexCommandGenerator("OSG:39", 3, PanasonicUE150ProtocolAdapter.RBGAIN_OFFSET));
		addToMap("paintbox.whitebalance.gain.b", new PanasonicCamHexCommandGenerator("OSG:3A", 3, PanasonicUE150ProtocolAdapter.RBGAIN_OFFSET));
	}
	
}
