/*
 * Sets up the AutoSize screen-adaptation library with the application context and logs the
 * activity name before and after each adaptation. Any exception during setup is printed and
 * swallowed, so startup goes on without adaptation.
 */
package com.elritia.jnds.utils

import android.app.Activity
import android.content.Context
import com.elritia.jnds.base.Log
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

object AutoSizeBiz {
    fun init(context: Context) {
        try {
            AutoSize.initCompatMultiProcess(context)
            // Custom fragment adaptation is on, the system font scale is ignored, sizes are based
            // on screen width, and the library's own logging is off.
            AutoSizeConfig.getInstance().setCustomFragment(true)
                .setOnAdaptListener(object : onAdaptListener {

                    override fun onAdaptBefore(target: Any?, activity: Activity?) {
                        Log(this, "${activity?.javaClass?.simpleName}  onAdaptBefore")
                    }

                    override fun onAdaptAfter(target: Any?, activity: Activity?) {
                        Log(this, "${activity?.javaClass?.simpleName}  onAdaptAfter")
                    }
                })
                .setExcludeFontScale(true)
                .setBaseOnWidth(true)
                .setLog(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
