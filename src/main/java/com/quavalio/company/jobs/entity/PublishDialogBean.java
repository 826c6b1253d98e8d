/*
 * Builds the title, content, icon text and button text for the dialog shown when a publish-right
 * check fails, using a CheckMemberRightResult. Type 2 (online job count full) and type 12 (not
 * enough publish rights) each get their own text. A non-empty server title or subTitle replaces
 * the built default. getSubStr supplies the call-to-action prefix from the member type, and
 * businessCode 1201 or 1202 adds category-limit or city-limit wording.
 */
package com.quavalio.company.jobs.entity;

import android.text.TextUtils;

import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.lib.utils.MemberUtils;
import com.quavalio.company.lib.widget.dialog.JobRightDialog;

/**
 * @describe 点击发布按钮，校验发布权益的描述文案
 */
public class PublishDialogBean {

    public String title;

    public String content;

    public String iconContent;

    public String btnString;

    public static PublishDialogBean getBeanByType(CheckMemberRightResult bean) {
        PublishDialogBean publishDialogBean = new PublishDialogBean();
        // Only types 2 and 12 set any field. Any other type returns a bean whose four fields are
        // all null, and a null bean argument throws NullPointerException here.
        switch (bean.type) {
            case 2:
                publishDialogBean.setTitle(TextUtils.isEmpty(bean.title) ? "同时在线职位数已满" : bean.title);
                String content = "";
                if (TextUtils.isEmpty(bean.subTitle)) {
                    // Example: a normal VIP with no subTitle gets "联系客服，订制化您的会员权益". A user who is
                    // neither a normal nor a super VIP gets "开通会员，订制化您的会员权益".
                    content = getSubStr(bean.memberType) + "，订制化您的会员权益";
                } else {
                    content = bean.subTitle;
                }
                publishDialogBean.setContent(content);

                publishDialogBean.setIconContent("同时在线职位");
                publishDialogBean.setBtnString("联系客服");
                break;
            case 12:

                publishDialogBean.setTitle(TextUtils.isEmpty(bean.title) ? "发布职位权益不足" : bean.title);
                String s = "";
                if (TextUtils.isEmpty(bean.subTitle)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(getSubStr(bean.memberType));
                    int businessCode = bean.businessCode;
                    // Example: businessCode 1201, c1Name "X" and a super VIP give
                    // "联系专属客服增加X类目发布权益". Any code other than 1201 or 1202 leaves only the
                    // getSubStr prefix.
                    if (businessCode == 1201) {// 不符合类目限制
                        stringBuffer.append("增加");
                        // StringBuffer.append of a null String appends the text "null". A missing
                        // c1Name would therefore show as "null" in the content.
                        stringBuffer.append(bean.c1Name);
                        stringBuffer.append("类目发布权益");
                    }else if(businessCode == 1202){ // 不符合区域限制
                        stringBuffer.append("增加");
                        stringBuffer.append(bean.c1Name);
                        stringBuffer.append("市发布权益");
                    }

                    s = stringBuffer.toString();
                } else {
                    s = bean.subTitle;
                }
                publishDialogBean.setContent(s);
                // Icon text is set only for codes 1201 and 1202, whether or not subTitle was used.
                // Other codes leave iconContent null.
                int businessCode = bean.businessCode;
                if (businessCode == 1201) {// 不符合类目限制
                    publishDialogBean.setIconContent(bean.c1Name + "类目");
                }else if(businessCode == 1202) { // 不符合区域限制
                    publishDialogBean.setIconContent(bean.c1Name + "市");
                }
                publishDialogBean.setBtnString("联系客服");
                break;

        }
        return publishDialogBean;
    }

    public static String getSubStr(String memberType) {
        // The normal-VIP check runs first, so a memberType that matches both checks gets "联系客服". A
        // type that matches neither, including one the helpers reject, gets "开通会员".
        if (JobRightDialog.isNormalVip(memberType)) {
            return "联系客服";
        } else if (MemberUtils.Companion.isSupVip(memberType)) {
            return "联系专属客服";
        } else {
            return "开通会员";
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconContent() {
        return iconContent;
    }

    public String getBtnString() {
        return btnString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconContent(String iconContent) {
        this.iconContent = iconContent;
    }

    public void setBtnString(String btnString) {
        this.btnString = btnString;
    }
}
