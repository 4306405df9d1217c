package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.communications.http.HttpCommandConnection;
import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.camera.generic.device.ISecureLoginStore;

/**
 * HTTP command connection for Panasonic cameras.
 * <p>
 * Uses the Panasonic response factory and the "/cgi-bin/" address suffix.
 * <p>
 * See also HttpCommandConnection, the class from which this class extends from
 */
public class PanasonicHttpCommandConnection extends HttpCommandConnection {

	// ==========================
	// Constants
	// ==========================
	/** Path appended after the host and port */
	private static final String HTTP_ADDRESS_SUFFIX = "/cgi-bin/";

	/**
	 * Instantiates a new http command connection.
	 * 
	 * @param host
	 *            the host
	 * @param port
	 *            the port
	 * @param timeoutMillis
	 *            the amount of time in milliseconds to wait for a reply.
	 * @param store
	 *            the login store
	 * @param realm
	 *            the realm
	 * @param log
	 *            the logger
	 */
	public PanasonicHttpCommandConnection(String host, String port, int timeoutMillis, ISecureLoginStore store,
			String realm, IGenericCameraLogger log) {
		super(host, port, store, realm, log);
		setTimeoutMillis(timeoutMillis);
	}

	/**
	 * Gets the response factory.
	 * 
	 * @return the response factory
	 */
	@Override
	protected PanasonicHttpResponseFactory getResponseFactory() {
		return PanasonicHttpResponseFactory.getResponseFactory();
	}

	/**
	 * Get the specific address suffix for the product, used to build a string that looks like "IP:PORT/ADDRESS_SUFFIX"
	 */

	public String getAddressSuffix() {
		return HTTP_ADDRESS_SUFFIX;
	}

}
