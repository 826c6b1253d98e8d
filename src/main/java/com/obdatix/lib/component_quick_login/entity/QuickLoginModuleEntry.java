/*
 * Entry type whose Gson deserialization always goes through QLModuleAdapter because of its
 * JsonAdapter annotation; it adds no fields to GeneralEntry.
 */
package com.obdatix.lib.component_quick_login.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.lib.component_quick_login.adapter.QLModuleAdapter;

@JsonAdapter(QLModuleAdapter.class)
public class QuickLoginModuleEntry extends GeneralEntry {
}
