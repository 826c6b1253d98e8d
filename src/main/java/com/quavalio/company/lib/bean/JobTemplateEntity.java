/*
 * Pairs a suggested category id with its full JobCategoryBean and a returned keyword. getKeyWord
 * substitutes "" for null, while getCategoryInfo can return null.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 *
 * <pre>
 *     desc   :工种建议返回类
 * </pre>
 */
@Keep
public class JobTemplateEntity implements Serializable {

    /**
     * An int while JobCategoryBean.id is a long, so filling classId from categoryInfo.getId()
     * needs a narrowing cast.
     */
    public int classId; //建议返回分类id
    public JobCategoryBean categoryInfo;
    public String keyWord; //返回关键词

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public JobCategoryBean getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(JobCategoryBean categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getKeyWord() {
        if (null == keyWord){
            return "";
        }
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
