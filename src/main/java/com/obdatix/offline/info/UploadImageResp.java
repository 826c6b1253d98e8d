/*
 * A single-field holder for the uploaded image's address; it has no logic.
 */
package com.obdatix.offline.info;

/**
 * 图片上传结果
 */
public class UploadImageResp {
    public String url;
}
