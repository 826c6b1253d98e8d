package com.quavalio.company.jobs.manager.main;

import com.quavalio.company.jobs.manager.model.BannerListEntity;

/**
 * @Description: banner回调
 */
public interface JobsView {
    /**
     * 显示banner
     * @param bannerListEntity
     */
    void showBanner(BannerListEntity bannerListEntity);
}
