/*
 * Host stand-in: receives a device's answer to a command.
 */
package com.tallarix.gear.param.cmd;

public interface ICommandResponseListener {

    void responseRecieved(Command c, boolean success, String message);
}
