/*
 * Formats integer data for aw_cam commands as fixed-width uppercase hex after adding a constant
 * offset; e.g. 3 digits and offset 2048 turn 10 into 2058, which is sent as 80A.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of PanasonicStdCommandGenerator for commands to the cam part of the camera which
 * are quoted as hexadecimal strings - it is still the underlying interface that sends or 
 * receives these and does the formatting so the offset value can be added.
 * 
 */
public class PanasonicCamHexCommandGenerator extends PanasonicCamCommandGenerator {

	private final int offset;
	
	public PanasonicCamHexCommandGenerator(String command, int hexDigits) {
		// With an offset of 0 the value's plain hex is sent.
		this(command, hexDigits, 0);
	}
	
	public PanasonicCamHexCommandGenerator(String command, int hexDigits, int offset) {
		super(command, hexDigits);
		
		this.offset = offset;
	}
	
	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			int intVal = (Integer)value;
			// The sum must be non-negative and fit in getDataDigits() hex digits, or
			// intToHexString throws. With 3 digits and offset 2048, an input of 2048 becomes 4096,
			// which needs four digits and fails.
			int valToSend = intVal + offset;
			return intToHexString(valToSend, getDataDigits());
		}
		else {
			throw new MessageHandlerException("PanasonicCamHexCommandGenerator expects an integer data value - received " + value);
		}
	}
	
	
}
