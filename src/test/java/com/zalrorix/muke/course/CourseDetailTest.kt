/*
 * Plays a section from the course detail screen's catalog until the daily study limit is reached.
 * The store starts 10 seconds short of 7200 studied seconds for today. After the first 15 seconds
 * of play are stored, a further 15 seconds bring the limit dialog.
 */
package com.zalrorix.muke.course

import android.content.Intent
import com.mx.oblenex.beans.MXState
import com.player.CoursePlayerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.CourseDetailActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Store

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CourseDetailTest : CourseTestBase() {

    @Test
    fun playsFromTheCatalogUntilTheDailyLimit() {
        // putObject creates the student and class nodes along the way, and the day is keyed by
        // Store.today().
        server.store.objNode("studyHours").putObject("stu1001").putObject("CL01").put(Store.today(), 7200 - 10)
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java)
            .putExtra("classCode", "CL01").putExtra("courseCode", "C1001")
        val a = Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
        waitFor { a.requireViewById<android.widget.TextView>(R.id.courseNameTxv).text == "低压电工安全操作" }
        a.requireViewById<android.view.View>(R.id.listCB).performClick()
        // The chapter row is tapped first so its section rows are shown.
        a.window.decorView.tap("第一章 安全用电基础")
        a.window.decorView.tap("1.1 触电的危害")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        play(16)
        waitFor { server.store.objNode("progress").path("stu1001").path("S1001-11").path("playTime").asInt() == 15 }
        play(15)
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findText("当天学习时长已超过限制") != null }
    }
}
