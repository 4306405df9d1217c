package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.camera.generic.device.ISecureLoginStore;
import com.tallarix.camera.generic.device.drivers.GenericCameraParamChangeRequest;
import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParameterEncodingException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Concrete implementation of GenericCommandSender for Panasonic Cameras over IP communication.
 *
 */
public class PanasonicAWoverIPCommandSender extends GenericCommandSender
{
    /**
     * Number of retries used for the power on inquiry sent after a power on request.
     */
    private static final int CAMERA_POWER_ON_REQ_RETRIES = 5;
    
    /**
     * Default time to wait between sending messages.
     */
    public static final int DEFAULT_MESSAGE_GAP_MILLIS = 130;
    
    /**
     * Smallest time to wait for a message response to be received.
     */
    public static final int MIN_MESSAGE_TIMEOUT_MILLIS = 200;
        
    /**
     * The minimum expected time to wait for power to turn on (when setting power to on).
     */
    protected static final int EXPECTED_WAIT_FOR_POWER_ON_MILLIS = 30000;
    
    /**
     * String used for the HTTP connection realm (or user directory)
     */
    private static final String HTTP_REALM = "Operator";

    /**
     * Data array of OIDs which are always allowed to be sent to the camera,
     * regardless of the camera connection status.
     */
    private static final String[] alwaysAllowedOids =
    {

    };
    
    /**
     * Minimum time gap between sending messages (including repeats of a message).
     */
    private final int cfgMsgGapMillis;
    
    /**
     * Default time to wait between sending the first time for a command to receive a response
     * before we give up on it. 
     */
    private final int cfgMsgTimeoutMillis;
    
    /**
     * Current time to wait between sending the first time for a command to receive a response
     * before we give up on it. 
     * This value is initially set to the configuration value, but if the camera indicates a custom
     * value then this will be changed to the custom value.
     */
    private int activeMsgTimeoutMillis;

    /**
     * IP address of camera
     */
    private String cameraaddr;
    
    /**
     * Port where camera listens
     */
    private String port;

    /**
     * Common logging function for device.
     */
    private IGenericCameraLogger log;
    
    /**
     * Manages connection to the camera (via HTTP)
     */
    private PanasonicHttpCommandConnection httpConn;

    /**
     * cumulative statistics for the set of messages sent over this connection
     */
    private PanasonicAWIPSentCommand.MessageStats mstats = new PanasonicAWIPSentCommand.MessageStats();    
    
    /*
     * Store used for ensuring we resend the login info correctly
     */
    private ISecureLoginStore store;
        
    /**
     * Constructor.
     * Stores the connection settings and timing used to send to the camera.
     * @param cameraModel CameraModel of the camera being commanded
     * @param connSettings connection settings holding the camera address and port
     * @param store secure login store
     * @param inCameraMsgGapTimeoutMillis minimum time gap between sending messages.
     * @param inCameraAckDelayTimeoutMillis time to wait for a camera to acknowledge when sending a message.
     * 
     * @throws UnknownHostException 
     */
    public PanasonicAWoverIPCommandSender(AllInOneCameraModel cameraModel, 
            ConnectionSettings connSettings,
            ISecureLoginStore store,
            int inCameraMsgGapTimeoutMillis,
            int inCameraAckDelayTimeoutMillis) throws UnknownHostException
    {
        super(cameraModel);
        log = cameraModel.getLogger();
        this.store = store;
        cfgMsgGapMillis = inCameraMsgGapTimeoutMillis;
        cfgMsgTimeoutMillis = inCameraAckDelayTimeoutMillis;
        activeMsgTimeoutMillis = cfgMsgTimeoutMillis;
        cameraaddr = connSettings.getSetting("address");
        port = connSettings.getSetting("port");
        
        Param<?> ackDelayParam = cameraModel.getDevice().locateParam("params.model.camera.ackDelayMillis");
        onCameraOptionChanged(ackDelayParam);
    }
    
    /**
     * Accessor to get the Panasonic specific version of the protocol adapter for this device.
     * @return
     */
    @Override
    protected PanasonicAWoverIPProtocolAdapter getProtocolAdapter()
    {
        return (PanasonicAWoverIPProtocolAdapter) super.getProtocolAdapter();
    }

    /**
     * Method called to connect to the camera.
     * This is the extension of the parent class method, providing the specific code to open the connection
     * for this instance.
     * 
     * @return true if connection established successfully.
     */
    public boolean connect()
    {
        httpConn = new PanasonicHttpCommandConnection(cameraaddr, port, activeMsgTimeoutMillis, store, HTTP_REALM, log);
        connected();
        return(true);
    }
    
    @Override
    public void connected()
    {
        log.info("Command Sender connected to HTTP Connection.");
        mstats.clearStats();
        super.connected();
    }
    
    @Override
    public void disconnected()
    {
        log.info("Command Sender disconnected from HTTP Connetion.");
        // try to get any collected stats
        mstats.getStatsAndClear(true);
        super.disconnected();
    }
    
    /**
     * Reconnect the sender to the camera by disconnecting from it, 
     * then the higher levels will trigger re-connect.
     */
    public void reconnect()
    {
        if (httpConn != null)
        {
            clearQueue(true);
            clearQueue(false);
            disconnected();
        }
        else
        {
            connect();   
        }
    }
    
    @Override
    protected AllInOneDevice getDevice()
    {
        return (AllInOneDevice) super.getDevice();
    }

    /**
     * Actually sends a message to the camera.
     *
     * @param inReq request for the message that needs to be sent.
     * @throws IOException if error
     */
    protected void sendMessage(GenericCameraParamChangeRequest inReq) throws IOException
    {        
        String oidStr = inReq.getOidString();
        if (isClosed())
        {
            log.error("Request to send message for OID " + oidStr + " when CommandSender is closed.");
            return;
        }
        if (httpConn == null)
        {
            log.error("Request to send message for OID " + oidStr + " when CommandSender connection not established.");
            return;            
        }
        
    	if (!(inReq instanceof PanasonicCameraParamChangeRequest))
    	{
    	    log.error("Request to send message for OID " + oidStr + " with invalid request type not intended for Panasonic camera");
    	    return;
    	}
    	PanasonicCameraParamChangeRequest req = (PanasonicCameraParamChangeRequest)inReq;
    	        
        PanasonicAWIPSentCommand lastSent = new PanasonicAWIPSentCommand(oidStr, req.isPollingMessage(), req, log);
        
        if (req.hasTarget())
        {
            lastSent.setTarget(req.getTarget());
        }
        
        // prepare messages to go (if any timeout or have errors set to re-queue) until received complete or max retries.
        log.debug("SEND: oid: " + oidStr + " data: " + req.getUrlString() + ", cursize: " + (getQueueSize() + 1));
        while(!lastSent.isComplete())
        {
            // record the time we put each message on the wire
            long lastSendTimeMillis = System.currentTimeMillis();
            lastSent.sent();
            
            PanasonicHttpCommandResponse resp = (PanasonicHttpCommandResponse) httpConn.sendAuthorised(req.getUrlString());
            if (resp.isSuccess())
            {
                // if we have one we can get error message info
                log.debug("RX: " + resp.getResponseCode() + " " + resp.getResponseMessage() + "<" + resp.getRespString() + ">");

                if (resp.isResponseOk())
                {
                    setLastRxTime(System.currentTimeMillis(), true);
                    if (!getCameraModel().isAuthenticated())
                    {
                        log.info("Authentication succeeded.");
                        getCameraModel().setAuthValidity(true);
                    }
                    PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();
                    protocolAdapter.processCameraResponse(getCameraModel(),  req, resp);
                    
                    if (resp.isCameraError())
                    {
                        lastSent.errReceived("Camera returned error code " + resp.getErrorCode() + " - " + resp.getResponseMessage());
                        
                        if ("camera.model".equals(lastSent.getOid()))
                        {
                            getCameraModel().setCamValidity(false, true);
                        }                                                
                    }
                    else
                    {
                        boolean resend = false;

                        // mark complete
                        lastSent.completeReceived();
                        
                        if (req.isCmdMessage())
                        {
                            PanasonicCameraParamChangeRequest [] reqList = getInquireAfterSetMessages(req.getOidString(), req.isPollingMessage());
                            if ((reqList != null) && (reqList.length > 0))
                            {
                                for (PanasonicCameraParamChangeRequest newReq : reqList)
                                {
                                    if (newReq.isConfirmStable())
                                    {
                                        int delay = protocolAdapter.getConfirmStableMsgGapMillis(req);
                                        log.debug("CMD " + req.getOidString() + " complete: queuing inquire after set message for OID " +
                                                newReq.getOidString() + " with delay " + delay + "ms.");
                                        sendParamChangeAfterDelay(newReq, true, delay);
                                    }
                                    else
                                    {
                                        log.debug("CMD " + req.getOidString() + " complete: Queuing inquire after set message for OID " +
                                                newReq.getOidString() + " with no delay.  Req is isCmd=" + newReq.isCmdMessage());
                                        sendParamChange(newReq, true, false);
                                    }
                                }
                            }
                            else if (getCameraModel().isActive())
                            {
                                reqList = getFollowOnMessages(req.getOidString(), true);
                                // Put this request on the queue as decoupled while we handle the next one
                                int sendDelayMillis = protocolAdapter.getFollowOnMsgDelayMillis(lastSent.getOid());
                                if ((reqList != null) && (reqList.length > 0))
                                {
                                    for (GenericCameraParamChangeRequest newReq : reqList)
                                    {
                                        if (sendDelayMillis > 0)
                                        {
                                            log.debug("CMD " + req.getOidString() + " complete: Queuing follow on message for OID " + newReq.getOidString() + " with delay " + sendDelayMillis + "ms.");
                                            sendParamChangeAfterDelay(newReq, true, sendDelayMillis);
                                        }
                                        else
                                        {
                                            log.debug("CMD " + req.getOidString() + " complete: Queuing follow on message for OID " + newReq.getOidString() + " with no delay.");
                                            sendParamChange(newReq, true, false);
                                        }
                                    }
                                }                            
                            }
                        }
                        else
                        {
                            if (req.isConfirmStable())
                            {
                                if (req.getOidString().equals("ptzjoystick.pos.pantilt"))
                                {
                                    // Get last value sent from device model after sending
                                    Integer newPan = getDevice().getIntValueFromParam("ptzjoystick.pos.pantilt.pan", 0, false);
                                    Integer newTilt = getDevice().getIntValueFromParam("ptzjoystick.pos.pantilt.tilt", 0, false);
                                    // Check value from camera. If different send a new request for the new value from camera
                                    // Note this may cause infinite loop if value toggles on camera between two values.
                                    resend = req.retryOnPanTiltCheckStable(newPan, newTilt);
                                    if (resend)
                                    {
                                        log.debug("Resending request for " + req.getOidString() +
                                                " - not yet stable. Last pan was " + newPan +
                                                "; Last tilt was " + newTilt);
                                        sendParamChangeAfterDelay(req, req.isPollingMessage(), protocolAdapter.getConfirmStableMsgGapMillis(req));
                                    }
                                    // otherwise will do the normal completion stuff below
                                }
                                else
                                {
                                    // Get last value sent from device model after sending
                                    Integer newVal = getDevice().getIntValueFromParam(req.getOidString(), 0, false);
                                    // Check value from camera. If different send a new request for the new value from camera
                                    // Note this may cause infinite loop if value toggles on camera between two values.
                                    resend = req.retryOnCheckStable(newVal);
                                    if (resend)
                                    {
                                        log.debug("Resending request for " + req.getOidString() +
                                                " - not yet stable. Last value was " + newVal);
                                        sendParamChangeAfterDelay(req, req.isPollingMessage(), protocolAdapter.getConfirmStableMsgGapMillis(req));
                                    }
                                }
                            }
                            if (!resend && !lastSent.isPoll() && getCameraModel().isActive())
                            {
                                GenericCameraParamChangeRequest [] reqList = getFollowOnMessages(lastSent.getOid(), true);
                                // Put this request on the queue as decoupled while we handle the next one
                                int sendDelayMillis = protocolAdapter.getFollowOnMsgDelayMillis(lastSent.getOid());
                                if ((reqList != null) && (reqList.length > 0))
                                {
                                    for (GenericCameraParamChangeRequest newReq : reqList)
                                    {
                                        if (sendDelayMillis > 0)
                                        {
                                            sendParamChangeAfterDelay(newReq, newReq.isPollingMessage(), sendDelayMillis);                            
                                        }
                                        else
                                        {
                                            sendParamChange(newReq, newReq.isPollingMessage(), false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Response returned failed using error code returned from camera.
                    lastSent.errReceived("Request failed with error code " + resp.getResponseCode());

                    setLastRxTime(System.currentTimeMillis(),  false);

                    // Did authentication fail (possibly because disconnected)?
                    if (resp.isBadAuth())
                    {
                        getCameraModel().setAuthValidity(false);
                    }
                }
            }
            else
            {
                // message didn't get sent, need to know what to do. If we have timed out need to work out if need to requeue it.

                if (resp.isResponseTimeout())
                {
                    if (lastSent.isResent())
                    {
                        lastSent.resendTimeout();
                    }
                    else
                    {
                        lastSent.timeout(true);                        
                    }
                }
                else
                {
                    lastSent.sendError(resp.getResponseMessage());                    
                }
                
                if (lastSent.isComplete() && "camera.model".equals(lastSent.getOid()))
                {
                    getCameraModel().setCamValidity(false, true);
                }                                
            }
            
            if (!resp.isSuccess())
            {
                // re-send request not successful
                if (req.retryOnFail())
                {
                    log.info("Failed to send message " + req.getOidString() + " requeuing message");
                    sendParamChange(req, req.isPollingMessage(), true);
                }
                else if (req.isCmdMessage() && getCameraModel().isActive())
                {
                    // No more retries, so assume the command succeeded and queue its inquire after set messages.
                    GenericCameraParamChangeRequest [] reqList = getInquireAfterSetMessages(lastSent.getOid(), req.isPollingMessage());
                    int sendDelayMillis = getProtocolAdapter().getFollowOnMsgDelayMillis(lastSent.getOid());
                    if ((reqList != null) && (reqList.length > 0))
                    {
                        for (GenericCameraParamChangeRequest newReq : reqList)
                        {
                            if (sendDelayMillis > 0)
                            {
                                sendParamChangeAfterDelay(newReq, newReq.isPollingMessage(), sendDelayMillis);
                            }
                            else
                            {
                                sendParamChange(newReq, newReq.isPollingMessage(), false);
                            }
                        }
                    }
                }
            }
            
            // Time gap between sending messages - make sure we wait before re-sending or sending the next message.
            long timeToSend =  System.currentTimeMillis() - lastSendTimeMillis;
            if (timeToSend < cfgMsgGapMillis)
            {
                long timeToWait = cfgMsgGapMillis - timeToSend;
                try
                {
                    Thread.sleep(timeToWait);
                }
                catch (InterruptedException e)
                {
                    // Ignore interrupted sleep
                }
            }
             
            checkConnection();
        }

        // record sending stats (we may have repeated)
        lastSent.close(mstats);
    }
    
    /**
     * Tries to get and then start the inquire request for the given OID after we sent one
     * of the set commands.
     * @param oidStr - OID string for the set command we have sent.
     * 
     * @return
     */
    protected PanasonicCameraParamChangeRequest [] getInquireAfterSetMessages(String oidStr, boolean wasPoll)
    {
        PanasonicCameraParamChangeRequest [] reqList = null;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();
        String inqOid = protocolAdapter.getInquireAfterSetOid(oidStr);
        if (inqOid != null)
        {
            reqList = getCameraQueryForParam(new GenericCameraCommand(inqOid, null, false), wasPoll);
            
            // power on has special handling around retries so always pass this one through with option to retry for a few times
            for (GenericCameraParamChangeRequest req : (reqList != null) ? reqList : new PanasonicCameraParamChangeRequest[0])
            {
                if (inqOid.equals("camera.power.on"))
                {
                    req.setRetries(getCameraPowerOnRetries());
                }
                else
                {
                    int stableRetries = protocolAdapter.getConfirmStableRetries(req.getOidString());
                    if (stableRetries > 0)
                    {
                        req.setConfirmStable(stableRetries);
                    }
                }
            }
        }

        return(reqList);
    }
    
    /**
     * @return the number of retries for power on requests which have to be retried
     * to get reply because it isn't received first time.
     */
    protected int getCameraPowerOnRetries()
    {
        return(CAMERA_POWER_ON_REQ_RETRIES);
    }

    /**
     * This method builds any further messages we need to send to a camera to get follow on
     * information (e.g. we have done a home command and now need to get the position).
     * @param oidStr - OID of the message that was completed and would be used to figure out if any
     * follow on messages are needed.
     * @param isPoll
     * @return
     */
    protected PanasonicCameraParamChangeRequest [] getFollowOnMessages(String oidStr, boolean isPoll)
    {
        PanasonicCameraParamChangeRequest [] reqList = null;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();
        String [] oidList = protocolAdapter.getFollowOnMessageOids(oidStr);
        reqList = getRequestList(oidList, isPoll);
        if (reqList != null)
        {
        	for (PanasonicCameraParamChangeRequest req : reqList)
        	{
        		int retries = protocolAdapter.getConfirmStableRetries(req.getOidString());
        		if (retries > 0)
        		{
        			req.setConfirmStable(retries);
        		}
        	}
        	
        }
        return (reqList);
    }

    /**
     * For each of the OIDs, create a message to get the applicable value for the camera and
     * put on queue to send.
     * 
     * @param pollOids OIDs to query
     */
    public void poll(String [] pollOids)
    {
        PanasonicCameraParamChangeRequest [] reqList = getRequestList(pollOids, true);
        if (reqList != null)
        {
            for (PanasonicCameraParamChangeRequest req : reqList)
            {
                sendParamChange(req, true, false);
            }
        }
    }

    protected PanasonicCameraParamChangeRequest [] getRequestList(String [] oidList, boolean isPoll)
    {
        PanasonicCameraParamChangeRequest [] reqList = null;
        if ((oidList != null) && (oidList.length > 0))
        {
            ArrayList<PanasonicCameraParamChangeRequest> reqArrayList = new ArrayList<PanasonicCameraParamChangeRequest>(oidList.length);
            for (String oid : oidList)
            {
                PanasonicCameraParamChangeRequest [] reqForOid = getCameraQueryForParam(new GenericCameraCommand(oid, null, false), isPoll);
                if (reqForOid != null)
                {
                    for (PanasonicCameraParamChangeRequest req : reqForOid)
                    {
                        reqArrayList.add(req);
                    }
                }
            }
            // We have built up a list of messages in the array list, now convert it to the array
            if (!reqArrayList.isEmpty())
            {
                reqList = reqArrayList.toArray(new PanasonicCameraParamChangeRequest[reqArrayList.size()]);
            }
        }
        return (reqList);
    }

    /**
     * Gets some data from the camera then tries to notify the subscribers
     * that the camera is initializing (and the progress to done).
     */
    public void refresh()
    {
        log.info("Handling request to refresh data from camera.");
        if (getCameraModel().isActive())
        {
            readCameraStatus();
        }
    }

    /**
     * Gets a list of OIDs to read for setting up the camera (based on interrogation results)
     * then queues messages to read each of these OID values from the camera.
     * 
     * @return true if succeeded, false if not
     */
    public boolean readCameraStatus()
    {
        return(readCameraStatus(true));
    }
    /**
     * Gets parameter values from the camera for the update OIDs
     * returned by the protocol adapter then queues messages to read each of these OID values from the camera.
     *     
     * @return true if succeeded, false if not
     */
    public boolean updateCameraStatus()
    {
        return(readCameraStatus(false));
    }
    
    /**
     * This method is called whenever the camera comes back online to read
     * the values of any interesting parameters (so we can make sure the GUI is up to date).
     * 
     * @param doInit - false indicates to only get updates and not re-do initialization
     * @return
     */
    public boolean readCameraStatus(boolean doInit)
    {
        boolean retval = false;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();
        GenericCameraParamChangeRequest [] reqList = null;        
        AllInOneDevice device = getDevice();
        int reqCount = 0;
        try
        {
            GenericCameraCommand [] initList = null;
            if (doInit)
            {
            	initList = protocolAdapter.getInitCommandList();
            }
            else
            {
            	initList = protocolAdapter.getCameraStatusRequestCommandList();
            }
            Param<?> progParamLabel = device.locateParam("params.progress.label");
            try
            {
                progParamLabel.setValue(device, "Reading camera settings ", 0, Param.UpdateType.Report);
            }
            catch (ParameterEncodingException | NullPointerException e)
            {
                log.exception(e, "when setting progress label");
            }
            
            Param<?> initProgressParam = device.locateParam("params.progress.progress");
            try
            {
                initProgressParam.setValue(device, 0, 0, Param.UpdateType.Report);
            }
            catch (ParameterEncodingException | NullPointerException e)
            {
                log.error("Exception " + e + " when trying to update init progress");
            }
            int cmdCount = 0;
            int numCommands = initList.length;
            int cmdStep = (numCommands / 10);
            if (cmdStep < 1)
            {
                cmdStep = 1;
            }
            int newProg = -1;
            GenericCameraParamChangeRequest [] sendReqList = null;
            for(GenericCameraCommand command : initList)
            {
                reqList = getCameraMessageForParam(command, true);
                if (reqList != null)
                {
                    for (GenericCameraParamChangeRequest req : reqList)
                    {
                        sendParamChange(req, false, false);
                        reqCount += 1;
                    }
                }
                cmdCount += 1;
                if (cmdCount % cmdStep == 0)
                {
                    newProg = cmdCount * 100 / numCommands;
                    sendReqList = GenericCameraParamChangeRequest.getSenderRequest("sender.init.progress", (byte)newProg);                    
                    sendParamChange(sendReqList[0], false, false);
                    reqCount += 1;
                }
            }
            sendReqList = GenericCameraParamChangeRequest.getSenderRequest("sender.init.complete", (byte)100);
            sendParamChange(sendReqList[0], false, false);
            reqCount += 1;
            retval = true;
            log.info("Camera Status request received - queued " + reqCount + " requests for camera.");
        }
        catch (Exception ae)
        {
            log.exception(ae, "when sending commands to read camera status");
        }
        return (retval);
    }

    protected boolean isConnectionStarted()
    {
        boolean retval = false;
        if (httpConn != null)
        {
            retval = true;
        }
        return(retval);
    }
    
    /**
     * Returns the messages that will command or query the camera about the contents 
     * of a parameter on the camera.
     * Note, at this time this method only supports Integer (or Integer array) values.
     * @param command command holding the parameter OID and value
     * @param isPoll whether query messages are polling messages
     * @return the requests for the command, or null if none.
     */
    public GenericCameraParamChangeRequest [] getCameraMessageForParam(GenericCameraCommand command, boolean isPoll)
    {
        PanasonicCameraParamChangeRequest [] reqList = null;
        
        Object value = command.getValue();

        // null, Integer and Integer[] permitted.
        if ((value == null) || (value instanceof Integer) || (value instanceof Integer[]))
        {
            if (command.isCommand())
            {
                reqList = getCameraCommandForParam(command);
            }
            else
            {
                reqList = getCameraQueryForParam(command, isPoll);                
            }
        }
        else
        {
            // only Integers supported at this time.
            log.error("getCameraMessageForParam " + command.getOidString() + " passed value " + value +
                      " of type " + value.getClass() + " Only integer values supported."); 
        }
        
        return(reqList);
    }

    /**
     * Create the command messages for the passed in parameter name and value.
     * Returns the new message objects to the caller.
     * @param command parameter in the camera model to be sent to the camera.
     * @return the requests, or an empty array if the messages could not be generated.
     */
    private PanasonicCameraParamChangeRequest [] getCameraCommandForParam(GenericCameraCommand command)
    {
        boolean updateAllowed = true;
        boolean reject = false;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();    	
        
    	try
    	{
    		PanasonicCameraParamChangeRequest [] reqList = protocolAdapter.getCommandsForOid(command);
	        if ((reqList != null) && (reqList.length > 0))
	        {
	            for (PanasonicCameraParamChangeRequest req : reqList)
	            {
	                if (req.isRejectChange() != reject)
	                {
	                    req.setRejectChange(reject);
	                }
	                if (req.isUpdateAllowed() != updateAllowed)
	                {
	                    req.setUpdateAllowed(updateAllowed);
	                }
	            }
	        }
	        return (reqList);
    	}
    	catch (MessageHandlerException e)
    	{
            log.exception(e, " generating command messages for OID " +  command.getOidString() + " to value " + command.getValue().toString());
            return (new PanasonicCameraParamChangeRequest [0]);
    	}
    }
    
    /**
     * Create the query messages for the passed in parameter.
     * Returns the new message objects to the caller.
     * @param command parameter in the camera model to be queried from the camera.
     * @param isPoll whether the messages are polling messages.
     * @return the requests, or an empty array if the messages could not be generated.
     */
    private PanasonicCameraParamChangeRequest [] getCameraQueryForParam(GenericCameraCommand command, boolean isPoll)
    {
        boolean updateAllowed = true;
        PanasonicAWoverIPProtocolAdapter protocolAdapter = getProtocolAdapter();
        
        try
        {
            PanasonicCameraParamChangeRequest [] reqList = protocolAdapter.getQueriesForOid(command);
            if ((reqList != null) && (reqList.length > 0))
            {
                for (PanasonicCameraParamChangeRequest req : reqList)
                {
                    if (req.isPollingMessage() != isPoll)
                    {
                        req.setPolling(isPoll);
                    }
                    if (req.isUpdateAllowed() != updateAllowed)
                    {
                        req.setUpdateAllowed(updateAllowed);
                    }
                }
            }
            return (reqList);
        }
        catch (MessageHandlerException e)
        {
            log.exception(e, " generating command messages for OID " +  command.getOidString() + " to value " + command.getValue());
            return (new PanasonicCameraParamChangeRequest [0]);
        }
    }

    /**
     * @return a list of the Parameter OIDs that should always be sent to the camera,
     * even if it is disconnected.
     */
    protected String [] getAlwaysAllowedOids()
    {
        return (alwaysAllowedOids);
    }

    /**
     * This method is called when a camera option my have changed on the server and is active.
     * If camera option relates to setting the delay we will use for ack timeouts then store locally.
     * 
     * @param param - camera option.
     */
    public void onCameraOptionChanged(Param<?> param)
    {
        String oidStr = param.getOid().getStrOID();
        if (oidStr.equals("params.model.camera.ackDelayMillis"))
        {
            Object delayObj = param.getValue(0);
            if ((delayObj != null) && (delayObj instanceof Integer))
            {
                int newDelayMillis = (Integer) delayObj;
                if (newDelayMillis != activeMsgTimeoutMillis)
                {
                    if (newDelayMillis >= cfgMsgTimeoutMillis)
                    {
                        log.info("Setting Message delay timeout to " + newDelayMillis);
                        activeMsgTimeoutMillis = newDelayMillis;
                    }
                    else
                    {
                        log.info("Rejecting new Message delay timeout - less than minimum allowed value " + cfgMsgTimeoutMillis);
                        activeMsgTimeoutMillis = cfgMsgTimeoutMillis;
                    }
                    
                    PanasonicHttpCommandConnection localHttpConn = httpConn;
                    if (localHttpConn != null)
                    {
                        localHttpConn.setTimeoutMillis(activeMsgTimeoutMillis);
                    }
                }                 
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tallarix.camera.generic.device.drivers.GenericCommandSender#getExpectedWaitForPowerOnMillis()
     */
    protected int getExpectedWaitForPowerOnMillis()
    {
        return(EXPECTED_WAIT_FOR_POWER_ON_MILLIS);
    }

}
