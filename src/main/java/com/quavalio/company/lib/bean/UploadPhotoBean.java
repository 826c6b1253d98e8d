package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class UploadPhotoBean implements Serializable {
    /**
     * Same fields as PhotoV2Bean but without a fixed serialVersionUID.
     */
    public Integer userImageId = 0;//	Number false 图片id，新增传0，后台生成
    public String imageMin = "";//	String false 缩略图
    public String imageMax = "";//	String false 大图
    public String bigImage;
    public String originFileName;

}
