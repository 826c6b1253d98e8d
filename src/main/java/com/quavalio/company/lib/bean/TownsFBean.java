/*
 * Province grouping that holds a province id and name with its list of towns, each town carrying
 * its own province id, town id and town name.
 */
package com.quavalio.company.lib.bean;

import java.util.List;

public class TownsFBean {

    /**
     * Each CitysBean repeats provinceId, and nothing in this class keeps those ids equal to the
     * outer provinceId.
     */
    public List<CitysBean> citys;
    public String provinceId;
    public String provinceName;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Town entry; all ids are strings, so they must be compared with equals rather than
     * numerically.
     */
    public static class CitysBean {
        /**
         * provinceId : 13
         * townId : 38
         * townName : 万州
         */

        public String provinceId;
        public String townId;
        public String townName;

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getTownId() {
            return townId;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }
    }
}
