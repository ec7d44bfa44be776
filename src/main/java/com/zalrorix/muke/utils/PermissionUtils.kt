/*
 * Defines groups of Android permissions and asks the user for them. The callback form of request
 * answers true at once when nothing is missing. Otherwise it shows a confirm dialog first and runs
 * the system request only after the user agrees, then passes the granted flag on. The suspend form
 * wraps the callback form so a coroutine can wait for the answer.
 */
package com.zalrorix.muke.utils

import android.Manifest

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.mx.dialog.tip.MXTipDialog
import com.mx.starter.MXPermission

object PermissionUtils {

    /**
     * 存储权限
     */
    val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 录音权限
     */
    val AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * 相机
     */
    val CAMERA = arrayOf(Manifest.permission.CAMERA)

    /**
     * 蓝牙
     */
    val BLUETOOTH = arrayOf(Manifest.permission.BLUETOOTH)

    /**
     * 定位
     */
    val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * 请求权限
     */
    fun request(
        activity: FragmentActivity,
        permissions: Array<String>,
        message: String? = null,
        result: (granted: Boolean) -> Unit
    ) {
        // Checks which of the given permissions are not yet held, and shows no dialog when none
        // are missing.
        if (MXPermission.getNoPermissionList(activity, permissions).isEmpty()) {
            result(true)
        } else {
            MXTipDialog.confirm(
                activity,
                message ?: "应用需要相应权限才能正常运行，是否去申请？",
                title = "权限提示",
                confirmString = "申请权限",
                cancelString = "取消"
            ) {
                // Cancelling the dialog reports false without running the system request.
                if (it) {
                    MXPermission.requestPermission(activity, permissions) { 是否许可, _ ->
                        result(是否许可)
                    }
                } else {
                    result(false)
                }
            }
        }
    }

    /**
     * 请求权限, waiting for the answer: true when granted
     */
    suspend fun request(activity: FragmentActivity, permissions: Array<String>, message: String? = null): Boolean =
        suspendCoroutine { continuation -> request(activity, permissions, message) { continuation.resume(it) } }
}
