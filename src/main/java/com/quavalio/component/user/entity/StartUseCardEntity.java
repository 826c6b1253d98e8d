/*
 * Describes one usable tool card with its rights id, icon, name, expiry text and subhead. Every
 * string getter turns null into an empty string.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * expediteRightsId	Int	工具id(用于判断工具是否可使用)
 * cardImg	String	图标
 * cardName	String	工具名
 * cardDeadLine	String	失效时间
 * subHead	String
 */
public class StartUseCardEntity implements Serializable {

    /**
     * The rights id is an int, so a missing id reads as 0, which a caller cannot tell apart from a
     * real id of 0.
     */
    public int expediteRightsId;
    public String cardImg;
    public String cardName;
    /**
     * The expiry is kept as text and is never parsed or compared in this class.
     */
    public String cardDeadLine;
    public String subHead;

    public String getCardDeadLine() {
        return cardDeadLine == null ? "" : cardDeadLine;
    }

    public String getCardImg() {
        return cardImg == null ? "" : cardImg;
    }

    public String getCardName() {
        return cardName == null ? "" : cardName;
    }

    public int getExpediteRightsId() {
        return expediteRightsId;
    }

    public String getSubHead() {
        return subHead == null ? "" : subHead;
    }

    public void setCardDeadLine(String cardDeadLine) {
        this.cardDeadLine = cardDeadLine;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setExpediteRightsId(int expediteRightsId) {
        this.expediteRightsId = expediteRightsId;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }
}
