/*
 * Device for the AW-HR140. It supplies the HR140 protocol adapter, its own HR140CameraModel in
 * place of the base Panasonic model, and the HR140 parameter template; all other behaviour comes
 * from the Panasonic base device.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.device.model.ICameraModel;
import com.tallarix.camera.generic.panasonic.device.model.HR140.HR140CameraModel;
import com.tallarix.camera.generic.panasonic.protocol.HR140.PanasonicHR140ProtocolAdapter;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicAWoverIPProtocolAdapter;
import com.tallarix.common.connection.ConnectionSettings;

import java.io.InputStream;

public class PanasonicHR140CameraDevice extends PanasonicAWoverIPCameraDevice {

    /**
     *
     * @param slotNum     A position number to use to differentiate between different devices.
     * @param frame       The camera slot containing this device, used to determine if tally can be enabled
     * @param settings    the camera settings for communicating with the camera
     */
    public PanasonicHR140CameraDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings settings) {
        super(slotNum, frame, settings);
    }

    @Override
    public PanasonicAWoverIPProtocolAdapter getProtocolAdapter () {
        // The adapter comes from a static accessor, and the base class's iris, shutter, gain and
        // white balance handlers query it.
        return PanasonicHR140ProtocolAdapter.getProtocolAdapter();
    }

    @Override
    protected ICameraModel createCameraModel() {
        // The base getCameraModel casts to PanasonicAWoverIPCameraModel, so this model must be of
        // that type.
        return new HR140CameraModel(this);
    }


    /**
     * Provides the device resource file based on the device type.
     * @return the resource stream
     */
    protected InputStream getDeviceResourceStream() {
        // The path is resolved relative to this class's package, and getResourceAsStream returns
        // null if the template is absent.
        return PanasonicHR140CameraDevice.class.getResourceAsStream("templates/PanasonicHR140.ogjson");
    }

}
