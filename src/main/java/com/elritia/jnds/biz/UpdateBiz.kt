/*
 * Fetches this app's update record from the server and, when its version is newer than the
 * installed versionCode, shows a TipDialog prompting an upgrade. checkUpdate wraps appUpdateInfo
 * in createObservable and binds the result to the activity. appUpdateInfo picks the record
 * matching the package name and maps it to AppUpdateBean. tipDialog and hasNotifyDialog persist
 * across calls, so repeated checks replace the old dialog and skip optional prompts already
 * answered.
 */
package com.elritia.jnds.biz

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp
import java.io.Serializable

class UpdateBiz(val activity: BaseActivity) {
    private var tipDialog: TipDialog? = null
    /**
     * Set when the user taps either button; forced updates ignore it.
     */
    private var hasNotifyDialog = false

    fun checkUpdate() {
        createObservable { appUpdateInfo() }.bind(activity, { result ->
            if (!activity.isRunning) return@bind
            // Closes any dialog from an earlier check so prompts never stack.
            tipDialog?.dismiss()
            val packageApkUrl = result.packageApkUrl ?: return@bind
            // The version string is truncated through a float, so "12.9" compares as 12; a missing
            // or non-numeric value shows nothing.
            val version = result.version?.toFloatOrNull()?.toLong() ?: return@bind
            val isMustUpdate = result.isMustUpdate
            // Only the value 1 forces the update; any other value is optional.
            val forceUpdate = isMustUpdate == 1
            Log("新版本：${version}  当前版本：${appVersion}  强制升级：${forceUpdate}")
            // An optional update is only offered once until the user reacts to it
            if (!forceUpdate && hasNotifyDialog) return@bind
            // Equal or lower server versions produce no dialog.
            if (version > appVersion) {
                tipDialog = TipDialog(activity).apply {
                    if (forceUpdate) {
                        // A forced prompt has no cancel button and is non-cancelable, leaving only
                        // upgrade.
                        setCancelable(false)
                    } else {
                        setLeftBtn("取消") {
                            hasNotifyDialog = true
                        }
                    }
                    setMessageText(result.updateContent ?: "APP检测到更新")
                    setRightBtn("升级", Color.RED) {
                        try {
                            // If no app can open the URL, the error is only logged and the
                            // activity still finishes below.
                            activity.startActivity(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(packageApkUrl)
                                    )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.finish()
                        hasNotifyDialog = true
                    }
                    show()
                }
            }
        })
    }

    private fun appUpdateInfo(): AppUpdateBean? {
        val url = "${Global.serverV1}appUpdateInfo"
        val params = hashMapOf<String, Any>()
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val json = ObjectMapper().readTree(content)
            // A missing returnData or appVersion node makes this throw, which is caught and yields
            // null.
            val appVersionList = json["returnData"]["appVersion"]
            // Pick the entry whose comment matches this app's package name
            val appVersion = appVersionList.firstOrNull {
                it["comment"].asText() == activity.packageName
            } ?: return null
            return ObjectMapper().treeToValue(appVersion, AppUpdateBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private val appVersion: Long
        get() {
            try {
                // If versionCode is unavailable the result is 0, so any positive server version
                // counts as newer.
                return activity.packageManager.getPackageInfo(
                        activity.packageName,
                        0
                ).versionCode.toLong()
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Lets the server send fields this bean does not declare.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class AppUpdateBean : Serializable {
        var id = 0
        var type = 0
        var version: String? = null
        var comment: String? = null
        var updateContent: String? = null
        var packageApkUrl: String? = null
        var packageSize = 0.0
        var lastUpdateDate: Long = 0
        var status = 0
        var createTime: Long = 0

        @JsonProperty("isMustUpdate")
        var isMustUpdate : Int = 0
    }
}
