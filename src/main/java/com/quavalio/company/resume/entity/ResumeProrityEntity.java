/*
 * Holds one selectable option, made of a key, a display title and a selected flag, and is
 * Serializable.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

public class ResumeProrityEntity implements Serializable {
    public String itemKey;
    public String itemTitle;
    public boolean selected;

    /**
     * Returns "" in place of null, so callers can compare or display the key without a null check.
     * The field itself may still be null.
     */
    public String getItemKey() {
        return itemKey != null ? itemKey : "";
    }

    /**
     * Gives the same null-to-empty fallback as getItemKey.
     */
    public String getItemTitle() {
        return itemTitle != null ? itemTitle : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
