package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.device.drivers.GenericCameraParamChangeRequest;

/**
 * A panasonic camera specific request to change a parameter value.
 * Holds a URL string instead of the normally used binary command string.
 */
public class PanasonicCameraParamChangeRequest extends GenericCameraParamChangeRequest {
	/**
	 * Shared instance of an empty byte array
	 */
	private static final byte[] EMPTY_BYTES = new byte[0];

	public static final boolean 	DEFAULT_REJECT = false;
	public static final boolean 	DEFAULT_UPDATE_ALLOWED = true;
	public static final boolean 	DEFAULT_POLL = false;

	/** The URL used for this request in place of a binary command string. */
	private String urlString;
	
	/**
	 * Factory method for a command.
	 * 
	 * @param oidString		the object identifier
	 * @param urlString		the URL string
	 * @return				the change request object
	 */
	public static PanasonicCameraParamChangeRequest getRequestForCommand(String oidString, String urlString) {
		return new PanasonicCameraParamChangeRequest(oidString, 0, urlString, true, DEFAULT_UPDATE_ALLOWED, true, DEFAULT_POLL, DEFAULT_REJECT);
	}
	
	/**
	 * Factory method for an inquiry.
	 * 
	 * @param oidString		the object identifier
	 * @param urlString		the URL string
	 * @return				the change request object
	 */
	public static PanasonicCameraParamChangeRequest getRequestForInquiry(String oidString, String urlString) {
		return new PanasonicCameraParamChangeRequest(oidString, 0, urlString, false, DEFAULT_UPDATE_ALLOWED, false, DEFAULT_POLL, DEFAULT_REJECT);
	}

	/**
	 * Create an object with the specified settings
	 * 
	 * @param oidStr			parameter object identifier
	 * @param index				the index passed on to the base request
	 * @param urlString 		the URL string
	 * @param isCmd				whether or not this is a command versus an inquiry
	 * 
	 * @param updateAllowed		set to false to prevent this parameter from updating its value;
	 * 							used when one wants a side-effect of sending a command without changing an associated state value;
	 * 							normally this will be true
	 * 
	 * @param ackRequired		whether or not ack is required for this command
	 * 
	 * @param isPoll	 		whether or not this is a poll request
	 *      
	 * @param rejectChange		whether or not to reject the change
	 */
	public PanasonicCameraParamChangeRequest(String oidStr, int index, String urlString, boolean isCmd, boolean updateAllowed, boolean ackRequired, boolean isPoll, boolean rejectChange) {
		super(oidStr, index, EMPTY_BYTES, isCmd, updateAllowed, ackRequired, isPoll, rejectChange);
		this.urlString = urlString;
	}

	/** 
	 * Return the url string
	 * 
	 * @return The URL string
	 */
	public String getUrlString() {
		return urlString;
	}
	
	/** 
	 * Set the url string
	 * 
	 * @param urlString The URL string
	 */
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
	
	/**
	 * Update our values from the given request.
	 * 
	 * @param req		the source to copy the values from
	 */
	@Override
	public void updateFrom(GenericCameraParamChangeRequest req) {
		super.updateFrom(req);
		
		if ( req instanceof PanasonicCameraParamChangeRequest ) {
			this.urlString = ((PanasonicCameraParamChangeRequest)req).getUrlString();
		}
	}
}
