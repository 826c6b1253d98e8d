/*
 * String keys naming the kinds of ReportLog entries. They cover page load milestones, local
 * network data requests, load success and failure, render process loss, white screens, offline
 * package download and unzip, and general H5 logs.
 */
package com.obdatix.offline.log;

public class OfflineLogType {
    public static final String PageStart = "PageStart";
    public static final String PreFetchStart = "PreFetchStart";
    public static final String FirstRequestStart = "FirstRequestStart";
    public static final String DomLoading = "DomLoading";
    public static final String DomComplete = "DomComplete";
    public static final String FirstRequestEnd = "FirstRequestEnd";
    public static final String RequestLocalNetworkDataSuccess = "RequestLocalNetworkDataSuccess";
    public static final String RequestLocalNetworkDataDuration = "RequestLocalNetworkDataDuration";
    public static final String RequestLocalNetworkDataLog = "RequestLocalNetworkDataLog";
    public static final String H5LoadSucess = "H5LoadSucess";
    public static final String H5LoadFailure = "H5LoadFailure";
    public static final String RenderProcessGone = "RenderProcessGone";
    public static final String WhiteScreen = "WhiteScreen";
    /**
     * The value differs from the constant's name, so match received types against the value.
     */
    public static final String APPLaunchUpdate = "APPLaunchUpdateOffPkg";
    public static final String DownloadSuccess = "DownloadSuccess";
    public static final String DownloadFailure = "DownloadFailure";
    public static final String UnzipSuccess = "UnzipSuccess";
    public static final String UnzipFailure = "UnzipFailure";
    public static final String OfflineFileInfo = "OfflineFileInfo";
    public static final String OfflineFileLog = "OfflineFileLog";
    /**
     * Used by the logger proxy for every uploaded info and error message.
     */
    public static final String H5Log = "H5Log";

}
