package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The jumps a page asks the app to make, in order.
 */
public class ListActionsBean implements Serializable {
    public List<ActionsBean> actions;

    public List<ActionsBean> getActions() {
        return actions;
    }
}
