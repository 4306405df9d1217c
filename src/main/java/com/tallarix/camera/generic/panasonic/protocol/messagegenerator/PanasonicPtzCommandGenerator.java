/*
 * Builds request strings for the aw_ptz command path, where data is appended directly to the
 * command with no separator; e.g. a command C with one data digit and value 3 gives
 * aw_ptz?cmd=C3&res=1. The factories mirror the cam ones: one data digit for commands, none for
 * no-data commands and inquiries, and res always keeps its default of 1.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

/**
 * Implementation of PanasonicStdCommandGenerator for commands to the pan/tilt/zoom part of the camera.
 * This can support zero, one or multiple arguments.  Single arguments may be a string or an integer, string
 * arguments will be supplied as is, integer arguments will be converted to a string value.
 * Multiple argmuents (ie numbers separated by commas) valid inputs are a single string value.
 * Data arguments are direct appended to the command with no separator.
 * 
 */
public class PanasonicPtzCommandGenerator extends PanasonicStdCommandGenerator {
	
	private final static String DATA_SEPARATOR = "";
	
	public static PanasonicPtzCommandGenerator generatePtzCommand(String command) {
		return new PanasonicPtzCommandGenerator(command, DEFAULT_DATA_DIGITS); 
	}
	
	public static PanasonicPtzCommandGenerator generatePtzCommandNoData(String command) {
		return new PanasonicPtzCommandGenerator(command, NO_DATA); 
	}
	
	public static PanasonicPtzCommandGenerator generatePtzInquiry(String command) {
		// Same as generatePtzCommandNoData; the value passed to getMessageString is never read.
		return new PanasonicPtzCommandGenerator(command, NO_DATA); 
	}
	
	public PanasonicPtzCommandGenerator(String command, int dataDigits) {
		super(AW_PTZ, command, dataDigits);
	}
	
	@Override
	protected String getDataSeparator() {
		return DATA_SEPARATOR;
	}

}
