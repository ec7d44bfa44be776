/*
 * Starts Bugly with automatic upgrade checks whose dialogs are allowed in MainActivity, and lets
 * callers trigger an upgrade check by hand.
 */
package com.elritia.jnds.utils

import android.content.Context
import com.elritia.jnds.app.home.MainActivity
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

object BuglyBiz {
    fun init(context: Context) {
        Beta.autoCheckUpgrade = true
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        Bugly.init(context.applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    fun checkUpdate() {
        Beta.checkAppUpgrade(false, false)
    }
}
