/*
 * Tracks activities on a stack of weak references, with the most recent push on top. Once a
 * WebContainerInterface is set, it also groups web-container activities by key, at most three per
 * key. push and pop keep both structures in step. pop(int) and finishAllActivity finish activities
 * from the top down, and exitAppKillBgProgress then ends the process.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class RoutesManager {

    /**
     * Weak references keep the stack from holding finished activities alive, so an entry may read
     * null once its activity is collected.
     */
    public final Stack<WeakReference<Activity>> routesStack = new Stack<>();
    public static RoutesManager instance;
    // 记录WEB容器
    public final Map<String, List<Activity>> webContainers = new HashMap<>();

    public WebContainerInterface webContainerInterface;

    /**
     * Created on first use; synchronized so that concurrent first calls create one instance.
     */
    public synchronized static RoutesManager getInstance() {
        if (instance == null) {
            instance = new RoutesManager();
        }

        return instance;
    }

    /**
     * Until this is called, push and removeWebContainer skip web-container grouping.
     */
    public void init(WebContainerInterface webContainerInterface) {
        this.webContainerInterface = webContainerInterface;
    }

    public void push(Activity activity) {
        routesStack.push(new WeakReference<>(activity));

        if (webContainerInterface != null && webContainerInterface.isWebContainer(activity)) {
            String webKey = webContainerInterface.webContainerKey(activity);
            if (!TextUtils.isEmpty(webKey)) {
                List<Activity> list = webContainers.get(webKey);
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(activity);
                    webContainers.put(webKey, list);
                }else {
                    // Each key keeps at most three activities. Pushing A, B, C, D under one key
                    // leaves B, C, D; A leaves the stack and is finished.
                    if (list.size() < 3) {
                        list.add(activity);
                    }else {
                        list.add(activity);
                        // The oldest activity leaves the list before pop runs, so pop's
                        // removeWebContainer call finds nothing more to remove.
                        Activity oldestActivity = list.remove(0);
                        pop(oldestActivity);
                        oldestActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * 弹出列表指定的activity
     *
     * @param activity
     */
    public void pop(Activity activity) {
        int size = routesStack.size();
        if (size > 0) {
            // The search runs from the top and stops at the first match, so only the most recent
            // entry for the activity is removed. Cleared references never match a live activity.
            for (int i = size - 1; i >= 0; i--) {
                if (routesStack.get(i).get() == activity) {
                    routesStack.remove(i);
                    removeWebContainer(activity);
                    break;
                }
            }
        }
    }

    /**
     * 移除指定索引处的activity
     * @param index
     */
    public void removeIndex(int index) {
        if (index >= 0 && index < routesStack.size()) {
            // The index counts from the top: with five entries, index 0 removes position 4 and
            // index 1 removes position 3. webContainers is not updated here.
            WeakReference<Activity> activityWeakReference = routesStack.remove(routesStack.size()-index-1);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                Activity activity = activityWeakReference.get();
                activity.finish();
            }
        }
    }

    /**
     * 移除web容器
     * @param activity
     */
    private void removeWebContainer(Activity activity) {
        if (webContainerInterface != null && webContainerInterface.isWebContainer(activity)) {
            String webKey = webContainerInterface.webContainerKey(activity);
            if (!TextUtils.isEmpty(webKey)) {
                List<Activity> list = webContainers.get(webKey);
                if (list != null) {
                    list.remove(activity);
                }
            }
        }
    }

    /**
     * 关闭指定数量的Activity
     *
     * @param appNumber 数目
     */
    public void pop(int appNumber) {
        if (appNumber <= 0) {
            return;
        }
        for (int i = 0; i < appNumber; i++) {
            if (!routesStack.isEmpty()) {
                // The entry is popped even when its reference was cleared, so each pass removes
                // one entry. Once the stack is empty, the remaining passes do nothing.
                WeakReference<Activity> previous = routesStack.peek();
                if(previous != null && previous.get() != null) {
                    previous.get().finish();
                    removeWebContainer(previous.get());
                }
                routesStack.pop();
            }
        }
    }

    /**
     * 关闭所有的activity
     */
    public void finishAllActivity() {
        int activitySize = routesStack.size();
        pop(activitySize);
    }

    /**
     * 退出app，并结束掉所有的栈
     */
    public void exitAppKillBgProgress() {
        try {
            finishAllActivity();
            // This runs after finish has been requested for every tracked activity and ends the
            // process with status 0.
            System.exit(0);
        } catch (Exception e) {
            String msg = "app exit" + e.getMessage();
        }
    }

    public Activity getTop() {
        if (!routesStack.isEmpty()) {
            // Returns null when the top reference's activity has already been collected.
            return routesStack.peek().get();
        }
        return null;
    }

    public int getRoutesStackSize(){
        return routesStack.size();
    }

    public interface WebContainerInterface {

        boolean isWebContainer(Activity activity);

        String webContainerKey(Activity activity);
    }

}
