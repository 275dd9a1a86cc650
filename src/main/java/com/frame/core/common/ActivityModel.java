/*
 * Keeps a process-wide registry of open BaseActivity instances, held through weak references in
 * two copy-on-write lists: a main list and a separate group list. Callers register with add or
 * addGroup and unregister with remove or removeGroup. Lookups and finish passes walk the lists in
 * insertion order, so the last entry counts as the most recent. Entries whose activity was
 * collected or destroyed are pruned lazily during removal scans, and collected entries are also
 * pruned during lookups and finish passes. Access goes through the shared instance from
 * getInstance.
 */
package com.frame.core.common;

import android.app.Activity;

import com.frame.core.base.BaseActivity;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录已打开的Activity，便于统一查找和关闭
 */
public class ActivityModel {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    public static ActivityModel mInstance;
    /**
     * 用弱引用的方式，防止内存泄漏
     */
    public CopyOnWriteArrayList<WeakReference<BaseActivity>> mActivities = new CopyOnWriteArrayList();

    /**
     * Separate registry filled by addGroup and read only by removeGroup and finishAllGroup; it is
     * independent of mActivities.
     */
    public CopyOnWriteArrayList<WeakReference<BaseActivity>> groupActivities = new CopyOnWriteArrayList();

    /**
     * 清除失效的Activity
     */
    private void clearDeadActivities() {
        // A null target matches no entry by identity, so this scan only drops collected or
        // destroyed entries.
        remove(null, false);
    }

    public static synchronized ActivityModel getInstance() {
        if (null == mInstance) {
            // Checks again inside the class lock so that two callers cannot each create an
            // instance.
            synchronized (ActivityModel.class) {
                if (null == mInstance) {
                    mInstance = new ActivityModel();
                }
            }
        }
        return mInstance;
    }

    public final void add(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Appends at the end, so the newest activity is the last element, which getRecentActivity
        // relies on.
        mActivities.add(new WeakReference<>(activity));
    }

    public final void addGroup(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        groupActivities.add(new WeakReference<>(activity));
    }

    public final void remove(BaseActivity activity) {
        remove(activity, true);
    }

    /**
     * Collects matches in a side list and removes them with one removeAll after the loop; returns
     * true only when the given activity was found alive. Example: with [A (collected), B, C],
     * remove(B) drops A and B, leaves [C] and returns true.
     */
    private boolean remove(BaseActivity activity, boolean isClearDeadReference) {
        WeakReference<BaseActivity> deadReference = null;
        List<WeakReference<BaseActivity>> deadActivities = new ArrayList<>();
        for (WeakReference<BaseActivity> target : mActivities) {
            BaseActivity baseActivity = target.get();
            if (baseActivity == null || baseActivity.isDestroyed()) {
                deadActivities.add(target);
                continue;
            }
            // Identity comparison, so another instance of the same class stays registered.
            if (activity != null && baseActivity == activity) {
                deadActivities.add(target);
                deadReference = target;
            }
        }
        mActivities.removeAll(deadActivities);
        if (deadReference != null) {
            return true;
        }
        return false;
    }

    /**
     * Same pruning and identity matching as the private remove, applied to groupActivities.
     */
    public boolean removeGroup(BaseActivity activity) {
        WeakReference<BaseActivity> deadReference = null;
        List<WeakReference<BaseActivity>> deadActivities = new ArrayList<>();
        for (WeakReference<BaseActivity> target : groupActivities) {
            BaseActivity baseActivity = target.get();
            if (baseActivity == null || baseActivity.isDestroyed()) {
                deadActivities.add(target);
                continue;
            }
            if (activity != null && baseActivity == activity) {
                deadActivities.add(target);
                deadReference = target;
            }
        }
        groupActivities.removeAll(deadActivities);
        if (deadReference != null) {
            return true;
        }
        return false;
    }

    public CopyOnWriteArrayList<WeakReference<BaseActivity>> getAllActivities() {
        // Returns the live list itself, so a caller's changes alter the registry.
        return mActivities;
    }

    public BaseActivity getRecentActivity() {
        // Prunes first so that the last element should be a live activity; any exception while
        // reading it is logged and yields null.
        clearDeadActivities();
        if (CollectionUtils.isEmpty(mActivities)) {
            return null;
        }
        BaseActivity activity = null;
        try {
            WeakReference<BaseActivity> ref = mActivities.get(mActivities.size() - 1);
            activity = ref.get();
        } catch (Exception e) {
            LogUtils.e("ActivityModel", "getRecentActivity() exception : " + e.toString());
        }
        return activity;
    }

    public <T extends BaseActivity> T getRecentInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        List<WeakReference<BaseActivity>> deadActivities = new ArrayList<>();
        BaseActivity baseActivity;
        T result = null;
        // Every match overwrites result, so the last match in insertion order, the most recent, is
        // returned; comparison is by exact class, so subclasses do not match. Destroyed but
        // uncollected activities are not filtered here.
        for (WeakReference<BaseActivity> ref : mActivities) {
            baseActivity = ref.get();
            if (baseActivity == null) {
                // We remember discarded activities.
                deadActivities.add(ref);
                continue;
            }
            if (baseActivity.getClass() == clazz) {
                result = (T) ref.get();
            }
        }
        // We do a cleanup without iterating the Activity list again.
        mActivities.removeAll(deadActivities);
        return result;
    }

    public boolean isActivityExist(Class<? extends BaseActivity> clazz) {
        return getRecentInstance(clazz) != null;
    }

    public boolean isTopActivity(Activity activity) {
        // Identity check against the newest live entry; a null argument matches whenever
        // getRecentActivity returns null, as for an empty registry.
        return activity == getRecentActivity();
    }

    public void finish(Class<? extends BaseActivity> clazz) {
        BaseActivity activity;
        // Iterates a snapshot of the copy-on-write list, so removing collected entries inside the
        // loop is allowed. A null clazz finishes every live activity; finished entries stay listed
        // until a later pruning scan or remove drops them.
        for (WeakReference<BaseActivity> ref : mActivities) {
            activity = ref.get();
            if (activity == null) {
                mActivities.remove(ref);
                continue;
            }
            if (clazz != null && activity.getClass() != clazz) {
                // If we specify an Activity class B when finishing activities,
                // we ignore other Activities (A, C, etc).
                continue;
            }
            activity.finish();
        }
    }

    public void finishAllGroup(Class<? extends BaseActivity> clazz) {
        BaseActivity activity;
        // Every live group activity is finished unless its exact class equals clazz; a null clazz
        // finishes them all.
        for (WeakReference<BaseActivity> ref : groupActivities) {
            activity = ref.get();
            if (activity == null) {
                groupActivities.remove(ref);
                continue;
            }
            if (clazz != null && activity.getClass() == clazz) {
                // If we specify an Activity class B, activities of class B are kept.
                continue;
            }
            activity.finish();
        }
    }

    /**
     * 除了传进去的Activity之外，其它全部finish
     *
     * @param clazz
     */
    public void finishAllExcept(Class<? extends BaseActivity> clazz) {
        BaseActivity activity;
        for (WeakReference<BaseActivity> ref : mActivities) {
            activity = ref.get();
            if (activity == null) {
                mActivities.remove(ref);
                continue;
            }
            if (clazz != null && activity.getClass() == clazz) {
                // If we specify an Activity class B, activities of class B are kept.
                continue;
            }
            activity.finish();
        }
    }

    /**
     * 除了传进去的两个Activity之外，其它全部finish
     *
     * @param clazz
     * @param clazz2
     */
    public void finishAllExcept(Class<? extends BaseActivity> clazz, Class<? extends BaseActivity> clazz2) {
        BaseActivity activity;
        for (WeakReference<BaseActivity> ref : mActivities) {
            activity = ref.get();
            if (activity == null) {
                mActivities.remove(ref);
                continue;
            }
            // Either class alone is enough to keep the activity; a null argument excludes nothing.
            if ((clazz != null && activity.getClass() == clazz)
                    || (clazz2 != null && activity.getClass() == clazz2)) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * 传入的Activity不在栈顶时，除它之外其它全部finish
     */
    public void topActivity(Activity activity) {
        // Does nothing when the activity is already the newest entry; otherwise finishes every
        // other live entry, whether or not the activity itself is registered.
        if (!isTopActivity(activity)) {
            for (WeakReference<BaseActivity> ref : mActivities) {
                Activity a = ref.get();
                if (a != null && activity != a) {
                    a.finish();
                }
            }
        }
    }

    public void finishAll() {
        for (WeakReference<BaseActivity> ref : mActivities) {
            BaseActivity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Empties the list right away instead of waiting for pruning; groupActivities is left
        // untouched.
        mActivities.clear();
    }

}
