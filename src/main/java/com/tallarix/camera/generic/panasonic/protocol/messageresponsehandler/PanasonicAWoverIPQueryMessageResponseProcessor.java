/*
 * Base for handlers that parse one query reply and push the value into the camera model.
 * processResponse runs the inherited error check first. Only when that reports no error does
 * handleInquiryResponse validate the reply length and prefix, cut off the data after dataOffset,
 * call the subclass parseData, and then call postProcessChange. Failures become camera errors on
 * the response (103 for shape, 102 for parse) rather than exceptions.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Description of a query response and can parse the data out of it and update the camera value accordingly.
 *
 */
public abstract class PanasonicAWoverIPQueryMessageResponseProcessor extends PanasonicAWoverIPBaseMessageResponseProcessor {
	/**
	 * Number of characters skipped before the data begins. It is normally the command length, plus
	 * one when a separator follows.
	 */
	private final int dataOffset;
	private final int minDataLength;
	private final String expectedCommand;

	/**
	 * @param cameraModel the camera model
	 * @param strOid the OID of the data
	 * @param data the data
	 * @return the parsed data info
	 * @throws MessageHandlerException if there was a camera error parsing the data
	 */
	protected abstract Object parseData(AllInOneCameraModel cameraModel, String strOid, String data) throws MessageHandlerException;

	/**
	 * dataOffset and minDataLength are fixed at construction and read through getters, so
	 * subclasses may override the getters to change the validation.
	 */
	protected PanasonicAWoverIPQueryMessageResponseProcessor(String expectedCommand, int dataOffset, int minDataLength)
	{
		this.expectedCommand = expectedCommand;
		this.dataOffset = dataOffset;
		this.minDataLength = minDataLength;
	}

	/**
	 * Always returns true. Parse and shape problems are recorded on the response, and only
	 * exceptions from the error check itself are logged here.
	 */
	@Override
	public boolean processResponse(AllInOneCameraModel cameraModel, boolean isSetParam, String strOid, IPanasonicCommandResponse response) {
		try
		{
			if (!checkRespForError(response))
			{
				// no error message, handle the response
				handleInquiryResponse(cameraModel, strOid, response);
			}
		}
		catch(MessageHandlerException e)
		{
			cameraModel.getLogger().exception(e, new StringBuilder("when procesing response ").append(response.getRespString()).append(" to query for OID ").append(strOid).toString());
		}
		return true;
	}

	protected void handleInquiryResponse(AllInOneCameraModel cameraModel, String strOid, IPanasonicCommandResponse response) {
		String respString = response.getRespString();
		Object newVal; // the value after the change has been processed
		String cmdType = getExpectedCommand();

		// The length is checked before the prefix. For example, with command "gz", offset 2 and
		// minimum 3, the reply "gz1A" (length 4, below 5) gets a length error even though its
		// prefix matches.
		if (respString.length() < getDataOffset() + getMinDataLength())
		{
			// error inconsistent length of response and expected parse type
			response.setCameraError(INTERNAL_ERROR_TYPE_MSG_PARSE_ERROR, new StringBuilder("Message length ").append(respString.length()).append(" insufficient for expected data offset ").append(getDataOffset()).append(" and min data length ").append(getMinDataLength()).toString());
		}
		else if (!respString.startsWith(cmdType))
		{
			// error incorrect type text
			response.setCameraError(INTERNAL_ERROR_TYPE_MSG_PARSE_ERROR, new StringBuilder("Expected command type ").append(cmdType).append(" not found at start of message").toString());
		}
		else
		{
			// The prefix is already verified, so the data here is at least minDataLength
			// characters long. "gz1A2" yields "1A2".
			String dataString = respString.substring(getDataOffset());	// parse everything from the data offset on
			try
			{
				newVal = parseData(cameraModel, strOid, dataString);
				// Runs only after parseData succeeds, so a parse failure never reaches the side
				// effects in overrides.
				postProcessChange(cameraModel, strOid, newVal);
			}
			catch (MessageHandlerException e)
			{
				// Only MessageHandlerException is caught here. Other runtime exceptions from
				// parseData or postProcessChange escape this method.
				response.setCameraError(INTERNAL_ERROR_TYPE_PARSE_DATA, e.getMessage());
			}
		}
	}

	@SuppressWarnings("unused")
	protected void postProcessChange(AllInOneCameraModel cameraModel, String oidStr, Object newValue) {
		// default handler does nothing but subclasses may override this to do special things.
	}

	protected String getExpectedCommand() {
		return expectedCommand;
	}

	protected int getDataOffset() {
		return dataOffset;
	}

	protected int getMinDataLength() {
		return minDataLength;
	}

}
