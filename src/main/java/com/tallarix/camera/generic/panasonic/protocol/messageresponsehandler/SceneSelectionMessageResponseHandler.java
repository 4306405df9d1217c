/*
 * Parses the scene-file query reply as a decimal integer after a one-character separator. It
 * converts the camera's 0-based number to a 1-based value before storing it under the queried OID
 * and returning it.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public class SceneSelectionMessageResponseHandler extends PanasonicAWoverIPQueryMessageResponseProcessor {
	private static final int RADIX_DEC = 10;

	/**
	 * Creates a response handler for the given command data.
	 * @param expectedCommand the command label expected at the start of the response
	 * @param minDataLength the minimum length of data expected (after removing the command label and any separator)
	 * @param isHexData unused, the data is always parsed as decimal
	 */
	public SceneSelectionMessageResponseHandler(String expectedCommand, int minDataLength, boolean isHexData) {
		// For "OSF" the offset is 3 + 1 = 4, so with a minimum of 1 the reply needs at least 5
		// characters.
		super(expectedCommand, expectedCommand.length()+1, minDataLength);
	}

	@Override
	protected Object parseData(AllInOneCameraModel cameraModel, String strOid, String data) throws MessageHandlerException {
		try
		{
			Object dataVal;
			// scene select values are 1-based instead of 0-based so need to add 1
			dataVal = Integer.parseInt(data, RADIX_DEC)+1;
			// update the value
			cameraModel.getProtocolAdapter().updateCameraParam(cameraModel, strOid, dataVal);
			// The returned value is the shifted one, so postProcessChange in any subclass would
			// also see the 1-based number.
			return dataVal;
		}
		catch(NumberFormatException e)
		{
			// unable to parse as a number
			throw new MessageHandlerException(new StringBuilder("Failed to parse data ").append(data)
					.append(" for parameter ").append(strOid).append(" as an integer.").toString());
		}
	}

}
