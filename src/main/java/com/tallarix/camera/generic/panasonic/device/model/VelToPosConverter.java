/*
 * Turns a velocity request into a stream of position writes. A non-zero request starts a task that
 * runs every TICK_MILLIS on the shared executor, and a request of zero stops it. Each tick adds
 * reqVel × velMult to a fractional accumulator, moves the position by the whole part, clamps it to
 * the position range, updates the model and sends the command. converterLock guards reqVel, the
 * accumulator, the active flag and the task handle across setVelRequest, close and onTick. close
 * must be called to cancel a running task.
 */
package com.tallarix.camera.generic.panasonic.device.model;

import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.device.model.IVelConverter;
import com.tallarix.gear.param.ConstraintIntRange;
import com.tallarix.gear.param.ConstraintNumberRange;
import com.tallarix.gear.param.Param;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Converter helper to convert from a Velocity parameter to a Position parameter,
 * over time with the class resposible for its own continuous converting timer.
 * Our time unit is the tick.
 * We accumulate fractional steps as a double but write pos as an integer and send the command.
 */
public class VelToPosConverter implements IVelConverter {

	private static final int TICK_MILLIS = 100;

	private final AllInOneCameraModel cameraModel;
	private final IGenericCameraLogger log;
	private final String posOid;
	private final Param<?> posParam;
	private final double velMult;
	private final int posMax;
	private final int posMin;
	
	private final Object converterLock = new Object();
	private volatile int reqVel;
	private volatile Double accumulator;
	private volatile boolean converterActive = false;
	private volatile ScheduledFuture<?> tick;
	
	public VelToPosConverter(final AllInOneCameraModel cameraModel, final String posOid, final String velOid, final int secsAtMaxVel) {
		this.cameraModel = cameraModel;
		this.log = cameraModel.getLogger();
		this.posOid = posOid;
		try {
			Param<?> velParam = cameraModel.locateParam(velOid);
			this.posParam = cameraModel.locateParam(posOid);
			// Each lookup or cast can fail with NullPointerException or ClassCastException; the
			// catch below turns either into IllegalArgumentException.
			ConstraintIntRange velConstraint = (ConstraintIntRange)velParam.getConstraint();
			final int maxVel = velConstraint.getMaxval().intValue();
			ConstraintNumberRange posConstraint = (ConstraintNumberRange)posParam.getConstraint();
			posMax = posConstraint.getMaxval().intValue();
			posMin = posConstraint.getMinval().intValue();
			final double range = posMax - posMin;
			// The gain is set so that max velocity crosses the full range in secsAtMaxVel seconds.
			// Example: range 10000, secsAtMaxVel 10, maxVel 100 gives 10000 / (100 ticks × 100) =
			// 1.0, so 100 steps per tick over 100 ticks.
			velMult = range / (secsAtMaxVel * 1000 / TICK_MILLIS * maxVel);
			reqVel = 0;
			converterActive = false;
			cameraModel.getLogger().info("Initializing VelToPosConverter to convert from " + velOid + " to " + posOid 
					+ " with " + secsAtMaxVel + " s for full range at max velocity. Max vel is " + maxVel + " range is " + range + " mult is " + velMult);
		} catch (NullPointerException | ClassCastException e) {
			cameraModel.getLogger().error("Invalid arguments passed to VelToPosConverter - unable to locate parameters or valid constraints.");
			throw new IllegalArgumentException("Unable to locate parameters or valid constraints when creating VelToPosConverter");
		}
	}
	
	public void close() {
		synchronized (converterLock) {
			if (converterActive) {
				stopConverter();
			}
		}
	}
	
	public void setVelRequest(final int newVelReq) {
		String logMsg = null;
		synchronized (converterLock) {
			// A repeat of the current request changes nothing.
			if (reqVel != newVelReq) {
				if (converterActive && newVelReq == 0) {
					logMsg = "New vel request for OID " + posOid + " = " + newVelReq + " - stopping converter";
					stopConverter();
				} else if (!converterActive && newVelReq != 0) {
					logMsg = "New vel request for OID " + posOid + " = " + newVelReq + " - starting converter";
					startConverter();
				} else if (reqVel * newVelReq < 0) {
					logMsg = "Sign switch for OID " + posOid + ". Old vel = " + reqVel + " new vel = " + newVelReq + " - clearing accumulator";
					accumulator = 0.0;
				} else {
					logMsg = "Setting velocity for OID " + posOid + " to " + newVelReq;
				}
				reqVel = newVelReq;
			}
		}
		// Logging happens after the lock is released, so the lock isn't held during logging.
		if (logMsg != null) {
			log.debug(logMsg);
		}
	}

	
	/**
	 * Called only while holding converterLock. The zero initial delay makes the first tick run at
	 * once.
	 */
	private void startConverter() {
		accumulator = 0.0;
		converterActive = true;
		Runnable tickRunnable = new Runnable() {
			public void run() {
				onTick();
			}
		};
		tick = AllInOneCameraModel.getExecutorService().scheduleAtFixedRate(tickRunnable, 0, TICK_MILLIS, TimeUnit.MILLISECONDS);
	}
	
	private void stopConverter() {
		converterActive = false;
		if (tick != null) {
			// cancel(false) lets a tick that is already running finish, but that tick rechecks
			// converterActive under the lock and so makes no move.
			tick.cancel(false);
			tick = null;
		}
		// Resetting to 0 means the next non-zero request counts as a change and restarts the
		// converter.
		reqVel = 0;
	}
	
	// Handle a tick event for the timer invoked by startConverter. Access is concurrently locked with start/stop.
	public void onTick() {
		GenericCameraCommand cmd = null;
		synchronized (converterLock) {	// If we are inactive then do nothing.
			if (converterActive && reqVel != 0) {	// If inactive or stopped this is a null tick we can skip. 
				// Example with velMult 0.3 and reqVel 2: the accumulator goes 0.6, then 1.2,
				// giving a step of 1 and leaving 0.2. intValue truncates toward zero, so -1.2
				// gives -1 and leaves -0.2.
				accumulator += (reqVel * velMult);
				final int reqStep = accumulator.intValue();
				if (reqStep != 0) {
					accumulator -= reqStep;
					int pos = ((Number)posParam.getValue(0)).intValue(); // Position always uses axis 0
					pos += reqStep;
					// Clamping keeps the written position inside the constraint range even when
					// the requested step would overshoot.
					if (pos > posMax) {
						pos = posMax;
 					} else if (pos < posMin) {
 						pos = posMin;
 					}
					cameraModel.setParamValue(posOid, pos, false);	// Set our model param for client use.
					cmd = new GenericCameraCommand(posOid,pos);
				}
			}
		}
		// The command is sent outside the lock, so a slow send doesn't block setVelRequest. The
		// send result is ignored, and the model already holds the new position.
		if (cmd != null) {
			GenericCommandSender cmdSender = cameraModel.getCommandSender();
			if (cmdSender != null) {
				cmdSender.sendCommandToCamera(cmd);
			}
		}
	}

}
