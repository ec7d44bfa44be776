/*
 * Watches activity lifecycles and reports to NLBpsImpl that a tracked page was left when its
 * activity is destroyed. The other lifecycle stages need no tracking.
 */
package com.quavevex.bps.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavevex.bps.service.impl.NLBpsImpl;

/**
 * Reports leaving a tracked page when its activity is destroyed.
 */
public class BpsActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only activities that NLBpsImpl holds as pages are reported. An untracked activity
        // produces no leave event.
        NLBpsImpl impl = NLBpsImpl.getInstance();
        if (impl.existPage(activity)) {
            impl.leavePage(activity);
        }
    }

    /**
     * The remaining callbacks are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
