package com.tallarix.camera.generic.panasonic.protocol.messageresponsehandler;

import com.tallarix.camera.generic.panasonic.protocol.IPanasonicCommandResponse;
import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

/**
 * Base class for AW series Panasonic camera commands messages using the common
 * response protocol and behaviours. This class handles error messages while
 * sub-classes are required to process other messages.
 * 
 *
 */
public abstract class PanasonicAWoverIPBaseMessageResponseProcessor implements IPanasonicMessageResponseProcessor {

    public static final String ERROR_PREFIX = "ER";
    public static final int ERROR_NUM_INDEX = ERROR_PREFIX.length();
    public static final int ERROR_COMMAND_OFFSET = ERROR_PREFIX.length() + 2;

    // Error messages and types for unsupported commands, busy, out of range and
    // unknown error types
    public static final int ERROR_TYPE_UNSUPPORTED_COMMAND = 1;
    public static final String ERROR_MSG_UNSUPPORTED_COMMAND = "Unsupported command";
    public static final int ERROR_TYPE_BUSY = 2;
    public static final String ERROR_MSG_BUSY = "Busy";
    public static final int ERROR_TYPE_OUT_OF_RANGE = 3;
    public static final String ERROR_MSG_OUT_OF_RANGE = "Out of range";
    public static final String ERROR_MSG_UNKNOWN = "Unrecognized camera error code";

    // Error types and messages for unparsable message responses
    public static final int INTERNAL_ERROR_TYPE_PARSE_FAILURE = 100;
    public static final String INTERNAL_ERROR_MSG_PARSE_FAILURE = "Failed to parse message response.";
    public static final int INTERNAL_ERROR_TYPE_UNEXPECTED_COMMAND = 101;
    public static final String INTERNAL_ERROR_MSG_UNEXPECTED_COMMAND = "Response references unexpected command";
    public static final int INTERNAL_ERROR_TYPE_PARSE_DATA = 102;
    public static final int INTERNAL_ERROR_TYPE_MSG_PARSE_ERROR = 103;
    public static final int INTERNAL_ERROR_TYPE_NO_RESPONSE_HANDLER_FOR_OID = 104;
    private static final int INTERNAL_ERROR_TYPE_STANDBY = 105;

    /**
     * Check if a response string represents an error message and handle the response
     * error.
     * 
     * @param resp
     *            the command response object
     * @return {@code true} if response is handled by this method
     * @throws MessageHandlerException
     */
    protected boolean checkRespForError(IPanasonicCommandResponse resp) throws MessageHandlerException {

        String respString = resp.getRespString();
        if (respString.toUpperCase().startsWith(ERROR_PREFIX)) {
            // We have an error
            try {
                int errNum = -1;
                String cmdString = "";
                if (respString.length() > ERROR_NUM_INDEX) {
                    errNum = Integer.parseInt(respString.substring(ERROR_NUM_INDEX, ERROR_NUM_INDEX + 1));
                    if (respString.length() > ERROR_COMMAND_OFFSET) {
                        cmdString = respString.substring(ERROR_COMMAND_OFFSET);
                    }
                    if (errNum == ERROR_TYPE_UNSUPPORTED_COMMAND) {
                        resp.setCameraError(errNum, ERROR_MSG_UNSUPPORTED_COMMAND + " - " + cmdString);
                    } else if (errNum == ERROR_TYPE_BUSY) {
                        resp.setCameraError(errNum, ERROR_MSG_BUSY + " - " + cmdString);
                    } else if (errNum == ERROR_TYPE_OUT_OF_RANGE) {
                        resp.setCameraError(errNum, ERROR_MSG_OUT_OF_RANGE + " - " + cmdString);
                    } else {
                        resp.setCameraError(errNum, ERROR_MSG_UNKNOWN + " - " + cmdString);
                    }
                    return true;
                }
                resp.setCameraError(INTERNAL_ERROR_TYPE_PARSE_FAILURE, INTERNAL_ERROR_MSG_PARSE_FAILURE);
                throw new MessageHandlerException("Failed to match error message response " + respString);
            } catch (NumberFormatException | NullPointerException e) {
                resp.setCameraError(INTERNAL_ERROR_TYPE_PARSE_FAILURE, INTERNAL_ERROR_MSG_PARSE_FAILURE);
                throw new MessageHandlerException("Failed to parse error message response " + respString);
            }
        }
        // Standby response from the camera
        if (respString.equals("---")) {
            resp.setCameraError(INTERNAL_ERROR_TYPE_STANDBY, "Camera in standby mode");
            return true;
        }
        return false;
    }

}
