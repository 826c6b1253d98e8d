/*
 * Serializable holder for two strings, a deadline and a member duration.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class GivingMemberEntity implements Serializable {
    public String deadline;
    public String memberDuration;
}
