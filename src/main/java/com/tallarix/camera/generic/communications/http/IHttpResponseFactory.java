/*
 * Builds the responses of an HttpCommandConnection, so that a camera driver's connection hands back
 * its own response type for every outcome.
 */
package com.tallarix.camera.generic.communications.http;

public interface IHttpResponseFactory {

    HttpCommandResponse getSuccessResponse(int responseCode, String responseMessage, String[] respData);

    HttpCommandResponse getFailureResponse(int failReason, String errorMessage);
}
