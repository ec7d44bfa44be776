/*
 * Provides app-wide settings: server addresses picked by isTestMod, helpers that build full URLs
 * under serverV1 or h5Host, a device id kept in app properties, and theme values read from
 * resources. Each getter is recomputed on every access, except appVersionInt, which is cached.
 */
package com.elritia.jnds.utils

import com.elritia.jnds.R
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.dp2px
import java.util.Locale
import java.util.UUID

object Global {
    /**
     * Reads versionCode from the package manager. Any exception is printed and yields 0 instead.
     */
    private val appVersion: Int
        get() {
            return try {
                MyApp.appContext.packageManager.getPackageInfo(MyApp.appContext.packageName, 0).versionCode
            }catch (e: Exception) {
                e.printStackTrace()
                0
            }

        }

    /**
     * Evaluated once on first access, then reused for the life of the process.
     */
    val appVersionInt by lazy {
        appVersion
    }

    /**
     * Returns false, so each host getter below returns its second address.
     */
    val isTestMod: Boolean
        get() {
            return false
        }

    val baseServerV1: String
        get() {
            return if (isTestMod) "http://203.0.113.10:8082/gdjt-api-v2/" else "https://api.service.example/gdjt-api-v2/"
        }

    val serverV1: String
        get() {
            return "${baseServerV1}api/v1/"
        }

    val serverExam: String
        get() {
            return if (isTestMod) "http://203.0.113.20:8202/" else "https://exam.service.example/"
        }

    val serverAttendance: String
        get() {
            return if (isTestMod)
                "http://172.22.8.124:8080/regulatory-platform-api/api/v1/"
            else
                "https://api.service.example/gdjt-api-v2/api/v1/"
        }

    /**
     * A value starting with http in any letter case is returned unchanged. Otherwise it is joined
     * to serverV1 without a doubled slash, so "/img/a.png" and "img/a.png" give the same URL.
     */
    fun getPicUrl(url: String?): String? {
        if (url == null) return null
        val url2 = if (url.lowercase(Locale.ENGLISH).startsWith("http")) url
        else if (url.startsWith("/")) "${serverV1}${url.substring(1)}" else "$serverV1$url"
        return url2
    }

    fun getVerPic(phoneStr: String): String {
        // The current time in the query makes the URL differ on each call.
        return serverV1 + "captcha_certPic/?phone=$phoneStr&time=" + System.currentTimeMillis()
    }

    val deviceId: String
        get() {
            // A missing or empty stored id is replaced by a random UUID and saved, so later reads
            // return that same id.
            var ID = MyApp.getProp("DEVICE_ID", null)
            if (ID == null || ID.isEmpty()) {
                ID = UUID.randomUUID().toString()
                MyApp.setProp("DEVICE_ID", ID!!)
            }
            return ID!!
        }

    fun getMasterDetailUrl(masterId: String?, circleCode: String?): String {
        // Null ids become empty values, and neither value is URL-encoded.
        return h5Host + "master-detail?masterId=${masterId ?: ""}&circleCode=${circleCode ?: ""}"
    }

    val h5Host: String
        get() {
            return if (isTestMod) {
                "http://203.0.113.10:8080/gdjt-h5-v2/"
            } else {
                "https://h5.service.example/"
            }
        }

    val mainColor: Int
        get() = MyApp.appContext.resources.getColor(R.color.app_bg_color)
    val radius: Int
        get() = dp2px(10)
}
