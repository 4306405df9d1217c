/*
 * Host stand-in: a command (a value to set) or a query for one camera parameter.
 */
package com.tallarix.camera.generic.protocol;

public class GenericCameraCommand {

    private final String oid;
    private final Object value;
    private final boolean isCommand;

    /**
     * A query.
     */
    public GenericCameraCommand(String oid) {
        this(oid, null, false);
    }

    /**
     * A command.
     */
    public GenericCameraCommand(String oid, Object value) {
        this(oid, value, true);
    }

    public GenericCameraCommand(String oid, Object value, boolean isCommand) {
        this.oid = oid;
        this.value = value;
        this.isCommand = isCommand;
    }

    public String getOidString() {
        return oid;
    }

    public Object getValue() {
        return value;
    }

    public boolean isCommand() {
        return isCommand;
    }
}
