/*
 * Builds a text message body: the constructor wraps the given content in a DingText, and msgtype
 * is preset to "text".
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class DingRobot implements Serializable {

    public String msgtype = "text";
    public DingText text;

    public DingRobot(String content) {
        text = new DingText(content);
    }

    /**
     * An inner, non-static class, so each DingText holds a reference to the DingRobot that created
     * it.
     */
    public class DingText implements Serializable {
        public String content;

        public DingText(String content) {
            this.content = content;
        }
    }

}
