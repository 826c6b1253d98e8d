/*
 * Holds the data for a speed card home view: a top image link and the list of card entries, each
 * one a SpeedCardInfoEntity.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * topImage	String	顶部图片
 * expediteCardListVOList	List	卡信息对象集合
 */
public class SpeedCardHomeEntity implements Serializable {
    public String topImage;
    public List<SpeedCardInfoEntity> expediteCardListVOList;

    public List<SpeedCardInfoEntity> getExpediteCardListVOList() {
        // A null list becomes a new empty list on each call, so changes made to that list are not
        // kept.
        return expediteCardListVOList == null ? new ArrayList<>() : expediteCardListVOList;
    }

    public String getTopImage() {
        return topImage == null ? "" : topImage;
    }

    public void setExpediteCardListVOList(List<SpeedCardInfoEntity> expediteCardListVOList) {
        this.expediteCardListVOList = expediteCardListVOList;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }
}
