/*
 * Payload that LocationViewHolder shows and whose coordinates it routes with.
 */
package com.quavalio.component.user.im.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocationMessage implements Serializable {
    public double latitude;
    public double longitude;
    public String title;
    public String subtitle;
}
