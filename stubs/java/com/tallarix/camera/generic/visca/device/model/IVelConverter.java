/*
 * Host stand-in: turns a velocity request into position changes over time.
 */
package com.tallarix.camera.generic.visca.device.model;

public interface IVelConverter {

    void setVelRequest(int newVelReq);

    void close();
}
