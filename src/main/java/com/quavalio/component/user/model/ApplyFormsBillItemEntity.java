/*
 * Serializable record for one change entry: stored value, change time, operation status, and
 * custom and plain titles.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class ApplyFormsBillItemEntity implements Serializable {

    public int changeValue;//变更存值
    public String stringTime;//变更时间
    public int status;//操作状态
    public String customTimeTitle;//自定义title
    public String title;
}
