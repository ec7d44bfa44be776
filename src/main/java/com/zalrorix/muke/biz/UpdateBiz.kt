/*
 * Checks the server for a newer build of this app and offers it in an upgrade dialog. checkUpdate
 * wraps the blocking appUpdateInfo in createObservable and binds the result to activity.scope,
 * where the callback compares the server version with the installed versionCode. tipDialog and
 * hasNotifyDialog belong to each UpdateBiz instance, so an optional update is shown at most once
 * per instance, while a mandatory one is shown on every check that finds a newer version.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.zalrorix.muke.utils.MXUpgradeImp
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.mx.dialog.upgrade.MXUpgradeDialog
import java.io.Serializable

class UpdateBiz(val activity: BaseActivity<*>) {

    /**
     * Unknown server fields are ignored, and the explicit name keeps the JSON key isMustUpdate
     * mapped to the is-prefixed property.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class AppUpdateBean : Serializable {
        var packageApkUrl: String? = null
        var createTime: Long = 0
        var updateContent: String? = null
        var id = 0
        var type = 0
        var version: String? = null

        @JsonProperty("isMustUpdate")
        var isMustUpdate = 0
        var status = 0

    }

    private var tipDialog: MXUpgradeDialog? = null
    private var hasNotifyDialog = false

    fun checkUpdate() {
        createObservable {
            appUpdateInfo()
        }.bind(activity.scope, {
            if (!activity.isActive) return@bind
            // Any earlier dialog is dismissed first, so repeated checks do not stack dialogs.
            tipDialog?.dismiss()
            val url = it.packageApkUrl ?: return@bind
            // The version text is parsed as a float and truncated, so "12.7" compares as 12; a
            // non-numeric version shows nothing.
            val version = it.version?.toFloatOrNull()?.toLong() ?: return@bind
            val mustUpdate = it.isMustUpdate == 1
            // After one optional prompt, later optional results are skipped, but mustUpdate still
            // shows a non-cancelable dialog.
            if (!mustUpdate && hasNotifyDialog) return@bind
            if (version > appVersion) {
                tipDialog = MXUpgradeDialog(activity)
                tipDialog?.setCancelable(!mustUpdate)
                tipDialog?.setMessage(it.updateContent ?: "APP检测到更新")
                tipDialog?.setIUpgrade(MXUpgradeImp(activity, url))
                tipDialog?.show()
                hasNotifyDialog = true
            }
        })
    }


    private fun appUpdateInfo(): AppUpdateBean? {
        val url = Global.serverV1 + "appUpdateInfo"
        val maps = HashMap<String, Any>()
        val content = HttpDataHelp.postBaseContent(url, maps)
        val mapper = jacksonObjectMapper()
        var result: AppUpdateBean? = null
        try {
            val bean = mapper.readTree(content)["returnData"]["appVersion"]
                .firstOrNull { node -> "" + node["comment"].asText() == activity.packageName }
            bean?.let {
                result = mapper.treeToValue(it, AppUpdateBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private val appVersion: Long
        get() {
            var result: Long = 0
            try {
                val pm = activity.packageManager
                val pi = pm.getPackageInfo(activity.packageName, 0)
                // If the NoSuchMethodError is caught, the version stays 0, so any positive server
                // version counts as newer.
                result = pi.versionCode.toLong()
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            }
            return result
        }

}
