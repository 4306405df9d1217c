/*
 * Provides the process-wide AW-UE150 router. It is a lazily created singleton built under the
 * class lock. Its constructor fills the query map and then the command map. It adds the model-name
 * check and the red and blue white-balance gain handlers on top of the common set.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE150ProtocolAdapter;

/**
 * Class to handle command/response pairs for the UE150 camera.
 *
 */
public class PanasonicUE150MessageResponseProcessor extends PanasonicAWoverIPMessageResponseProcessor {
	private static PanasonicUE150MessageResponseProcessor single;

	public static synchronized PanasonicUE150MessageResponseProcessor getMessageProcessor()
	{
		if (single == null)
		{
			single = new PanasonicUE150MessageResponseProcessor();
		}
		return single;
	}

	private PanasonicUE150MessageResponseProcessor()
	{
		// Runs the overridden populateQueryRespMap, so the base entries come first and the UE150
		// additions follow.
		populateQueryRespMap();
		populateCmdRespMap();
	}

	@Override
	protected void populateQueryRespMap()
	{
		// The super call must come first, so that any OID added below replaces a base entry
		// instead of being replaced by it.
		super.populateQueryRespMap();

		// now need to add the ones specific to the UE150
		// model
		addQueryRespToMap("camera.model", new CameraModelMessageResponseHandler("OID","AW-UE150"));
		// white balance gains
		addQueryRespToMap("paintbox.whitebalance.gain.r", new CameraHexMessageResponseHandler("OSG:39", 3, PanasonicUE150ProtocolAdapter.RBGAIN_OFFSET));
		addQueryRespToMap("paintbox.whitebalance.gain.b", new CameraHexMessageResponseHandler("OSG:3A", 3, PanasonicUE150ProtocolAdapter.RBGAIN_OFFSET));

	}
}
