/*
 * Carries a list of title strings and a middle title that is reformatted when read.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

public class LeadAuthBean implements Serializable {
    public List<String> title;
    public String titleMiddle;

    public List<String> getTitle() {
        return this.title;
    }

    /**
     * Replaces each two-character backslash-n sequence with a real line break, so escaped text
     * shows on separate lines; null stays null.
     */
    public String getTitleMiddle() {
        return this.titleMiddle == null ? null : this.titleMiddle.replace("\\n", "\n");
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    public void setTitleMiddle(String titleMiddle) {
        this.titleMiddle = titleMiddle;
    }
}
