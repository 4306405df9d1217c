/*
 * Host stand-in (the all-in-one camera framework): a camera device with a protocol adapter. An
 * operator's request becomes a camera command (auto iris through handleAutoIrisChange), and the
 * model stores and sends it. A change of the white balance mode or video format is applied here,
 * and gatewayRequest / gatewayReport translate VISCA gateway values with the adapter's gateway map.
 */
package com.tallarix.camera.generic.visca.device;

import com.tallarix.camera.generic.device.GenericCameraDevice;
import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.device.drivers.GenericCommandSender;
import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.protocol.IGatewayTranslator;
import com.tallarix.camera.generic.protocol.VideoFormatManager;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParameterEncodingException;

import java.net.UnknownHostException;

public abstract class AllInOneDevice extends GenericCameraDevice {

    protected AllInOneDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings settings) {
        super(slotNum, frame, settings);
    }

    public abstract AllInOneProtocolAdapter getProtocolAdapter();

    public abstract GenericCommandSender createCommandSender(AllInOneCameraModel cameraModel) throws UnknownHostException;

    protected abstract void onWhiteBalanceChanged(byte wbMode);

    protected abstract GenericCameraCommand handleAutoIrisChange(Param<?> param, Object reqValue)
            throws ParameterEncodingException;

    @Override
    public AllInOneCameraModel getCameraModel() {
        return (AllInOneCameraModel) super.getCameraModel();
    }

    @Override
    protected void sendRequestedParamChange(Param<?> param, int index, Object value) throws ParameterEncodingException {
        String oid = param.getOid().getStrOID();
        getCameraModel().handleRequestedCommand(oid.equals("paintbox.iris.auto_on")
                ? handleAutoIrisChange(param, value) : new GenericCameraCommand(oid, value));
    }

    @Override
    protected void paramChanged(Param<?> param) {
        switch (param.getOid().getStrOID()) {
        case "paintbox.whitebalance.mode":
            onWhiteBalanceChanged((byte) getIntValueFromParam("paintbox.whitebalance.mode", 0, false));
            break;
        case "video.format":
            int mode = getIntValueFromParam("video.format", 0, false);
            VideoFormatManager formats = getProtocolAdapter().getVideoFormatManager();
            updateParameter("video.res", formats.getResolutionLabel(mode), 0, Param.UpdateType.Report, false);
            updateParameter("video.freq", formats.getRateLabel(mode), 0, Param.UpdateType.Report, false);
            Constraint shutterChoices = formats.getShutterConstraint(mode);
            Param<?> shutter = locateParam("paintbox.shutter.preset");
            if (shutterChoices != null && shutter != null) {
                shutter.setConstraint(shutterChoices);
            }
            break;
        default:
            super.paramChanged(param);
        }
    }

    /**
     * A value from the VISCA gateway, converted for the device and requested.
     */
    public void gatewayRequest(String gatewayOid, Object value) throws ParameterEncodingException {
        IGatewayTranslator translator = getGatewayTranslator(gatewayOid);
        String deviceOid = translator.getDeviceOid(gatewayOid);
        Object deviceValue = translator.convertValueForDevice(deviceOid, value);
        if (deviceValue == null) {
            throw new ParameterEncodingException("Gateway value " + value + " for " + gatewayOid + " has no device value");
        }
        requestParamChange(deviceOid, 0, deviceValue);
    }

    /**
     * The device's current value, converted for the VISCA gateway.
     */
    public Object gatewayReport(String gatewayOid) throws ParameterEncodingException {
        IGatewayTranslator translator = getGatewayTranslator(gatewayOid);
        String deviceOid = translator.getDeviceOid(gatewayOid);
        Param<?> param = locateParam(deviceOid);
        return translator.convertValueFromDevice(deviceOid, param == null ? null : param.getValue(0));
    }

    private IGatewayTranslator getGatewayTranslator(String gatewayOid) throws ParameterEncodingException {
        IGatewayTranslator translator = getProtocolAdapter().getViscaGatewayTranslator().getTranslator(gatewayOid);
        if (translator == null) {
            throw new ParameterEncodingException("No gateway translator for " + gatewayOid);
        }
        return translator;
    }
}
