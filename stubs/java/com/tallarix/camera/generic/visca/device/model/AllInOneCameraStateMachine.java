/*
 * Host stand-in: the camera state, worked out from what the model has seen: Offline until the
 * camera answers, FailedAuth, InvalidCam, Loading while the init list is read, WaitPowerOn after
 * power on is sent, Standby, Menu while the menu is on screen, else Ready.
 */
package com.tallarix.camera.generic.visca.device.model;

public class AllInOneCameraStateMachine {

    public enum GenericCameraState { Offline, Loading, Standby, WaitPowerOn, UnLicensed, FailedAuth, Ready, Menu, InvalidCam, OldFirmware }

    volatile boolean online;
    volatile boolean loading;
    volatile boolean authValid = true;
    volatile boolean camValid = true;
    volatile boolean standby;
    volatile boolean menu;
    volatile long waitPowerOnUntil;
    private GenericCameraState state = GenericCameraState.Offline;

    /**
     * @return the new state, or null when it is unchanged.
     */
    synchronized GenericCameraState update() {
        GenericCameraState next;
        if (!online) {
            next = GenericCameraState.Offline;
        } else if (!authValid) {
            next = GenericCameraState.FailedAuth;
        } else if (!camValid) {
            next = GenericCameraState.InvalidCam;
        } else if (loading) {
            next = GenericCameraState.Loading;
        } else if (System.currentTimeMillis() < waitPowerOnUntil) {
            next = GenericCameraState.WaitPowerOn;
        } else if (standby) {
            next = GenericCameraState.Standby;
        } else if (menu) {
            next = GenericCameraState.Menu;
        } else {
            next = GenericCameraState.Ready;
        }
        if (next == state) {
            return null;
        }
        state = next;
        return next;
    }

    public GenericCameraState getState() {
        return state;
    }
}
