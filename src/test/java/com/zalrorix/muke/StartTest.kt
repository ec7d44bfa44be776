/*
 * Checks two start paths under Robolectric. LoadActivity's start check must refuse with a toast
 * beginning "APP" and finish itself. The student MainActivity must build four tabs with non-empty
 * labels and have the first tab selected.
 */
package com.zalrorix.muke

import android.widget.TextView
import com.zalrorix.muke.app.LoadActivity
import com.zalrorix.muke.app.home.student.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTestBase() {

    @Test
    fun startCheckRefusesUnderTheHost() {
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("APP"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun studentHomeShowsItsTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tabs are read only once the fragment manager holds a fragment, so the home has set
        // up its pages.
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val tabs = listOf(R.id.syTab, R.id.kczxTab, R.id.jndsTab, R.id.wdTab)
            .map { activity.requireViewById<android.view.View>(it).requireViewById<TextView>(R.id.txv).text.toString() }
        // Only non-empty labels are counted, so one blank label makes this 3 and fails.
        assertEquals(4, tabs.filter { it.isNotEmpty() }.size)
        assertTrue(activity.requireViewById<android.view.View>(R.id.syTab).requireViewById<android.view.View>(R.id.img).isSelected)
    }
}
