/*
 * Reports whether a class or activity carries FragmentContainer, which works only because that
 * annotation is retained at runtime.
 */
package gartefen.container;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * 容器检查类
 */

public class FragmentContainerChecker {
    /**
     * 检查容器类
     */
    public static boolean isFragmentContainerClass(Class clazz) {
        return clazz != null && clazz.getAnnotation(FragmentContainer.class) != null;
    }

    /**
     * 检查容器
     */
    public static boolean isFragmentContainer(Activity activity) {
        // A null activity or one that is not a FragmentActivity fails the instanceof test, so it
        // returns false even if annotated.
        return activity instanceof FragmentActivity && isFragmentContainerClass(activity.getClass());
    }
}
