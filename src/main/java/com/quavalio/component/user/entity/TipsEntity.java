/*
 * Carries one tips string. @Keep keeps the class through code shrinking.
 */
package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TipsEntity implements Serializable {
    /**
     * 满减提示、余额提示，不为空时显示
     */
    public String tips;

}
