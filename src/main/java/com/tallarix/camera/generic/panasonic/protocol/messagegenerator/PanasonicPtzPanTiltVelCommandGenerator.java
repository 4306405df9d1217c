/*
 * Splits a combined pan/tilt velocity into its two parts using PanasonicAWoverIPProtocolAdapter.
 * Each part is shifted by 50 and sent as a two-digit decimal field, pan first, with no separator.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Implementation of the PanasonicPtzVelCommandGenerator which takes a single combined pan/tilt
 * velocity value and splits it back into its 2 separate values.
 * Each value then has 50 added to it and is formatted into a 2 digit string, pan first then tilt.
 * 
 */
public class PanasonicPtzPanTiltVelCommandGenerator extends PanasonicPtzVelCommandGenerator {

	public PanasonicPtzPanTiltVelCommandGenerator(String command) {
		super(command);
	}
	
	/**
	 * Replaces the parent's conversion entirely, so the invert flag plays no part here.
	 */
	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			int combVal = ((Integer)value).intValue();
			int panVal = PanasonicAWoverIPProtocolAdapter.getPanFromCombinedVel(combVal);
			int tiltVal = PanasonicAWoverIPProtocolAdapter.getTiltFromCombinedVel(combVal);
			StringBuilder sb = new StringBuilder();
			// Pan -10 and tilt 25 become 40 and 75, giving the data 4075; each shifted value is
			// padded to two digits, so 5 becomes 05.
			sb.append(velToString(panVal + PanasonicAWoverIPProtocolAdapter.PTZ_VEL_OFFSET));
			sb.append(velToString(tiltVal + PanasonicAWoverIPProtocolAdapter.PTZ_VEL_OFFSET));
			return sb.toString();
		}
		else {
			throw new MessageHandlerException("PanasonicPtzVelCommandGenerator called with value of class " + value.getClass() + " expected integer.");
		}
	}
	
}
