/*
 * Collects event-name to class-name pairs into one static map at startup. init stores the debug
 * flag, then hands four module loaders to register in a fixed order. Each loader's load call
 * writes its pairs into the shared map. When two modules map the same event name, the module
 * registered later wins, because HashMap.put replaces the value. The String overload builds a
 * loader by reflection from its class name.
 */
package com.obdatix.bus_api;

import android.text.TextUtils;

import com.obdatix.bus_annotation.IEventMap;
import com.quanovan.complier.fnbus.QEventMap$$component_jobs;
import com.quanovan.complier.fnbus.QEventMap$$component_resume;
import com.quanovan.complier.fnbus.QEventMap$$component_user;
import com.quanovan.complier.fnbus.QEventMap$$lib_common;

import java.util.HashMap;
import java.util.Map;

public class FlutterNativeEventMap {
    /**
     * Plain HashMap with no synchronization, and getEventMap returns it directly, so callers can
     * change it.
     */
    public static final Map<String, String> eventMap = new HashMap<>();

    public static Map<String, String> getEventMap() {
        return eventMap;
    }

    public static boolean debuggable = false;

    /**
     * Call once before the map is read. Calling it again loads the same pairs once more, and the
     * later puts overwrite the earlier ones.
     */
    public static void init(boolean status) {

        debuggable = status;

        register(new QEventMap$$lib_common());
        register(new QEventMap$$component_resume());
        register(new QEventMap$$component_jobs());
        register(new QEventMap$$component_user());

    }

    public static void register(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                // Needs a public no-argument constructor. A missing class or constructor is caught
                // and printed, and an instance that is not an IEventMap is ignored.
                Class<?> mClassName = Class.forName(className);
                Object object = mClassName.getConstructor().newInstance();
                if (object instanceof IEventMap) {
                    register((IEventMap) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void register(IEventMap iEventMap) {
        if (null != iEventMap) {
            try {
                iEventMap.load(eventMap);
                if (debuggable) {

                    String logTag = "auto register ";
                    String log = logTag + iEventMap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
