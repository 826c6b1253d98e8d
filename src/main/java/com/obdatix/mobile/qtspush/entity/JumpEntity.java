/*
 * Holds one push or in-app message, the part-time-job listing it may describe, and the jump data
 * that decides where tapping it leads. All state lives in public fields, so callers can read or
 * write them directly or through the getter and setter pairs. Each String getter turns null into
 * an empty string, while the numeric and boolean getters return the raw field, which is 0 or false
 * until set. The class is Serializable and declares no serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping a field therefore changes the serialized
 * form, and instances stored earlier no longer deserialize.
 */
package com.obdatix.mobile.qtspush.entity;

import java.io.Serializable;

public class JumpEntity implements Serializable {
    public int objectType;
    public long status;          // 兼职审核状态
    public String applyDesc;         // 报名描述
    public String jobTitle;          // 职位描述
    public String salaryDesc;// 赚取佣金描述
    public long partJobId;// 兼职ID
    public String distance;// 距离
    public String salary;// 薪资数额
    public String addressDetail;// 兼职工作地详细描述
    public long beginCountDown;// 微兼职开始时间 倒计时时间
    public long entryDeadline;// 微兼职结束时间 倒计时时间
    public String jobTime;// 工作时间描述
    public String salaryUnit;//薪资、单位
    public String jobCountDesc;//兼职分配Tag标签
    public String tagDesc;//兼职列表，公司-兼职-佣金Tag标签 --> 商家兼职
    public String beginTime;// 工作时间开始描述
    public String type; // 通知类型（提醒、活动、消息等）
    public String title;// 通知标题
    public String subTitle;// 通知标题（左右结构）
    public String content;// (通知正文内容)
    public String subContent;// (通知正文内容)左右结构
    public String subContent_2;// (通知正文内容)右侧字段2
    public String subLogo;// (左侧内容中的logo)
    public String subLogo_2;// (右侧内容中的logo)
    public String image;//兼职Logo
    public String shareImage;//兼职分享Logo
    public String createTime;// 发布时间转换后的字符串
    /**
     * Kept apart from the long status field; each has its own getter and setter, and nothing in
     * this class keeps the two in step.
     */
    public int partJobStatus;
    /**
     * Starts false, so a newly built message reads as unread until setReaded(true) is called or
     * the field is assigned.
     */
    public boolean readed;
    public boolean buyingPatterns;    //抢购状态

    public int resourceLocation; //0 未知 1 消息中心 2 消息通知铃
    public String pushMessageId; // 服务端的消息id
    public long townId;
    public long priority; // 消息优先级
    public long contentId; // 内容ID（活动ID、提醒ID等）
    public long resourceId; // 功能Id（功能模块ID，例如兼职模块是2）
    public int resourceType; // 功能分类
    public String param; // 额外增加的参数
    public String jumpParam; // 跳转参数
    public int jumpType;// 跳转类型
    public String jumpKey; // 跳转Key
    public long location;//站内信栏目类型

    /**
     * Maps null to "" so callers can show or concatenate the value without a null check. The other
     * String getters here follow the same rule, but reading the public field directly still yields
     * null.
     */
    public String getAddressDetail() {
        return addressDetail == null ? "" : addressDetail;
    }

    public String getApplyDesc() {
        return applyDesc == null ? "" : applyDesc;
    }

    /**
     * Returns the field untouched; a count-down that was never set reads as 0, which cannot be
     * told apart from a real 0.
     */
    public long getBeginCountDown() {
        return beginCountDown;
    }

    public String getBeginTime() {
        return beginTime == null ? "" : beginTime;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getContentId() {
        return contentId;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public long getEntryDeadline() {
        return entryDeadline;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getJobCountDesc() {
        return jobCountDesc == null ? "" : jobCountDesc;
    }

    public String getJobTime() {
        return jobTime == null ? "" : jobTime;
    }

    public String getJobTitle() {
        return jobTitle == null ? "" : jobTitle;
    }

    /**
     * Read together with getJumpType and getJumpParam to describe the jump target. A message built
     * without jump data reads as type 0 with an empty key and an empty param.
     */
    public String getJumpKey() {
        return jumpKey == null ? "" : jumpKey;
    }

    public String getJumpParam() {
        return jumpParam == null ? "" : jumpParam;
    }

    public int getJumpType() {
        return jumpType;
    }

    public long getLocation() {
        return location;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getParam() {
        return param == null ? "" : param;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public int getPartJobStatus() {
        return partJobStatus;
    }

    public long getPriority() {
        return priority;
    }

    /**
     * Because a null id reads as "", two messages that both lack a server id compare equal through
     * this getter.
     */
    public String getPushMessageId() {
        return pushMessageId == null ? "" : pushMessageId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getResourceLocation() {
        return resourceLocation;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSalary() {
        return salary == null ? "" : salary;
    }

    public String getSalaryDesc() {
        return salaryDesc == null ? "" : salaryDesc;
    }

    public String getSalaryUnit() {
        return salaryUnit == null ? "" : salaryUnit;
    }

    public String getShareImage() {
        return shareImage == null ? "" : shareImage;
    }

    /**
     * Unlike getPartJobStatus, which returns an int, this status is a long.
     */
    public long getStatus() {
        return status;
    }

    public String getSubContent() {
        return subContent == null ? "" : subContent;
    }

    public String getSubContent_2() {
        return subContent_2 == null ? "" : subContent_2;
    }

    public String getSubLogo() {
        return subLogo == null ? "" : subLogo;
    }

    public String getSubLogo_2() {
        return subLogo_2 == null ? "" : subLogo_2;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getTagDesc() {
        return tagDesc == null ? "" : tagDesc;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public long getTownId() {
        return townId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Both boolean getters return false for a message whose flag was never set.
     */
    public boolean isBuyingPatterns() {
        return buyingPatterns;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * Stores the argument as given, including null; a later getAddressDetail() then returns ""
     * while the field itself stays null. The other setters here store their argument the same way,
     * without checks.
     */
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setBeginCountDown(long beginCountDown) {
        this.beginCountDown = beginCountDown;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBuyingPatterns(boolean buyingPatterns) {
        this.buyingPatterns = buyingPatterns;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEntryDeadline(long entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJobCountDesc(String jobCountDesc) {
        this.jobCountDesc = jobCountDesc;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setJumpKey(String jumpKey) {
        this.jumpKey = jumpKey;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setPartJobStatus(int partJobStatus) {
        this.partJobStatus = partJobStatus;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceLocation(int resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryDesc(String salaryDesc) {
        this.salaryDesc = salaryDesc;
    }

    public void setSalaryUnit(String salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubContent_2(String subContent_2) {
        this.subContent_2 = subContent_2;
    }

    public void setSubLogo(String subLogo) {
        this.subLogo = subLogo;
    }

    public void setSubLogo_2(String subLogo_2) {
        this.subLogo_2 = subLogo_2;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
