/*
 * Host stand-in: the command sender framework. One worker thread takes requests from the main
 * queue, then from the poll queue, and hands each to the driver's sendMessage; the sender's own
 * init progress requests are handled here. Nothing but the always-allowed OIDs is sent while
 * disconnected, and in the Menu state only the menu keep-alive OIDs are sent.
 */
package com.tallarix.camera.generic.device.drivers;

import com.tallarix.camera.generic.protocol.GenericCameraCommand;
import com.tallarix.camera.generic.visca.device.AllInOneDevice;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraModel;
import com.tallarix.camera.generic.visca.device.model.AllInOneCameraStateMachine.GenericCameraState;
import com.tallarix.camera.generic.visca.protocol.AllInOneProtocolAdapter;
import com.tallarix.gear.param.Param;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public abstract class GenericCommandSender {

    private final AllInOneCameraModel cameraModel;
    private final LinkedBlockingDeque<GenericCameraParamChangeRequest> mainQueue = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<GenericCameraParamChangeRequest> pollQueue = new LinkedBlockingDeque<>();
    private volatile boolean connected;
    private volatile boolean closed;
    private volatile long lastRxTime;
    private Thread worker;

    public GenericCommandSender(AllInOneCameraModel cameraModel) throws UnknownHostException {
        this.cameraModel = cameraModel;
    }

    public abstract boolean connect();

    public abstract boolean readCameraStatus();

    public abstract void refresh();

    public abstract void poll(String[] pollOids);

    public abstract GenericCameraParamChangeRequest[] getCameraMessageForParam(GenericCameraCommand command, boolean isPoll);

    public abstract void onCameraOptionChanged(Param<?> param);

    protected abstract void sendMessage(GenericCameraParamChangeRequest req) throws IOException;

    protected abstract String[] getAlwaysAllowedOids();

    protected abstract int getExpectedWaitForPowerOnMillis();

    public AllInOneCameraModel getCameraModel() {
        return cameraModel;
    }

    protected AllInOneProtocolAdapter getProtocolAdapter() {
        return cameraModel.getProtocolAdapter();
    }

    protected AllInOneDevice getDevice() {
        return cameraModel.getDevice();
    }

    public synchronized void connected() {
        connected = true;
        if (worker == null && !closed) {
            worker = new Thread(this::work, "command sender");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void disconnected() {
        connected = false;
        cameraModel.onOffline();
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void close() {
        closed = true;
        clearQueue(true);
        clearQueue(false);
        if (worker != null) {
            worker.interrupt();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void clearQueue(boolean pollQueueToo) {
        (pollQueueToo ? pollQueue : mainQueue).clear();
    }

    public int getQueueSize() {
        return mainQueue.size() + pollQueue.size();
    }

    public void sendParamChange(GenericCameraParamChangeRequest req, boolean toPollQueue, boolean atFront) {
        LinkedBlockingDeque<GenericCameraParamChangeRequest> queue = toPollQueue ? pollQueue : mainQueue;
        if (atFront) {
            queue.addFirst(req);
        } else {
            queue.addLast(req);
        }
    }

    public void sendParamChangeAfterDelay(GenericCameraParamChangeRequest req, boolean toPollQueue, int delayMillis) {
        AllInOneCameraModel.getExecutorService().schedule(() -> sendParamChange(req, toPollQueue, false),
                delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Queues the requests for a command; true if any were queued.
     */
    public boolean sendCommandToCamera(GenericCameraCommand cmd) {
        GenericCameraParamChangeRequest[] reqs = getCameraMessageForParam(cmd, false);
        if (reqs == null || reqs.length == 0) {
            return false;
        }
        if ("camera.power.on".equals(cmd.getOidString()) && Integer.valueOf(1).equals(cmd.getValue())) {
            cameraModel.onPowerOnSent(getExpectedWaitForPowerOnMillis());
        }
        for (GenericCameraParamChangeRequest req : reqs) {
            sendParamChange(req, false, false);
        }
        return true;
    }

    public void setLastRxTime(long millis, boolean ok) {
        lastRxTime = millis;
        cameraModel.onReply();
    }

    public long getLastRxTime() {
        return lastRxTime;
    }

    /**
     * A camera that has not answered for 5 s is offline.
     */
    public void checkConnection() {
        if (System.currentTimeMillis() - lastRxTime > 5000) {
            cameraModel.onOffline();
        }
    }

    private void work() {
        while (!closed) {
            try {
                GenericCameraParamChangeRequest req = mainQueue.poll();
                if (req == null) {
                    req = pollQueue.poll(20, TimeUnit.MILLISECONDS);
                }
                if (req != null) {
                    handle(req);
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException | RuntimeException e) {
                cameraModel.getLogger().exception(e, "sending a request");
            }
        }
    }

    private void handle(GenericCameraParamChangeRequest req) throws IOException {
        String oid = req.getOidString();
        if (oid.startsWith("sender.")) {
            getDevice().updateParameter("params.progress.progress", req.getData()[0] & 0xFF, 0,
                    Param.UpdateType.Report, false);
            if (oid.equals("sender.init.complete")) {
                cameraModel.onInitComplete();
            }
        } else if (!connected && !Arrays.asList(getAlwaysAllowedOids()).contains(oid)) {
            cameraModel.getLogger().debug("Dropped " + oid + " while disconnected");
        } else if (cameraModel.getState() == GenericCameraState.Menu
                && !Arrays.asList(getProtocolAdapter().getMenuMsgs()).contains(oid)) {
            cameraModel.getLogger().debug("Dropped " + oid + " while the menu is on screen");
        } else {
            sendMessage(req);
        }
    }
}
