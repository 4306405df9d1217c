/*
 * Specializes the AW-over-IP camera device for the UE160 model by supplying its own template
 * resource, protocol adapter and camera model, and by adding noise-reduction mode to the
 * parameters whose changes are listened for. paramChanged sends that parameter to a handler that
 * makes the 2D noise-reduction control writable only when the mode is on. Every other parameter
 * goes to the superclass. On a white-balance change it recomputes access levels for the gain,
 * variable, colour-temperature and one-push controls, then copies the stored gains for the active
 * mode into the displayed gain parameters.
 */
package com.tallarix.camera.generic.panasonic.device;

import com.tallarix.camera.generic.device.GenericCameraFrame;
import com.tallarix.camera.generic.device.model.ICameraModel;
import com.tallarix.camera.generic.panasonic.device.model.UE160.UE160CameraModel;
import com.tallarix.camera.generic.panasonic.protocol.PanasonicUE160ProtocolAdapter;
import com.tallarix.camera.generic.utils.ArrayUtils;
import com.tallarix.common.connection.ConnectionSettings;
import com.tallarix.gear.param.Param;

import java.io.InputStream;

public class PanasonicUE160CameraDevice extends PanasonicAWoverIPCameraDevice
{
    /**
     * Extra OIDs this model listens to, merged with the superclass list in getParamListenerList.
     */
    private final static String[] PARAM_LISTENER_LIST = new String[]
    {
        "camera.noisereduction.mode",
    };

    public PanasonicUE160CameraDevice(int slotNum, GenericCameraFrame frame, ConnectionSettings connectionSettings)
    {
        super(slotNum, frame, connectionSettings);
    }

    protected InputStream getDeviceResourceStream()
    {
        // Resolved relative to this class's package, so the template must sit in a templates
        // folder beside it; getResourceAsStream returns null when the resource is absent.
        return PanasonicUE160CameraDevice.class.getResourceAsStream("templates/PanasonicUE160.ogjson");
    }

    @Override
    public PanasonicUE160ProtocolAdapter getProtocolAdapter()
    {
        // Covariant return type, so callers here can use the UE160-specific white-balance mode
        // tests without casting.
        return PanasonicUE160ProtocolAdapter.getProtocolAdapter();
    }

    @Override
    protected ICameraModel createCameraModel()
    {
        return new UE160CameraModel(this);
    }

    @Override
    protected String[] getParamListenerList()
    {
        // Merging uniquely keeps an OID that is also in the superclass list from appearing twice.
        return (String[]) ArrayUtils.concatArrayUniquely(super.getParamListenerList(), PARAM_LISTENER_LIST);
    }

    @Override
    protected void paramChanged(Param<?> param)
    {
        final String oidstr = param.getOid().toString();

        // Only the noise-reduction OID is handled here; any other OID falls through to the
        // superclass handler.
        switch (oidstr)
        {
            case "camera.noisereduction.mode":
                onNoiseReductionModeChanged();
                break;
            default:
                // Use superclass for other listened controls
                super.paramChanged(param);
                break;
        }
    }

    @Override
    protected void onWhiteBalanceChanged(byte wbMode)
    {
        // Access level 1 makes a control writable and 0 makes it read-only; all four start at 0.
        int rgbAccess = 0;
        int varAccess = 0;
        int opAccess = 0;
        int tempAccess = 0;

        final PanasonicUE160ProtocolAdapter protocolAdapter = getProtocolAdapter();

        /* Default to Read-only */

        // Enable if not ATW
        if (!protocolAdapter.isWhiteBalanceAtw(wbMode))
        {
            rgbAccess = 1;

            // Resulting cases: ATW gives rgb 0, var 0, temp 0; AWB A or B gives rgb 1, var 0, temp
            // 0; VAR gives all three 1; any other non-ATW mode gives rgb 1, var 1, temp 0.
            if (!protocolAdapter.isWhiteBalanceAwbA(wbMode) && !protocolAdapter.isWhiteBalanceAwbB(wbMode))
            {
                varAccess = 1;
                if (protocolAdapter.isWhiteBalanceVar(wbMode))
                {
                    tempAccess = 1;
                }
            }
        }

        // Enable if mode is ONEPUSH
        if (protocolAdapter.isWhiteBalanceOnepush(wbMode))
        {
            // Set independently of the nested checks, so the one-push trigger depends only on the
            // mode being one-push.
            opAccess = 1;
        }

        // The value, increment and decrement controls for all three channels share one access
        // level.
        this.setParamAccess("paintbox.whitebalance.gain.r", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.r.inc", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.r.dec", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.b", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.b.inc", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.b.dec", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.g", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.g.inc", rgbAccess);
        this.setParamAccess("paintbox.whitebalance.gain.g.dec", rgbAccess);

        this.setParamAccess("paintbox.whitebalance.gain.r.var", varAccess);
        this.setParamAccess("paintbox.whitebalance.gain.g.var", varAccess);
        this.setParamAccess("paintbox.whitebalance.gain.b.var", varAccess);

        this.setParamAccess("paintbox.whitebalance.color.dec", tempAccess);
        this.setParamAccess("paintbox.whitebalance.color.inc", tempAccess);
        this.setParamAccess("paintbox.whitebalance.color.slider", tempAccess);

        this.setParamAccess("paintbox.whitebalance.onepush.trigger", opAccess);

        // set the relevant gain parameters
        setGainForWbMode(wbMode);
    }

    private void onNoiseReductionModeChanged()
    {
        // A missing or unreadable value falls back to the default 0.
        int mode = this.getIntValueFromParam("camera.noisereduction.mode", 0, false);
        // Only an exact match with the ON constant enables the 2D control; any other mode value
        // leaves it read-only.
        int access = (mode == PanasonicUE160ProtocolAdapter.NOISEREDUCTION_MODE_ON) ? 1 : 0;

        this.setParamAccess("camera.noisereduction.2d", access);
    }

    /**
     * AWB A reads the .ach gains and AWB B reads the .bch gains. Every other mode, including ATW
     * and one-push, reads the .var gains.
     */
    private void setGainForWbMode(byte wbMode)
    {
        final PanasonicUE160ProtocolAdapter protocolAdapter = getProtocolAdapter();

        int gainr = 0;
        int gaing = 0;
        int gainb = 0;

        if (protocolAdapter.isWhiteBalanceAwbA(wbMode))
        {
            gainr = getIntValueFromParam("paintbox.whitebalance.gain.r.ach", 0, false);
            gaing = getIntValueFromParam("paintbox.whitebalance.gain.g.ach", 0, false);
            gainb = getIntValueFromParam("paintbox.whitebalance.gain.b.ach", 0, false);
        }
        else if (protocolAdapter.isWhiteBalanceAwbB(wbMode))
        {
            gainr = getIntValueFromParam("paintbox.whitebalance.gain.r.bch", 0, false);
            gaing = getIntValueFromParam("paintbox.whitebalance.gain.g.bch", 0, false);
            gainb = getIntValueFromParam("paintbox.whitebalance.gain.b.bch", 0, false);
        }
        else
        {
            gainr = getIntValueFromParam("paintbox.whitebalance.gain.r.var", 0, false);
            gaing = getIntValueFromParam("paintbox.whitebalance.gain.g.var", 0, false);
            gainb = getIntValueFromParam("paintbox.whitebalance.gain.b.var", 0, false);
        }

        // Written through the camera model, so the displayed gains follow the stored set chosen
        // above.
        getCameraModel().setParamValue("paintbox.whitebalance.gain.r", gainr, false);
        getCameraModel().setParamValue("paintbox.whitebalance.gain.g", gaing, false);
        getCameraModel().setParamValue("paintbox.whitebalance.gain.b", gainb, false);
    }

}
