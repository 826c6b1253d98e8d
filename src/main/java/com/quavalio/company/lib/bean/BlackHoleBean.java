/*
 * Carries one pushed message or placed resource: display text and images, a jump target described
 * by jumpType, targetUrl and param, delivery metadata, read state and job timing values. Instances
 * can nest further instances in blackHoleBeanList, so one object can stand for a group of entries.
 * Getters and setters pass fields through unchanged, and toString prints every field. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it for serialized copies.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * <pre>
 *     desc   :黑洞实体类
 * </pre>
 */

public class BlackHoleBean implements Serializable {

    public String title; // 推送内容
    public String subTitle; // 推送内容 非H5可能用到副总
    public String targetUrl; // 图片跳转地址
    public String image; // 推送图片地址
    /**
     * Only a stored number; nothing in this class orders entries by it, so any sorting by priority
     * happens in callers.
     */
    public int priority; // 优先级 数字越大越优先
    public int jumpType; // 跳转类型 1相对路由、2HTML、3完整路由、4原生

    public String param; // 非通用跳转参数
    public int resourceLocation; // 投放位置： 1服务器端
    public int resourceId; // 投放标识，发送对象不同编号不同
    public int resourceType; // 图片类型 1：单图片2：角标+单图片+标题3：滚动图片
    public int status; // 状态 1 正常 0配置信息问题
    public String shareImage; // 分享图片
    public String content; // 副标题
    public String createTime; // 创建时间（消息推送的时间）
    public String pushMessageId; // 消息记录ID
    public boolean readed; // 是否已读
    /**
     * Unlike jumpType, which is an int code, this jump type is free text, so the two cannot be
     * compared without conversion.
     */
    public String type; // 推送跳转类型 -- 业务跳 //页面跳转信息

    /**
     * Stored as a long, so spans of milliseconds well beyond the int range (about 24.8 days) fit
     * without overflow.
     */
    public long beginCountDown; // 毫秒
    public String beginTime;
    public long entryDeadline; //接单截止时间
    public boolean buyingPatterns;
    public String jobTitle; // 职位标题
    public int partJobStatus; // 兼职状态  0 审核中 1 招聘中...
    /**
     * Each element is itself a BlackHoleBean and can hold its own list, so nesting depth is
     * unbounded. A list that contains an ancestor would make toString recurse until the stack
     * overflows.
     */
    public List<BlackHoleBean> blackHoleBeanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(int resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getBeginCountDown() {
        return beginCountDown;
    }

    public void setBeginCountDown(long beginCountDown) {
        this.beginCountDown = beginCountDown;
    }

    /**
     * Returns the stored list itself, possibly null; changes made through it change this object.
     */
    public List<BlackHoleBean> getBlackHoleBeanList() {
        return blackHoleBeanList;
    }

    public void setBlackHoleBeanList(List<BlackHoleBean> blackHoleBeanList) {
        this.blackHoleBeanList = blackHoleBeanList;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public long getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(long entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public boolean isBuyingPatterns() {
        return buyingPatterns;
    }

    public void setBuyingPatterns(boolean buyingPatterns) {
        this.buyingPatterns = buyingPatterns;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getPartJobStatus() {
        return partJobStatus;
    }

    public void setPartJobStatus(int partJobStatus) {
        this.partJobStatus = partJobStatus;
    }

    /**
     * Built by plain string concatenation, so any null String field prints as the text null and
     * nothing throws.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not, except
        // jumpType, which prints quoted (for example jumpType='2'). The nested list prints through
        // List.toString, which calls each element's own toString.
        return "BlackHoleBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", image='" + image + '\'' +
                ", priority=" + priority +
                ", jumpType='" + jumpType + '\'' +
                ", param='" + param + '\'' +
                ", resourceLocation=" + resourceLocation +
                ", resourceId=" + resourceId +
                ", resourceType=" + resourceType +
                ", status=" + status +
                ", shareImage='" + shareImage + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pushMessageId='" + pushMessageId + '\'' +
                ", readed=" + readed +
                ", type='" + type + '\'' +
                ", beginCountDown=" + beginCountDown +
                ", beginTime='" + beginTime + '\'' +
                ", entryDeadline=" + entryDeadline +
                ", buyingPatterns=" + buyingPatterns +
                ", jobTitle='" + jobTitle + '\'' +
                ", partJobStatus=" + partJobStatus +
                ", blackHoleBeanList=" + blackHoleBeanList +
                '}';
    }
}
