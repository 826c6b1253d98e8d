/*
 * Finds app classes by scanning the installed dex for names under the app package, then creates by
 * reflection one object of each concrete class that implements the given interface.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassUtils {

    public static final String APP_PACKAGE = "com.quavalio";

    /**
     * One new instance of each concrete class of the app's packages (found in the installed dex)
     * that implements the interface.
     */
    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        try {
            // Names come from the router library's dex scan under the package prefix; if the scan
            // throws, the outer catch leaves the list empty.
            Set<String> names = com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(context, APP_PACKAGE);
            for (String name : names) {
                try {
                    Class<?> cls = Class.forName(name);
                    if (clazz.isAssignableFrom(cls) && !cls.isInterface()
                            && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                        // newInstance needs an accessible no-argument constructor; a class without
                        // one throws, is logged by the inner catch and skipped without stopping
                        // the loop.
                        objects.add(clazz.cast(cls.newInstance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objects;
    }
}
