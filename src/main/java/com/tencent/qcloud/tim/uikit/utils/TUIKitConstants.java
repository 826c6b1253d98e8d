/*
 * Escapes plain text so it can be rendered as HTML, keeping its spaces and line breaks.
 */
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {

    /** The text with the HTML special characters escaped. */
    public static String covert2HTMLString(String original) {
        if (original == null) {
            return "";
        }
        // The ampersand is replaced first, so the entities added later are not escaped a second
        // time.
        return original.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace(" ", "&nbsp;").replace("\n", "<br>");
    }
}
