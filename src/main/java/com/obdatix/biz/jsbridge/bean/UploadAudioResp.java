/*
 * Response data for the audio upload call: a video URL and a thumbnail URL.
 */
package com.obdatix.biz.jsbridge.bean;

public class UploadAudioResp {
    public String videoUrl;
    public String thumbUrl;
}
