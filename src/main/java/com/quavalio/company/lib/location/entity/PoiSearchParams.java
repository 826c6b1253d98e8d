/*
 * Mutable holder of POI search inputs whose setters return this, so a chain can start from
 * newInstance. Every field starts at zero or null, and TencentPoiSearch treats zero or null as not
 * set.
 */
package com.quavalio.company.lib.location.entity;

/**
 * POI 检索入参
 */

public class PoiSearchParams {

    /**
     * 纬度
     */
    public double lat;

    /**
     * 经度
     */
    public double lon;

    /**
     * Passed to the search options unchanged when non-null.
     */
    public String category;

    /**
     * Zero means no policy is sent.
     */
    public int policy;

    /**
     * Zero means unset, but when pageSize is non-zero a zero page becomes page 1 in
     * TencentPoiSearch.
     */
    public int pageNum;

    public int pageSize;

    /**
     * Zero means no radius is sent.
     */
    public int radius;

    public static PoiSearchParams newInstance(){
        return new PoiSearchParams();
    }

    public double getLat() {
        return lat;
    }

    public PoiSearchParams setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public PoiSearchParams setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public PoiSearchParams setCategory(String category) {
        this.category = category;
        return this;
    }

    public int getPolicy() {
        return policy;
    }

    public PoiSearchParams setPolicy(int policy) {
        this.policy = policy;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public PoiSearchParams setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PoiSearchParams setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public PoiSearchParams setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
