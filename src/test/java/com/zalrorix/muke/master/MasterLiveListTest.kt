/*
 * Drives the master's home screen end to end in Robolectric: log in as a master, open
 * TeacherHomeActivity, then read the live list from the single MasterHomeLiveFragment's adapter.
 * Clicking the two status radio buttons (zbjsRB, dkbRB) re-filters that list. A row's data button
 * opens a statistics dialog, and a row's start button launches MasterLiveBroadcastActivity with
 * the live code. Each step's expected codes follow from the previous filter, so the steps must run
 * in the order written.
 */
package com.zalrorix.muke.master

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.app.home.teacher.fragment.MasterHomeLiveFragment
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveBroadcastActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveItem
import com.zalrorix.muke.biz.InfoBiz
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MasterLiveListTest : ServerTestBase() {

    @Test
    fun masterSeesLivesByStatusTheirDataAndStartsOne() {
        // Grants audio, camera and Bluetooth on the shadow application before any activity is
        // built, so a runtime permission check in the screens under test finds them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH)
        loginAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER)
        val activity = Robolectric.buildActivity(TeacherHomeActivity::class.java).setup().get()
        // single() fails the test if the home activity attached no MasterHomeLiveFragment, or more
        // than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MasterHomeLiveFragment>().single()
        // A local function rather than a value: it re-reads the adapter's list on each call, so
        // each waitFor condition sees the current contents. The !! throws until the fragment has
        // set its adapter.
        fun codes() = fragment.adapter!!.list.map(MasterLiveItem::liveCode)
        waitFor { codes().size == 4 }
        // The unfiltered order puts MLV03 first and then MLV01, MLV04, MLV02. The two filters
        // below split these into MLV03 alone and the other three, kept in the same relative order.
        assertEquals(listOf("MLV03", "MLV01", "MLV04", "MLV02"), codes())

        fragment.requireView().requireViewById<TextView>(R.id.zbjsRB).performClick()
        waitFor { codes() == listOf("MLV03") }
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.recycleView)
        // After the zbjsRB filter, row 0 is MLV03, so the statistics below belong to that live.
        list.row(0).requireViewById<TextView>(R.id.liveDataBtn).performClick()
        // Both checks are needed because the dialog can already show the like-count label while it
        // still shows its loading text; the condition holds only once loading is gone.
        waitFor { dialogSays("点赞数") && !dialogSays("正在获取") }
        val texts = shownDialog()!!.texts()
        // Each expected string is a value, a newline and its label. Checking membership with `in`
        // ignores order and extra texts, and the texts.toString() message prints what the dialog
        // really showed if the check fails.
        assertEquals(texts.toString(), true, listOf("1:30:00\n直播时长", "1\n观看人数", "12\n点赞数", "60:00\n人均观看时长").all { it in texts })

        fragment.requireView().requireViewById<TextView>(R.id.dkbRB).performClick()
        waitFor { codes() == listOf("MLV01", "MLV04", "MLV02") }
        // With the dkbRB filter, row 0 is MLV01, which is why the started intent must carry that
        // code.
        list.row(0).requireViewById<TextView>(R.id.startLiveBtn).performClick()
        // nextStartedActivity takes the intent the activity tried to start; Robolectric records it
        // rather than launching anything.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MasterLiveBroadcastActivity::class.java.name, started.component!!.className)
        assertEquals("MLV01", started.getStringExtra("LIVE_CODE"))
    }
}
