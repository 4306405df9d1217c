/*
 * Sends a colour temperature chosen by index to the aw_cam path, as a hex value followed by a
 * fixed second field of 0.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.panasonic.device.model.PanasonicUE150ColorTempConverter;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Extension of the PanasonicCamCommandGenerator which sends the colour temperature value based on the index
 * of the colour temperature value.
 * This sends two data values after the command - the first being the temp value and the second being 0.
 * 
 */
public class PanasonicPtzColorTemperatureCommandGenerator extends PanasonicCamCommandGenerator {

	public PanasonicPtzColorTemperatureCommandGenerator(String command, int hexDigits) {
		// Passing 0 as res makes every request end in &res=0 rather than the default &res=1.
		super(command, hexDigits, 0);
	}
	
	/**
	 * Override the getDataString method so we add two data values - one is the required temperature
	 * value, and the second is a 0.
	 */
	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			int tempIdx = (Integer)value;
			// PanasonicUE150ColorTempConverter turns the index into a value; only its result is
			// formatted here.
			int temperatureValue = PanasonicUE150ColorTempConverter.getColorTempValFromIdx(tempIdx);
			StringBuilder sb = new StringBuilder();
			// With 5 digits, a converted value of 500 gives 001F4, so the data becomes 001F4:0 and
			// follows the command's own colon separator.
			sb.append(intToHexString(temperatureValue, getDataDigits()));
			sb.append(":");
			sb.append(0);
			return sb.toString();
		}
		else {
			// Only Integer indexes are accepted; any other type ends the request with an
			// exception.
			throw new MessageHandlerException("PanasonicPtzColorTemperatureCommandGenerator expects an integer data value - received " + value);
		}
	}
	
}
