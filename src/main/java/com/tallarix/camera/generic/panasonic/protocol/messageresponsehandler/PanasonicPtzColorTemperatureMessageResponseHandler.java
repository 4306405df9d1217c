/*
 * Parses a colour-temperature query reply. The first colon-separated field, read as hex, becomes
 * an index through PanasonicUE150ColorTempConverter. From that index it updates three model
 * parameters: the index under the queried OID, the numeric value under the colour value OID, and
 * the text label under the Kelvin OID. It returns the index.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.device.model.PanasonicUE150ColorTempConverter;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

public class PanasonicPtzColorTemperatureMessageResponseHandler extends PanasonicAWoverIPQueryMessageResponseProcessor {
	private static final int RADIX_HEX = 16;

	public PanasonicPtzColorTemperatureMessageResponseHandler(String expectedCommand, int minDataLength, boolean isHexData) {
		// The offset skips the command plus one separator. For "OSI:20" that is 6 + 1 = 7, so the
		// reply must be at least 12 characters long. isHexData is ignored, and the data is always
		// read as hex.
		super(expectedCommand, expectedCommand.length()+1, minDataLength);
	}

	@Override
	protected Object parseData(AllInOneCameraModel cameraModel, String strOid, String data) throws MessageHandlerException {
		Object dataVal;
		try
		{
			// only the first field holds the color temperature
			String[] dataParts = data.split(":");
			Integer idx = PanasonicUE150ColorTempConverter.getColorTempIdxFromVal(Integer.parseInt(dataParts[0], RADIX_HEX));
			int val = PanasonicUE150ColorTempConverter.getColorTempValFromIdx(idx);
			String valStr = PanasonicUE150ColorTempConverter.getColorTempStrFromIdx(idx);

			// The index, not the raw or converted value, is what the base class passes to
			// postProcessChange.
			dataVal = idx;	// index

			// update the index value
			cameraModel.getProtocolAdapter().updateCameraParam(cameraModel, strOid, dataVal);
			// update the value and label
			cameraModel.getProtocolAdapter().updateCameraParam(cameraModel, "paintbox.whitebalance.color.value", val);
			cameraModel.getProtocolAdapter().updateCameraParam(cameraModel, "paintbox.whitebalance.color.kelvin", valStr);
		}
		catch(NumberFormatException e)
		{
			// unable to parse as a number
			throw new MessageHandlerException(new StringBuilder("Failed to parse data ").append(data).append(" for parameter ").append(strOid).append(" as an integer.").toString());
		}
		return dataVal;
	}

}
