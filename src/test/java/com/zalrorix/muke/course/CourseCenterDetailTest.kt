/*
 * Walks the course center screen as a student who has not yet joined course C1001: join the
 * course, play its first section, then open its exam. Joining is checked both on screen, where the
 * join button hides, and in the store, where the student code appears in the course's joined list.
 * The exam is checked through the intent the screen starts.
 */
package com.zalrorix.muke.course

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.mx.oblenex.beans.MXState
import com.player.CoursePlayerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.app.exam.ExamInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.Store

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CourseCenterDetailTest : CourseTestBase() {

    /**
     * Unlike the class screens, this screen is opened by course code alone, and the caller logs in
     * first.
     */
    private fun open(code: String): CourseCenterDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseCenterDetailActivity::class.java)
            .putExtra("courseCode", code)
        return Robolectric.buildActivity(CourseCenterDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun joinsPlaysAVideoAndOpensTheExam() {
        loginAs("13800000002", "Stu@12345")
        val a = open("C1001")
        val root = a.window.decorView
        waitFor { a.requireViewById<android.widget.TextView>(R.id.courseNameTxv).text == "低压电工安全操作" }
        val join = a.requireViewById<View>(R.id.joinClassBtn)
        assertEquals(View.VISIBLE, join.visibility)
        join.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "加入成功！" }
        assertEquals(View.GONE, join.visibility)
        assertTrue(Store.contains(server.store.find("courses", "courseCode", "C1001").path("joined"), "stu1002"))

        // The catalog tab is opened first so that the section rows exist to tap.
        a.requireViewById<View>(R.id.listCB).performClick()
        root.tap("1.1 触电的危害")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        assertTrue(player.source!!.playUri.toString().endsWith("s1001-11.mp4"))

        root.tap("2.1 结业考试")
        // The exam row asks for confirmation in a dialog; tapDialog waits for that dialog before
        // clicking.
        tapDialog("开始考试")
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val exam = shadowOf(a).nextStartedActivity
        assertEquals(ExamInfoActivity::class.java.name, exam.component?.className)
        assertEquals("T5001", exam.getStringExtra("testId"))
    }
}
