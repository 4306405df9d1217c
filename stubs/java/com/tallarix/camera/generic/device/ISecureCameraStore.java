/*
 * Host stand-in: a login store the device can write.
 */
package com.tallarix.camera.generic.device;

import org.eclipse.equinox.security.storage.StorageException;

public interface ISecureCameraStore extends ISecureLoginStore {

    void setUsername(String username) throws StorageException;

    void setPassword(String password) throws StorageException;
}
