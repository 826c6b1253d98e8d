package com.tencent.qcloud.tim.uikit.component.phrase;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A common phrase kept on the server; two phrases with the same text are the same phrase.
 */
public class PhraseBean implements Serializable {

    private long id;
    private String commonTerm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCommonTerm() {
        return commonTerm;
    }

    public void setCommonTerm(String commonTerm) {
        this.commonTerm = commonTerm;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhraseBean && TextUtils.equals(commonTerm, ((PhraseBean) o).commonTerm);
    }

    @Override
    public int hashCode() {
        return commonTerm == null ? 0 : commonTerm.hashCode();
    }
}
