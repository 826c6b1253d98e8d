/*
 * Describes one province with its id, name and list of towns; @Keep keeps the class and its
 * members through code shrinking.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ProvinceBean implements Serializable {

    public int provinceId;
    public String provinceName;
    public List<TownsBean> towns;

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<TownsBean> getTowns() {
        return towns;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setTowns(List<TownsBean> towns) {
        this.towns = towns;
    }

    @Override
    public String toString() {
        // Prints towns first through the list's own toString, which calls toString on each
        // TownsBean. The output is only as detailed as that class makes it, and a null list prints
        // as null.
        return "ProvinceBean{" +
                "towns=" + towns +
                ", provinceName='" + provinceName + '\'' +
                ", provinceId=" + provinceId +
                '}';
    }
}
