// Stand-in for the outside library com.mx.starter (MXStarter), written for this project.
package com.mx.starter

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/** Runtime permission check and request. */
object MXPermission {
    private val keys = AtomicInteger()

    /** The permissions of [permissions] that are not granted yet. */
    @JvmStatic
    fun getNoPermissionList(context: Context, permissions: Array<String>): List<String> =
        permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

    /**
     * Asks the system for the missing [permissions] (through the activity's ActivityResultRegistry)
     * and calls [call] on the main thread with (all granted, still denied permissions). When
     * nothing is missing, [call] gets (true, empty) at once.
     */
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permissions: Array<String>,
        call: (isAllGranted: Boolean, denied: List<String>) -> Unit
    ) {
        MXStarter.onMain {
            val missing = getNoPermissionList(activity, permissions)
            if (missing.isEmpty()) {
                call(true, emptyList())
                return@onMain
            }
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "mx_permission_" + keys.incrementAndGet(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                launcher?.unregister()
                val denied = getNoPermissionList(activity, permissions)
                call(denied.isEmpty(), denied)
            }
            launcher.launch(missing.toTypedArray())
        }
    }
}
