/*
 * Tracks open activities in named groups, so a whole group can be finished at once. Each key maps
 * to a list of weak references in push order, so the map holds no activity strongly. Methods
 * without a key use the default group, and finishAll runs finishStack over every key. One shared
 * instance is created through the nested holder class on the first getInstance call.
 */
package com.cyritro.mihuatouplus.manager;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity栈管理器，用于维护Activity栈
 */
@MainThread
public class ActivityStackManager {

    private final String DEFAULT_KEY = "default";

    /**
     * Maps each key to its group's references. A group's list is created on the first push for
     * that key and dropped by finishStack.
     */
    private Map<String, List<WeakReference<Activity>>> stack;

    public ActivityStackManager() {
        stack = new HashMap<>(1);
    }

    /**
     * 默认按插入栈顶
     *
     * @param activity
     */
    public void push(Activity activity) {
        push(DEFAULT_KEY, activity);
    }

    public void push(String key, Activity activity) {
        if (!stack.containsKey(key)) {
            stack.put(key, new ArrayList<>(5));
        }
        stack.get(key)
                .add(new WeakReference<Activity>(activity));
    }

    public void remove(String key, @NonNull Activity activity) {
        List<WeakReference<Activity>> list = stack.get(key);
        if (list != null) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                WeakReference ref = list.get(i);
                Activity current = (Activity) ref.get();
                // The loop does not stop at a match. If the same activity was pushed twice, only
                // the last entry is removed. Cleared references are left in the list.
                if (current != null && current == activity) {
                    index = i;
                }
            }
            if (index >= 0) {
                list.remove(index);
            }
        }
    }

    public int size() {
        return size(DEFAULT_KEY);
    }

    public int size(String key) {
        // Counts every list entry, including references whose activity is already gone. aliveSize
        // counts only the live ones.
        return stack.containsKey(key) ? stack.get(key)
                .size() : 0;
    }

    public int aliveSize() {
        return aliveSize(DEFAULT_KEY);
    }

    public int aliveSize(String key) {
        int count = 0;
        List<WeakReference<Activity>> list = stack.get(key);
        if (list != null) {
            for (WeakReference<Activity> ref : list) {
                Activity activity = ref.get();
                if (activity != null) {
                    count++;
                }
            }
        }

        return count;
    }

    public void finishStack() {
        finishStack(DEFAULT_KEY);
    }

    public void finishStack(String key) {
        List<WeakReference<Activity>> list = stack.get(key);
        if (list != null) {
            for (WeakReference<Activity> ref : list) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            stack.remove(key);
        }

    }

    public void finishAll() {

        // finishStack removes keys from the map, so iterate over a copy
        for (String key : new ArrayList<>(stack.keySet())) {
            finishStack(key);
        }
    }

    public static ActivityStackManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {

        private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    }
}
