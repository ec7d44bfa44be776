/*
 * Exercises the class course screen against the server store. Each test first edits the class or
 * user record in the store, then opens the screen for a class code as a logged-in student and taps
 * a section row. It moves the player by advancing the main looper clock with play. Results are
 * read from the player state, from toasts and dialogs, and from the progress and study records
 * that land in the store. Several tests raise MXVideoStd.DEFAULT_DURATION_SECONDS, and it is
 * restored after each test.
 */
package com.zalrorix.muke.course

import android.Manifest
import android.content.Intent
import com.mx.oblenex.MXVideoStd
import com.mx.oblenex.beans.MXState
import com.player.CoursePlayerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.TakeLiveImgActivity
import com.zalrorix.muke.app.class_course_detail.ClassCourseDetailActivity
import com.zalrorix.muke.dialog.VerCodeInputDialog
import com.zalrorix.muke.utils.CodeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Store

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class ClassCourseDetailTest : CourseTestBase() {

    /**
     * Some tests set the default video length to 300 seconds; resetting it after each test keeps
     * that value from reaching later tests.
     */
    @After
    fun resetDuration() {
        MXVideoStd.DEFAULT_DURATION_SECONDS = 60
    }

    private fun open(classCode: String): ClassCourseDetailActivity {
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassCourseDetailActivity::class.java).putExtra("classCode", classCode)
        return Robolectric.buildActivity(ClassCourseDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the progress object of student stu1001 for the given section. Jackson's path gives a
     * missing node rather than null, so asInt reads 0 until progress has been stored.
     */
    private fun progress(section: String) = server.store.objNode("progress").path("stu1001").path(section)

    @Test
    fun playsASectionWithItsTopicQuestionAndRatesIt() {
        MXVideoStd.DEFAULT_DURATION_SECONDS = 300
        val a = open("CL01")
        a.window.decorView.tap("1.1 触电的危害")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        // Sixteen seconds of clock lead to 15 seconds of play time stored for section S1001-11,
        // which the next line waits for.
        play(16)
        waitFor { progress("S1001-11").path("playTime").asInt() == 15 }

        // Each check advances the clock by one more second until the topic question dialog shows;
        // while the question is open, the player must stay paused.
        waitFor { play(1); dialogWith("B.验电确认无电") != null }
        assertEquals(MXState.PAUSE, player.state)
        dialogWith("B.验电确认无电")!!.window!!.decorView.clickText("B.验电确认无电")
        tapDialog("提交")
        waitFor { player.state == MXState.PLAYING }
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())

        a.requireViewById<android.view.View>(R.id.discussCB).performClick()
        a.requireViewById<android.view.View>(R.id.addScoreBtn).performClick()
        val rate = dialogWith("提交")!!.window!!.decorView
        rate.requireViewById<com.mx.ratingstar.MXRatingStar>(R.id.ratingStar).rating = 4f
        rate.requireViewById<android.widget.EditText>(R.id.infoEdt).setText("讲得清楚")
        rate.clickText("提交")
        waitFor { ShadowToast.getTextOfLatestToast() == "评价成功，正在审核中..." }
    }

    @Test
    fun aSectionPlayedToItsEndIsFinishedAndTheNextOnePlays() {
        MXVideoStd.DEFAULT_DURATION_SECONDS = 300
        // Removing the topics keeps question dialogs from stopping play, so 301 seconds can run a
        // 300 second video to its end.
        server.store.find("classes", "classCode", "CL01").remove("topics")
        val a = open("CL01")
        a.window.decorView.tap("1.1 触电的危害")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        play(301)
        // The next section counts as playing once the player's source ends with the second
        // section's file and the player is playing again.
        waitFor { player.source?.playUri.toString().endsWith("s1001-12.mp4") && player.state == MXState.PLAYING }
        assertTrue(progress("S1001-11").path("finished").asBoolean())
    }

    @Test
    fun aSectionThatMustWaitForThePreviousOneIsRefused() {
        val a = open("CL01")
        a.window.decorView.tap("1.2 触电急救")
        waitFor { ShadowToast.getTextOfLatestToast() == "当前课程需要按顺序学习！" }
        assertEquals(MXState.IDLE, a.requireViewById<CoursePlayerView>(R.id.coursePlayerView).state)
    }

    @Test
    fun theIdleCheckAsksForTheCodeAndPlayingGoesOn() {
        MXVideoStd.DEFAULT_DURATION_SECONDS = 300
        // The class gets antiHookSite and faceChecks set to 1 and loses its topics, so the only
        // pause expected is the code dialog; the study record of kind tanChuang checked below
        // shows the check was logged.
        server.store.find("classes", "classCode", "CL01").put("antiHookSite", 1).put("faceChecks", 1).remove("topics")
        val a = open("CL01")
        a.window.decorView.tap("1.1 触电的危害")
        val player = a.requireViewById<CoursePlayerView>(R.id.coursePlayerView)
        waitFor { player.state == MXState.PLAYING }
        waitFor { play(5); ShadowDialog.getLatestDialog() is VerCodeInputDialog && player.state == MXState.PAUSE }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<android.widget.EditText>(R.id.cerCodeEdt).setText(CodeUtils.code)
        dialog.requireViewById<android.view.View>(R.id.okBtn).performClick()
        waitFor { player.state == MXState.PLAYING }
        assertTrue(server.store.list("studyRecords").any { it.path("kind").asText() == "tanChuang" })
    }

    @Test
    fun aFailedFaceCheckClosesTheCourse() {
        server.store.find("classes", "classCode", "CL01").put("faceOnStart", true)
        server.store.user("stu1001").put("ercunPhotosUrl", "")
        // With the camera permission granted, the screen can start the live capture activity
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val a = open("CL01")
        a.window.decorView.tap("1.1 触电的危害")
        tapDialog("开始认证")
        waitFor { shadowOf(a).peekNextStartedActivityForResult() != null }
        val request = shadowOf(a).nextStartedActivityForResult
        // The capture activity is built from the request the screen made, and its result is handed
        // back explicitly, because Robolectric does not pass results between activities by itself.
        val live = Robolectric.buildActivity(TakeLiveImgActivity::class.java, request.intent).setup().get()
        waitFor { live.isFinishing }
        shadowOf(a).receiveResult(request.intent, shadowOf(live).resultCode, shadowOf(live).resultIntent)
        tapDialog("放弃")
        assertTrue(a.isFinishing)
        assertEquals(MXState.IDLE, a.requireViewById<CoursePlayerView>(R.id.coursePlayerView).state)
    }

    @Test
    fun theDailyStudyLimitStopsStudy() {
        // Sets today's studied seconds for stu1001 in CL01 to 7200, the amount the tests treat as
        // the daily limit, so opening the screen alone must show the limit dialog.
        Store.child(Store.child(server.store.objNode("studyHours"), "stu1001"), "CL01").put(Store.today(), 7200)
        open("CL01")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findText("当天学习时长已超过限制") != null }
    }
}
