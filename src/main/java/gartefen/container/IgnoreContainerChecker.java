/*
 * Tells whether a class, activity or fragment is marked with IgnoreContainer, returning false for
 * null at every entry point instead of throwing.
 */
package gartefen.container;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 忽略容器检查器
 */

public class IgnoreContainerChecker {
    /**
     * 检查容器
     */
    public static boolean isIgnoreContainerClass(Class clazz) {
        // IgnoreContainer is not @Inherited, so a subclass of an annotated class is not matched
        // unless it carries the annotation itself.
        return clazz != null && clazz.getAnnotation(IgnoreContainer.class) != null;
    }

    /**
     * 检查容器
     */
    public static boolean isIgnoreContainer(Activity activity) {
        return activity != null && isIgnoreContainerClass(activity.getClass());
    }

    public static boolean isIgnoreContainer(Fragment fragment) {
        return fragment != null && isIgnoreContainerClass(fragment.getClass());
    }
}
