/*
 * Keeps a map from gateway OIDs to value translators. Model-specific subclasses fill it by calling
 * populateMap from their constructors and supply only the colour gain translator, through
 * getColorTranslator. getTranslator looks up an OID and returns null when none is registered, so
 * callers must handle unmapped OIDs. Many step and trigger OIDs share one pass-through translator,
 * and red and blue gain share one colour translator instance.
 */
package com.tallarix.camera.generic.panasonic.protocol.viscatranslator;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.IGatewayTranslator;
import com.tallarix.camera.generic.protocol.IGatewayTranslatorMap;
import com.tallarix.camera.generic.protocol.translator.GatewayNoChangeTranslator;
import com.tallarix.camera.generic.protocol.translator.GatewayOffsetTranslator;
import com.tallarix.camera.generic.protocol.translator.GatewayScaleTranslator;

import java.util.HashMap;

public abstract class PanasonicViscaGatewayTranslator implements IGatewayTranslatorMap {

	/**
	 * Filled during subclass construction; a later addToMap for the same OID replaces the earlier
	 * translator.
	 */
	private final HashMap<String, IGatewayTranslator> translatorMap = new HashMap<>();
	
	protected void addToMap(String gatewayOid, IGatewayTranslator translator) {
		translatorMap.put(gatewayOid, translator);
	}
	
	/**
	 * Lets a subclass drop an inherited entry after populateMap, so getTranslator then returns
	 * null for it.
	 */
	protected void removeFromMap(String gatewayOid) {
		translatorMap.remove(gatewayOid);
	}
	
	/**
	 * Called once from populateMap; the returned instance serves both red and blue gain.
	 */
	protected abstract PanasonicColorGainTranslator getColorTranslator();
	
	protected void populateMap() {
		// no change translator
		GatewayNoChangeTranslator noChange = new GatewayNoChangeTranslator();
		
		addToMap("paintbox.autoexposure.mode", new PanasonicAutoExposureTranslator());
		
		addToMap("paintbox.iris.control.dec", noChange);
		
		addToMap("paintbox.iris.control.inc", noChange);
		
		// The same OID is used on both sides; the scale and the flag are handed to
		// GatewayScaleTranslator as given.
		addToMap("paintbox.iris.control", new GatewayScaleTranslator(
            "paintbox.iris.control",
            "paintbox.iris.control",
            PanasonicAWoverIPProtocolAdapter.VISCA_GW_IRIS_SCALE,
            true));
		
		addToMap("paintbox.mastergain.dec", noChange);
		
		addToMap("paintbox.mastergain.inc", noChange);

		addToMap("paintbox.mastergain", new GatewayOffsetTranslator(
            "paintbox.mastergain",
            "paintbox.mastergain",
            PanasonicAWoverIPProtocolAdapter.VISCA_GW_GAIN_OFFSET));
		
		addToMap("paintbox.shutter.preset.dec", noChange);
		
		addToMap("paintbox.shutter.preset.inc", noChange);
		
		// Only the absolute preset is translated; its .inc and .dec steps pass through unchanged.
		addToMap("paintbox.shutter.preset", new PanasonicShutterStepTranslator());
		
		addToMap("paintbox.whitebalance.mode", new PanasonicWhiteBalanceModeTranslator());
		
		// Fetched once so red and blue gain share one instance.
		PanasonicColorGainTranslator colorTranslator = getColorTranslator();
		addToMap("paintbox.whitebalance.gain.r.dec", noChange);
		addToMap("paintbox.whitebalance.gain.r.inc", noChange);
		addToMap("paintbox.whitebalance.gain.r", colorTranslator);
		addToMap("paintbox.whitebalance.gain.b.dec", noChange);
		addToMap("paintbox.whitebalance.gain.b.inc", noChange);
		addToMap("paintbox.whitebalance.gain.b", colorTranslator);
		
		addToMap("ptzjoystick.vel.zoom.tele.fixed", noChange);
		
		addToMap("ptzjoystick.vel.zoom.wide.fixed", noChange);
		
		addToMap("ptzjoystick.vel.zoom", new GatewayScaleTranslator(
            "ptzjoystick.vel.zoom",
            "ptzjoystick.vel.zoom",
            PanasonicAWoverIPProtocolAdapter.VISCA_GW_LENS_VEL_SCALE,
            true));
		
		addToMap("ptzjoystick.pos.zoom", noChange);
		
		addToMap("ptzjoystick.focus.auto_on", new PanasonicOnOffTranslator());
		
		addToMap("ptzjoystick.vel.focus.far.fixed", noChange);
		
		addToMap("ptzjoystick.vel.focus.near.fixed", noChange);
		
		addToMap("ptzjoystick.vel.focus", new GatewayScaleTranslator(
            "ptzjoystick.vel.focus",
            "ptzjoystick.vel.focus",
            PanasonicAWoverIPProtocolAdapter.VISCA_GW_LENS_VEL_SCALE,
            true));
		
		addToMap("ptzjoystick.pos.focus", noChange);
		
		// Pan and tilt each double toward the device and halve on the way back.
		addToMap("ptzjoystick.vel.pantilt", new PanasonicPanTiltVelTranslator(PanasonicAWoverIPProtocolAdapter.VISCA_GW_PANTILT_VEL_SCALE));
		
        // Preset triggers pass through unchanged.
        addToMap("camera.preset.cut", noChange);
        addToMap("camera.preset.set", noChange);
        addToMap("camera.preset.reset", noChange);
        
        addToMap("onscreen.menu.on", new PanasonicOnOffTranslator());

        addToMap("camera.power.on", new PanasonicOnOffTranslator());
        addToMap("camera.ir.receive.ena", new PanasonicOnOffTranslator());
        addToMap("camera.tally.on", new PanasonicOnOffTranslator());
	}
	
	/**
	 * Returns null for any OID that was never registered or was removed.
	 */
	@Override
	public IGatewayTranslator getTranslator(String gatewayOid) {
		return translatorMap.get(gatewayOid);
	}

}
