/*
 * Serializable wrapper whose only member is a public list of auto-reply configuration records.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;
import java.util.List;

public class AccountAutoReplyEntity implements Serializable {
    public List<AccountAutoReplyConfigVO> list;
}
