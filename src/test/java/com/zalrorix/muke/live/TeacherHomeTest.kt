/*
 * Exercises the teacher's home activity and its tabs against the test server. It covers the
 * head-picture upload and logout on the me tab, tab choice from a new intent, and the master's
 * reduced tab set. It also follows the classes tab to a class's lives and the lives tab to
 * starting a live. The shown helper waits until a fragment of the requested type is visible and
 * returns it, so every tab click is followed by shown before the fragment is used. Started
 * activities are read from the shadow and, where the next screen matters, built again from the
 * same intent.
 */
package com.zalrorix.muke.live

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mx.imgpicker.MXPickerActivity
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.app.home.teacher.fragment.MasterHomeLiveFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherHomeClassFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherHomeWdFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherLiveListFragment
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.app.teacher_live_list.TeacherLiveListActivity
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.PermissionUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TeacherHomeTest : ServerTestBase() {

    /**
     * Waits for a visible instance, then returns the one attached fragment of that type; single
     * throws if none or several are attached.
     */
    private inline fun <reified F> FragmentActivity.shown(): F {
        waitFor { supportFragmentManager.fragments.any { it is F && it.isVisible } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun home(): TeacherHomeActivity {
        loginAs("13900000001", "Tea@12345", InfoBiz.TYPE_TEACHER)
        return Robolectric.buildActivity(TeacherHomeActivity::class.java).setup().get()
    }

    @Test
    fun meTabShowsTheTeacherChangesTheHeadPictureAndLogsOut() {
        // Granted before the activity starts, so tapping the head picture goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(PermissionUtils.CAMERA + PermissionUtils.STORAGE))
        val a = home()
        // The lives tab is the one shown first, so the test waits for it before switching tabs.
        a.shown<TeacherLiveListFragment>()
        a.requireViewById<View>(R.id.grzxTab).performClick()
        val me = a.shown<TeacherHomeWdFragment>()
        waitFor { me.binding.tvLogin.text == "刘老师" }

        me.binding.iconHead.performClick()
        // peek leaves the request queued; the next line takes it, so its intent can both start the
        // picker and later route the result back.
        waitFor { shadowOf(a).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(MXPickerActivity::class.java, pick).setup().get()
        // Holds bytes 0 to 63, so the byte-for-byte download below can show that the server kept
        // exactly what was uploaded.
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "head.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picker itself asks another activity for the image; answering that request with
        // RESULT_OK and the file's URI acts as the user's choice.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor { picker.isFinishing }
        // Hands the picker's result code and intent to the home activity under the original pick
        // request, as Android does when the picker returns.
        shadowOf(a).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { ShadowToast.getTextOfLatestToast() == "上传成功！" }
        val picUrl = server.store.user("tea2001").path("picUrl").asText()
        assertTrue(picUrl.contains("/images/"))
        assertArrayEquals(png.readBytes(), java.net.URL(picUrl).readBytes())

        me.binding.llLoginOut.performClick()
        // Logging out clears the login state at once, before the next screen is checked.
        assertFalse(InfoBiz.isLogin)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun aNewIntentOpensTheTabItNames() {
        loginAs("13900000001", "Tea@12345", InfoBiz.TYPE_TEACHER)
        val controller = Robolectric.buildActivity(TeacherHomeActivity::class.java).setup()
        controller.get().shown<TeacherLiveListFragment>()
        // INDEX 2 in a new intent switches the running home activity to the me tab.
        controller.newIntent(Intent(RuntimeEnvironment.getApplication(), TeacherHomeActivity::class.java).putExtra("INDEX", 2))
        controller.get().shown<TeacherHomeWdFragment>()
    }

    @Test
    fun aMastersHomeHasItsLivesAndMeTabsOnly() {
        loginAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER)
        val a = Robolectric.buildActivity(TeacherHomeActivity::class.java).setup().get()
        a.shown<MasterHomeLiveFragment>()
        // For a master, the classes tab is hidden and the home opens on MasterHomeLiveFragment.
        assertEquals(View.GONE, a.requireViewById<View>(R.id.wdbjTab).visibility)
        a.requireViewById<View>(R.id.grzxTab).performClick()
        val me = a.shown<TeacherHomeWdFragment>()
        waitFor { me.binding.tvLogin.text == "陈大师" }
    }

    @Test
    fun classesTabListsTheTeachersClassesAndOpensTheirLives() {
        val a = home()
        a.requireViewById<View>(R.id.wdbjTab).performClick()
        val classes = a.shown<TeacherHomeClassFragment>()
        waitFor { classes.adapter!!.list.isNotEmpty() }
        assertEquals(setOf("CL01", "CL02"), classes.adapter!!.list.map { it.classCode }.toSet())
        clickRow(classes.requireView(), classes.adapter!!.list.indexOfFirst { it.classCode == "CL01" })
        val open = shadowOf(a).nextStartedActivity
        assertEquals(TeacherLiveListActivity::class.java.name, open.component!!.className)

        // Built from the very intent the class row started, so it carries whatever the row put
        // there.
        val list = Robolectric.buildActivity(TeacherLiveListActivity::class.java, open).setup().get()
        val rv = list.requireViewById<RecyclerView>(R.id.recycleView)
        waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, rv.adapter!!.itemCount)
        // Of the class's two rows, only one shows a start button; single fails if none or both do.
        val today = (0 until 2).map { rowAt(list.window.decorView, it) }
            .single { it.requireViewById<View>(R.id.startLiveBtn).visibility == View.VISIBLE }
        today.requireViewById<View>(R.id.startLiveBtn).performClick()
        shadowOf(list).nextStartedActivity.let {
            assertEquals(ClassLiveActivity::class.java.name, it.component!!.className)
            assertEquals("LV02", it.getStringExtra("ROOM_ID"))
        }
    }

    @Test
    fun liveTabListsTheTeachersLivesAndStartsOne() {
        val a = home()
        val lives = a.shown<TeacherLiveListFragment>()
        waitFor { lives.adapter!!.list.isNotEmpty() }
        // Order matters: row 0 is LV02, which can be started, and row 1 is LV05.
        assertEquals(listOf("LV02", "LV05"), lives.adapter!!.list.map { it.roomCode })
        clickRow(lives.requireView(), 0)
        shadowOf(a).nextStartedActivity.let {
            assertEquals(ClassLiveActivity::class.java.name, it.component!!.className)
            assertEquals("LV02", it.getStringExtra("ROOM_ID"))
            assertEquals("CL01", it.getStringExtra("CLASS_ID"))
        }
        clickRow(lives.requireView(), 1)
        // Clicking a live outside its start time shows this toast instead of starting an activity.
        assertEquals("现在不是开播时间", ShadowToast.getTextOfLatestToast())
    }
}
