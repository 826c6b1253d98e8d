/*
 * Holds IM constants for this package and, by implementing MessageConstant, also exposes that
 * interface's constants. The fill-dialog flags and the contact types are separate value sets, so 1
 * means TRUE in one and PHONE in the other. LOCATION_REQUEST_CODE is the result code that
 * BaiduMapActivity returns.
 */
package com.quavalio.component.user.im;

import com.tencent.qcloud.tim.uikit.modules.contact.MessageConstant;

public class Constants implements MessageConstant {

    /**
     * 联系方式
     */
    public static final String APPLY_INFO_KEY = "APPLY_INFO_KEY";
    // 客服不显示首次填写对话框
    public static final int APPLY_CONTACT_SHOW_FILL_DIALOG_FALSE = 0;
    // 客服显示首次填写对话框
    public static final int APPLY_CONTACT_SHOW_FILL_DIALOG_TRUE = 1;
    // 对方查看将要接入兼职号码电话
    public static final int APPLY_CONTACT_TYPE_PHONE = 1;
    // 对方查看将要接入兼职号码微信
    public static final int APPLY_CONTACT_TYPE_WECHAT = 2;
    // 对方拒绝接入兼职号码电话
    public static final int APPLY_CONTACT_TYPE_PHONE_REFUSED = 3;
    // 对方拒绝接入兼职号码微信
    public static final int APPLY_CONTACT_TYPE_WECHAT_REFUSED = 4;

    //位置消息
    public static final int LOCATION_REQUEST_CODE = 11;

    public static final String CHAT_INFO = "chatInfo";

    public static final String PARTJOB_APPLY_ID = "partJobApplyId";
}
