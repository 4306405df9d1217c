/*
 * Parses the power query reply like any single integer. It then mirrors the result into the
 * camera's standby flag: 1 clears standby and 0 sets it.
 */
package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;

public class PowerMessageResponseHandler extends PtzMessageResponseHandler {

	public PowerMessageResponseHandler(String strExpectedType,	int dataLength, boolean isHex) {
		super(strExpectedType, dataLength, isHex);
	}

	@Override
	protected void postProcessChange(AllInOneCameraModel cameraModel, String oidStr, Object newValue) {
		// update the standby mode from the power state
		if ((newValue != null) && (newValue instanceof Integer))
		{
			// Values other than 0 and 1 leave the standby mode unchanged. The parameter value
			// itself is already updated by then.
			if (((Integer)newValue).intValue() == PanasonicAWoverIPProtocolAdapter.CMD_PWR_ON_VALUE)
			{
				// on
				cameraModel.setStandbyMode(false);
			}
			else if (((Integer)newValue).intValue() == PanasonicAWoverIPProtocolAdapter.CMD_PWR_STANDBY_VALUE)
			{
				// off
				cameraModel.setStandbyMode(true);
			}
		}
	}
}
