/*
 * Serializable data for a gift: title and subtitle, button type, page position id, member duration
 * and deadline as strings. The two constants give integer gift type values.
 */
package com.quavalio.company.lib.event;

import java.io.Serializable;

public class PublishGiftEntity implements Serializable {
    public static final int GITF_TYPE_MEMBER = 1;
    public static final int GITF_TYPE_EFFECT = 2;
    public String title;
    public String subTitle;
    public int buttonType;
    public long pagePositionId;
    /** The gift member's days. */
    public String memberDuration;
    /** The gift's end date. */
    public String deadline;

    public PublishGiftEntity() {
    }
}
