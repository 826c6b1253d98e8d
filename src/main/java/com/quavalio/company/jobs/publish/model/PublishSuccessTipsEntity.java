/*
 * Deprecated Serializable data for a success page's tips. It pairs page info (titles, prompt
 * lists, a button, an image and a target page) with a toast (a prompt, title, button and image).
 */
package com.quavalio.company.jobs.publish.model;

import java.io.Serializable;
import java.util.List;

/**
 *@desc :发布成功页面tips实体
 */
@Deprecated
public  class PublishSuccessTipsEntity implements Serializable{

    public TipsPageInfo pageInfo;
    public TipsToast toast;


    /**
     * This is an inner class, not a static one, so creating an instance outside
     * PublishSuccessTipsEntity needs an enclosing instance.
     */
    public class TipsPageInfo implements Serializable{

        public String title;
        public String subTitle;
        public List<String> prompts;
        public List<String> subPrompts;
        public String btn;
        public String image;
        public int btnPage;

    }


    public class TipsToast implements Serializable{

        public String prompt;
        public String title;
        public String btn;
        public String image;
    }

}
