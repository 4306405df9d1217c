/*
 * Device for the AW-UE150. It supplies the UE150 protocol adapter and parameter template, and
 * keeps the base PanasonicAWoverIPCameraModel because createCameraModel is not overridden.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE150ProtocolAdapter;
import com.tallarix.common.connection.ConnectionSettings;

import java.io.InputStream;

public class PanasonicUE150CameraDevice extends PanasonicAWoverIPCameraDevice {

    /**
     *
     * @param slotNum     A position number to use to differentiate between different devices.
     * @param frame       The camera slot containing this device, used to determine if tally can be enabled
     * @param settings    the camera settings for communicating with the camera
     */
    public PanasonicUE150CameraDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings settings) {
        super(slotNum, frame, settings);
    }

    /**
     * Provides the device resource file based on the device type.
     * @return the resource stream
     */
    protected InputStream getDeviceResourceStream() {
        // The path is resolved relative to this class's package; a missing template gives null
        // rather than an exception.
        return PanasonicUE150CameraDevice.class.getResourceAsStream("templates/PanasonicUE150.ogjson");
    }

    @Override
    public PanasonicUE150ProtocolAdapter getProtocolAdapter () {
        // The narrower return type lets callers of this class use UE150 adapter members without a
        // cast.
        return PanasonicUE150ProtocolAdapter.getProtocolAdapter();
    }
}
