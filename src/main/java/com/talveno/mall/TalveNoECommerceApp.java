/*
 * Keeps a static handle to the running Application, starts the utility library and the IM helper
 * at launch, and tracks open activities so that any code can finish screens by class. Lifecycle
 * callbacks registered in onCreate keep the activity list current: an activity is added when it is
 * created and removed when it is destroyed. closeActivity reads that list. The list only holds
 * activities created after onCreate registers the callbacks.
 */
package com.talveno.mall;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.talveno.mall.common.im.RongIMHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TalveNoECommerceApp extends Application {
    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    private static TalveNoECommerceApp instance;
    /**
     * Open activities, oldest first, so that closeActivity can finish screens by class.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static TalveNoECommerceApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, so code they reach through getInstance already
        // sees this instance.
        instance = this;
        Utils.init(this);
        RongIMHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal on destroy keeps finished activities out of the list, so closeActivity
                // never sees them and the list does not hold on to them.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity of the given classes.
     */
    public void closeActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        // Loops over a copy, so that removals made through onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: a subclass of a listed class is left open, and an empty argument
            // list finishes nothing.
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
