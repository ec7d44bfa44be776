/*
 * Runs a master and a student in one process on live MLV01, with the student's broadcast screen
 * opened for course ML02's sibling ML01. Both screens share the test server, and the test checks
 * each side's MasterLiveViewModel. Chat text, a raised hand, the master's voice-link invite, a
 * chat mute and the student leaving all pass between the two sides. Because app login and IM
 * identity are process-wide, the test switches them with actAs before each side acts. Leaving that
 * out would make an action run as the wrong user.
 */
package com.zalrorix.muke.master

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.StudentMasterLiveBroadcastActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.LiveStatus
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.HandsUpDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.StudentListDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.SmallLinkView
import com.zalrorix.muke.biz.InfoBiz
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StudentWatchTest : MasterTestBase() {

    /** Test code acts for one side: the app's user and the IM stand-in's current user. */
    private fun actAs(phone: String, pwd: String, type: String, imUser: String) {
        loginAs(phone, pwd, type)
        // Logs the IM instance in as the given user id, so messages sent next carry that side's
        // identity.
        V2TIMManager.getInstance().login(imUser, "", null)
    }

    @Test
    fun chatAndAcceptedHandGoBetweenMasterAndStudent() {
        // startBroadcast logs in as the master and returns only once the master's room is LIVING.
        val masterController = startBroadcast("MLV01")
        val master = masterController.get()
        val masterVM = viewModel(master)

        // The student logs in with loginAs's default type, unlike the explicit TYPE_STUDENT used
        // by actAs below.
        loginAs("13800000001", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), StudentMasterLiveBroadcastActivity::class.java)
            .putExtra("LIVE_CODE", "MLV01").putExtra("COURSE_CODE", "ML01")
        val studentController = Robolectric.buildActivity(StudentMasterLiveBroadcastActivity::class.java, intent).setup()
        val student = studentController.get()
        val studentVM = viewModel(student)
        // The student's room must be LIVING and the master must list student_stu1001 online before
        // chatting. Otherwise the message could go out before the master has registered the
        // student.
        waitFor { studentVM.roomState.value == LiveStatus.LIVING && "student_stu1001" in masterVM.onLineList }

        // the student's chat reaches the master
        student.requireViewById<EditText>(R.id.messageEdt).apply { setText("老师好") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { masterVM.messageList.any { it.message == "老师好" } }

        // the student's hand reaches the master, who invites the student to a voice link
        student.requireViewById<View>(R.id.handUpBtn).performClick()
        // The raised-hand list must hold exactly this one student; list equality also rules out
        // duplicates.
        waitFor { masterVM.handsUpList == listOf("student_stu1001") }
        assertEquals("连麦申请发送成功！", ShadowToast.getTextOfLatestToast())
        actAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER, "teacher_mas3001")
        assertEquals(View.VISIBLE, master.requireViewById<View>(R.id.handUpDot).visibility)
        master.requireViewById<View>(R.id.handUpBtn).performClick()
        val hands = ShadowDialog.getShownDialogs().filterIsInstance<HandsUpDialog>().single()
        // Clicking the mic image on row 0 invites that student and removes the hand from the list,
        // as the next line checks.
        hands.window!!.decorView.requireViewById<RecyclerView>(R.id.recycleView).row(0).requireViewById<View>(R.id.micImg).performClick()
        assertTrue(masterVM.handsUpList.isEmpty())

        // The invite is answered as the student, so identity switches back before accepting.
        actAs("13800000001", "Stu@12345", InfoBiz.TYPE_STUDENT, "student_stu1001")
        waitFor { dialogSays("老师邀请你语音连线") }
        shownDialog()!!.clickText("接受")
        // The link counts as up only when the student is marked on live and the RTC audio is open.
        waitFor { studentVM.isStudentOnLive.value == true && studentVM.iLiveRtc.isAudioOpen }
        val tiles = student.requireViewById<View>(R.id.studentGroupView).requireViewById<android.view.ViewGroup>(R.id.containerStudentLay)
        // The student's own link tile comes first in the container, keyed by their IM user id.
        assertEquals("student_stu1001", (tiles.getChildAt(0) as SmallLinkView).userId)

        // the master mutes the student's chat from the student list
        actAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER, "teacher_mas3001")
        master.requireViewById<View>(R.id.userBtn).performClick()
        val users = ShadowDialog.getShownDialogs().filterIsInstance<StudentListDialog>().single()
        users.window!!.decorView.requireViewById<RecyclerView>(R.id.studentRecycleView).row(0).requireViewById<View>(R.id.jyImg).performClick()
        val messageEdt = student.requireViewById<EditText>(R.id.messageEdt)
        // Muting makes the message box non-focusable. Clicking it afterwards shows the muted
        // dialog instead of editing, and the master's mute list holds the student.
        waitFor { !messageEdt.isFocusable }
        messageEdt.performClick()
        assertTrue(dialogSays("您已被禁言！"))
        assertTrue("student_stu1001" in masterVM.teacherJyList)

        // the student leaves
        actAs("13800000001", "Stu@12345", InfoBiz.TYPE_STUDENT, "student_stu1001")
        // Destroying the student's screen must remove the student from the master's online list.
        studentController.pause().stop().destroy()
        waitFor { "student_stu1001" !in masterVM.onLineList }
        actAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER, "teacher_mas3001")
        // Destroying the master's screen ends the broadcast; the stored liveStatus of MLV01 then
        // reads 2.
        masterController.pause().stop().destroy()
        waitFor { liveStatus("MLV01") == 2 }
    }
}
