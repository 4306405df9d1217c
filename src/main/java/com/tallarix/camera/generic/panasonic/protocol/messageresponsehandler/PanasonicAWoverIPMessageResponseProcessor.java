/*
 * Routes each camera reply to a per-OID handler. Set-parameter replies and query replies use
 * separate maps. Subclasses must call populateQueryRespMap and populateCmdRespMap themselves,
 * because this class fills neither map on construction. processResponse chooses a map by
 * isSetParam, looks up the OID, falls back to the DEFAULT_HANDLER key in that map, and delegates
 * to the handler it finds. The maps hold one handler instance per entry, and that instance is
 * reused for every reply to that OID.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;

import java.util.HashMap;

public abstract class PanasonicAWoverIPMessageResponseProcessor implements IPanasonicMessageResponseProcessor {
	/**
	 * Map key used as the fallback entry. It sits in the same key space as OIDs, so an OID with
	 * this exact text would be treated as the fallback.
	 */
	protected static final String DEFAULT_HANDLER = "DefaultHandler";
	/**
	 * Query replies keyed by OID. One handler object may appear under several keys, as the gain
	 * handler does.
	 */
	private HashMap<String, IPanasonicMessageResponseProcessor> oidQueryRespMap = new HashMap<String, IPanasonicMessageResponseProcessor>();
	private HashMap<String, IPanasonicMessageResponseProcessor> oidCmdRespMap = new HashMap<String, IPanasonicMessageResponseProcessor>();

	/**
	 * HashMap.put replaces any earlier entry, so a later registration for the same OID wins.
	 * Subclasses rely on this to override base entries after calling super.
	 */
	protected void addQueryRespToMap(String oidStr, IPanasonicMessageResponseProcessor messageProcessor)
	{
		oidQueryRespMap.put(oidStr, messageProcessor);
	}
	protected void removeQueryRespFromMap(String oidStr)
	{
		oidQueryRespMap.remove(oidStr);
	}
	protected void addCmdRespToMap(String oidStr, IPanasonicMessageResponseProcessor messageProcessor)
	{
		oidCmdRespMap.put(oidStr, messageProcessor);
	}
	protected void removeCmdRespFromMap(String oidStr)
	{
		oidCmdRespMap.remove(oidStr);
	}

	/**
	 * Registers the query handlers common to the AW models. It registers no DEFAULT_HANDLER, so an
	 * unregistered query OID gets error 104 unless a subclass adds one. The numeric arguments are
	 * the minimum data length and the hex or decimal choice each handler expects.
	 */
	protected void populateQueryRespMap()
	{
		// power
		addQueryRespToMap("camera.power.on", new PowerMessageResponseHandler("p", 1, false));
		// firmware
		addQueryRespToMap("camera.version", new CameraMessageResponseHandler("OSV", 1, true));
		// mount mode
		addQueryRespToMap("camera.mountmode", new PtzMessageResponseHandler("iNS", 1, false));
		// IR mode
		addQueryRespToMap("camera.ir.receive.ena", new PtzMessageResponseHandler("wLC", 1, false));
		// NR mode
		addQueryRespToMap("camera.noisereduction.mode", new CameraMessageResponseHandler("OSD:3A", 2));
		// speed by zoom mode
		addQueryRespToMap("camera.speedbyzoom.on", new PtzMessageResponseHandler("sWZ", 1, false));
		// input signal format
		addQueryRespToMap("video.format", new CameraHexMessageResponseHandler("OSA:87", 2));
		// onscreen menu
		addQueryRespToMap("onscreen.menu.on", new CameraMessageResponseHandler("OUS", 1));

		// pan/tilt position
		addQueryRespToMap("ptzjoystick.pos.pantilt", new PanTiltPosMessageResponseHandler("aPC", 4));
		// zoom
		addQueryRespToMap("ptzjoystick.pos.zoom", new PtzMessageResponseHandler("gz", 3, true));
		// focus
		addQueryRespToMap("ptzjoystick.pos.focus", new PtzMessageResponseHandler("gf", 3, true));
		// focus auto
		addQueryRespToMap("ptzjoystick.focus.auto_on", new PtzMessageResponseHandler("d1", 1, false));
		// iris auto
		addQueryRespToMap("paintbox.iris.auto_on", new PtzMessageResponseHandler("d3", 1, false));
		// iris control
		addQueryRespToMap("paintbox.iris.control", new PtzMessageResponseHandler("axi", 3, true));
		// iris control f-value
		addQueryRespToMap("paintbox.iris.control.fval", new IrisFvalMessageResponseHandler("OIF"));
		// shutter mode
		addQueryRespToMap("paintbox.shutter.mode", new CameraMessageResponseHandler("OSJ:03",1,false));
		// shutter preset
		addQueryRespToMap("paintbox.shutter.preset", new CameraHexMessageResponseHandler("OSJ:06",4));
		// gain
		CameraGainMessageResponseProcessor handler = getGainResponseProcessor();
		// One gain handler instance serves the level, raw and auto OIDs, so any state it keeps is
		// shared across all three.
		addQueryRespToMap("paintbox.mastergain", handler);
		addQueryRespToMap("paintbox.mastergain.raw", handler);
		addQueryRespToMap("paintbox.mastergain.auto_on", handler);
		// ND-filter
		addQueryRespToMap("paintbox.nd_filter", new CameraMessageResponseHandler("OFT", 1, false));
		// WB mode
		addQueryRespToMap("paintbox.whitebalance.mode", new CameraMessageResponseHandler("OAW", 1));
		// preset scene
		addQueryRespToMap("camera.preset.active", new PtzMessageResponseHandler("s", 2, false));
		// tally red
		addQueryRespToMap("camera.tally.on", new CameraMessageResponseHandler("OLR", 1));
		// tally green
		addQueryRespToMap("camera.tally.green.on", new CameraMessageResponseHandler("OLG", 1));

		// knee point
		addQueryRespToMap("paintbox.knee.total.point", new CameraHexMessageResponseHandler("OSA:20",2));
		// knee slope
		addQueryRespToMap("paintbox.knee.slope.total", new CameraHexMessageResponseHandler("OSA:24",2));
		// knee settings
		addQueryRespToMap("paintbox.knee.settings", new CameraMessageResponseHandler("OSA:2D", 1));
		// knee range settings (arsp)
		addQueryRespToMap("paintbox.knee.arsp", new CameraMessageResponseHandler("OSG:97", 1));

		// recall file (inquire which was used last to get current system state)
		addQueryRespToMap("paintbox.scene.recallfile", new SceneSelectionMessageResponseHandler("OSF", 1, false));

		// bars on
		addQueryRespToMap("paintbox.bars.on", new CameraMessageResponseHandler("OBR", 1));
		// bars type index
		addQueryRespToMap("paintbox.bars.type", new CameraMessageResponseHandler("OSD:BA", 1));
		// bars tone index
		addQueryRespToMap("paintbox.bars.tone", new CameraMessageResponseHandler("OSJ:27", 1));

		// ois settings
		addQueryRespToMap("paintbox.ois.settings", new CameraMessageResponseHandler("OIS", 1));

		// master black
		addQueryRespToMap("paintbox.black.master_black", new CameraHexMessageResponseHandler("OSJ:0F",3));
		// red black
		addQueryRespToMap("paintbox.black.r", new CameraHexMessageResponseHandler("ORP",3));
		// green black
		addQueryRespToMap("paintbox.black.g", new CameraHexMessageResponseHandler("OSJ:10",3));
		// blue black
		addQueryRespToMap("paintbox.black.b", new CameraHexMessageResponseHandler("OBP",3));

		// color temperature
		addQueryRespToMap("paintbox.whitebalance.color.slider", new PanasonicPtzColorTemperatureMessageResponseHandler("OSI:20", 5, true));
	}

	/**
	 * Overridable factory, called from populateQueryRespMap. An override takes effect only because
	 * a subclass constructor triggers populateQueryRespMap after the override is in place.
	 */
	protected CameraGainMessageResponseProcessor getGainResponseProcessor() {
		return new CameraGainMessageResponseProcessor("OGU", 2, PanasonicAWoverIPProtocolAdapter.GAIN_VALUE_AUTO,
				PanasonicAWoverIPProtocolAdapter.GAIN_VALUE_AUTO_OFF);
	}

	/**
	 * Every command reply goes to the default error-only handler unless a subclass registers an
	 * OID-specific one.
	 */
	protected void populateCmdRespMap()
	{
		addCmdRespToMap(DEFAULT_HANDLER, new PanasonicAWoverIPCmdMessageResponseHandler());
	}
	/**
	 * Always returns true when no handler exists. Otherwise it returns the delegate's result,
	 * which lets a missing handler be reported through the response rather than through the return
	 * value.
	 */
	@Override
	public boolean processResponse(AllInOneCameraModel cameraModel, boolean isSetParam, String strOid, IPanasonicCommandResponse response )
	{
		IPanasonicMessageResponseProcessor px;
		if (isSetParam)
		{
			px = oidCmdRespMap.get(strOid);
			if (px == null)
			{
				// no command-specific handler found. Use the default handler if that exists
				px = oidCmdRespMap.get(DEFAULT_HANDLER);
			}
		}
		else
		{
			px = oidQueryRespMap.get(strOid);
			if (px == null)
			{
				// no command-specific handler found. Use the default handler if that exists
				px = oidQueryRespMap.get(DEFAULT_HANDLER);
			}
		}
		// Reached only when neither the OID nor DEFAULT_HANDLER is in the chosen map.
		if (px == null)
		{
			// no specific handler or default handler, set error 104 (no camera request handler)
			response.setCameraError(PanasonicAWoverIPBaseMessageResponseProcessor.INTERNAL_ERROR_TYPE_NO_RESPONSE_HANDLER_FOR_OID,
					new StringBuilder("No response handler for OID ").append(strOid).toString());
			return true;
		}
		// The same isSetParam and OID are passed on, so a delegate that is itself a router would
		// dispatch again.
		return px.processResponse(cameraModel, isSetParam, strOid, response);
	}

}
