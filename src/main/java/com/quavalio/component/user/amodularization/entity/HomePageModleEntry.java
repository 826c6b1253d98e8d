package com.quavalio.component.user.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.quavalio.component.user.amodularization.jsonadapter.HomePageAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

/**
 * 首页模块配置的实体类
 */
@JsonAdapter(HomePageAdapter.class)
public class HomePageModleEntry extends GeneralEntry {

}
