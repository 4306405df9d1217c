package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.communications.http.HttpCommandResponse;
import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;

public class PanasonicHttpCommandResponse extends HttpCommandResponse implements IPanasonicCommandResponse {

    // ==========================
    // Constants
    // ==========================
    /**
     * HTTP status for a successful reply without a body
     */
    private static final int HTTP_NO_CONTENT = 204;

    /**
     * Instantiates a new http command response.
     * 
     * @param success
     *            whether the request succeeded
     * @param responseCode
     *            the response code
     * @param responseMessage
     *            the response message
     * @param respData
     *            the resp data
     */
    public PanasonicHttpCommandResponse(
        boolean success,
        int responseCode,
        String responseMessage,
        String[] respData) {
        super(success, responseCode, responseMessage, respData);
    }

    /**
     * Checks for ok response.
     * 
     * @return true, if is response ok
     */
    @Override
    public boolean isResponseOk() {
        if (super.isResponseOk()) {
            // Current status is OK
            return true;
        }

        // Additional codes which we accept
        if (getResponseCode() == HTTP_NO_CONTENT) {
            return true;
        }

        return false;
    }

    @Override
    public String getRespString() {
        if (getRespData() != null) {
            return getRespData()[0];
        }

        return null;
    }
}
