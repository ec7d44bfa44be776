/*
 * Reports to NLBpsImpl that a tracked page was left when its fragment is destroyed.
 */
package com.quavevex.bps.listener;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quavevex.bps.service.impl.NLBpsImpl;

/**
 * Reports leaving a tracked page when its fragment is destroyed.
 */
public class BpsFragmentLifeCycle extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        NLBpsImpl impl = NLBpsImpl.getInstance();
        // Fragments NLBpsImpl does not hold as pages are skipped.
        if (impl.existPage(f)) {
            impl.leavePage(f);
        }
    }
}
