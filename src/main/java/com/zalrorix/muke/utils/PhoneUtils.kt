/*
 * Decides whether the app may run on this device by running four checks in a fixed order: emulator
 * traits, root traces, a debuggable or debugged process, and the signing certificate.
 * safeJudgement is the entry point. The first check that fails shows its own toast and returns
 * false, so the later checks are skipped. The debug check also starts a background watcher thread
 * as a side effect, and that thread ends the process once a debugger or tracer appears.
 */
package com.zalrorix.muke.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import android.telephony.TelephonyManager
import android.widget.Toast
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.MyApp
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.system.exitProcess

object PhoneUtils {
    /**
     * Returns true only when every check passes. Because the branches short-circuit, the watcher
     * thread in isReleaseDebug starts only on devices that passed the emulator and root checks,
     * and SignCheck runs only after all three.
     */
    fun safeJudgement(baseActivity: BaseActivity<*>): Boolean {
        if (baseActivity.isSimulator()) {
            baseActivity.showToast("APP无法在模拟器上运行")
            return false
        } else if (hasRooted()) {
            baseActivity.showToast("APP无法在已root的机器上运行")
            return false
        } else if (baseActivity.isReleaseDebug()) {
            baseActivity.showToast("APP无法在调试模式下运行！")
            return false
        } else if (!SignCheck(baseActivity).check()) {
            baseActivity.showToast("APP安装包已被修改，请从官网下载安装后使用！")
            return false
        }
        return true
    }

    /**
     * Root counts as found if spawning "su" succeeds at all, because exec throws and lands in the
     * catch when it cannot start the binary. The exit status from waitFor is not inspected.
     */
    private fun hasRooted(): Boolean {
        var su: DataOutputStream? = null
        var process: Process? = null
        var isRooted: Boolean
        try {
            process = Runtime.getRuntime().exec("su")
            su = DataOutputStream(process.outputStream)
            su.writeBytes("\n")
            su.writeBytes("exit\n")
            su.flush()
            // Blocks until the su process ends; the "exit" line written above lets it return on
            // its own.
            process.waitFor()
            isRooted = true
        } catch (e: Exception) {
            isRooted = false
        } finally {
            // Runs even when exec failed; both calls are null-safe, so a failed exec leaves
            // nothing to close.
            try {
                su?.close()
                process?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (isRooted) return true

        // Fallback when su could not be run: if any one of these paths exists, root is reported.
        val roots = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        for (root in roots) {
            if (File(root).exists()) return true
        }
        return false
    }

    private fun Context.isReleaseDebug(): Boolean {
        // A build with the debuggable flag fails at once and starts no watcher. Otherwise a
        // watcher starts and false is returned, so safeJudgement goes on to the signature check.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) return true
        // 后台每秒检测一次调试器，检测到后提示并退出
        thread {
            // Each call starts a new thread that loops, once per second, for the life of the
            // process.
            while (true) {
                try {
                    Thread.sleep(1000)

                    var debug: String? = null
                    if (Debug.isDebuggerConnected()) debug = "检测到调试器，APP即将退出"
                    // Both signals set the same message; the second reads the kernel's tracer
                    // field rather than asking the runtime.
                    if (isUnderTraced()) debug = "检测到调试器，APP即将退出"

                    debug?.let {
                        // The toast and the activity shutdown run on the UI thread. If no activity
                        // is showing, they are skipped, but the process still exits below.
                        MyApp.showingActivity?.let { activity ->
                            activity.runOnUiThread {
                                Toast.makeText(activity, debug, Toast.LENGTH_SHORT).show()
                                MyApp.exitAllActivity()
                            }
                        }

                        // Waits two seconds so the toast can appear before exitProcess ends the
                        // process. Any exception, including an interrupted sleep, is swallowed and
                        // the loop goes on.
                        Thread.sleep(2000)
                        exitProcess(0)
                    }

                } catch (e: Exception) {
                }
            }
        }
        return false
    }

    internal fun isUnderTraced(): Boolean {
        // Reads this process's own status file; Locale.US keeps the pid digits ASCII.
        val file = File(String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid()))
        try {
            val bufferedReader = BufferedReader(FileReader(file))
            while (true) {
                val line = bufferedReader.readLine() ?: break
                // The line looks like "TracerPid:\t1234". Splitting on ':' gives two parts, and a
                // trimmed value other than 0 means another process traces this one;
                // "TracerPid:\t0" gives false.
                if (line.contains("TracerPid")) {
                    val tracerPidArray = line.split(":")
                    if (tracerPidArray.size == 2 && tracerPidArray[1].trim().toIntOrNull() != 0) return true
                }
            }
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return false
    }

    private fun Context.isSimulator(): Boolean {
        // Each test matches a build property, or the network operator name, against a marker, and
        // one match marks the device as an emulator. && binds tighter than ||, so brand and device
        // must both start with "generic" for that pair to count.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("vbox", true)
                || Build.FINGERPRINT.contains("test-keys", true)
                || Build.MODEL.contains("google_sdk", true)
                || Build.MODEL.contains("emulator", true)
                || Build.MODEL.contains("MuMu", true)
                || Build.MODEL.contains("virtual", true)
                || Build.SERIAL.equals("android", true)
                || Build.MANUFACTURER.contains("Genymotion", true)
                || Build.BRAND.startsWith("generic", true) && Build.DEVICE.startsWith("generic", true)
                || "google_sdk" == Build.PRODUCT
                || (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.lowercase(Locale.getDefault()) == "android"
                )
    }
}
