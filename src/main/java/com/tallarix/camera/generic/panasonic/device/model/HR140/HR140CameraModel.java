/*
 * Builds the HR140 camera model on the AW-over-IP base model, differing only in the settings
 * manager it creates.
 */
package com.tallarix.camera.generic.panasonic.device.model.HR140;

import com.tallarix.camera.generic.panasonic.device.PanasonicAWoverIPCameraDevice;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPCameraModel;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraSettingsManager;

public class HR140CameraModel extends PanasonicAWoverIPCameraModel {

	public HR140CameraModel(PanasonicAWoverIPCameraDevice device)
	{
		super(device);
	}

	/**
	 * The returned manager sends camera.wiper commands on unchanged and hands every other setting
	 * to the base handling.
	 */
	@Override
	protected AllInOneCameraSettingsManager createCameraSettingsManager()
	{
		return new HR140CameraSettingsManager(this);
	}


}
