/*
 * Provides the process-wide AW-UE160 router. It is a lazily created singleton that extends the
 * common query set with the model check, variable, auto and black white-balance gains, 2D noise
 * reduction, and UE160-specific black levels. It also supplies its own gain handler through the
 * factory override, which the base populate method calls.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE160ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.UE160.UE160ColorGainResponseHandler;

/**
 * Class to handle command/response pairs for the UE160 camera.
 *
 */
public class PanasonicUE160MessageResponseProcessor extends PanasonicAWoverIPMessageResponseProcessor {
	/**
	 * Set once inside the synchronized getter and never cleared, so every caller shares this
	 * instance and its maps.
	 */
	private static PanasonicUE160MessageResponseProcessor single;

	public static synchronized PanasonicUE160MessageResponseProcessor getMessageProcessor()
	{
		if (single == null)
		{
			single = new PanasonicUE160MessageResponseProcessor();
		}
		return single;
	}

	private PanasonicUE160MessageResponseProcessor()
	{
		// populateQueryRespMap runs the override below, which calls super first, so the base
		// entries are registered before the UE160 ones.
		populateQueryRespMap();
		populateCmdRespMap();
	}

	@Override
	protected void populateQueryRespMap()
	{
		// Must stay first. The black-level entries below reuse base OIDs and only replace the base
		// handlers because they are put afterwards.
		super.populateQueryRespMap();

		// now need to add the ones specific to the UE160
		// model
		addQueryRespToMap("camera.model", new CameraModelMessageResponseHandler("OID","AW-UE160"));

		// variable color gains
		addQueryRespToMap("paintbox.whitebalance.gain.r.var", new UE160ColorGainResponseHandler("OSL:36", "paintbox.whitebalance.gain.r"));
		// The var, ach and bch entries for one colour each pass the same second OID string, so all
		// three map onto one gain parameter name.
		addQueryRespToMap("paintbox.whitebalance.gain.b.var", new UE160ColorGainResponseHandler("OSL:38", "paintbox.whitebalance.gain.b"));
		addQueryRespToMap("paintbox.whitebalance.gain.g.var", new UE160ColorGainResponseHandler("OSL:37", "paintbox.whitebalance.gain.g"));
		// Auto white balance gains
		addQueryRespToMap("paintbox.whitebalance.gain.r.ach", new UE160ColorGainResponseHandler("OSL:39", "paintbox.whitebalance.gain.r"));
		addQueryRespToMap("paintbox.whitebalance.gain.b.ach", new UE160ColorGainResponseHandler("OSL:3B", "paintbox.whitebalance.gain.b"));
		addQueryRespToMap("paintbox.whitebalance.gain.g.ach", new UE160ColorGainResponseHandler("OSL:3A", "paintbox.whitebalance.gain.g"));
		// Black white balance gains
		addQueryRespToMap("paintbox.whitebalance.gain.r.bch", new UE160ColorGainResponseHandler("OSL:3C", "paintbox.whitebalance.gain.r"));
		addQueryRespToMap("paintbox.whitebalance.gain.b.bch", new UE160ColorGainResponseHandler("OSL:3E", "paintbox.whitebalance.gain.b"));
		addQueryRespToMap("paintbox.whitebalance.gain.g.bch", new UE160ColorGainResponseHandler("OSL:3D", "paintbox.whitebalance.gain.g"));

		// 2D NR
		addQueryRespToMap("camera.noisereduction.2d", new CameraMessageResponseHandler("OSG:B5", 1));

		// black level
		addQueryRespToMap("paintbox.black.r", new CameraHexMessageResponseHandler("OSG:4C",3));
		// These put calls overwrite the base handlers for the same OIDs, replacing their commands
		// with the OSG ones.
		addQueryRespToMap("paintbox.black.g", new CameraHexMessageResponseHandler("OSG:4D",3));
		addQueryRespToMap("paintbox.black.b", new CameraHexMessageResponseHandler("OSG:4E",3));
	}


	@Override
	protected CameraGainMessageResponseProcessor getGainResponseProcessor() {
		// Same command, length and first numeric argument as the base, with only the last argument
		// changed. All three gain OIDs pick this up because the base registers whatever this
		// factory returns.
		return new CameraGainMessageResponseProcessor("OGU", 2, PanasonicAWoverIPProtocolAdapter.GAIN_VALUE_AUTO,
				PanasonicUE160ProtocolAdapter.GAIN_VALUE_AUTO_OFF);
	}

}
