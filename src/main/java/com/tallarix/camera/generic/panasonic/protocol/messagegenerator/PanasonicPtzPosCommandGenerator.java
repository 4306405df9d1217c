/*
 * Formats a single position as an uppercase hex field of fixed width, appended straight after the
 * ptz command. Because the width is stored as the data digit count, getMessageString always
 * includes the data for these generators.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of PanasonicPtzCommandGenerator which contains the logic for generating the position value for
 * commands to the ptz handler part of the panasonic camera - subclasses which need to handle pan/tilt
 * positions will extend this to handle a 2 value array object.
 * This outputs the position value as an uppercase hexadecimal string - the number of digits in the string is
 * specified in the constructor, the default is to output 3 (ie 1 padded with 2 leading zeros), but some position
 * data needs 4 (eg pantilt).
 * 
 */
public class PanasonicPtzPosCommandGenerator extends PanasonicPtzCommandGenerator {

	/**
	 * Three digits cover 0 to 4095 (FFF).
	 */
	protected final static int DEFAULT_HEX_DIGITS_FOR_POS = 3;
	
	
	public PanasonicPtzPosCommandGenerator(String command, int hexDigitsForPos) {
		super(command, hexDigitsForPos);
	}
	
	public PanasonicPtzPosCommandGenerator(String command) {
		this(command, DEFAULT_HEX_DIGITS_FOR_POS);
	}

	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			// 123 with three digits gives 07B; 4096 or any negative value cannot fit, and
			// intToHexString throws.
			return intToHexString((Integer)value, getHexDigitsForPos());
		}
		else {
			throw new MessageHandlerException("PanasonicPtzPosCommandGenerator called with value of class " + value.getClass() + " expected integer.");
		}
	}
	
	/**
	 * Subclasses use this width for each field they write; here it equals getDataDigits().
	 */
	protected int getHexDigitsForPos() {
		return getDataDigits();
	}
	
}
