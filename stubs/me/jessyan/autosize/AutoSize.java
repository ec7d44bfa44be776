// Stand-in for the outside library AndroidAutoSize (me.jessyan.autosize), written for this project.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Scales an activity's density so that the design size (dp) spans the screen. After
 * {@link #initCompatMultiProcess(Context)} every created activity is adapted against the configured
 * design width (or height), and, with custom fragments on, every created {@link CustomAdapt}
 * fragment against its own size; the {@link onAdaptListener} is told before and after each.
 */
public final class AutoSize {
    private static final String TAG = "AutoSize";
    /** The application the hooks are registered on (a new one, e.g. in the next test, gets its own). */
    private static Application hookedApp;

    private AutoSize() {
    }

    public static synchronized void initCompatMultiProcess(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == hookedApp) return;
        hookedApp = (Application) app;
        hookedApp.registerActivityLifecycleCallbacks(new ActivityHook());
    }

    /** Sets the activity's density to (screen width or height in px) / sizeInDp. */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || sizeInDp <= 0) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int[] size = ScreenUtils.getScreenSize(activity);
        int width = config.getScreenWidth() > 0 ? config.getScreenWidth() : size[0];
        int height = config.getScreenHeight() > 0 ? config.getScreenHeight() : size[1];
        int screen = isBaseOnWidth ? width : height;
        if (screen <= 0) return;
        float density = screen / sizeInDp;
        float fontScale = activity.getResources().getConfiguration().fontScale;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = config.isExcludeFontScale() || fontScale <= 0 ? density : density * fontScale;
        if (config.isLog()) {
            Log.d(TAG, activity.getClass().getSimpleName() + " density=" + density);
        }
    }

    private static void adapt(Object target, Activity activity, float sizeInDp, boolean baseOnWidth) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(target, activity);
        autoConvertDensity(activity, sizeInDp, baseOnWidth);
        if (listener != null) listener.onAdaptAfter(target, activity);
    }

    private static final class ActivityHook implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            AutoSizeConfig config = AutoSizeConfig.getInstance();
            onAdaptListener listener = config.getOnAdaptListener();
            // The listener may change the design size and direction, so they are read after it.
            if (listener != null) listener.onAdaptBefore(activity, activity);
            boolean baseOnWidth = config.isBaseOnWidth();
            autoConvertDensity(activity,
                    baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), baseOnWidth);
            if (listener != null) listener.onAdaptAfter(activity, activity);

            if (config.isCustomFragment() && activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(new FragmentHook(), true);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    private static final class FragmentHook extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                      @Nullable Bundle savedInstanceState) {
            Activity activity = f.getActivity();
            if (f instanceof CustomAdapt && activity != null) {
                CustomAdapt custom = (CustomAdapt) f;
                adapt(f, activity, custom.getSizeInDp(), custom.isBaseOnWidth());
            }
        }
    }
}
