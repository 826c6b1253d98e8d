package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * A custom message that carries plain text (links in it are tappable where it is shown).
 */
public class TextMessage extends CustomBaseMessage {

    public String text;
}
