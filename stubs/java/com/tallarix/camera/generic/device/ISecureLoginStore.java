/*
 * Host stand-in: the username and password used to log in to a camera.
 */
package com.tallarix.camera.generic.device;

import org.eclipse.equinox.security.storage.StorageException;

public interface ISecureLoginStore {

    String getUsername() throws StorageException;

    String getPassword() throws StorageException;
}
