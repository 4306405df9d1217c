/*
 * Sends UE150 white balance mode values on the cam path. Any value found in the configured list
 * has an offset added before the usual decimal formatting.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of PanasonicCamCommandGenerator which is used by the White Balance Mode commands for the
 * UE150 - the UE150 sends both the values and the actual value separated by the offset so needs handling
 * to get the corrrect white balance mode value to send.
 * 
 */
public class PanasonicUE150WBModeCommandGenerator extends PanasonicCamCommandGenerator {

	private final int[] valsToOffset;
	private final int offset;
	
	public PanasonicUE150WBModeCommandGenerator(String command, int[] valsToOffset, int offset) {
		super(command, DEFAULT_DATA_DIGITS);
		
		// The array is kept as given, not copied, so later changes the caller makes to it change
		// which values are offset.
		this.valsToOffset = valsToOffset;
		this.offset = offset;
	}
	
	/**
	 * Override the getDataString as we need to offset the listed white balance mode values
	 */
	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			int reqVal = (Integer)value;
			// Only the first match is offset, so duplicates in the list have no extra effect; e.g.
			// with the list {2, 3} and offset 5, 3 becomes 8 while 4 stays 4.
			for (int val : valsToOffset) {
				if (reqVal == val) {
					reqVal = reqVal + offset;
					break;
				}
			}
			// The adjusted Integer goes to the inherited decimal conversion with getDataDigits()
			// digits.
			return super.getDataString(reqVal);
		}
		else {
			throw new MessageHandlerException("PanasonicUE150WBModeCommandGenerator expects an integer data value - received " + value);
		}
	}
	
}
