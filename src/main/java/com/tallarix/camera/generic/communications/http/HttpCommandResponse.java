/*
 * Holds the outcome of one camera command: a success flag, a code, a message and the first line of
 * the reply body. For successes the code is the HTTP status; for failures it is one of the
 * negative FAILURE_ constants, which cannot clash with HTTP statuses, so the timeout and I/O
 * checks test both the flag and the code. setCameraError can later mark an HTTP-successful reply
 * as failed, replacing its message and adding a separate camera error code while keeping the
 * status and body.
 */
package com.tallarix.camera.generic.communications.http;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;

public class HttpCommandResponse implements IPanasonicCommandResponse {

    public static final int FAILURE_NO_HOST = -1;
    public static final int FAILURE_TIMEOUT = -2;
    public static final int FAILURE_BAD_URL = -3;
    public static final int FAILURE_IO = -4;
    public static final int FAILURE_READ_RESPONSE = -5;
    public static final int FAILURE_NO_RESPONSE = -6;
    private static final int HTTP_OK = 200;
    private static final int HTTP_NO_CONTENT = 204;
    private static final int HTTP_UNAUTHORIZED = 401;


    public static HttpCommandResponse getSuccessResponse(final int responseCode, final String responseMessage, final String respString) {
        return new HttpCommandResponse(true, responseCode, responseMessage, respString);
    }

    public static HttpCommandResponse getFailureResponse(final int failReason, final String errorMessage) {
        // Failure responses never carry a body, so getRespString returns null for them.
        return new HttpCommandResponse(false, failReason, errorMessage, (String) null);
    }

    public HttpCommandResponse(final boolean success, final int responseCode, final String responseMessage, final String respString) {
        this.success = success;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.respString = respString;
        this.respData = respString == null ? null : new String[] {respString};
    }

    /**
     * Holds every line of the reply body; the first one is the response string.
     */
    public HttpCommandResponse(final boolean success, final int responseCode, final String responseMessage, final String[] respData) {
        this(success, responseCode, responseMessage, respData == null || respData.length == 0 ? null : respData[0]);
        this.respData = respData;
    }

    private boolean success;
    private final int responseCode;
    private String responseMessage;
    private final String respString;
    private String[] respData;
    /**
     * Stays false, with errorCode at 0, until setCameraError is called.
     */
    private boolean isErrorResponse;
    private int errorCode;

    // Api for a successful response
    public boolean isSuccess() {
        return success;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isResponseOk() {
        // Checks only the code, not the success flag, so it is false for every failure response
        // but can still be true after setCameraError.
        return responseCode == HTTP_OK || responseCode == HTTP_NO_CONTENT;
    }

    public boolean isBadAuth() {
        return success && responseCode == HTTP_UNAUTHORIZED;
    }

    public boolean isResponseTimeout() {
        return !success && responseCode == FAILURE_TIMEOUT;
    }

    public boolean isResponseIOError() {
        // FAILURE_NO_RESPONSE, FAILURE_BAD_URL and FAILURE_NO_HOST are not counted as I/O errors.
        return !success && (
                responseCode == FAILURE_IO
                || responseCode == FAILURE_READ_RESPONSE
        );
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String getRespString() {
        return respString;
    }

    public String[] getRespData() {
        return respData;
    }

    /**
     * Sets the custom error code and message for the displayed camera error.
     * This sets the isErrorResponse flag to true and should be called if a Panasonic error respond
     * is displayed.
     */
    @Override
    public void setCameraError(final int errorCode, final String message) {
        this.errorCode = errorCode;
        this.responseMessage = message;
        this.isErrorResponse = true;
        // Clears success so callers testing isSuccess see the camera error as a failure.
        this.success = false;
    }

    /**
     * Gets if the current Response is a Panasonic error response.
     */
    @Override
    public boolean isCameraError() {
        return this.isErrorResponse;
    }

    /**
     * Gets the error code of the current Panasonic error response.
     * @return The error code of the error response.
     */
    @Override
    public int getErrorCode() {
        return this.errorCode;
    }
}
