/*
 * One end-to-end test of class live room LV02 of class CL01, with teacher and student as two
 * ClassLiveActivity instances in one process. loginAs switches the app's user before each side
 * opens or acts, and imAs sets the IM user for calls made outside callbacks. Each side's CLiveData
 * comes from ViewModelProvider on its activity. Dialogs are answered through confirm, and
 * liveStatus reads the room's row in `server.store`, which becomes 1 once the live is running and
 * 2 once it has ended.
 */
package com.zalrorix.muke.live

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMManager
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment.DiscussFragment
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment.StudentManagerFragment
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ClassLiveTest : ServerTestBase() {
    /**
     * IM user ids are the role prefix followed by the user code.
     */
    private val teacherId = "teacher_tea2001"
    private val studentId = "student_stu1001"

    /** Makes [id] the IM user that the next calls outside callbacks act for (the IM stand-in's rule). */
    private fun imAs(id: String) = V2TIMManager.getInstance().login(id, "sig", null)

    /**
     * Both sides open the same room and class; the logged-in user decides which role the screen
     * takes.
     */
    private fun open(): ClassLiveActivity = Robolectric.buildActivity(ClassLiveActivity::class.java,
        Intent().putExtra("ROOM_ID", "LV02").putExtra("CLASS_ID", "CL01")).setup().get()

    /**
     * ViewModelProvider scoped to the activity returns the same CLiveData instance that the
     * activity itself uses.
     */
    private fun data(a: ClassLiveActivity) = ViewModelProvider(a)[CLiveData::class.java]

    private fun say(a: ClassLiveActivity, text: String) {
        val discuss = a.supportFragmentManager.fragments.filterIsInstance<DiscussFragment>().single()
        discuss.binding.messageEdt.setText(text)
        // Sends by firing the keyboard's send action on the edit text, with no send button.
        discuss.binding.messageEdt.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    private fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) {
        // Waits until the latest dialog is a showing AlertDialog, then clicks the chosen button,
        // which is the positive one by default.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    private fun liveStatus() = server.store.find("lives", "bizCode", "LV02").path("liveStatus").asInt()

    @Test
    fun teacherTeachesAClassLiveWithAStudentInTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(PermissionUtils.CAMERA + PermissionUtils.AUDIO + PermissionUtils.BLUETOOTH))
        // The end time is set one minute ahead, which both shows the end tip at once and lets the
        // later 61-second idle pass it.
        server.store.find("lives", "bizCode", "LV02").put("liveEndTime",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + 60_000)))
        loginAs("13900000001", "Tea@12345", InfoBiz.TYPE_TEACHER)
        val t = open()
        val tLive = data(t)
        // The teacher's start both sets isLiving and makes the server mark the live as running
        // (status 1).
        waitFor { tLive.isLiving() && liveStatus() == 1 }
        // under ten minutes left: the end tip shows at once
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.okBtn) != null }
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.okBtn).performClick()

        // The teacher's activity stays open while the login switches to the student for the second
        // screen.
        loginAs("13800000001", "Stu@12345")
        val s = open()
        val sLive = data(s)
        // The student has joined once the teacher's online list holds the student's IM id.
        waitFor { sLive.isLiving() && tLive.onLineList.contains(studentId) }

        // a student's message reaches the teacher's discussion
        say(s, "老师，接地线怎么挂？")
        waitFor { tLive.chartList.any { it.message == "老师，接地线怎么挂？" && it.fromUserId == studentId } }
        val tDiscuss = t.supportFragmentManager.fragments.filterIsInstance<DiscussFragment>().single()
        // The message must also reach the teacher's discussion list as one adapter item, not only
        // the data.
        waitFor { tDiscuss.binding.recycleView.adapter!!.itemCount == 1 }
        // and the teacher's answer reaches the student's
        imAs(teacherId)
        say(t, "先验电")
        waitFor { sLive.chartList.any { it.message == "先验电" && it.isTeacher } }

        // the students who joined, muting one: the mute reaches the student's side
        t.requireViewById<View>(R.id.xyglRB).performClick()
        waitFor { t.supportFragmentManager.fragments.any { it is StudentManagerFragment && it.isVisible } }
        val students = t.supportFragmentManager.fragments.filterIsInstance<StudentManagerFragment>().single()
        waitFor { students.adapter!!.list.size == 2 }
        // The student's row is found by its IM id, not by a fixed position in the two-row list.
        val row = rowAt(students.requireView(), students.adapter!!.list.indexOfFirst { it.studentLiveID == studentId })
        row.requireViewById<View>(R.id.jyImg).performClick()
        waitFor { sLive.isCurrentJY.value == true }
        val sDiscuss = s.supportFragmentManager.fragments.filterIsInstance<DiscussFragment>().single()
        // The mute reaches the student's side both as isCurrentJY and as the disabled message
        // field.
        assertFalse(sDiscuss.binding.messageEdt.isEnabled)

        // a raised hand, answered
        imAs(studentId)
        // The student raises a hand as the student's IM user, and the teacher confirms the request
        // as the teacher's.
        s.livePopView().binding.voiceImg.performClick()
        imAs(teacherId)
        confirm()
        waitFor { sLive.trtcRoom.isAudioOpen() }

        // all mics muted and chat banned for everyone
        students.headBinding.allVoiceMute.performClick()
        confirm()
        // Muting all mics must also close the student's audio, which the raised hand had opened.
        waitFor { sLive.isAllMicMute.value == true && !sLive.trtcRoom.isAudioOpen() }
        students.headBinding.allChatMute.performClick()
        confirm()
        waitFor { sLive.isAllChatMute.value == true }
        // After banning chat for all, the button offers to undo it.
        assertEquals("取消全部禁言", students.headBinding.allChatMute.text)

        // full screen, and back leaves it
        t.livePopView().binding.scaleImg.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, t.requestedOrientation)
        // Back in landscape only returns to portrait here; the activity stays open.
        t.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, t.requestedOrientation)

        // screen sharing after the overlay permission
        ShadowSettings.setCanDrawOverlays(false)
        t.livePopView().binding.screenCapImg.performClick()
        // With overlay drawing denied, screen sharing first starts the system overlay settings for
        // a result.
        waitFor { shadowOf(t).peekNextStartedActivityForResult() != null }
        val ask = shadowOf(t).nextStartedActivityForResult.intent
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The permission is granted before the result is delivered, so sharing can start when the
        // result comes back.
        shadowOf(t).receiveResult(ask, Activity.RESULT_OK, null)
        waitFor { tLive.trtcRoom.isShareScreen() }

        // the end time passes: the exit dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageTxv)?.text == "当前直播已结束，即将退出！" }

        // ending the live sends its status
        loginAs("13900000001", "Tea@12345", InfoBiz.TYPE_TEACHER)
        t.onBackPressed()
        waitFor { liveStatus() == 2 }
        assertTrue(t.isFinishing)
    }

    /**
     * Looks up the live controls view of either side's screen.
     */
    private fun ClassLiveActivity.livePopView() = requireViewById<com.zalrorix.muke.views.LivePopView>(R.id.livePopView)
}
