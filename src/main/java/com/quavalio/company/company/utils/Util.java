/*
 * Company-module helpers: inherits ImageUtils and adds a display-name fallback.
 */
package com.quavalio.company.company.utils;

import android.text.TextUtils;

import com.quavalio.company.lib.utils.ImageUtils;

/**
 * 企业模块工具类：拍照、选图、图片文件沿用 ImageUtils
 */
public class Util extends ImageUtils {

    /**
     * 同事账号的显示名称，未填写姓名时显示“未命名”
     */
    public static String getWorkmateName(String accountName) {
        // Null and zero-length names both get the placeholder.
        return TextUtils.isEmpty(accountName) ? "未命名" : accountName;
    }
}
