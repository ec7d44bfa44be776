/*
 * Keeps the application context, the foreground activity and a list of activities that have been
 * created but not yet destroyed, and gives the screen's shorter and longer sides. onCreate sets
 * appContext first. It then registers lifecycle callbacks that keep the list and the foreground
 * reference up to date, and finally calls ApplicationInitBiz.init. appContext must be set before
 * screenWidth or screenHeight is first read.
 */
package com.zalrorix.muke.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDex
import com.zalrorix.muke.utils.ApplicationInitBiz
import java.lang.ref.SoftReference
import kotlin.math.max
import kotlin.math.min

/**
 * 自定义Application
 */
class MyApp : Application() {

    @SuppressLint("StaticFieldLeak")
    companion object {

        /**
         * 程序顶层Context
         */
        lateinit var appContext: Context
            private set

        /**
         * A soft reference, so tracking the foreground activity does not keep that activity
         * strongly reachable.
         */
        private var showingRef:SoftReference<Activity>? = null
        /**
         * 当前界面
         */
        val showingActivity:Activity?
            get() = showingRef?.get()
        /**
         * 打开的Activity列表
         */
        private val activityList = ArrayList<Activity>()

        /**
         * 退出所有的Activity
         * @param exceptActivity 除了exceptActivity之外，其他Activity全部退出
         */
        fun exitAllActivity(exceptActivity: Activity? = null) {
            activityList.forEach {
                if(it != exceptActivity){
                    it.finish()
                }
            }
            // finish() only asks the activity to close, so its entry is removed here directly.
            // With a null exceptActivity, every entry is removed.
            activityList.removeAll { it != exceptActivity }
        }

        /**
         * 手机屏幕较小的边
         * 横屏情况下，为高，竖屏下为宽
         */
        val screenWidth by lazy {
            // Taking the min of both sides ignores orientation: 1080x2340 and 2340x1080 both give
            // 1080. The lazy delegate computes it only once.
            min(appContext.resources.displayMetrics.widthPixels,
                appContext.resources.displayMetrics.heightPixels)
        }

        /**
         * 手机屏幕较大的边
         * 横屏情况下，为宽，竖屏下为高
         */
        val screenHeight by lazy {
            max(appContext.resources.displayMetrics.widthPixels,
                appContext.resources.displayMetrics.heightPixels)
        }
    }

    override fun onCreate() {
        super.onCreate()
        MyApp.appContext = this
        registerActivityLifecycleCallbacks(object: ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) {
                // Clear only when the paused activity is the recorded one, so a late pause does
                // not wipe the reference set by a newer resume.
                if(activity == showingActivity){
                    showingRef?.clear()
                    showingRef = null
                }
            }

            override fun onActivityResumed(activity: Activity) {
                showingRef = SoftReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityList.add(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }
        })

        ApplicationInitBiz.init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this)
    }
}
