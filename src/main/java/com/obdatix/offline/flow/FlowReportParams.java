/*
 * Gathers the timing and outcome of one package update's download and unzip stages. Each stage is
 * a start/result pair in which the result call measures elapsed time from the start stamp.
 * ResourceFlow fills success and errorMsg when the update ends. toString leaves out the start
 * times and isBrokenDown.
 */
package com.obdatix.offline.flow;

/**
 * Times and results of one package update, for its report.
 */
public class FlowReportParams {
    public String projectName;
    public long downloadStartTime;
    public long downloadTime;
    public boolean downloadSuccess;
    public String downloadMsg;
    public boolean isBrokenDown;
    public long zipSize;
    public long unzipStartTime;
    public long unzipTime;
    public boolean unzipSuccess;
    public String unzipMsg;
    public boolean success;
    public String errorMsg;

    public void downloadStart() {
        downloadStartTime = System.currentTimeMillis();
    }

    /**
     * Call downloadStart first. Otherwise the start stamp is still 0 and downloadTime becomes the
     * current epoch millis.
     */
    public void downloadResult(boolean success, String msg) {
        downloadTime = System.currentTimeMillis() - downloadStartTime;
        downloadSuccess = success;
        downloadMsg = msg;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    /**
     * Despite its name, this is a setter.
     */
    public void isBrokenDown(boolean isBrokenDown) {
        this.isBrokenDown = isBrokenDown;
    }

    /**
     * A plain setter named after its field.
     */
    public void zipSize(long zipSize) {
        this.zipSize = zipSize;
    }

    public void unZipStart() {
        unzipStartTime = System.currentTimeMillis();
    }

    /**
     * The same pairing rule applies with unZipStart: a start at 1000 and an end at 1450 give
     * unzipTime 450.
     */
    public void unZipEnd(boolean success, String msg) {
        unzipTime = System.currentTimeMillis() - unzipStartTime;
        unzipSuccess = success;
        unzipMsg = msg;
    }

    public long getUnzipTime() {
        return unzipTime;
    }

    @Override
    public String toString() {
        return "FlowReportParams{projectName='" + projectName + "', downloadTime=" + downloadTime
                + ", downloadSuccess=" + downloadSuccess + ", downloadMsg='" + downloadMsg + "', zipSize=" + zipSize
                + ", unzipTime=" + unzipTime + ", unzipSuccess=" + unzipSuccess + ", success=" + success
                + ", errorMsg='" + errorMsg + "'}";
    }
}
