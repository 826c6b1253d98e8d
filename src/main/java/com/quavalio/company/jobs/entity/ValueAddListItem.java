package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

/**
 * The Type constants give the three listed values of type, 1 to 3. Nothing here rejects other
 * values.
 */
@Keep
public class ValueAddListItem {

    /**
     * 图片
     */
    public String image;

    /**
     * 类型 1-cpt 2-cpc 3-速查
     */
    public int type;

    // 类型
    public interface Type {
        /**
         *  1-cpt
         */
        int CPT = 1;
        /**
         *  2-cpc
         */
        int CPC = 2;
        /**
         *  3-速查
         */
        int SPEED = 3;
    }

}
