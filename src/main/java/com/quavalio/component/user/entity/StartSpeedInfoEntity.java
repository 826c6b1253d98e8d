/*
 * Tells whether a speed-up can start, using two enough-flags, a list of usable cards and lines of
 * desc text. Only the card list has a getter, which gives a new empty list for null. desc is read
 * from the field and may be null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc	未找到 用户剩余OPC不足，加速失败,请充值加速卡后再试
 * cardEnough	Boolean	true
 * reportEnough	Boolean	false
 * expediteCards	List	可使用工具对象
 */
public class StartSpeedInfoEntity implements Serializable {
    public boolean cardEnough;
    public boolean reportEnough;
    public List<StartUseCardEntity> expediteCards;
    public List<String> desc;

    public List<StartUseCardEntity> getExpediteCards() {
        return expediteCards == null ? new ArrayList<>() : expediteCards;
    }

    public void setExpediteCards(List<StartUseCardEntity> expediteCards) {
        this.expediteCards = expediteCards;
    }
}
