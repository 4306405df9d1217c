/*
 * Provides one shared inquiry generator for the UE150: the base inquiry map plus queries for the
 * red and blue white balance gain.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

/**
 * UE150 Specific extension to the inquiry generator.
 * 
 */
public class PanasonicUE150InquiryGenerator extends PanasonicAWoverIPInquiryGenerator {

	private static PanasonicUE150InquiryGenerator single;
	
	
	/**
	 * Lazily created and synchronized, so only one instance is ever built.
	 */
	public static synchronized PanasonicUE150InquiryGenerator getInquiryGenerator() {
		if (single == null) {
			single = new PanasonicUE150InquiryGenerator();
		}
		
		return single;
	}
	
	/**
	 * Populates the OID Class map with additional commands.
	 */
	private PanasonicUE150InquiryGenerator() {
		// The base class leaves its map empty, so this call is what fills it.
		populateMap();
	}
	
	/**
	 * Through the super class the OID to class map is populated, then the white balance
	 * gain inquiries are added.
	 * @see com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicAWoverIPInquiryGenerator#populateMap()
	 */
	protected void populateMap() {
		
		super.populateMap();

		// Added after the base entries, replacing any with the same OID; each sends a fixed string
		// such as aw_cam?cmd=QSG:39&res=1.
		addToMap("paintbox.whitebalance.gain.r", PanasonicCamCommandGenerator.generateCamInquiry("QSG:39"));
		addToMap("paintbox.whitebalance.gain.b", PanasonicCamCommandGenerator.generateCamInquiry("QSG:3A"));
	}
}
