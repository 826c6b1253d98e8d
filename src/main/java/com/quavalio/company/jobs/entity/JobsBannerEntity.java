/*
 * Wraps the list of ResourceEntity banner items; focuses stays null until it is assigned.
 */
package com.quavalio.company.jobs.entity;

import com.quavalio.company.lib.bean.ResourceEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页banner
 */
public class JobsBannerEntity implements Serializable {
    public List<ResourceEntity> focuses;

}
