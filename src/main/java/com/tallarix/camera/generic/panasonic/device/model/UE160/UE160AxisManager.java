package com.tallarix.camera.generic.panasonic.device.model.UE160;

import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPAxisManager;
import com.tallarix.camera.generic.panasonic.device.model.PanasonicAWoverIPCameraModel;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;

public class UE160AxisManager extends PanasonicAWoverIPAxisManager {

	public UE160AxisManager(PanasonicAWoverIPCameraModel cameraModel)
	{
		super(cameraModel);
	}

	/**
	 * Redirects the red/green/blue white balance gain to the gain set of the
	 * current white balance mode.
	 */
	@Override
	protected GenericCameraCommand handleSpecialControlValues(GenericCameraCommand command)
	{
		// Perform basic update logic
		command = super.handleSpecialControlValues(command);
		if (command == null)
		{
			// Nothing to send, e.g. a joystick velocity that was already sent
			return null;
		}
		
		String tgtOid = "";		
		String srcOid = command.getOidString();
		
		switch(srcOid)
		{
			case "paintbox.whitebalance.gain.r":
			case "paintbox.whitebalance.gain.b":
			case "paintbox.whitebalance.gain.g":
			{
				// need to adjust OID based on AWB A/B / VAR
				PanasonicAWoverIPProtocolAdapter protocolAdapter = (PanasonicAWoverIPProtocolAdapter)getCameraModel().getProtocolAdapter();
				Integer wbMode = (Integer)getCameraModel().getParamValue("paintbox.whitebalance.mode");
				
				if(protocolAdapter.isWhiteBalanceAwbA(wbMode.byteValue()))
				{
					tgtOid = srcOid + ".ach";
				}
				else if(protocolAdapter.isWhiteBalanceAwbB(wbMode.byteValue()))
				{
					tgtOid = srcOid + ".bch";
				}
				else
				{
					// modes are ATW / VAR
					tgtOid = srcOid + ".var";
				}
				
				// keep the source value without sending it
				getCameraModel().setParamValue(srcOid, command.getValue(), false); 
				return new GenericCameraCommand(tgtOid, command.getValue());
			}
		
			default:
			{
				// use as is
			}
			break;
			
		}
		
		return command;
	}

	

}
