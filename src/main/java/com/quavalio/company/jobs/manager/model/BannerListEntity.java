/*
 * Holds a list of BlackHoleBean items under banners; the list is stored by reference and stays
 * null until set.
 */
package com.quavalio.company.jobs.manager.model;

import com.quavalio.company.lib.bean.BlackHoleBean;

import java.util.List;

/**
 * Description：bannerList
 **/
public class BannerListEntity {
    public List<BlackHoleBean> banners;

    public List<BlackHoleBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BlackHoleBean> banners) {
        this.banners = banners;
    }

}
