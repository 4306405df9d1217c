/*
 * Parses a query reply whose data is one integer, in hex or decimal. It stores the value in the
 * model under the queried OID and returns it for the base class's postProcessChange.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Response handler for query responses holding a single integer value.
 * Parses the value and stores it back into the camera model.
 *
 */
public class PtzMessageResponseHandler extends PanasonicAWoverIPQueryMessageResponseProcessor {
	private static final int RADIX_HEX = 16;
	private static final int RADIX_DEC = 10;
	/**
	 * Fixed at construction, and protected so that subclasses can read it.
	 */
	protected final int radix;

	/**
	 * Creates a response handler for the given command data.
	 * @param expectedCommand the command label expected at the start of the response
	 * @param minDataLength the minimum length of data expected (after removing the command label and any separator)
	 * @param isHexData true if the data is in hex, false if it is in decimal
	 */
	public PtzMessageResponseHandler(String expectedCommand, int minDataLength, boolean isHexData) {
		// No separator is skipped, so the data starts right after the command. For "gz", the data
		// starts at offset 2.
		super(expectedCommand, expectedCommand.length(), minDataLength);
		if (isHexData)
		{
			radix = RADIX_HEX;
		}
		else
		{
			radix = RADIX_DEC;
		}
	}

	@Override
	protected Object parseData(AllInOneCameraModel cameraModel, String strOid, String data) throws MessageHandlerException {
		try
		{
			Object dataVal;
			// The whole remainder must parse. For example, "1A2" in hex gives 418, while any
			// trailing text such as a colon-separated field makes parseInt fail and triggers error
			// 102.
			dataVal = Integer.parseInt(data, radix);
			// update the value
			cameraModel.getProtocolAdapter().updateCameraParam(cameraModel, strOid, dataVal);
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
