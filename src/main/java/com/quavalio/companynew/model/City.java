/*
 * A plain data holder for a town record: province and town ids, a name, an opened flag and a
 * spelling code, filled through the constructors or the setters. getSortKey derives a
 * one-character key from the spelling code.
 */
package com.quavalio.companynew.model;

import android.text.TextUtils;

public class City {

    private int proviceId;
    private int townId;
    private String townName;
    private boolean opened;
    private String spellCode;

    public String getSpellCode() {
        return spellCode;
    }

    public void setSpellCode(String spellCode) {
        this.spellCode = spellCode;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public int getProviceId() {
        return proviceId;
    }

    public void setProviceId(int proviceId) {
        this.proviceId = proviceId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * Leaves spellCode null, so getSortKey returns "#" until setSpellCode is called.
     */
    public City(boolean opened, int proviceId, int townId, String townName) {
        super();
        this.opened = opened;
        this.proviceId = proviceId;
        this.townId = townId;
        this.townName = townName;
    }

    public City(boolean opened, int proviceId, int townId, String townName, String spellCode) {
        super();
        this.opened = opened;
        this.proviceId = proviceId;
        this.townId = townId;
        this.townName = townName;
        this.spellCode = spellCode;
    }

    public City() {
        super();
    }

    public String getSortKey() {
        // Takes only the first character: a spellCode of "abc" gives "a", and a null or ""
        // spellCode gives "#".
        return TextUtils.isEmpty(spellCode) ? "#" : spellCode.substring(0, 1);
    }
}
