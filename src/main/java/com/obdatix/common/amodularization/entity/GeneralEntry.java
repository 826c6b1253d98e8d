/*
 * Pairs a module group id with that module's response; both fields are public, and the setters
 * only assign them.
 */
package com.obdatix.common.amodularization.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * 模块化接口返回的一项：模块组 id 与该模块自己的返回结果
 */
public class GeneralEntry {
    public int groupId;
    public BaseResponse response;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
