/*
 * Collects module requests, each a group id plus a bizParam string, and serializes the whole list
 * to JSON with one shared static Gson instance.
 */
package com.obdatix.common.amodularization.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class GeneralModule {
    public static final Gson gson = new Gson();
    public final ArrayList<Module> modules = new ArrayList<>();

    public void addModule(int groupId) {
        modules.add(new Module(groupId, ""));
    }

    public String getModuleJsonData() {
        return gson.toJson(modules);
    }

    /**
     * A null map stores an empty string, the same as the one-argument overload. Otherwise the map
     * is stored already encoded as JSON, so getModuleJsonData emits bizParam as an escaped string
     * field, not as a nested object.
     */
    public void addModule(int groupId, Map bizParam) {
        if (bizParam == null) {
            modules.add(new Module(groupId, ""));
        } else {
            modules.add(new Module(groupId, gson.toJson(bizParam)));
        }
    }

    public class Module {
        public int groupId;
        public String bizParam;

        public Module(int groupId, String bizParam) {
            this.groupId = groupId;
            this.bizParam = bizParam;
        }
    }
}
