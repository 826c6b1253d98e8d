/*
 * Holds one resource item as flat public fields on top of the tracking and jump data inherited
 * from BaseTraceJumpEntity. The fields cover texts, salary parts, images with two sub-logo and
 * sub-content pairs, times, ordering and status numbers, and read and button flags. It has no
 * methods.
 */
package com.quavalio.company.lib.bean;

import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;

public class ResourceEntity extends BaseTraceJumpEntity {
    public String pushMessageId;
    public int resourceLocation;
    public String url;
    public String addressDetail;
    public long townId;
    public boolean showBtn;
    public String salary;
    public String salaryUnit;
    public String jobCountDesc;
    public String tagDesc;
    public String content;
    public String applyDesc;
    public String salaryDesc;
    public String qtsRemark;
    public String type;
    public String title;
    public String subTitle;
    public String image;
    public String subLogo;
    public String subContent;
    public String subLogo_2;
    public String subContent_2;
    public long location;
    public int objectType;
    public long priority;
    public boolean readed;
    public String jumpType;
    public long status;
    /**
     * entryDeadline and beginCountDown are longs, while jobTime, beginTime and createTime are
     * strings; no units or formats are fixed here.
     */
    public long entryDeadline;
    public long beginCountDown;
    public String jobTime;
    public String beginTime;
    public String createTime;
    public int partJobStatus;
    public String jobTitle;
    public String text;
    public boolean buyingPatterns;
}
