/*
 * Scales screen density so layouts are drawn against a 375dp design size. init configures AutoSize
 * once. Before each activity adapts, a listener refreshes the real screen size and bases scaling
 * on width in portrait or height in landscape. onConfigurationChanged repeats that refresh and
 * conversion after a rotation, and attachBaseContext damps large system font scales. All of them
 * share the AutoSizeConfig singleton.
 */
package com.zalrorix.muke.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

object AutoSizeBiz {
    const val SIZE_WIDTH = 375f

    fun init(context: Context){
        try {
            AutoSize.initCompatMultiProcess(context)
            val config = AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .setExcludeFontScale(true)
                .setBaseOnWidth(true)
                    .setLog(false)
            config.onAdaptListener = object : onAdaptListener{
                override fun onAdaptBefore(target: Any?, activity: Activity?) {
                    val size = ScreenUtils.getScreenSize(activity!!)
                    // A non-positive size is skipped, so the previously stored screen size stays
                    // in use.
                    if (size[0] > 0 && size[1] > 0){
                        AutoSizeConfig.getInstance().setScreenWidth(size[0])
                        AutoSizeConfig.getInstance().setScreenHeight(size[1])
                        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            // In landscape the 375 design value moves to height, so the shorter
                            // side stays 375dp across rotations.
                            AutoSizeConfig.getInstance().setBaseOnWidth(false).designHeightInDp = SIZE_WIDTH.toInt()
                        else
                            AutoSizeConfig.getInstance().setBaseOnWidth(true).designWidthInDp = SIZE_WIDTH.toInt()

                    }
                }

                override fun onAdaptAfter(target: Any?, activity: Activity?) {

                }
            }
        }catch (e: Exception){
            // Failures are only printed, leaving whatever settings were applied before the
            // exception.
            e.printStackTrace()
        }
    }

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration){
        val size = ScreenUtils.getScreenSize(activity)
        if (size[0] > 0 && size[1] > 0){
            AutoSizeConfig.getInstance().setScreenWidth(size[0])
            AutoSizeConfig.getInstance().setScreenHeight(size[1])
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                // false bases the conversion on height, matching the landscape branch in
                // onAdaptBefore.
                AutoSize.autoConvertDensity(activity, SIZE_WIDTH, false)
            else
                AutoSize.autoConvertDensity(activity, SIZE_WIDTH, true)
        }
    }

    fun attachBaseContext(context: Context) : Context{
        val configuration = context.resources.configuration
        var fontScale = configuration.fontScale
        // Only scales above 1 are changed, and only the part above 1 is kept at 30%. For example,
        // 1.5 becomes 1 + 0.5 × 0.3 = 1.15. A scale of 1 or less returns the context unchanged.
        if (fontScale > 1) {
            // 非默认值
            fontScale = 1 + (fontScale -1) * 0.3f
            configuration.fontScale = fontScale
            return context.createConfigurationContext(configuration)
        }
        return context
    }

}
