/*
 * Serializable photo record with an image id, thumbnail and large image strings, a big image and
 * an original file name.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PhotoV2Bean implements Serializable{
    /**
     * A fixed serialVersionUID keeps previously serialized forms readable after changes that keep
     * the fields compatible.
     */
    public static final long serialVersionUID = -6551245121251451L;
    public Integer userImageId = 0;//	Number false 图片id，新增传0，后台生成
    public String imageMin = "";//	String false 缩略图
    public String imageMax = "";//	String false 大图
    public String bigImage;
    public String originFileName;

    /**
     * Output starts with PhotoBean and leaves out originFileName.
     */
    @Override
    public String toString() {
        return "PhotoBean{" +
                "userImageId=" + userImageId +
                ", imageMin='" + imageMin + '\'' +
                ", imageMax='" + imageMax + '\'' +
                ", bigImage='" + bigImage + '\'' +
                '}';
    }
}
