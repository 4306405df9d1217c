/*
 * Host stand-in: a view (grid) a device hands to the user interface.
 */
package com.tallarix.gear.device;

public class ExternalObject {

    private final int oid;
    private final String type;
    private final String text;
    private volatile boolean showStatus;

    public ExternalObject(int oid, String type, String text) {
        this.oid = oid;
        this.type = type;
        this.text = text;
    }

    public int getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
