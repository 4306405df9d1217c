/*
 * Drives the camera's red and green tally lamps by sending "camera.tally.on" or
 * "camera.tally.green.on" with the adapter's on/off value. The model's copy is updated only after
 * the command sender reports success. Nothing is sent when the model lacks the parameter or has no
 * command sender. The red setter reads only redActive and the green setter reads only greenActive.
 */
package com.tallarix.camera.generic.panasonic.device.model;

import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.device.model.GenericModel;
import com.tallarix.camera.generic.device.model.TallyManager;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.gear.param.Param;

public class PanasonicTallyManager extends TallyManager {

	public PanasonicTallyManager(GenericModel cameraModel) {
		super(cameraModel);
	}

	@Override
	protected AllInOneCameraModel getCameraModel() {
		// The model passed to the constructor must be an AllInOneCameraModel, or this cast throws
		// ClassCastException.
		return (AllInOneCameraModel)super.getCameraModel();
	}

	protected void setRedTallyOnCamera(boolean redActive, boolean greenActive) {
		final AllInOneCameraModel model = getCameraModel();
		final GenericCommandSender cmdSender = model.getCommandSender();
		// A model without this OID has no red tally, so the call quietly does nothing.
		Param<?> param = model.locateParam("camera.tally.on");
		if (param != null) {
			// true maps to TALLY_LIGHT_ON and false to TALLY_LIGHT_OFF.
			final int valToSet = (redActive ? PanasonicAWoverIPProtocolAdapter.TALLY_LIGHT_ON : PanasonicAWoverIPProtocolAdapter.TALLY_LIGHT_OFF);
			final GenericCameraCommand cmd = new GenericCameraCommand("camera.tally.on", valToSet);
			if (cmdSender != null) {
				final boolean success = cmdSender.sendCommandToCamera(cmd);
				if (success) { // If it sent, make it so
					model.setParamValue("camera.tally.on", valToSet, false);
				}
			}
		}
	}

	protected void setGreenTallyOnCamera(boolean redActive, boolean greenActive) {
		final AllInOneCameraModel model = getCameraModel();
		final GenericCommandSender cmdSender = model.getCommandSender();
		// A model without this OID has no green tally, so the call quietly does nothing.
		Param<?> param = model.locateParam("camera.tally.green.on");
		if (param != null) {
			final int valToSet = (greenActive ? PanasonicAWoverIPProtocolAdapter.TALLY_LIGHT_ON : PanasonicAWoverIPProtocolAdapter.TALLY_LIGHT_OFF);
			final GenericCameraCommand cmd = new GenericCameraCommand("camera.tally.green.on", valToSet);
			if (cmdSender != null) {
				final boolean success = cmdSender.sendCommandToCamera(cmd);
				// A failed send leaves the model value unchanged, so it keeps matching the
				// camera's last confirmed state.
				if (success) { // If it sent, make it so
					model.setParamValue("camera.tally.green.on", valToSet, false);
				}
			}
		}
	}


}
