package com.quavalio.company.lib.event;

/**
 * The account's avatar changed to headImg.
 */
public class ChangeAvatarEvent {

    public String headImg;

    public ChangeAvatarEvent(String headImg) {
        this.headImg = headImg;
    }

}
