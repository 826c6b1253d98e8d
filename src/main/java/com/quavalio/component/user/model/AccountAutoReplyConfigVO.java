/*
 * Serializable holder for one auto-reply configuration: an id, the owning account's id and status,
 * the reply text and a selected flag, each a public field with a plain getter and setter. Only
 * getContent changes what it returns.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class AccountAutoReplyConfigVO implements Serializable {
    public Long accountId;
    public Integer accountStatus;
    public String content;
    public Long id;
    public Integer selected;

    public Long getAccountId() {
        return accountId;
    }

    public Integer getAccountStatus() {
        return accountStatus;
    }

    /**
     * Gives "" instead of null when content is unset, so callers can show the text without a null
     * check; the public field itself can still be null.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public Long getId() {
        return id;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
