package com.tallarix.camera.generic.panasonic.device.model.UE160;

import com.tallarix.camera.generic.panasonic.device.model.PanasonicShot;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.visca.device.model.Shot;

public class UE160Shot extends PanasonicShot
{
	private static final String[] WB_RECALL_PARAMETERS =
	{
		"paintbox.whitebalance.mode",
		// RGB gain is split into VAR, AWB A and AWB B sets
		"paintbox.whitebalance.gain.r.var",
		"paintbox.whitebalance.gain.g.var",
		"paintbox.whitebalance.gain.b.var",
		"paintbox.whitebalance.gain.r.ach",
		"paintbox.whitebalance.gain.g.ach",
		"paintbox.whitebalance.gain.b.ach",
		"paintbox.whitebalance.gain.r.bch",
		"paintbox.whitebalance.gain.g.bch",
		"paintbox.whitebalance.gain.b.bch",
		"paintbox.whitebalance.color.slider"
	};
		
	private static final String[] SHOT_STORE_PARAMETERS =
	{
		"ptzjoystick.pos.pantilt.pan",
		"ptzjoystick.pos.pantilt.tilt",
		"ptzjoystick.pos.zoom",
		"ptzjoystick.pos.focus",
		// which iris they used
		"paintbox.iris.auto_on",
		// parameters for iris auto
		"paintbox.iris.control",
		// shutter
		"paintbox.shutter.mode",
		"paintbox.shutter.preset",
		// gain
		"paintbox.mastergain.raw",
		// plus all of the white balance params
		"paintbox.whitebalance.mode",
		// RGB gain is split into VAR, AWB A and AWB B sets
		"paintbox.whitebalance.gain.r.var",
		"paintbox.whitebalance.gain.g.var",
		"paintbox.whitebalance.gain.b.var",
		"paintbox.whitebalance.gain.r.ach",
		"paintbox.whitebalance.gain.g.ach",
		"paintbox.whitebalance.gain.b.ach",
		"paintbox.whitebalance.gain.r.bch",
		"paintbox.whitebalance.gain.g.bch",
		"paintbox.whitebalance.gain.b.bch",
		"paintbox.whitebalance.color.slider"
	};

	public UE160Shot(int posId)
	{
		super(posId);
	}

	@Override
	protected String[] getShotStoreParameters()
	{
		return SHOT_STORE_PARAMETERS;
	}

	@Override
	protected String[] getShotWbParameters()
	{
		return WB_RECALL_PARAMETERS;
	}
	
	@Override
	protected Shot getNewShot(int posId) { return new UE160Shot(posId); }
	
	@Override
	protected void validateWhiteBalanceData(PanasonicAWoverIPProtocolAdapter protocolAdapter)
	{
		// Removes the white balance values that do not apply to the stored mode
		
		Object wbModeObj = getValue("paintbox.whitebalance.mode");
		
		if(wbModeObj instanceof Integer)
		{
			byte wbMode = ((Integer)wbModeObj).byteValue();
			boolean removeVarGain = true;
			boolean removeAchGain = true;
			boolean removeBchGain = true;
					
			// color slider is only used in VAR mode
			if(!protocolAdapter.isWhiteBalanceVar(wbMode))
			{
				removeValue("paintbox.whitebalance.color.slider");
			}
			
			if(protocolAdapter.isWhiteBalanceAwbA(wbMode))
			{
				// keep just a ch
				removeAchGain = false;
			}
			else if(protocolAdapter.isWhiteBalanceAwbB(wbMode))
			{
				// keep just b ch
				removeBchGain = false;
			}
			else if(!protocolAdapter.isWhiteBalanceAtw(wbMode))
			{
				// keep just VAR gains
				removeVarGain = false;
			}
			
			if(removeVarGain)
			{
				removeValue("paintbox.whitebalance.gain.r.var");
				removeValue("paintbox.whitebalance.gain.g.var");
				removeValue("paintbox.whitebalance.gain.b.var");
			}
		
			if(removeAchGain)
			{
				removeValue("paintbox.whitebalance.gain.r.ach");
				removeValue("paintbox.whitebalance.gain.g.ach");
				removeValue("paintbox.whitebalance.gain.b.ach");				
			}
			
			if(removeBchGain)
			{
				removeValue("paintbox.whitebalance.gain.r.bch");
				removeValue("paintbox.whitebalance.gain.g.bch");
				removeValue("paintbox.whitebalance.gain.b.bch");				
			}
				
		}
		
	}
}
