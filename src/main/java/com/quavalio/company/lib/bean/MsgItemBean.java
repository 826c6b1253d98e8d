package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One message notification setting: its title, description and whether it is on.
 */
public class MsgItemBean implements Serializable {

    public String title;
    public String desc;
    public boolean value;
}
