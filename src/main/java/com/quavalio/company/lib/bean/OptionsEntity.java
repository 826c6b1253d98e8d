/*
 * Holds one option as an id and a title, set through the setters or through the one-argument
 * constructor.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class OptionsEntity implements Serializable {
    public String id;
    public String optionTitle;

    public OptionsEntity() {
    }
    public OptionsEntity(String optionTitle) {
        this.optionTitle = optionTitle;
    }
    public String getId() {
        return this.id;
    }

    /**
     * A null title reads back as ""; getId has no such default and can return null.
     */
    public String getOptionTitle() {
        return this.optionTitle == null ? "" : this.optionTitle;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }
}
