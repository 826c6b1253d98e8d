package com.quavalio.component.user.entity;

public class SpeedSetInfoResp {

    /**
     * status : 0
     * times : 1
     * title : 加速一下
     * traceCount : 0
     *
     */

    public int status;
    public int times;
    /**
     * A 0 endTime means speed-up never began. Test it before formatting it as a time.
     */
    public long endTime; //加速结束时间-未开启是0
    public long beginTime; //加速开始时间

    public String title; //标题
    public int traceCount;
}
