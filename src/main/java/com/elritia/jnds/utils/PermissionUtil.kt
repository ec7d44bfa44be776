/*
 * Asks for runtime permissions only when some are missing, and reports a single granted flag to
 * the caller.
 */
package com.elritia.jnds.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.mx.starter.MXPermission

object PermissionUtil {

    /**
     * 权限申请工具
     * @param activity 需要申请权限的activity页面
     * @param array 需要申请的权限列表
     * @param call 结果回调
     */
    fun requestPermission(
            activity: FragmentActivity,
            array: Array<String>,
            call: (Boolean) -> Unit
    ) {

        // When every permission is already held, the callback runs at once with true and no
        // request is shown. Otherwise MXPermission's granted result is passed on. An empty array
        // counts as all held.
        if (!hasPermission(activity, array)) {
            MXPermission.requestPermission(activity, array) { granted, _ ->
                call(granted)
            }
        } else {
            call(true)
        }
    }

    private fun hasPermission(context: Context, array: Array<out String>): Boolean {

        // Before API 23 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        val listPermission = ArrayList<String>()
        for (i in array) {
            if (ContextCompat.checkSelfPermission(context, i) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(i)
            }
        }
        return listPermission.isEmpty()
    }

}
