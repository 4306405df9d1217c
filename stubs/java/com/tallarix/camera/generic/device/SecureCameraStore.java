/*
 * Host stand-in: the secure store, held in memory.
 */
package com.tallarix.camera.generic.device;

public class SecureCameraStore implements ISecureCameraStore {

    private volatile String username;
    private volatile String password;

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }
}
