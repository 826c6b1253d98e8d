/*
 * Main-module entry whose Gson reading and writing go through MainAdapter via the JsonAdapter
 * annotation; it adds no fields of its own.
 */
package com.quavalio.company.lib.bean;

import com.google.gson.annotations.JsonAdapter;
import com.quavalio.company.lib.adapter.MainAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

@JsonAdapter(MainAdapter.class)
public class MainModuleEntry extends GeneralEntry {
}
