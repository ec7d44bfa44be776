/*
 * Holds app-wide constants and computed settings: the server addresses, a device id kept in
 * storage, the app version code and a helper that turns relative picture paths into full URLs.
 * Each address is chosen by isTestMod and then passed through hosted, and each is a getter, so a
 * change to SPUtils.serverBase shows on the next read.
 */
package com.zalrorix.muke.utils

import com.zalrorix.muke.R
import com.zalrorix.muke.base.MyApp
import com.mx.keyvalue.delegate.KVBoolDelegate
import java.util.Locale
import java.util.UUID

object Global {

    const val WX_APP_ID = "YOUR_WX_APP_ID"

    // 直播间连接前缀
    const val TEACHER_LIVE_PREFIX = "teacher_"
    const val STUDENT_LIVE_PREFIX = "student_"

    var hasAgreeYs by KVBoolDelegate(SPUtils.KV, "YSXYTIP")

    /**
     * Relative paths are joined to serverV1 with one leading slash dropped, e.g. "/img/a.png"
     * becomes serverV1 + "img/a.png"; anything starting with "http" in any case, https included,
     * comes back unchanged.
     */
    fun getPicUrl(url:String?): String? {
        if(url == null){
            return null
        }
        return if(!url.lowercase(Locale.ENGLISH).startsWith("http")){
            if(url.startsWith("/"))"$serverV1${url.substring(1)}" else "$serverV1$url"
        }else {
            url
        }
    }

    /**
     * Read once per process; if the package lookup throws, the value stays 0.
     */
    val appVersionInt by lazy {
        val context = MyApp.appContext
        var versionCode = 0
        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        versionCode
    }

    /**
     * The one server setting (SPUtils.serverBase, e.g. "http://127.0.0.1:8099/"): when stored, each
     * server address keeps its path but goes to that base address; with none, the given hosts stay.
     */
    fun hosted(url: String): String = SPUtils.serverBase?.takeIf { it.isNotBlank() }
        ?.let { it.trimEnd('/') + "/" + url.substringAfter("://").substringAfter("/", "") } ?: url

    val baseServerV1: String
        get() = hosted(if (isTestMod) "http://203.0.113.10:8082/gdjt-api-v2/"
        else "https://api.service-one.example/gdjt-api-v2/")

    val serverV1: String
        get() = baseServerV1 + "api/v1/"

    val payServerV1: String
        get() = hosted(if (isTestMod) "http://203.0.113.20:8079/" else "https://pay.service-two.example/api/")

    val serverExam: String
        get() = hosted(if (isTestMod) "http://203.0.113.30:8202/" else "https://exam.service-three.example/")

    val h5Host: String
        get() = hosted(if (isTestMod) "http://203.0.113.10:8080/gdjt-h5-v2/" else "https://h5.service-three.example/")

    fun getMasterDetailUrl(masterId:String?,circleCode:String?): String {
        // Null ids become empty query values, and the values are inserted without URL encoding.
        return "${h5Host}master-detail?masterId=${masterId?:""}&circleCode=${circleCode?:""}"
    }

    val isTestMod: Boolean
        get() = false

    val deviceId: String
        get() {
            // A missing or empty stored id is replaced by a new random UUID and saved, so later
            // reads return the same value.
            var deviceId = SPUtils.getProp("DEVICE_ID", null)
            if (deviceId.isNullOrEmpty()) {
                deviceId = UUID.randomUUID().toString()
                SPUtils.setProp("DEVICE_ID", deviceId)
            }
            return deviceId
        }

    val mainColor: Int
        get() = MyApp.appContext.resources.getColor(R.color.blue)
}
