/*
 * Covers the supervised learning screen for class CL02, where the server keeps one session per
 * resource under its fujian node. The tests open the screen, tap the course row and let the player
 * start. They then steer the server by forcing the next supervise point, moving the class end day
 * or adding another learning activity. Finally they check the dialog the screen shows and that the
 * screen closes. learnPast waits in real time because those checks follow the server's wall clock,
 * while play moves only the looper clock.
 */
package com.zalrorix.muke.course

import android.content.Intent
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mx.oblenex.beans.MXState
import com.player.CoursePlayerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.class_course_detail.fujian.FujianClassCourseDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.Store
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class FujianClassCourseDetailTest : CourseTestBase() {

    /**
     * Finds the session object the server keeps for resource S1002-1, or null while no such
     * session exists.
     */
    private fun session() = server.store.objNode("fujian").path("sessions").elements().asSequence()
        .firstOrNull { it.path("resCode").asText() == "S1002-1" } as ObjectNode?

    @Test
    fun learnsUnderSupervisionWithHeartbeatsAndAttendance() {
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), FujianClassCourseDetailActivity::class.java).putExtra("classCode", "CL02")
        val a = Robolectric.buildActivity(FujianClassCourseDetailActivity::class.java, intent).setup().get()
        a.window.decorView.tap("服务礼仪")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        assertEquals("learning", session()!!.path("state").asText())

        // Setting nextPoint to 0 brings the next supervise point forward, so the player pauses on
        // a following check.
        session()!!.put("nextPoint", 0)
        waitFor { play(1); player.state == MXState.PAUSE }
        val point = server.store.objNode("fujian").path("points").elements().next().path("pointId").asText()
        // The point is passed on the server side; the screen then shows the attendance dialog on a
        // later check.
        assertTrue(server.passSupervisePoint(point, true))
        waitFor { play(1); dialogWith("本次考勤完成，即将继续学习！") != null }
        tapDialog("确定")
        waitFor { player.state == MXState.PLAYING }

        a.onBackPressed()
        waitFor { session()!!.path("state").asText() == "ended" && a.isFinishing }
    }

    /**
     * Formats a time to the second, in the same form the class end day and activity fields hold.
     */
    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))

    /** Learns in CL02 until the server clock passes [at], then lets the heartbeats run until [tip] shows and taps [button]. */
    private fun learnPast(at: Long, tip: String, button: String): FujianClassCourseDetailActivity {
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), FujianClassCourseDetailActivity::class.java).putExtra("classCode", "CL02")
        val a = Robolectric.buildActivity(FujianClassCourseDetailActivity::class.java, intent).setup().get()
        a.window.decorView.tap("服务礼仪")
        waitFor { a.requireViewById<CoursePlayerView>(R.id.coursePlayerView).state == MXState.PLAYING }
        // Sleeps in real time until 1.5 seconds after at, because these times are compared with
        // the system clock rather than the looper clock that play moves; a time already past gives
        // a sleep of 0.
        Thread.sleep(maxOf(0, at + 1500 - System.currentTimeMillis()))
        waitFor { play(1); dialogWith(tip) != null }
        tapDialog(button)
        return a
    }

    @Test
    fun aClassThatEndsWhileLearningSaysSoAtTheNextHeartbeatAndCloses() {
        // Eight seconds ahead leaves time to open the screen and start playing before the class
        // ends.
        val end = System.currentTimeMillis() + 8000
        server.store.find("classes", "classCode", "CL02")!!.put("classEndDay", time(end))
        val a = learnPast(end, "当前班级已结课，无法继续学习。", "我知道了")
        waitFor { a.isFinishing }
    }

    @Test
    fun anotherLearningActivityThatBeginsWhileLearningSaysSoAtTheNextHeartbeatAndCloses() {
        val start = System.currentTimeMillis() + 8000
        server.store.arr("fujianActivities").addObject().put("userCode", "stu1001")
            .put("activityStartTime", time(start)).put("activityEndTime", "2099-12-31 23:59:59")
        val a = learnPast(start, "当前时间已有其它学习活动，不可进行线上课程学习。", "确定")
        waitFor { a.isFinishing }
    }

    @Test
    fun anotherLearningActivityNowDisablesOnlineLearning() {
        server.store.arr("fujianActivities").addObject().put("userCode", "stu1001")
            .put("activityStartTime", Store.today() + " 00:00:00").put("activityEndTime", "2099-12-31 23:59:59")
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), FujianClassCourseDetailActivity::class.java).putExtra("classCode", "CL02")
        val a = Robolectric.buildActivity(FujianClassCourseDetailActivity::class.java, intent).setup().get()
        a.window.decorView.tap("服务礼仪")
        tapDialog("确定")
        waitFor { a.isFinishing }
        assertEquals(MXState.IDLE, a.requireViewById<CoursePlayerView>(R.id.coursePlayerView).state)
    }
}
