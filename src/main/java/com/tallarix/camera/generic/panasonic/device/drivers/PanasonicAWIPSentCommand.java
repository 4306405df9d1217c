/*
 * Tracks one command sent to the camera, recording its send time, outcome and elapsed
 * milliseconds. Elapsed times are measured from the timestamp set by sent(). errReceived,
 * completeReceived, sendError, rxError, resendTimeout and timeout(false) each mark the command
 * complete with a result and log a line unless it succeeded. timeout(true) only flags a resend and
 * leaves the command in progress. close() folds the command into a MessageStats instance, which
 * accumulates counts and durations and emits a tab-separated summary once more than a minute has
 * passed, then resets.
 */
package com.tallarix.camera.generic.panasonic.device.drivers;

import com.tallarix.camera.generic.device.IGenericCameraLogger;
import com.tallarix.camera.generic.device.drivers.GenericCameraParamChangeRequest;

/**
 * Class per issued command, used for parallel control.
 */
public class PanasonicAWIPSentCommand
{
    /**
     * INPROGRESS until setComplete assigns an outcome; NOCMD is used only by logUnexpected.
     */
    private enum SendResult
    {
        INPROGRESS, SUCCESS, TIMEOUT, NOCMD, SEND_ERR, CAM_ERR, RX_ERR
    }

    /**
     * Statistics summary class. Statistics are aggregated between logging
     * output, for a given time period. Once a summary has been retrieved
     * the statistics are cleared for the next iteration.
     */
    protected static class MessageStats
    {
        /**
         * 1 * 60 * 1000 = 60000 ms between non-forced summaries.
         */
        private static final int MSTATS_LOG_TIME_MILLIS = 1 * 60 * 1000;

        private long setSumDoneMillis; // Completed attempts only
        private long startTimeMillis;
        private int  setMaxDoneMillis; // Completed attempts only
        private int  setSent;
        private int  setSuccess;
        private int  setErr;
        private int  setTimeout;

        protected MessageStats()
        {
            clearStats();
        }

        /**
         * Initialize to known values.
         */
        protected void clearStats()
        {
            startTimeMillis = System.currentTimeMillis();
            setSent = 0;
            setSuccess = 0;
            setTimeout = 0;
            setErr = 0;
            setSumDoneMillis = 0;
            // -1 lets the first completed command always become the maximum, and stays -1 in the
            // summary when nothing completed.
            setMaxDoneMillis = -1;
        }

        /**
         * Update stats with results of complete command.
         *
         * @param cmd The complete command
         */
        protected void update(PanasonicAWIPSentCommand cmd)
        {
            // Incomplete commands are ignored entirely, so "Sent" counts only completed commands.
            if (cmd.isComplete())
            {
                setSent++;

                if (cmd.result == SendResult.SUCCESS)
                {
                    setSuccess++;
                }
                else if (cmd.result == SendResult.TIMEOUT)
                {
                    setTimeout++;
                }
                else
                {
                    // CAM_ERR, SEND_ERR and RX_ERR all count as errors here.
                    setErr++;
                }

                int doneMillis = cmd.completeTimeMillis;
                setSumDoneMillis += doneMillis;
                if (doneMillis > setMaxDoneMillis)
                {
                    setMaxDoneMillis = doneMillis;
                }
            }
        }

        /**
         * Returns statistics summary, then clears and restarts accumulation.
         * If a summary is not needed returns null.
         *
         * @param force Do summary regardless of elapsed time
         * @return Summary string, null if not needed
         */
        protected String getStatsAndClear(boolean force)
        {
            // Checked only when called, so after a quiet period no summary appears until the next
            // close, even once the minute has passed.
            if (!(((System.currentTimeMillis() - startTimeMillis) > MSTATS_LOG_TIME_MILLIS) || force))
            {
                return null;
            }

            StringBuilder sb = new StringBuilder();

            sb.append("MSTAT_SUM").append(SEP);
            sb.append(System.currentTimeMillis() - startTimeMillis).append(SEP);
            sb.append("Sent: ").append(setSent).append(SEP);
            sb.append("Gd: ").append(setSuccess).append(SEP);
            sb.append("Tout: ").append(setTimeout).append(SEP);
            sb.append("Err: ").append(setErr).append(SEP);

            int avgDoneMillis = -1;
            if (this.setSent > 0)
            {
                // Integer division, for example a sum of 250 ms over 3 commands gives 83; the -1
                // default avoids dividing by zero.
                avgDoneMillis = (int) (this.setSumDoneMillis / this.setSent);
            }
            sb.append("DoneAvg: ").append(avgDoneMillis).append(SEP);
            sb.append("DoneMax: ").append(this.setMaxDoneMillis).append(SEP);

            // Cleared after formatting, so the next window starts with zero counts and a fresh
            // start time.
            clearStats();

            return sb.toString();
        }
    }

    /** Separator for fields in log output */
    private static String          SEP = "\t";

    private boolean                poll;
    private GenericCameraParamChangeRequest req;
    private String                 oid;
    /**
     * -1 until setTarget is called.
     */
    private int                    targetVal = -1;
    private IGenericCameraLogger   log;             // Log to this device
    /**
     * -1 until sent() records the send time.
     */
    private long                   sendTimeStamp = -1;
    /**
     * -1 until completion or close fills it in.
     */
    private int                    completeTimeMillis = -1;

    private SendResult             result = SendResult.INPROGRESS;  // Completed result
    private boolean                timeOut = false;
    private boolean                complete = false;
    private boolean                resent = false;

    protected PanasonicAWIPSentCommand(String oid, boolean poll,
                            GenericCameraParamChangeRequest req, IGenericCameraLogger log)
    {
        this.oid = oid;
        this.poll = poll;
        this.req = req;
        this.log = log;
    }

    protected String getOid()
    {
        return oid;
    }
    protected void setTarget(int target)
    {
        targetVal = target;
    }
    protected int getTarget()
    {
        return targetVal;
    }
    protected GenericCameraParamChangeRequest getRequest()
    {
        return req;
    }
    protected boolean isComplete()
    {
        return complete;
    }
    protected boolean isPoll()
    {
        return poll;
    }
    protected boolean isResent()
    {
        return resent;
    }
    protected void sent()
    {
        sendTimeStamp = System.currentTimeMillis();
    }
    protected void errReceived(String errMsg)
    {
        logMessageError(errMsg);
        setComplete(SendResult.CAM_ERR);
    }
    protected void completeReceived()
    {
        setComplete(SendResult.SUCCESS);
    }
    protected void sendError(String errMsg)
    {
        this.logMessageError(errMsg);
        setComplete(SendResult.SEND_ERR);
    }
    protected void rxError(String errMsg)
    {
        this.logMessageError(errMsg);
        setComplete(SendResult.RX_ERR);
    }


    protected void timeout(boolean resending)
    {
        // When resending, the command stays incomplete with only the resent flag set, so
        // completion must come later from a reply or from resendTimeout.
        if (resending)
        {
            logMessageError("Timeout declared after "
                    + (System.currentTimeMillis() - sendTimeStamp)
                    + " resending message with same sequence number.");
            resent = true;
        }
        else
        {
            logMessageError("Timeout declared after "
                            + (System.currentTimeMillis() - sendTimeStamp)
                            + " discarding message.");
            // timeOut marks the entry "TO" in the result log line.
            timeOut = true;
            setComplete(SendResult.TIMEOUT);
        }
    }

    protected void resendTimeout()
    {
        logMessageError("Timeout declared for resent message after "
                + (System.currentTimeMillis() - sendTimeStamp)
                + " discarding message.");
        timeOut = true;
        setComplete(SendResult.TIMEOUT);
    }

    /**
     * Mark the command as complete.
     *
     * @param result The completion result
     */
    private void setComplete(SendResult result)
    {
        this.result = result;
        // Elapsed time truncated to int, for example sent at 1000 and completed at 1350 gives 350.
        // A later completion call overwrites both result and time.
        completeTimeMillis = (int) (System.currentTimeMillis() - sendTimeStamp);
        this.complete = true;

        logResults();
    }

    /**
     * Logs the result if the command never completed, updates statistics and
     * logs a statistics summary when one is due.
     *
     * @param mstats Message stats, cleared once checked for summary
     */
    protected void close(MessageStats mstats)
    {
        // A command closed before completing keeps result INPROGRESS. Its elapsed time is filled
        // in once and it is logged, but update skips it, so it never reaches the statistics.
        if (!complete)
        {
            if (completeTimeMillis < 0)
            {
                completeTimeMillis = (int) (System.currentTimeMillis() - sendTimeStamp);
            }
            logResults();
        }

        mstats.update(this);

        // A non-forced request returns null until more than a minute has passed since the last
        // clear.
        String mdata = mstats.getStatsAndClear(false);
        if (mdata != null)
        {
            log.info(mdata);
        }
    }

    private void logResults()
    {
        StringBuilder sb = new StringBuilder();

        // Fields are tag, OID, result, TO or GD, and elapsed ms, each followed by a tab.
        sb.append("MSTAT").append(SEP);
        sb.append(oid).append(SEP);
        sb.append(result).append(SEP);
        sb.append(timeOut ? "TO" : "GD").append(SEP);
        sb.append(completeTimeMillis).append(SEP);

        // Only log if there was an error.
        if (result != SendResult.SUCCESS)
        {
            // Non-success results, including INPROGRESS from close, are logged.
            log.info(sb.toString());
        }
    }

    private void logMessageError(String errMsg)
    {
        log.warn("Failed to send message with OID " + oid + ": " + errMsg);
    }

    /**
     * Builds a line in the same tab-separated layout, with N/A in the OID and result fields and
     * NOCMD as the status. It returns the text without logging it.
     */
    protected static String logUnexpected(String msg)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("MSTATERR").append(SEP);
        sb.append("N/A").append(SEP);
        sb.append("N/A").append(SEP);
        sb.append(SendResult.NOCMD).append(SEP);
        sb.append(msg).append(SEP);

        return sb.toString();
    }
}
