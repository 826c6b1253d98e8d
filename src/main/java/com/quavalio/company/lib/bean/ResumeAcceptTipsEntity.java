package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class ResumeAcceptTipsEntity implements Serializable {
    /**
     * display reads as false when unset, so the tip stays hidden.
     */
    public boolean display;//	Boolean false	底部提示条是否显示 TRUE，显示 FALSE，关闭，不显示
    public String tipsTxt01;//	String false	提示文字01
    public String tipsTxt02;//	String false	提示文字02
    public String client_p_partJobId;//	String false	兼职岗id
}
