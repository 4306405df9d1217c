package com.tallarix.camera.generic.panasonic.device.model.HR140;

import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPCameraModel;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraSettingsManager;

public class HR140CameraSettingsManager extends AllInOneCameraSettingsManager  
{

	public HR140CameraSettingsManager(PanasonicAWoverIPCameraModel model) {
		super(model);
	}

	@Override
	protected GenericCameraCommand handleSpecialSettingValues(GenericCameraCommand command)
	{
		
		String tgtOid = command.getOidString();
		
		switch(tgtOid)
		{
			// the wiper setting is passed through unchanged on the HR140
			case "camera.wiper":
			{
				// use as is
			}
			break;
			
			default:
			{
				// Perform base update logic
				command = super.handleSpecialSettingValues(command);
			}
		}
		
		return command;
		
	}
	


}
