/*
 * Turns step requests for iris, shutter, master gain and the red, blue and green white-balance
 * gains into absolute set commands, and keeps the pan, tilt and combined joystick velocity
 * parameters consistent before sending one combined velocity to the camera.
 * handleSpecialControlValues dispatches each request by OID to a handler, and anything it does not
 * know goes to the superclass. The min/max fields are filled only by initAxisOptionData from each
 * parameter's ConstraintIntRange, so it must run before the step handlers can clamp correctly. The
 * iris step and the pan/tilt inversion flags are set through handleAxisOptionChanged, both at
 * startup and on later option changes, and the step and velocity handlers read them.
 */
package com.tallarix.camera.generic.panasonic.device.model;

import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.protocol.GenericProtocolAdapter;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneAxisManager;
import com.tallarix.camera.generic.visca.device.model.IVelConverter;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.ConstraintIntChoice;
import com.tallarix.gear.param.ConstraintIntRange;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParamInt;
import com.tallarix.gear.param.ParamNumber;
import com.tallarix.gear.param.ParameterEncodingException;

/**
 * Axis management driver which extends the All-in-one command set to
 * account for the features found on Panasonic cameras.
 * 
 */
public class PanasonicAWoverIPAxisManager extends AllInOneAxisManager {
	/**
	 * Passed as the last argument when the iris VelToPosConverter is built.
	 */
	private static final int IRIS_SECS_AT_MAX_VEL = 2;
	/**
	 * The range fields are set only in initAxisOptionData and stay 0 if the parameter is missing
	 * or has no ConstraintIntRange. In that case an iris increment clamps to 0, and a gain
	 * increment from any value of 0 or more leaves the value unchanged.
	 */
	private int minIrisVal;
	private int maxIrisVal;
	private int minGainVal;
	private int maxGainVal;
	private int minRedGainVal;
	private int maxRedGainVal;
	private int minBlueGainVal;
	private int maxBlueGainVal;
	private int minGreenGainVal;
	private int maxGreenGainVal;
	/**
	 * Amount added or removed per iris step. It is taken from paintbox.iris.fixed.speed and stays
	 * 0 until that option is read, so until then a step only clamps. Fields marked volatile make a
	 * write from an option change visible to other threads that read them.
	 */
	private volatile int irisStep;
	/**
	 * The inversion flags negate pan or tilt only in the value sent to the camera; the stored
	 * velocity parameters keep the operator's sign.
	 */
	private volatile boolean invertPan;
	private volatile boolean invertTilt;
	public PanasonicAWoverIPAxisManager(PanasonicAWoverIPCameraModel cameraModel) {
		super(cameraModel);
	}
	/**
	 * Pairs the iris position parameter with the iris velocity parameter, so velocity requests on
	 * iris can be turned into position changes.
	 */
	protected IVelConverter createIrisConverter() {
		return new VelToPosConverter(getCameraModel(), "paintbox.iris.control", "paintbox.vel.iris.control", IRIS_SECS_AT_MAX_VEL);
	}
	
	/**
	 * Determine the correct camera command to send in response to
	 * a command that has been requested from a higher level
	 * and perform any necessary special handling.
	 * Override implementation in super class, handling additional camera-type-specific actions.
	 * @param command command to be enacted on the camera.
	 * @return command to be sent to the camera (null if none).
	 */
	@Override
	protected GenericCameraCommand handleSpecialControlValues(GenericCameraCommand command) {
		// A null result means no command is sent for this request.
		GenericCameraCommand retCommand = null;
		// Each inc/dec pair goes to the handler for its parameter; the handler tells the two apart
		// by the full OID.
		switch(command.getOidString()) {
		case "paintbox.shutter.preset.inc":
		case "paintbox.shutter.preset.dec":
			retCommand = handleShutterUpDownRequest(command);
			break;
		case "paintbox.iris.control.inc":
		case "paintbox.iris.control.dec":
			retCommand = handleIrisUpDownRequest(command);
			break;
		case "paintbox.mastergain.inc":
		case "paintbox.mastergain.dec":
			retCommand = handleGainUpDownRequest(command);
			break;
		case "paintbox.whitebalance.gain.r.inc":
		case "paintbox.whitebalance.gain.r.dec":
			retCommand = handleRedGainUpDownRequest(command);
			break;
		case "paintbox.whitebalance.gain.b.inc":
		case "paintbox.whitebalance.gain.b.dec":
			retCommand = handleBlueGainUpDownRequest(command);
			break;
		case "paintbox.whitebalance.gain.g.inc":
		case "paintbox.whitebalance.gain.g.dec":
			retCommand = handleGreenGainUpDownRequest(command);
			break;
		default:
			retCommand = super.handleSpecialControlValues(command);
			break;
		}
		return retCommand;
	}
	/**
	 * Handle a request to increment or decrement the current position of the iris.
	 * @param command command to be processed.
	 * @return new iris position to be sent to the camera.
	 */
	protected GenericCameraCommand handleIrisUpDownRequest(GenericCameraCommand command) {
		// Reads the current iris position, moves it by irisStep and clamps it to the range loaded
		// at init. Example: value 100, step 16, max 110 gives 116, which is clamped to 110. If the
		// stored value is not an Integer, nothing is sent.
		GenericCameraCommand retCommand = null;
		Object irisValObj = getCameraModel().getParamValue("paintbox.iris.control");
		if (irisValObj != null && (irisValObj instanceof Integer)) {
			int irisVal = (Integer) irisValObj;
			int irisStep = getIrisStep();
			if (command.getOidString().equals("paintbox.iris.control.inc")) {
				irisVal += irisStep;
				if (irisVal > getMaxIrisVal()) {
					irisVal = getMaxIrisVal();
				}
			} else if (command.getOidString().equals("paintbox.iris.control.dec")) {
				irisVal -= irisStep;
				if (irisVal < getMinIrisVal()) {
					irisVal = getMinIrisVal();
				}
			} else {
                getCameraModel().getLogger().error("Request to handle Iris UpDown Request for invalid command type "
                        + command.getOidString());
                return null;				
			}
			retCommand = new GenericCameraCommand("paintbox.iris.control", irisVal);
		}
		return retCommand;
	}
	/**
	 * Handle a request to increment or decrement the current setting of the shutter.
	 * Note: this request is only valid when shutter mode is set to STEP.  
	 * @param command command to be processed.
	 * @return new shutter value to be sent to the camera.
	 */
	protected GenericCameraCommand handleShutterUpDownRequest(GenericCameraCommand command) {
		// Moves one entry along the ordered choice list of the shutter preset constraint, not by a
		// numeric amount. Example: with 5 choices and the current value at index 4, an increment
		// stays at index 4 and sends the same value again. Nothing is sent unless the protocol
		// adapter reports the current shutter mode as step mode.
		int newVal = -1;
		PanasonicAWoverIPProtocolAdapter protocolAdapter = (PanasonicAWoverIPProtocolAdapter)getCameraModel().getProtocolAdapter();
		GenericCameraCommand retCommand = null;
		Object shutterModeObj = getCameraModel().getParamValue("paintbox.shutter.mode");
		if (shutterModeObj instanceof Integer && protocolAdapter.isShutterModeStep((Integer)shutterModeObj)) {
			Param<?> shutterParam = getCameraModel().locateParam("paintbox.shutter.preset");
			if (shutterParam instanceof ParamInt) {
				Constraint shutterConstraint = shutterParam.getConstraint();
				if (shutterConstraint != null && shutterConstraint instanceof ConstraintIntChoice) {
					NamedChoice[] choices = ((ConstraintIntChoice)shutterConstraint).getChoices();
					// Converts the current preset value into its position in the choice list, so
					// stepping works on positions. The stored value must be an Integer for this
					// cast.
					int currentIndex = ((ConstraintIntChoice)shutterConstraint).getChoice(
						    (Integer) shutterParam.getValue(0));
					if (command.getOidString().equals("paintbox.shutter.preset.inc")) {
						if (currentIndex < choices.length - 1) {
							currentIndex++;
						}						
						// After clamping, the index is always within 0 to choices.length - 1, so
						// this lookup stays in bounds whenever the list is not empty.
						newVal = choices[currentIndex].getValue();
						retCommand = new GenericCameraCommand("paintbox.shutter.preset", newVal);
					} else if (command.getOidString().equals("paintbox.shutter.preset.dec")) {
						if (currentIndex > 0) {
							currentIndex--;
						}
						newVal = choices[currentIndex].getValue();
						retCommand = new GenericCameraCommand("paintbox.shutter.preset", newVal);
					}
				} else {
	                getCameraModel().getLogger().error("Request to handle Shutter UpDown Request for invalid command type "
	                        + command.getOidString());					
				}
			} else {
				getCameraModel().getLogger().error("Request to handle Shutter UpDown Request failed - " +
	                    "unable to read constraint from shutter parameter");				
			}
		} else {
			getCameraModel().getLogger().error("Request to handle Shutter UpDown Request failed - " +
                    "invalid mode");			
		}
		return retCommand;
	}
	/**
	 * Handle a request to increment or decrement the current setting of the gain.
	 * Note: this request is only valid when auto gain is disabled.  
	 * @param command command to be processed.
	 * @return new gain value to be sent to the camera.
	 */
	protected GenericCameraCommand handleGainUpDownRequest(GenericCameraCommand command) {
		// The protocol adapter is cast to the Panasonic type, so this model must use that adapter.
		PanasonicAWoverIPProtocolAdapter protocolAdapter = 
				(PanasonicAWoverIPProtocolAdapter)getCameraModel().getProtocolAdapter();		
		Object gainModeObj = getCameraModel().getParamValue("paintbox.mastergain.auto_on");
		// Gain is stepped only when the adapter says the auto-gain value is off; otherwise the
		// request is logged and dropped.
		if (gainModeObj instanceof Integer && !protocolAdapter.isGainModeAuto((Integer)gainModeObj)) {			
			return handleIncrementRequest(command, "paintbox.mastergain", 
					getMinGainVal(), getMaxGainVal());			
		} else {
			getCameraModel().getLogger().error("Request to handle Gain UpDown Request failed - " +
                    "AGC active");
			return null;
		}
	}
	/**
	 * Unlike master gain, the white-balance gains are stepped with no mode check, always by
	 * exactly 1, within the range loaded at init.
	 */
	protected GenericCameraCommand handleRedGainUpDownRequest(GenericCameraCommand command) {
		return handleIncrementRequest(command, "paintbox.whitebalance.gain.r", 
				getMinRedGainVal(), getMaxRedGainVal());			
	}
	protected GenericCameraCommand handleBlueGainUpDownRequest(GenericCameraCommand command) {
		return handleIncrementRequest(command, "paintbox.whitebalance.gain.b", 
				getMinBlueGainVal(), getMaxBlueGainVal());			
	}
	protected GenericCameraCommand handleGreenGainUpDownRequest(GenericCameraCommand command) {
		return handleIncrementRequest(command, "paintbox.whitebalance.gain.g", 
				getMinGreenGainVal(), getMaxGreenGainVal());			
	}
	/**
	 * Shared by the gain handlers: it moves the stored value by exactly 1 and stops at minVal or
	 * maxVal. At a bound it still returns a command carrying the unchanged value. Example: value 3
	 * with maxVal 3 on an increment returns a command setting 3. The direction comes from the
	 * command's OID through GenericProtocolAdapter, not from its value.
	 */
	private GenericCameraCommand handleIncrementRequest(GenericCameraCommand command, String paramOid, 
			int minVal, int maxVal) {
		Object valObj = getCameraModel().getParamValue(paramOid);
		if (valObj instanceof Integer) {
			int val = (Integer)valObj;
			if (GenericProtocolAdapter.isIncrementParam(command.getOidString())) {
				if (val < maxVal) {
					val++;
				}
			} else if (GenericProtocolAdapter.isDecrementParam(command.getOidString())) {
				if (val > minVal) {
					val--;
				}
			} else {
                getCameraModel().getLogger().error("Request to handle increment request for invalid command type "
                        + command.getOidString());
				return null;
			}
			return new GenericCameraCommand(paramOid, val);
		} else {
            // This log names the request OID, not paramOid, which is the parameter that was
            // actually read.
            getCameraModel().getLogger().error("Request to handle increment request failed - "
            		+ "unable to locate param " + command.getOidString());
            return null;
		}
	}
	/**
	 * Update the pan, tilt and combined velocity parameters based on a velocity request,
	 * and send the combined velocity (with any inversion applied) to the camera.
	 * @param command command to be processed.
	 * @return always null; the command is sent to the camera directly.
	 */
	protected GenericCameraCommand handlePanTiltRequest(GenericCameraCommand command) {
		// Keeps three joystick parameters consistent. A pan or tilt change stores that axis and
		// then recomputes the combined value from both axes. A combined change is split into pan
		// and tilt. The result is sent straight through the command sender, and null is always
		// returned so the caller sends nothing more. An unrecognised OID returns before anything
		// is changed or sent.
		GenericCameraCommand retCommand = null;
		String tgtOid = command.getOidString();
		// The command value must be an Integer; this cast runs before the try block, so its
		// exception is not caught here.
		int tgtVal = (Integer)command.getValue();
		AllInOneDevice device = getDevice();
		ParamNumber panParam = (ParamNumber) device.locateParam("ptzjoystick.vel.pan");
		ParamNumber tiltParam = (ParamNumber) device.locateParam("ptzjoystick.vel.tilt");
		ParamNumber combParam = (ParamNumber) device.locateParam("ptzjoystick.vel.pantilt");
		Param<?> tgtParam = device.locateParam(tgtOid);
		try {
			int panVal = 0;
			int tiltVal = 0;
			int combVal = 0;			
			int combValToCam = 0;
            if (tgtOid.equals("ptzjoystick.vel.pan") ||
                    tgtOid.equals("ptzjoystick.vel.tilt")) {
            	// The target must be stored first, because the next two reads take both axes from
            	// the parameters to build the combined value.
            	tgtParam.setValue(device, tgtVal, 0, Param.UpdateType.SetResponse);
    			panVal = (Integer) panParam.getValue(0);
    			tiltVal = (Integer) tiltParam.getValue(0);
    			combVal = AllInOneProtocolAdapter.getCombinedVelFromPanTilt(panVal, tiltVal);
    			combParam.setValue(device, combVal, 0, Param.UpdateType.SetResponse);
            } else if (tgtOid.equals("ptzjoystick.vel.pantilt")) {
            	combVal = tgtVal;
    			panVal  = AllInOneProtocolAdapter.getPanFromCombinedVel(combVal);
    			tiltVal = AllInOneProtocolAdapter.getTiltFromCombinedVel(combVal);
    			panParam.setValue(device, panVal, 0, Param.UpdateType.SetResponse);
    			tiltParam.setValue(device, tiltVal, 0, Param.UpdateType.SetResponse);
    			// The combined parameter is written back as well, so all three parameters report
    			// the same state.
    			combParam.setValue(device, combVal, 0, Param.UpdateType.SetResponse);
            } else {
            	return null;
            }  
            // Example: with invertPan on, pan 5 and tilt -3, the camera is sent the combination of
            // -5 and -3, while the pan parameter keeps 5.
            int panValToCam = getInvertPan() ? panVal * -1 : panVal;
            int tiltValToCam = getInvertTilt() ? tiltVal * -1 : tiltVal;
			combValToCam = AllInOneProtocolAdapter.getCombinedVelFromPanTilt(panValToCam, tiltValToCam);
			retCommand = new GenericCameraCommand("ptzjoystick.vel.pantilt", combValToCam);
            if (retCommand != null) {
            	getCameraModel().getCommandSender().sendCommandToCamera(retCommand);
            }
		} catch (NullPointerException | ParameterEncodingException ex) {
			device.getLogger().exception(ex, 
					"When updating parameters after request to change " + tgtOid);
		}
		return null;
	}
	/**
	 * @return the irisStep
	 */
	protected int getIrisStep() {
		return irisStep;
	}
	/**
	 * @param irisStep the irisStep to set
	 */
	protected void setIrisStep(int irisStep) {
		this.irisStep = irisStep;
	}
	
    /**
     * Handle an option that has been modified via a UI request.
     * Override implementation in super class to cater for additional panasonic special cases.
     * @param param A reference to the new value of the parameter in question.
     */
    @Override
    public void handleAxisOptionChanged(Param<?> param) {
		// param must not be null, because its OID is read before any check.
		String strOid = param.getOid().getStrOID();
		// Only the iris step and the two inversion options are handled here; every other option
		// falls through to the superclass.
		boolean handled = true;
		if (strOid.equals("paintbox.iris.fixed.speed")) {
			Object stepValObj = param.getValue(0);
			// A null or non-Integer value leaves the current step unchanged.
			if (stepValObj != null && (stepValObj instanceof Integer)) {
				setIrisStep((Integer)stepValObj);
				getCameraModel().getLogger().info("Setting iris step size to " + getIrisStep());
			}			
		} else if (strOid.equals("camera.joystick.invert.horizontal")) {
			Object invertHorizObj = param.getValue(0);
			if (invertHorizObj != null && (invertHorizObj instanceof Integer)) {
				// Inversion is on only when the value is exactly 1; any other integer turns it
				// off.
				setInvertPan((Integer)invertHorizObj == 1);
			}
		} else if (strOid.equals("camera.joystick.invert.vertical")) {
			Object invertVertObj = param.getValue(0);
			if (invertVertObj != null && (invertVertObj instanceof Integer)) {
				setInvertTilt((Integer)invertVertObj == 1);
			}
		} else {
			handled = false;
		}
		if (!handled) {
			super.handleAxisOptionChanged(param);
		}
	}
	/**
	 * Load up required range values and axis options.
	 */
	@Override
	protected void initAxisOptionData() {
		// The superclass setup runs first so that its option data exists before the Panasonic
		// ranges and options are added.
		super.initAxisOptionData();
		Param<?> irisParam = getCameraModel().locateParam("paintbox.iris.control");
		if (irisParam != null) {
			Constraint irisConstraint = irisParam.getConstraint();
			// Only a ConstraintIntRange gives a range; any other constraint leaves the iris limits
			// at their previous values.
			if (irisConstraint != null && irisConstraint instanceof ConstraintIntRange) {
				setMinIrisVal(((ConstraintIntRange)irisConstraint).getMinval().intValue());
				setMaxIrisVal(((ConstraintIntRange)irisConstraint).getMaxval().intValue());
				getCameraModel().getLogger().debug("Setting iris range to " + getMinIrisVal() + " to " + getMaxIrisVal());				
			}
		}
		Param<?> irisStepParam = getCameraModel().locateParam("paintbox.iris.fixed.speed");
		// The iris step is loaded through the same handler used for live changes, so startup and
		// later updates follow one path. This parameter must exist, because the handler
		// dereferences it.
		handleAxisOptionChanged(irisStepParam);
		
		// Master gain and the three white-balance gains each get their range the same way. Each is
		// skipped on its own when the parameter or its range constraint is missing.
		Param<?> gainParam = getCameraModel().locateParam("paintbox.mastergain");
		if (gainParam != null) {
			Constraint gainConstraint = gainParam.getConstraint();
			if (gainConstraint instanceof ConstraintIntRange) {
				setMinGainVal(((ConstraintIntRange)gainConstraint).getMinval().intValue());
				setMaxGainVal(((ConstraintIntRange)gainConstraint).getMaxval().intValue());
				getCameraModel().getLogger().debug("Setting gain range to " + getMinGainVal() + " to " + getMaxGainVal());				
			}
		}
		Param<?> bgainParam = getCameraModel().locateParam("paintbox.whitebalance.gain.b");
		if (bgainParam != null) {
			Constraint bgainConstraint = bgainParam.getConstraint();
			if (bgainConstraint instanceof ConstraintIntRange) {
				setMinBlueGainVal(((ConstraintIntRange)bgainConstraint).getMinval().intValue());
				setMaxBlueGainVal(((ConstraintIntRange)bgainConstraint).getMaxval().intValue());
				getCameraModel().getLogger().debug("Setting blue gain range to " + getMinBlueGainVal() + " to " + getMaxBlueGainVal());				
			}			
		}
		Param<?> rgainParam = getCameraModel().locateParam("paintbox.whitebalance.gain.r");
		if (rgainParam != null) {
			Constraint rgainConstraint = rgainParam.getConstraint();
			if (rgainConstraint instanceof ConstraintIntRange) {
				setMinRedGainVal(((ConstraintIntRange)rgainConstraint).getMinval().intValue());
				setMaxRedGainVal(((ConstraintIntRange)rgainConstraint).getMaxval().intValue());
				getCameraModel().getLogger().debug("Setting red gain range to " + getMinRedGainVal() + " to " + getMaxRedGainVal());				
			}			
		}
		Param<?> ggainParam = getCameraModel().locateParam("paintbox.whitebalance.gain.g");
		if (ggainParam != null) {
			Constraint ggainConstraint = ggainParam.getConstraint();
			if (ggainConstraint instanceof ConstraintIntRange) {
				setMinGreenGainVal(((ConstraintIntRange)ggainConstraint).getMinval().intValue());
				setMaxGreenGainVal(((ConstraintIntRange)ggainConstraint).getMaxval().intValue());
				getCameraModel().getLogger().debug("Setting green gain range to " + getMinGreenGainVal() + " to " + getMaxGreenGainVal());				
			}	
		}
		Param<?> invertHorizParam = getCameraModel().locateParam("camera.joystick.invert.horizontal");
		// The inversion flags are loaded through the option handler, like the iris step; both
		// parameters must exist.
		handleAxisOptionChanged(invertHorizParam);
		Param<?> invertVertParam = getCameraModel().locateParam("camera.joystick.invert.vertical");
		handleAxisOptionChanged(invertVertParam);
	}
	/**
	 * @return the minIrisVal
	 */
	protected int getMinIrisVal() {
		return minIrisVal;
	}
	/**
	 * @param minIrisVal the minIrisVal to set
	 */
	protected void setMinIrisVal(int minIrisVal) {
		this.minIrisVal = minIrisVal;
	}
	/**
	 * @return the maxIrisVal
	 */
	protected int getMaxIrisVal() {
		return maxIrisVal;
	}
	/**
	 * @param maxIrisVal the maxIrisVal to set
	 */
	protected void setMaxIrisVal(int maxIrisVal) {
		this.maxIrisVal = maxIrisVal;
	}
	/**
	 * @return the minGainVal
	 */
	protected int getMinGainVal() {
		return minGainVal;
	}
	/**
	 * @param minGainVal the minGainVal to set
	 */
	protected void setMinGainVal(int minGainVal) {
		this.minGainVal = minGainVal;
	}
	/**
	 * @return the maxGainVal
	 */
	protected int getMaxGainVal() {
		return maxGainVal;
	}
	/**
	 * @param maxGainVal the maxGainVal to set
	 */
	protected void setMaxGainVal(int maxGainVal) {
		this.maxGainVal = maxGainVal;
	}
	/**
	 * @return the minRedGainVal
	 */
	protected int getMinRedGainVal() {
		return minRedGainVal;
	}
	/**
	 * @param minRedGainVal the minRedGainVal to set
	 */
	protected void setMinRedGainVal(int minRedGainVal) {
		this.minRedGainVal = minRedGainVal;
	}
	/**
	 * @return the maxRedGainVal
	 */
	protected int getMaxRedGainVal() {
		return maxRedGainVal;
	}
	/**
	 * @param maxRedGainVal the maxRedGainVal to set
	 */
	protected void setMaxRedGainVal(int maxRedGainVal) {
		this.maxRedGainVal = maxRedGainVal;
	}
	/**
	 * @return the minBlueGainVal
	 */
	protected int getMinBlueGainVal() {
		return minBlueGainVal;
	}
	/**
	 * @param minBlueGainVal the minBlueGainVal to set
	 */
	protected void setMinBlueGainVal(int minBlueGainVal) {
		this.minBlueGainVal = minBlueGainVal;
	}
	/**
	 * @return the maxBlueGainVal
	 */
	protected int getMaxBlueGainVal() {
		return maxBlueGainVal;
	}
	/**
	 * @param maxBlueGainVal the maxBlueGainVal to set
	 */
	protected void setMaxBlueGainVal(int maxBlueGainVal) {
		this.maxBlueGainVal = maxBlueGainVal;
	}
	/**
	 * @return the minGreenGainVal
	 */
	protected int getMinGreenGainVal() {
		return minGreenGainVal;
	}
	/**
	 * @param minGreenGainVal the minGreenGainVal to set
	 */
	protected void setMinGreenGainVal(int minGreenGainVal) {
		this.minGreenGainVal = minGreenGainVal;
	}
	/**
	 * @return the maxGreenGainVal
	 */
	protected int getMaxGreenGainVal() {
		return maxGreenGainVal;
	}
	/**
	 * @param maxGreenGainVal the maxGreenGainVal to set
	 */
	protected void setMaxGreenGainVal(int maxGreenGainVal) {
		this.maxGreenGainVal = maxGreenGainVal;
	}
	/**
	 * @return the invertPan
	 */
	protected boolean getInvertPan() {
		return invertPan;
	}
	/**
	 * @param invertPan the invertPan to set
	 */
	protected void setInvertPan(boolean invertPan) {
		this.invertPan = invertPan;
	}
	/**
	 * @return the invertTilt
	 */
	protected boolean getInvertTilt() {
		return invertTilt;
	}
	/**
	 * @param invertTilt the invertTilt to set
	 */
	protected void setInvertTilt(boolean invertTilt) {
		this.invertTilt = invertTilt;
	}
}
