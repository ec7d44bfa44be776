// Stand-in for the outside library com.mx.starter (MXStarter), written for this project.
package com.mx.starter

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an activity and hands its result to a lambda: (resultCode, data). The launch goes through
 * the host activity's ActivityResultRegistry (startActivityForResult underneath; the result comes
 * back through the activity's onActivityResult). Without a callback it is a plain startActivity.
 * May be called from any thread; the launch and the callback run on the main thread. The callback
 * is lost if the host activity is recreated meanwhile.
 */
object MXStarter {
    private val keys = AtomicInteger()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    @JvmOverloads
    fun start(activity: FragmentActivity, intent: Intent, call: ((resultCode: Int, data: Intent?) -> Unit)? = null) {
        onMain { launch(activity, intent, call) }
    }

    @JvmStatic
    @JvmOverloads
    fun start(activity: FragmentActivity, clazz: Class<*>, call: ((resultCode: Int, data: Intent?) -> Unit)? = null) {
        start(activity, Intent(activity, clazz), call)
    }

    @JvmStatic
    @JvmOverloads
    fun start(fragment: Fragment, intent: Intent, call: ((resultCode: Int, data: Intent?) -> Unit)? = null) {
        onMain { launch(fragment.requireActivity(), intent, call) }
    }

    @JvmStatic
    @JvmOverloads
    fun start(fragment: Fragment, clazz: Class<*>, call: ((resultCode: Int, data: Intent?) -> Unit)? = null) {
        onMain { launch(fragment.requireActivity(), Intent(fragment.requireContext(), clazz), call) }
    }

    private fun launch(activity: FragmentActivity, intent: Intent, call: ((Int, Intent?) -> Unit)?) {
        if (call == null) {
            activity.startActivity(intent)
            return
        }
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "mx_starter_" + keys.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            call(result.resultCode, result.data)
        }
        try {
            launcher.launch(intent)
        } catch (e: RuntimeException) {
            launcher.unregister()
            throw e
        }
    }

    internal fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
