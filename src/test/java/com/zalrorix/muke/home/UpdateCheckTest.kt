/*
 * Tests the version check MainActivity runs when it starts, using the first appVersion row in
 * `server.store`. upgradeDialogs picks the MXUpgradeDialog instances out of every dialog shown so
 * far. Tests that change the row edit it under the store's lock before the activity starts.
 */
package com.zalrorix.muke.home

import android.content.Intent
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mx.dialog.upgrade.MXUpgradeDialog
import com.zalrorix.muke.app.home.student.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest : HomeTestBase() {

    private fun upgradeDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<MXUpgradeDialog>()

    @Test
    fun aNewerVersionShowsTheUpgradeDialogWhichDownloadsAndInstalls() {
        val main = openMain()
        waitFor { upgradeDialogs().isNotEmpty() }
        val root = upgradeDialogs().single().window!!.decorView
        assertTrue(texts(root).contains("1. 课程学习进度优化\n2. 修复已知问题"))
        // Tapping the upgrade button writes the served package to upgrade.apk in the cache dir,
        // then starts an ACTION_VIEW Intent with the package-archive type.
        val install = clickOpens(viewWithText(root, "立即升级"))
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("stub package /files/apk/muke-120.apk", File(main.cacheDir, "upgrade.apk").readText())
    }

    @Test
    fun anOptionalUpdateIsOfferedOnlyOnce() {
        // minVersion 0 turns the stored version into an optional update.
        synchronized(server.store) { (server.store.arr("appVersion")[0] as ObjectNode).put("minVersion", 0) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { upgradeDialogs().isNotEmpty() }
        upgradeDialogs().single().dismiss()
        // ShadowDialog keeps every dialog shown so far, even after it is dismissed. Still finding
        // one dialog after this stop and restart means the check did not offer the update again.
        controller.pause().stop().restart().resume()
        settle(1500)
        assertEquals(1, upgradeDialogs().size)
    }

    @Test
    fun theSameVersionShowsNothing() {
        // With the stored version set to "1", no upgrade dialog may appear within 1500 ms.
        synchronized(server.store) { (server.store.arr("appVersion")[0] as ObjectNode).put("version", "1") }
        openMain()
        settle(1500)
        assertTrue(upgradeDialogs().isEmpty())
    }
}
