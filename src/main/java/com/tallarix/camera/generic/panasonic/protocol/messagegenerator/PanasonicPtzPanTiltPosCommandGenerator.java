/*
 * Encodes a pan and tilt position pair as two fixed-width hex fields joined with nothing between
 * them, so pan 32768 and tilt 4660 become 80001234.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of PanasonicPtzPosCommandGenerator where this supports a pair of values - ie pan/tilt and
 * concatenates them together.
 * 
 */
public class PanasonicPtzPanTiltPosCommandGenerator extends PanasonicPtzPosCommandGenerator {
    
	/**
	 * Four hex digits per axis make the data eight characters long.
	 */
	public final static int DEFAULT_HEX_DIGITS_FOR_PANTILT_POS = 4;
	
	private final static int PAN_INDEX = 0;
	private final static int TILT_INDEX = 1;
	
	public PanasonicPtzPanTiltPosCommandGenerator(String command) {
		super(command, DEFAULT_HEX_DIGITS_FOR_PANTILT_POS);
	}

	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer[]) {
			Integer[] pantilt = (Integer[])value;
			// Entries beyond the second are ignored; a null entry fails when it is unboxed.
			if (pantilt.length < 2) {
				throw new MessageHandlerException("PanasonicPanTiltPosCommandGenerator received " + value.toString() + " expected Integer array with 2 entries - pan pos and tilt pos.");
			}
			
			StringBuilder sb = new StringBuilder();
			// Each axis must fit in getHexDigitsForPos() digits; a negative value turns into eight
			// hex digits, so intToHexString throws.
			sb.append(intToHexString(pantilt[PAN_INDEX], getHexDigitsForPos()));
			sb.append(intToHexString(pantilt[TILT_INDEX], getHexDigitsForPos()));
			return sb.toString();
		}
		else {
			throw new MessageHandlerException("PanasonicPtzPanTiltPosCommandGenerator expects value of type Integer[].");
		}
	}
	
}
