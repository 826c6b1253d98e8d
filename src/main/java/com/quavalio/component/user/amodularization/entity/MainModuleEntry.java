package com.quavalio.component.user.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.quavalio.component.user.amodularization.jsonadapter.MainAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

/**
 * 我的页面模块
 */
@JsonAdapter(MainAdapter.class)
public class MainModuleEntry extends GeneralEntry {

}
