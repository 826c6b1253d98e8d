package com.quavalio.company.lib.bean;

/**
 * Both counts read as 0 when not set.
 */
public class PublishStatusResp {
    public int total;//total	Number false  总共
    public int onGoingNum;//onGoingNum	Number false  招聘中
}
