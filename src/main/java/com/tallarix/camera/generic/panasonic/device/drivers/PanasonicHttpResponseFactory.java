package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.communications.http.IHttpResponseFactory;

public class PanasonicHttpResponseFactory implements IHttpResponseFactory {

    // ==========================
    // Shared instances
    // ==========================

    /** The singleton instance of this class */
    private static PanasonicHttpResponseFactory instance;

    // ===================================
    // Static methods
    // ===================================

    /**
     * Get the singleton factory
     * 
     * @return The response factory
     */
    public static synchronized PanasonicHttpResponseFactory getResponseFactory() {
        if (instance == null) {
            instance = new PanasonicHttpResponseFactory();
        }

        return instance;
    }

    // =====================================================
    // Constructors
    // =====================================================

    /**
     * Create a response factory (singleton)
     */
    private PanasonicHttpResponseFactory() {
    }

    // =====================================================
    // instance methods
    // =====================================================

    /**
     * Generate a response indicating an ok result
     * 
     * @param responseCode    The HTTP response code
     * @param responseMessage The HTTP response message
     * @param respData        The response data, if any.
     * @return The response.
     */
    @Override
    public PanasonicHttpCommandResponse getSuccessResponse(
        int responseCode,
        String responseMessage,
        String[] respData) {
        return new PanasonicHttpCommandResponse(true, responseCode, responseMessage, respData);
    }

    /**
     * Generate a response indicating an error
     * 
     * @param failReason   the failure reason code
     * @param errorMessage a message describing the nature of the error
     * @return The response
     */
    @Override
    public PanasonicHttpCommandResponse getFailureResponse(int failReason, String errorMessage) {
        return new PanasonicHttpCommandResponse(false, failReason, errorMessage, null);
    }

}
