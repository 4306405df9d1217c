/*
 * Builds request strings for the aw_cam command path, where data follows the command after a
 * colon; e.g. generateCamCommand("ABC") with value 7 gives aw_cam?cmd=ABC:7&res=1. The static
 * factories differ only in data digits: one digit for commands, and none for no-data commands and
 * inquiries.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

/**
 * Implementation of PanasonicStdCommandGenerator for commands to the cam part of the camera.
 * This can support zero, one or multiple arguments.  Single arguments may be a string or an integer, string
 * arguments will be supplied as is, integer arguments will be converted to a string value.
 * Multiple argmuents (ie numbers separated by commas) valid inputs are a single string value.
 * Data arguments start with a colon separator.
 * 
 */
public class PanasonicCamCommandGenerator extends PanasonicStdCommandGenerator {

	private final static String DATA_SEPARATOR = ":";
	
	public static PanasonicCamCommandGenerator generateCamCommand(String command) {
		return new PanasonicCamCommandGenerator(command, DEFAULT_DATA_DIGITS); 
	}
	
	public static PanasonicCamCommandGenerator generateCamCommandNoData(String command) {
		return new PanasonicCamCommandGenerator(command, NO_DATA); 
	}
	
	/**
	 * Identical to generateCamCommandNoData; with NO_DATA, getMessageString omits both the
	 * separator and the value.
	 */
	public static PanasonicCamCommandGenerator generateCamInquiry(String command) {
		return new PanasonicCamCommandGenerator(command, NO_DATA); 
	}

	public PanasonicCamCommandGenerator(String command, int dataDigits) {
		super(AW_CAM, command, dataDigits);
	}

	/**
	 * The res argument replaces the default of 1 in the trailing &res= part.
	 */
	public PanasonicCamCommandGenerator(String command, int dataDigits, int res) {
		super(AW_CAM, command, dataDigits, res);
	}
	
	@Override
	protected String getDataSeparator() {
		return DATA_SEPARATOR;
	}

}
