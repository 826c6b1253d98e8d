/*
 * Holds one common-problem entry: content, title and an open-way string.
 */
package com.quavalio.component.user.model;

public class CommonProblemBean {
    public String content;
    public String title;
    /**
     * Starts as "" rather than null, so getOpenWay returns non-null unless setOpenWay is passed
     * null; content and title have no such default.
     */
    public String openWay="";
    public String getContent() {
        return content;
    }

    public String getOpenWay() {
        return openWay;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CommonProblemBean{" +
                "content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", openWay='" + openWay + '\'' +
                '}';
    }
}
