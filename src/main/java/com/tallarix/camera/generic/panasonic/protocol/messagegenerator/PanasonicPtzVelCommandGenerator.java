/*
 * Sends one signed velocity as a two-digit decimal field. The value is optionally negated, then
 * shifted by 50, so the centre value 0 is sent as 50.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of PanasonicPtzCommandGenerator which contains the logic for generating the value for
 * commands to the ptz handler part of the panasonic camera with a single signed velocity range (-50 to 50)
 * This takes the passed in velocity value and if it is set to invert it is negated and 50 is added to it
 * and the value is formatted into a 2 digit string.
 * 
 */
public class PanasonicPtzVelCommandGenerator extends PanasonicPtzCommandGenerator {

	// Number of integer digits in the value
	protected final static int INTEGER_DIGITS_FOR_VEL = 2;
	
	/**
	 * When set, the direction is reversed before the shift: with invert, 30 is sent as 20, and
	 * without it as 80.
	 */
	private final boolean invert;
		
	public PanasonicPtzVelCommandGenerator(String command) {
		this(command, false);
	}
	
	public PanasonicPtzVelCommandGenerator(String command, boolean invert) {
		// The two-digit width doubles as the data digit count, so data is always included.
		super(command, INTEGER_DIGITS_FOR_VEL);
		
		this.invert = invert;
	}

	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			int sendVal = ((Integer)value).intValue();
			if (invert) {
				sendVal = sendVal * -1;
			}
			// After the shift, -50 becomes 00 and -45 becomes 05, with the padding added by
			// intToString.
			sendVal = sendVal + PanasonicAWoverIPProtocolAdapter.PTZ_VEL_OFFSET;
			return velToString(sendVal);
		}
		else {
			throw new MessageHandlerException("PanasonicPtzVelCommandGenerator called with value of class " + value.getClass() + " expected integer.");
		}
	}
	
	/**
	 * Formats in decimal, not hex; intToString drops any digits beyond two from the front.
	 */
	protected String velToString(int intVal) {
		return intToString(intVal, getDataDigits());
	}
	
}
