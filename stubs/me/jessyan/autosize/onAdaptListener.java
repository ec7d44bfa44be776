// Stand-in for the outside library AndroidAutoSize (me.jessyan.autosize), written for this project.
package me.jessyan.autosize;

import android.app.Activity;

/** Told before and after AutoSize adapts an activity (target is the activity or the fragment). */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
