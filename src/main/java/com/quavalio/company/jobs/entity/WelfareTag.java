/*
 * One selectable welfare label with its text and two flags.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class WelfareTag implements Serializable {
    public String value;
    public boolean show;
    public boolean selected;// 表示该标签是否被用户选中
    /**
     * This constructor makes the tag visible and leaves it unselected, while the no-arg
     * constructor leaves show false.
     */
    public WelfareTag(String value) {
        show = true;
        this.value =value;
    }

    public WelfareTag() {

    }
}
