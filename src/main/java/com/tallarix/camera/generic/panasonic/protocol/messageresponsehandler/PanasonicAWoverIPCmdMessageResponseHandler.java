/*
 * Handles the camera's replies to set-parameter commands. It runs only the inherited error check,
 * which records any camera error on the response. A MessageHandlerException from that check is
 * logged with the reply text and the OID, and the method then returns normally, so a bad reply
 * never propagates to the caller.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Handler class for responses to commands sent to the camera.
 * Only checks the response for an error.
 *
 */
public class PanasonicAWoverIPCmdMessageResponseHandler extends PanasonicAWoverIPBaseMessageResponseProcessor {

	@Override
	public boolean processResponse(AllInOneCameraModel cameraModel, boolean isSetParam, String strOid, IPanasonicCommandResponse response) {
		try
		{
			// this method will set the camera error if there is one
			checkRespForError(response);
		}
		catch(MessageHandlerException e)
		{
			cameraModel.getLogger().exception(e, new StringBuilder("when procesing response ").append(response.getRespString()).append(" to command for OID ").append(strOid).toString());
		}
		// The result is true whether or not the check failed, so the caller cannot use this value
		// to detect a camera error.
		return true;
	}
}
