package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE150CommandGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE150InquiryGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler.PanasonicUE150MessageResponseProcessor;
import com.tallarix.camera.generic.panasonic.protocol.viscatranslator.PanasonicUE150ViscaGatewayTranslator;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;

public class PanasonicUE150ProtocolAdapter extends PanasonicAWoverIPProtocolAdapter
{
	public static final String CMD_REDGAIN = "OSG:39";
	public static final String QUERY_REDGAIN = "QSG:39";
	public static final String QRESP_REDGAIN = "OSG:39";
	
	public static final String CMD_BLUEGAIN = "OSG:3A";
	public static final String QUERY_BLUEGAIN = "QSG:3A";
	public static final String QRESP_BLUEGAIN = "OSG:3A";
	
	/**
	 * Offset applied to the red/blue gain data
	 */
	public static final int RBGAIN_OFFSET = 0x800;
	public static final int RBGAIN_MAX = 200;
	public static final int DLEN_RBGAIN = 3;
	public static final int VISCA_GW_COLOR_SCALE = 2;

	
	private static  PanasonicUE150ProtocolAdapter single;

	public static synchronized PanasonicUE150ProtocolAdapter getProtocolAdapter()
	{
		if (null == single)
		{
			single = new PanasonicUE150ProtocolAdapter();
		}
		return single;
	}

	protected PanasonicUE150ProtocolAdapter()
	{
		super();
		setCommandGenerator(PanasonicUE150CommandGenerator.getCommandGenerator());
		setInquiryGenerator(PanasonicUE150InquiryGenerator.getInquiryGenerator());
		setMessageProcessor(PanasonicUE150MessageResponseProcessor.getMessageProcessor());
		setVideoFormatManager(PanasonicUE150VideoFormatManager.getVideoFormatManager());
	}
	

	
	protected void initViscaGatewayTranslator()
	{
		setViscaGatewayTranslator(PanasonicUE150ViscaGatewayTranslator.getGatewayTranslator());
	}

	
	
	private static final GenericCameraCommand[] INIT_COMMANDS
	= {
			// init Power state
			new GenericCameraCommand("camera.power.on"),
			// init ON-SCREEN state
			new GenericCameraCommand("onscreen.menu.on"),
			// init Model type
			new GenericCameraCommand("camera.model"),
			// init fw version
			new GenericCameraCommand("camera.version"),
			// init Orientation state
			new GenericCameraCommand("camera.mountmode"),
			// init IR remote control ENABLE/DISABLE state
			new GenericCameraCommand("camera.ir.receive.ena"),
			// init Noise reduction mode
			new GenericCameraCommand("camera.noisereduction.mode"),
			// init Speed by zoom
			new GenericCameraCommand("camera.speedbyzoom.on"),
			// init Video format
			new GenericCameraCommand("video.format"),
			// init Pan/Tilt
			new GenericCameraCommand("ptzjoystick.pos.pantilt"),
			// init Zoom
			new GenericCameraCommand("ptzjoystick.pos.zoom"),
			// init Focus
			new GenericCameraCommand("ptzjoystick.pos.focus"),   		   		   
			// init Focus Mode
			new GenericCameraCommand("ptzjoystick.focus.auto_on"),				
			// init Iris Mode
			new GenericCameraCommand("paintbox.iris.auto_on"),			
			// init Iris control
			new GenericCameraCommand("paintbox.iris.control"),   		   
			// init F value
			new GenericCameraCommand("paintbox.iris.control.fval"),   		   
			// init Shutter Mode
			new GenericCameraCommand("paintbox.shutter.mode"),
			// init Shutter ID
			new GenericCameraCommand("paintbox.shutter.preset"),		
			// init Commanded gain 
			new GenericCameraCommand("paintbox.mastergain.raw"),
			// init Red Adjust
			new GenericCameraCommand("paintbox.whitebalance.gain.r"),
			// init Blue Adjust
			new GenericCameraCommand("paintbox.whitebalance.gain.b"),
			// init Green Adjust
			new GenericCameraCommand("paintbox.whitebalance.gain.g"),
			// init White balance mode
			new GenericCameraCommand("paintbox.whitebalance.mode"),
			// init ND filter settings
			new GenericCameraCommand("paintbox.nd_filter"),  
			// init Tally enable
			new GenericCameraCommand("camera.tally.on"),	
			// init Green tally enable
			new GenericCameraCommand("camera.tally.green.on"),
			// init KNEE POINTS 
			new GenericCameraCommand("paintbox.knee.total.point"),
			// init KNEE Slope
			new GenericCameraCommand("paintbox.knee.slope.total"),
			// init KNEE settings
			new GenericCameraCommand("paintbox.knee.settings"),
			// init KNEE ARSP
			new GenericCameraCommand("paintbox.knee.arsp"),
			// get scene file
			new GenericCameraCommand("paintbox.scene.recallfile"),
			// init Test Patterns enable
			new GenericCameraCommand("paintbox.bars.on"),
			// init Test Patterns type
			new GenericCameraCommand("paintbox.bars.type"),
			// init Test Patterns tone
			new GenericCameraCommand("paintbox.bars.tone"),   		   
			// init OIS settings
			new GenericCameraCommand("paintbox.ois.settings"),  			
			// init Master black
			new GenericCameraCommand("paintbox.black.master_black"),
			// init Black R
			new GenericCameraCommand("paintbox.black.r"),
			// init Black G
			new GenericCameraCommand("paintbox.black.g"),
			// init Black B
			new GenericCameraCommand("paintbox.black.b"),
			// init Color Temperature
			new GenericCameraCommand("paintbox.whitebalance.color.slider"),       	        		                        		
	};

	@Override
	public GenericCameraCommand[] getInitCommandList()
	{
		return INIT_COMMANDS;
	}
}
