/*
 * Sends one GET request per camera command to the host's cgi-bin path and turns every outcome into
 * an HttpCommandResponse instead of throwing. send builds the URL from the stored host and port
 * plus the command, uses one timeout for both connect and read, reads only the first line of the
 * body, and always disconnects. Each failure (no host, connect timeout, malformed URL, I/O error,
 * missing body) maps to its own negative failure code. Host and port are set only by the
 * constructor, while the timeout can be changed between calls.
 */
package com.tallarix.camera.generic.communications.http;

import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.camera.generic.device.ISecureLoginStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.equinox.security.storage.StorageException;

public abstract class HttpCommandConnection {


    // DEFINES
    //
    private final static String HTTP_PREFIX = "http://";
    private final static String HTTP_ADDRESS_SUFFIX = "/cgi-bin/";
    private final static String HTTP_REQUEST_METHOD = "GET";

    // Property Variables - the values of camera state.
    //
    private int port = 80;
    private String host;

    private final IGenericCameraLogger log;

    /**
     * Holds the username and password that sendAuthorised sends for the realm; null for send.
     */
    private ISecureLoginStore store;
    private String realm;

    /**
     * Used as both the connect and read timeout in send, and as the threshold for the slow-connect
     * warning.
     */
    private int timeoutMillis;

    public HttpCommandConnection(final String hostnameOrIp,
                                 final int port,
                                 final int timeoutMillis,
                                 final IGenericCameraLogger log) {
        this.log = log;
        this.host = hostnameOrIp;
        this.port = port;
        this.setTimeoutMillis(timeoutMillis);
    }

    public HttpCommandConnection(final String hostnameOrIp,
                                 final String port,
                                 final ISecureLoginStore store,
                                 final String realm,
                                 final IGenericCameraLogger log) {
        this(hostnameOrIp, Integer.parseInt(port.trim()), 0, log);
        this.store = store;
        this.realm = realm;
    }

    /**
     * Builds every response of send and sendAuthorised.
     */
    protected abstract IHttpResponseFactory getResponseFactory();

    public String getAddressSuffix() {
        return HTTP_ADDRESS_SUFFIX;
    }

    public void setTimeoutMillis(final int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    private URL formatUrl(final String url) throws MalformedURLException {
        final StringBuilder sb = new StringBuilder();

        sb.append(HTTP_PREFIX);
        sb.append(host);
        sb.append(":");
        sb.append(port);
        sb.append(getAddressSuffix());
        sb.append(url);

        return new URL(sb.toString());
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    // Sends HTTP request to Camera device.
    //
    public HttpCommandResponse send(final String camCmd) {
        return send(camCmd, null);
    }

    /**
     * Sends like send, with the store's username and password as HTTP Basic credentials when a
     * username is set.
     */
    public HttpCommandResponse sendAuthorised(final String camCmd) {
        String credentials = null;
        try {
            synchronized (store) {
                final String username = store.getUsername();
                if (username != null && !username.isEmpty()) {
                    credentials = username + ":" + store.getPassword();
                }
            }
        } catch (final StorageException e) {
            log.warn("Credentials for realm " + realm + " could not be read: " + e.getMessage());
        }
        return send(camCmd, credentials);
    }

    private HttpCommandResponse send(final String camCmd, final String credentials) {

        HttpCommandResponse response = null;

        // Checked before any URL work so a missing host never reaches new URL; an empty host
        // string is not caught here.
        if (getHost() == null) {
            return getResponseFactory().getFailureResponse(
                    HttpCommandResponse.FAILURE_NO_HOST, "No host configured.");
        }

        HttpURLConnection httpConnection = null;

        try {

            final URL url = this.formatUrl(camCmd);

            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setRequestMethod(HTTP_REQUEST_METHOD);

            httpConnection.setReadTimeout(timeoutMillis);
            httpConnection.setConnectTimeout(timeoutMillis);
            if (credentials != null) {
                httpConnection.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }

            // Measures how long connect took; a connect that returns without throwing but exceeds
            // the timeout is only logged and the request carries on, e.g. timeout 2000 with a 2300
            // ms connect logs a warning and still reads.
            final long start = System.currentTimeMillis();

            try {
                httpConnection.connect();
            } catch (final SocketTimeoutException ex) {
                // The finally block still disconnects on this early return.
                return getResponseFactory().getFailureResponse(
                        HttpCommandResponse.FAILURE_TIMEOUT,
                        "Timeout " + ex.getMessage() + " when trying to send url " + url.toString());
            }

            final long sendMillis = System.currentTimeMillis() - start;
            if (sendMillis > timeoutMillis) {
                log.warn("Detected timeout after " +
                        sendMillis +
                        "ms when sending url " + url.toString());
            }

            try {
                // An error status such as 401 or 404 is a delivered reply: a success carrying
                // that status and no body.
                final int status = httpConnection.getResponseCode();
                final String respString = status >= HttpURLConnection.HTTP_BAD_REQUEST ? ""
                        : this.readResponseFromWire(httpConnection.getInputStream());
                // Null only when the input stream itself was null; an empty body yields an empty
                // string and still counts as success.
                if (respString != null) {
                    response = getResponseFactory().getSuccessResponse(
                            status,
                            httpConnection.getResponseMessage(),
                            new String[] {respString});
                } else {
                    response = getResponseFactory().getFailureResponse(HttpCommandResponse.FAILURE_NO_RESPONSE,
                            "Failed to read response from HTTP request.");
                }
            } catch (final SocketTimeoutException e) {
                response = getResponseFactory().getFailureResponse(HttpCommandResponse.FAILURE_TIMEOUT,
                        "Timeout " + e.getMessage() + " when trying to read response from url " + url.toString());
            } catch (final IOException e) {
                response = getResponseFactory().getFailureResponse(
                        HttpCommandResponse.FAILURE_READ_RESPONSE,
                        "Exception " + e.getMessage() + " when trying to read response from HTTP request.");
            }

        } catch (final MalformedURLException e) {

            response = getResponseFactory().getFailureResponse(HttpCommandResponse.FAILURE_BAD_URL,
                    "MalformedUrlException " +
                            e.getMessage() +
                            " when trying to format url for command " + camCmd);

        } catch (final IOException e) {

            // Catches I/O failures outside the read step, such as opening the connection or
            // connect errors other than timeouts.
            response = getResponseFactory().getFailureResponse(HttpCommandResponse.FAILURE_IO,
                    "IOException " + e.getMessage() + " when trying to send command " + camCmd + " to host " + host);

        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return response;
    }

    // Reads the wire response.
    //
    private String readResponseFromWire(final InputStream inputStream) throws IOException {

        String respString = null;

        if (inputStream != null) {

            final BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

            try {
                // Only the first line is kept and trimmed; at end of stream readLine returns null,
                // the trim throws, and the catch turns that into an empty string.
                respString = in.readLine().trim();
            } catch (final NullPointerException e) {
                return ""; // No respond (at all), but HTTP request completed.
            } finally {
                // Closing the reader also closes the connection's input stream.
                in.close();
            }
        }

        return respString;
    }

}
