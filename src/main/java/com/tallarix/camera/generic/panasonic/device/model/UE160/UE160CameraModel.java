/*
 * Camera model for a UE160 device that keeps the AW-over-IP base behaviour but supplies a
 * UE160AxisManager, which redirects RGB white balance gain commands to the current mode's gain
 * set.
 */
package com.tallarix.camera.generic.panasonic.device.model.UE160;

import com.tallarix.camera.generic.panasonic.device.PanasonicUE160CameraDevice;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPCameraModel;
import com.tallarix.camera.generic.visca.device.model.AllInOneAxisManager;

public class UE160CameraModel extends PanasonicAWoverIPCameraModel {

	
	public UE160CameraModel(PanasonicUE160CameraDevice device)
	{
		super(device);
	}
	
	
	@Override
	protected AllInOneAxisManager createAxisManager()
	{
		return new UE160AxisManager(this);
	}
	

}
