/*
 * Checks that the UE150 inquiry generator builds exactly one query URL for each readable setting.
 * The Parameterized runner passes each (oid, expected URL) row of data() to the constructor, and
 * setUp() fetches the inquiry generator. testGenerateCommands() then builds a value-less
 * GenericCameraCommand from the oid and compares the single request's URL string with the expected
 * one.
 */
package com.tallarix.camera.generic.panasonic.protocol.test;

import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicCameraParamChangeRequest;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.IPanasonicMessageGenerator;
import com.tallarix.camera.generic.panasonic.protocol.messagegenerator.PanasonicUE150InquiryGenerator;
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
public class PanasonicInquiryGeneratorTest {
	IPanasonicMessageGenerator generatorUnderTest;
	
	private String oidString;
	private String expectedCommand;
	
	public PanasonicInquiryGeneratorTest(String oidString, String expectedCommand){
		this.oidString = oidString;
		this.expectedCommand = expectedCommand;
	}
	
	@Parameterized.Parameters
	public static Collection<Object[]> data(){
		// Pan/tilt and power are queried with their setter codes minus the value digits (APC, O).
		// Zoom, focus, OSD and teleconvert use separate query codes (GZ, GF, QUS, QDE) rather than
		// their setter codes (AXZ, AXF, DUS, ODE).
		Object[][] data = {									   
												//Test position [Pan,Tilt] inquiry
												{"ptzjoystick.pos.pantilt", "aw_ptz?cmd=%23APC&res=1"},
												//Test power inquiry
												{"camera.power.on", "aw_ptz?cmd=%23O&res=1"},
												//Test OSD inquiry
												{"onscreen.menu.on", "aw_cam?cmd=QUS&res=1"},
												//Test Absolute Zoom inquiry
												{"ptzjoystick.pos.zoom", "aw_ptz?cmd=%23GZ&res=1"},
												//Test Absolute Focus inquiry
												{"ptzjoystick.pos.focus", "aw_ptz?cmd=%23GF&res=1"},
												//Test Teleconvert inquiry
												{"ptzjoystick.teleconvert.on", "aw_cam?cmd=QDE&res=1"},
												
											};
	return Arrays.asList(data);
	}


	@Before
	public void setUp() throws Exception {
        generatorUnderTest = PanasonicUE150InquiryGenerator.getInquiryGenerator();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public final void testGenerateCommands() {
		// Only the oid is given, and the expected query URLs carry no value.
		GenericCameraCommand inCommand = new GenericCameraCommand(oidString);
		try {
			PanasonicCameraParamChangeRequest[] reqList = generatorUnderTest.generateCommands(inCommand);
			
			// Fails the row if the oid maps to no query or to more than one.
			Assert.assertEquals("Single command should be generated", reqList.length, 1L);
			
			Assert.assertEquals("Command for " + oidString + " generates " +  expectedCommand,
							 expectedCommand, reqList[0].getUrlString() );	
			
		} catch (MessageHandlerException e) {
			// Any MessageHandlerException from the generator fails the row with its message,
			// rather than erroring the run.
			Assert.fail("Generator threw exception " + e.getMessage());
		}
		
	}
	
}
