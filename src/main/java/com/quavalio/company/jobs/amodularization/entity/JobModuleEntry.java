/*
 * Gson builds this entry from JSON through JobAdapter rather than by field reflection; its fields
 * come from GeneralEntry.
 */
package com.quavalio.company.jobs.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.quavalio.company.jobs.amodularization.jsonadapter.JobAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

@JsonAdapter(JobAdapter.class)
public class JobModuleEntry extends GeneralEntry {

}
