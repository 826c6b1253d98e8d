/*
 * Holds one serializable record of five values: defaultTip, defaultWord, fieldName, smartWord and
 * smartWordId. Values are set through the constructor or the setters and come back unchanged from
 * the getters. No member adds logic, so any link between fieldName and the words is left to
 * callers.
 */
package com.quavalio.companynew.model;

import java.io.Serializable;

public class ReleaseTipWord implements Serializable {
    String defaultTip;
    String defaultWord;
    String fieldName;
    String smartWord;
    int smartWordId;

    public String getDefaultTip() {
        return defaultTip;
    }

    public void setDefaultTip(String defaultTip) {
        this.defaultTip = defaultTip;
    }

    public String getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(String defaultWord) {
        this.defaultWord = defaultWord;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getSmartWord() {
        return smartWord;
    }

    public void setSmartWord(String smartWord) {
        this.smartWord = smartWord;
    }

    public int getSmartWordId() {
        return smartWordId;
    }

    public void setSmartWordId(int smartWordId) {
        this.smartWordId = smartWordId;
    }

    /**
     * The four leading String parameters are interchangeable to the compiler, so the argument
     * order must match this declaration exactly; the int id comes last.
     */
    public ReleaseTipWord(String defaultTip, String defaultWord, String fieldName, String smartWord, int smartWordId) {
        this.defaultTip = defaultTip;
        this.defaultWord = defaultWord;
        this.fieldName = fieldName;
        this.smartWord = smartWord;
        this.smartWordId = smartWordId;
    }

    /**
     * Leaves the four Strings null and smartWordId 0 until setters run.
     */
    public ReleaseTipWord() {
    }
}
