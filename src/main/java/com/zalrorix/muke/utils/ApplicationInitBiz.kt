/*
 * Runs the app's SDK setup in two phases. init covers what screens need at once: screen
 * adaptation, shared preferences and the image picker. initDelay brings up analytics, push, crash
 * reporting, the X5 web core, video playback and the AMap privacy flags. Each phase has its own
 * AtomicBoolean, so a repeat call returns early. The phases share no state, and nothing here
 * enforces an order between them.
 */
package com.zalrorix.muke.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.amap.api.location.AMapLocationClient
import com.amap.apis.utils.core.api.AMapUtilCoreApi
import com.bumptech.glide.Glide
import com.zalrorix.muke.R
import com.gyf.immersionbar.ImmersionBar
import com.mx.imgpicker.MXImagePicker
import com.mx.imgpicker.models.MXItem
import com.mx.oblenex.MXVideo
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

object ApplicationInitBiz {
    /**
     * Set only after every step in init has run, so an exception partway through leaves it false
     * and the next call reruns all steps.
     */
    private val hasInit = AtomicBoolean(false)
    private val hasDelayInit = AtomicBoolean(false)

    fun init(context: Application){
        if (hasInit.get()) return
        AutoSizeBiz.init(context)
        SPUtils.init(context)
        initImagePicker(context)
        hasInit.set(true)
    }

    fun initDelay(context: Context){
        if (hasDelayInit.get()) return
        preInitMob(context)
        JPushBiz.init(context)
        initBugly(context)
        initTbs(context)
        MXVideo.init(context)
        MXVideo.setDebug(false)

        delayInitAMap(context)

        hasDelayInit.set(true)
    }

    private fun initImagePicker(context: Application) {
        MXImagePicker.setDebug(false)
        // Gives each picker activity status and navigation bars in the picker background color,
        // and fits content below the system bars.
        MXImagePicker.registerActivityCallback {
            ImmersionBar.with(it)
                .autoDarkModeEnable(true)
                .statusBarColorInt(context.getResources().getColor(R.color.mx_picker_color_background))
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.mx_picker_color_background)
                .init()
        }
        MXImagePicker.registerImageLoader {
                mxItem: MXItem?, imageView: ImageView? ->
            if (File(mxItem!!.path).exists())
                Glide.with(imageView!!)
                    .load(File(mxItem.path))
                    .placeholder(R.drawable.mx_icon_picker_image_place_holder)
                    .into(imageView)
            else if (mxItem.path.startsWith("http")) {
                Glide.with(imageView!!)
                    .load(mxItem.path)
                    .placeholder(R.drawable.mx_icon_picker_image_place_holder)
                    .into(imageView)
            }
            else
                Glide.with(imageView!!)
                    .load(Uri.parse(mxItem.path))
                    .placeholder(R.drawable.mx_icon_picker_image_place_holder)
                    .into(imageView)
        }
    }

    private fun initBugly(context: Context){
        CrashReport.initCrashReport(context.applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun preInitMob(context: Context){
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // Turns off Umeng's uncaught-exception capture; crash reporting is set up separately in
        // initBugly.
        MobclickAgent.setCatchUncaughtExceptions(false)
        UMConfigure.setLogEnabled(false)
        UMConfigure.setEncryptEnabled(true)
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "")

    }

    private fun initTbs(context: Context){
        QbSdk.setDownloadWithoutWifi(true)  //设置非wifi情况下是否进行内核下载
        // Both callbacks are empty, so nothing waits for or reacts to the X5 core finishing its
        // load.
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback{
            override fun onCoreInitFinished() {

            }

            override fun onViewInitFinished(p0: Boolean) {

            }
        })

        //声明依赖加载
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    @Synchronized
    fun delayInitAMap(context: Context) {
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapUtilCoreApi.setCollectInfoEnable(false)
    }
}
