/*
 * Host stand-in: a command addressed to a device, with named arguments and an optional listener
 * for the device's answer.
 */
package com.tallarix.gear.param.cmd;

import com.tallarix.gear.param.ParamOid;

import java.util.Map;

public class Command {

    private final ParamOid commandID;
    private final Map<String, Object> arguments;
    private final ICommandResponseListener listener;

    public Command(String commandOid, Map<String, Object> arguments, ICommandResponseListener listener) {
        this.commandID = new ParamOid(commandOid);
        this.arguments = arguments;
        this.listener = listener;
    }

    public ParamOid getCommandID() {
        return commandID;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public ICommandResponseListener getListener() {
        return listener;
    }
}
