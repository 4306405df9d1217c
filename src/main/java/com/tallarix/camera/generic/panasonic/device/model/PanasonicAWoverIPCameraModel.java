/*
 * Camera model for the Panasonic AW-over-IP device, built on the All-in-one model. It installs the
 * Panasonic axis manager and also subscribes to the iris step and joystick inversion options. It
 * sends changes to those options to axis-option handling, and every other change goes to the
 * superclass.
 */
package com.tallarix.camera.generic.panasonic.device.model;

import com.tallarix.camera.generic.panasonic.device.PanasonicAWoverIPCameraDevice;
import com.tallarix.camera.generic.panasonic.device.drivers.PanasonicAWoverIPCommandSender;
import com.tallarix.camera.generic.visca.device.model.AllInOneAxisManager;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.gear.param.Param;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Camera Model component that extends the implementation for generic All-in-one compliant cameras,
 * segregating features specific to Panasonic cameras.
 *
 */
public class PanasonicAWoverIPCameraModel extends AllInOneCameraModel {

	public PanasonicAWoverIPCameraModel(PanasonicAWoverIPCameraDevice device) {
		super(device);
	}

    /**
     * Factory hook the superclass uses to get its axis manager; it supplies the Panasonic variant.
     */
    protected AllInOneAxisManager createAxisManager() {
    	return new PanasonicAWoverIPAxisManager(this);
    }
    
	@Override
	public PanasonicAWoverIPCommandSender getCommandSender() {
		// The superclass sender is cast to the Panasonic type, so this model must be created with
		// that sender.
		return (PanasonicAWoverIPCommandSender)super.getCommandSender();
	}
	
	@Override
    protected String[] getParamListenerList() {
        // The three option OIDs are added to the superclass list so that paramChanged is called
        // for them.
        List<String> paramList = new ArrayList<>(Arrays.asList(super.getParamListenerList()));
        paramList.add("paintbox.iris.fixed.speed");
		paramList.add("camera.joystick.invert.horizontal");
		paramList.add("camera.joystick.invert.vertical");
        return paramList.toArray(new String[paramList.size()]);
    }
    
    @Override
    public void paramChanged(Param<?> param) {
    	boolean handled = true;
    	String oidstr = param.getOid().toString();
    	// Matches on the OID's toString form; the three option OIDs go to onAxisOptionChanged
    	// instead of the superclass.
    	switch(oidstr) {
    	case "paintbox.iris.fixed.speed":
    	case "camera.joystick.invert.horizontal":
    	case "camera.joystick.invert.vertical":
    		onAxisOptionChanged(param);
    		break;
    	default:
    		handled = false;
    	}
    	if (!handled) {
    		super.paramChanged(param);
    	}
    }
    
    public void reconnect() {
    	// Delegates to the Panasonic command sender.
    	getCommandSender().reconnect();
    }
   
}
