/*
 * Response carrying a list of recent messages, each with text content and a creation time, plus a
 * separate total count.
 */
package com.quavalio.company.lib.bean;

import java.util.List;

public class LastMsgResp {
    public List<OtherMsgBean> allMsg;
    /**
     * Stored apart from allMsg, so nothing here keeps it equal to that list's size.
     */
    public int total;

    public List<OtherMsgBean> getAllMsg() {
        return allMsg;
    }

    public void setAllMsg(List<OtherMsgBean> allMsg) {
        this.allMsg = allMsg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Single message entry whose creation time stays an unparsed string.
     */
    public static class OtherMsgBean {

        public String content;
        public String createTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
