/*
 * Holds the Panasonic-specific parameter OIDs for a camera shot: one list of everything stored,
 * plus separate recall lists for pan/tilt, zoom, focus, exposure and white balance that the base
 * Shot reads through the getters. Before the base validation runs, it removes the shutter preset
 * when the shutter mode isn't a step mode and the white-balance gains when the mode is auto, all
 * under shotLock. getRecallData picks which groups to recall from the caller's overrides and
 * decides whether zoom moves first. The store list records pan and tilt separately, while the
 * pan/tilt recall list names the single pantilt OID.
 */
package com.tallarix.camera.generic.panasonic.device.model;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.Shot;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;

import java.util.List;

public class PanasonicShot extends Shot {

	public PanasonicShot(int posId) {
		super(posId);
	}

	private static final String[] PT_RECALL_PARAMETERS = new String[] {
		"ptzjoystick.pos.pantilt",
	};
	
	private static final String[] ZOOM_RECALL_PARAMETERS = new String[] {
		"ptzjoystick.pos.zoom",
	};
	
	private static final String[] FOCUS_RECALL_PARAMETERS = new String[] {
		"ptzjoystick.pos.focus",
	};
	
	private static final String[] EXPOSURE_RECALL_PARAMETERS = new String[] {
		"paintbox.iris.auto_on",
		"paintbox.iris.control",
		"paintbox.shutter.mode",
		"paintbox.shutter.preset",
		"paintbox.mastergain.raw",
	};
	
	private static final String[] WB_RECALL_PARAMETERS = new String[] {
		"paintbox.whitebalance.mode",
		"paintbox.whitebalance.gain.r",
		"paintbox.whitebalance.gain.b",
	};
	
	private static final String[] SHOT_STORE_PARAMETERS = new String[] {
		"ptzjoystick.pos.pantilt.pan",
		"ptzjoystick.pos.pantilt.tilt",
		"ptzjoystick.pos.zoom",
		"ptzjoystick.pos.focus",
		"paintbox.iris.auto_on",
		"paintbox.iris.control",
		"paintbox.shutter.mode",
		"paintbox.shutter.preset",
		"paintbox.mastergain.raw",
		"paintbox.whitebalance.mode",
		"paintbox.whitebalance.gain.r",
		"paintbox.whitebalance.gain.b"
	};
	

	protected String[] getShotStoreParameters() {
		return SHOT_STORE_PARAMETERS;
	}


	protected String[] getShotPanTiltParameters() {
		return PT_RECALL_PARAMETERS;
	}

	protected String[] getShotZoomParameters() {
		return ZOOM_RECALL_PARAMETERS;
	}

	protected String[] getShotFocusParameters() {
		return FOCUS_RECALL_PARAMETERS;
	}

	protected String[] getShotExposureParameters() {
		return EXPOSURE_RECALL_PARAMETERS;
	}

	protected String[] getShotWbParameters() {
		return WB_RECALL_PARAMETERS;
	}

	/**
	 * Returns a PanasonicShot, so any shot created through this method carries these Panasonic
	 * parameter lists rather than the base ones.
	 */
	protected Shot getNewShot(int posId) {
		return new PanasonicShot(posId);
	}

	@Override
	public boolean validateAndCleanShotData(final StringBuilder missingStrBuilder, final AllInOneProtocolAdapter protocolAdapter) {
		// The shutter and white-balance checks need the Panasonic adapter's mode tests, so any
		// other adapter type is rejected with IllegalArgumentException.
		if (!(protocolAdapter instanceof PanasonicAWoverIPProtocolAdapter)) {
			throw new IllegalArgumentException("Panasonic Shot validateShotData called with invalid protocol adapter.");
		}
		PanasonicAWoverIPProtocolAdapter pa = (PanasonicAWoverIPProtocolAdapter)protocolAdapter;
		// Holding shotLock keeps the two removals and the base validation on one consistent set of
		// values, and the base validation only sees the pruned set.
		synchronized (shotLock) {
			validateShutterData(pa);
			validateWhiteBalanceData(pa);
			return super.validateAndCleanShotData(missingStrBuilder, protocolAdapter);
		}
	}

	/*
	 * Build a recall list and order appropriately - return list
	 */
	public List<RecallEntry> getRecallData(final boolean focusOverride, final boolean focusAuto, final boolean exposureOverride, final boolean exposureFullAuto,
			final boolean whitebalanceOverride, final boolean whitebalanceAuto, final int zoomNow) {
		// Returns null rather than an empty list for any state other than FULL, so callers must
		// check for null.
		if (getState() != ShotState.FULL) {
			return null;	// If this shot is empty there is nothing to do.
		}
		boolean zoomFirst = false;
		// When no zoom value is stored, zoomFirst stays false. A stored value that isn't an
		// Integer makes the cast below throw ClassCastException.
		final Object storedVal = getValue("ptzjoystick.pos.zoom");
		if (storedVal != null) {
			final int tgtZoom = ((Integer)storedVal).intValue();
			// The zoom moves first only when the target is wider than the current zoom: stored
			// 1000 with zoomNow 2000 gives zoomFirst true, and 3000 gives false.
			if (tgtZoom < zoomNow) {
				zoomFirst = true;
			}
		}
		// Focus is recalled only when the shot has focus recall enabled, the caller hasn't
		// overridden it and the camera isn't in auto focus.
		final boolean doFocus = (getFocusRecall() && !focusOverride && !focusAuto);
		final boolean doExposure = (getExposureRecall() && !exposureOverride);
		final boolean doWhitebalance = (getWhitebalanceRecall() && !whitebalanceOverride);
		return getRecallList(doFocus, doExposure, doWhitebalance, zoomFirst);	// Shot processing includes ordering based on Shot settings.
	}



	/*
	 * Special case to consider the Shutter params as a group. If shutter mode is not a step mode
	 * then we drop the shutter preset parameter only. Continue to save mode.
	 */
	protected void validateShutterData(PanasonicAWoverIPProtocolAdapter protocolAdapter) {
		final Object shutterMode = getValue("paintbox.shutter.mode");
		// If the mode is absent or not an Integer, the preset is kept.
		if (shutterMode instanceof Integer) {
			if (!protocolAdapter.isShutterModeStep((Integer)shutterMode)) {
				removeValue("paintbox.shutter.preset");
			}
		}
	}
	
	/*
	 * Special case to consider the WB params as a group. If mode is auto then drop rgain and bgain.
	 */
	protected void validateWhiteBalanceData(PanasonicAWoverIPProtocolAdapter protocolAdapter) {
		final Object wbMode = getValue("paintbox.whitebalance.mode");
		if (wbMode instanceof Integer) {
			// byteValue keeps only the low 8 bits of the mode, so 256 is tested as 0.
			if (protocolAdapter.isWhiteBalanceAuto(((Integer) wbMode).byteValue())) {
				removeValue("paintbox.whitebalance.gain.r");
				removeValue("paintbox.whitebalance.gain.b");
			}
		}
	}
	
}
