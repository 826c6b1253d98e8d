/*
 * Serializable so it can travel in a Bundle or Intent, and @Keep stops shrinking from removing or
 * renaming it.
 */
package com.quavalio.component.user.im.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class JumpMessage implements Serializable {
    public String image;
    public String salaryDesc;
    public String title;
    public String jumpKey;
    public String param;
}
