/*
 * Checks that the UE150 command generator turns each setting request into exactly one Panasonic
 * control URL. JUnit's Parameterized runner builds one instance per row of data() and runs setUp()
 * to fetch the generator. It then runs testGenerateCommands(), which wraps the oid and value in a
 * GenericCameraCommand and compares the URL string of the single resulting request with the
 * expected one.
 */
package com.tallarix.camera.generic.panasonic.protocol.test;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.IPanasonicMessageGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE150CommandGenerator;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class PanasonicCommandGeneratorTest {

	IPanasonicMessageGenerator generatorUnderTest;
	
	private String oidString;
	private Object reqValue;
	private String expectedCommand;
	
	/**
	 * Receives one row of data() in column order, so the row layout and this parameter list must
	 * stay in step.
	 */
	public PanasonicCommandGeneratorTest(String oidString, Object reqValue, String expectedCommand){
		this.oidString = oidString;
		this.reqValue = reqValue;
		this.expectedCommand = expectedCommand;
	}
	
	@Parameterized.Parameters
	public static Collection<Object[]> data(){
		// Each row is an oid, a requested value and the expected URL, where "%23" is the URL
		// encoding of '#'. Pan/tilt speed packs pan in the high byte and tilt in the low byte as
		// signed values, each sent as 50 plus the value. So 53041 (0xCF31) gives pan -49 as 01 and
		// tilt 49 as 99, which is "0199". Zoom speed is 50 plus the value and focus speed is 50
		// minus it. Absolute positions are uppercase hex, with four digits per pan or tilt axis
		// and three for zoom or focus: 11529 becomes 2D09 and 1929 becomes 789.
		Object[][] data = {									   
												//Testing Speeds
												{"ptzjoystick.vel.pantilt", 0,"aw_ptz?cmd=%23PTS5050&res=1"},
												{"ptzjoystick.vel.pantilt", 0x3131,"aw_ptz?cmd=%23PTS9999&res=1"},
												{"ptzjoystick.vel.pantilt", 53199,"aw_ptz?cmd=%23PTS0101&res=1"},
												{"ptzjoystick.vel.pantilt", 53041,"aw_ptz?cmd=%23PTS0199&res=1"},
												{"ptzjoystick.vel.pantilt", 12751,"aw_ptz?cmd=%23PTS9901&res=1"},		
												//Test repeatable position [Pan,Tilt]
												{"ptzjoystick.pos.pantilt", new Integer[]{0,0},"aw_ptz?cmd=%23APC00000000&res=1"},
												{"ptzjoystick.pos.pantilt", new Integer[]{65535,65535},"aw_ptz?cmd=%23APCFFFFFFFF&res=1"},
												{"ptzjoystick.pos.pantilt", new Integer[]{32768,32768},"aw_ptz?cmd=%23APC80008000&res=1"},
												{"ptzjoystick.pos.pantilt", new Integer[]{11529,7281},"aw_ptz?cmd=%23APC2D091C71&res=1"},
												//Test power on/off [0,1]
												{"camera.power.on", 0,"aw_ptz?cmd=%23O0&res=1"},
												{"camera.power.on", 1,"aw_ptz?cmd=%23O1&res=1"},
												//Test OSD on [0,1]
												{"onscreen.menu.on", 0,"aw_cam?cmd=DUS:0&res=1"},
												{"onscreen.menu.on", 1,"aw_cam?cmd=DUS:1&res=1"},
												//Test Zoom speed [-49, 0, 49]
												{"ptzjoystick.vel.zoom", -49,"aw_ptz?cmd=%23Z01&res=1"},
												{"ptzjoystick.vel.zoom", 0,"aw_ptz?cmd=%23Z50&res=1"},
												{"ptzjoystick.vel.zoom", 49,"aw_ptz?cmd=%23Z99&res=1"},
												//Test Focus Speed [-49, 0, 49]; the focus velocity is inverted on the wire
												{"ptzjoystick.vel.focus", -49,"aw_ptz?cmd=%23F99&res=1"},
												{"ptzjoystick.vel.focus", 0,"aw_ptz?cmd=%23F50&res=1"},
												{"ptzjoystick.vel.focus", 49,"aw_ptz?cmd=%23F01&res=1"},
												//Test Absolute Zoom Value [1365, 1929, 4095]
												{"ptzjoystick.pos.zoom", 1365,"aw_ptz?cmd=%23AXZ555&res=1"},
												{"ptzjoystick.pos.zoom", 1929,"aw_ptz?cmd=%23AXZ789&res=1"},
												{"ptzjoystick.pos.zoom", 4095,"aw_ptz?cmd=%23AXZFFF&res=1"},
												//Test Absolute Focus Value [1365, 2684, 4095]
												{"ptzjoystick.pos.focus", 1365,"aw_ptz?cmd=%23AXF555&res=1"},
												{"ptzjoystick.pos.focus", 2684,"aw_ptz?cmd=%23AXFA7C&res=1"},
												{"ptzjoystick.pos.focus", 4095,"aw_ptz?cmd=%23AXFFFF&res=1"},
												//Test one push focus trigger [have to make sure param value is 1]
												{ "ptzjoystick.focus.onepush.trigger", 1,"aw_cam?cmd=OSE:69:1&res=1"},
												//Test Teleconvert on [2]
												{ "ptzjoystick.teleconvert.on", 2,"aw_cam?cmd=ODE:2&res=1"},
										   
											};
	return Arrays.asList(data);
	}


	@Before
	public void setUp() throws Exception {
        // Fetched again before every row.
        generatorUnderTest = PanasonicUE150CommandGenerator.getCommandGenerator();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public final void testGenerateCommands() {
		// Every row passes true as the third argument, while the inquiry test uses the
		// one-argument constructor.
		GenericCameraCommand inCommand = new GenericCameraCommand(oidString, reqValue, true);
		try {
			PanasonicCameraParamChangeRequest[] reqList = generatorUnderTest.generateCommands(inCommand);
			
			// A setting that expands to several requests, or to none, fails here before any URL is
			// compared.
			Assert.assertEquals("Single command should be generated", reqList.length, 1L);
			
			// Only the first request is checked, which the length check above makes the whole
			// result.
			Assert.assertEquals("Command for " + oidString + " with value " + 
						 	reqValue + " generates " +	expectedCommand,
							 expectedCommand, reqList[0].getUrlString() );	
			
		} catch (MessageHandlerException e) {
			// Any MessageHandlerException from the generator becomes an assertion failure carrying
			// its message, rather than an error for the run.
			Assert.fail("Generator threw exception " + e.getMessage());
		}
		
	}
}
