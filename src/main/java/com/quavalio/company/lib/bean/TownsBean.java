/*
 * Holds one town entry with its id, names, codes and a list of AreasBean, and orders towns by
 * spellCode for sorting. name and townName back each other up: each getter returns its own field
 * unless that field is null or empty, in which case it returns the other one. @Keep keeps the
 * class and its members through code shrinking, so its field names survive.
 */
package com.quavalio.company.lib.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * description：区域
 */
@Keep
public class TownsBean implements Serializable,Comparable<TownsBean> {

    public String townName;
    public int townId;
    public String proviceId;
    public String firstCode;
    public String fistLetters;
    public String spellCode;
    public String name;
    public String opened;
    /**
     * getAreas returns this list as stored, null included.
     */
    public List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public String getFirstCode() {
        return firstCode;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public String getFistLetters() {
        return fistLetters;
    }

    public void setFistLetters(String fistLetters) {
        this.fistLetters = fistLetters;
    }

    public String getName() {
        // TextUtils.isEmpty is true for null or length 0. Example: name "" with townName "X" gives
        // "X". If name is empty, townName is returned even when it is null or empty too.
        return TextUtils.isEmpty(name)?townName:name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public String getSpellCode() {
        return spellCode;
    }

    public void setSpellCode(String spellCode) {
        this.spellCode = spellCode;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        // Mirror of getName: townName first, with name as the fallback.
        return TextUtils.isEmpty(townName)?name:townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    @Override
    public String toString() {
        // Prints only townName, areas and townId, and areas prints through the list's own
        // toString.
        return "TownsBean{" +
                "townName='" + townName + '\'' +
                ", areas=" + areas +
                ", townId=" + townId +
                '}';
    }

    @Override
    public int compareTo(@NonNull TownsBean o) {
        // Orders by spellCode in natural String order. Entries whose spellCode is null sort
        // after all others and tie with each other.
        if(this.getSpellCode()!=null){
            // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "B"
            // (66) sorts before "a" (97). No equals override matches this ordering, so a TreeSet
            // or TreeMap keeps only one of two towns with equal spellCode.
            return o.getSpellCode()==null?-1:this.getSpellCode().compareTo(o.getSpellCode());
        }
        return o.getSpellCode()==null?0:1;
    }
}
