/*
 * Checks a student's chat in two live screens against TeacherChat, which plays the teacher inside
 * the same process. The first screen is the live detail's discussion tab with its word check. The
 * second is the class live, where the teacher's numbered commands change the student's microphone,
 * mute state and viewer count. TeacherChat records each message it receives, and its send briefly
 * logs the shared V2TIMManager in as the teacher. Tests therefore pass the student's id back to
 * send, and they poll with waitFor because messages arrive asynchronously.
 */
package com.zalrorix.muke.live

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.tencent.callback.ILiveCall
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.trtc.TRTCIm
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.ClassLiveStudentActivity
import com.zalrorix.muke.app.SYLiveDetailActivity
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.MessageSend
import com.zalrorix.muke.beans.IMData
import com.zalrorix.muke.beans.LiveChartBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The teacher's side of a class live's chat, in this process: what it hears, and commands it sends. */
internal class TeacherChat(room: String) {
    /**
     * Each pair holds the sender's user id and the parsed message, in arrival order.
     */
    val heard = ArrayList<Pair<String, LiveChartBean>>()
    private val im = TRTCIm()
    private val sender = MessageSend()

    init {
        im.init(RuntimeEnvironment.getApplication(), true)
        im.addListener(object : ILiveCall() {
            override fun receiveMessage(fromUserId: String, message: String) {
                // A message that LiveChartBean.from cannot parse makes the !! throw inside the
                // listener instead of being recorded.
                heard += fromUserId to LiveChartBean.from(message)!!
            }
        })
        // Joins the same room number that the student activity is given, so both sides share one
        // chat group.
        im.login("teacher_tea2001", "sig", room)
        sender.init("teacher_tea2001", im)
    }

    fun types() = heard.map { it.second.type }

    /** Sends command [type] to [to] (the group when null) as the teacher, then hands the IM back to [back]. */
    fun send(type: Int, to: String?, back: String) {
        // V2TIMManager.getInstance() is one process-wide instance shared with the app under test,
        // so the teacher is logged in only around the send, and back is restored right after.
        V2TIMManager.getInstance().login("teacher_tea2001", "sig", null)
        if (to == null) sender.sendMessageToGroup(type) else sender.sendMessageToOne(to, type)
        V2TIMManager.getInstance().login(back, "sig", null)
    }

    fun release() {
        // Logs in as the teacher again before releasing, so release runs under the identity that
        // init logged in with.
        V2TIMManager.getInstance().login("teacher_tea2001", "sig", null)
        im.release()
    }
}

@RunWith(RobolectricTestRunner::class)
class StudentLiveTest : ServerTestBase() {

    private fun sendInDiscussion(a: SYLiveDetailActivity, text: String) {
        a.requireViewById<View>(R.id.inputLay).performClick()
        val d = ShadowDialog.getLatestDialog()
        d.requireViewById<EditText>(R.id.input_message).setText(text)
        d.requireViewById<View>(R.id.confrim_btn).performClick()
    }

    @Test
    fun liveDetailEntersTheRoomAndChecksDiscussionWords() {
        loginAs("13800000001", "Stu@12345")
        // Created before the activity so the teacher is already listening when the student joins.
        val teacher = TeacherChat("100001")
        val a = Robolectric.buildActivity(SYLiveDetailActivity::class.java, Intent().putExtra("ID", "LV01")).setup().get()
        val im = ViewModelProvider(a)[IMData::class.java]
        waitFor { im.joinRoomSuccess && a.requireViewById<View>(R.id.tlqRB).visibility == View.VISIBLE }
        assertEquals("触电急救现场演示", im.liveItem!!.liveTitle)
        a.requireViewById<View>(R.id.tlqRB).performClick()
        waitFor { a.requireViewById<View>(R.id.inputLay).isShown }

        sendInDiscussion(a, "心肺复苏按压多深？")
        waitFor { im.chartList.isNotEmpty() }
        assertEquals("心肺复苏按压多深？", im.chartList[0].message)
        waitFor { teacher.heard.isNotEmpty() }
        assertEquals("student_stu1001", teacher.heard[0].first)

        sendInDiscussion(a, "可以代开发票吗")
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("敏感词") == true }
        // Both counts staying at 1 show that the blocked text was neither added to the local list
        // nor delivered to the teacher.
        assertEquals(1, im.chartList.size)
        assertEquals(1, teacher.heard.size)
        teacher.release()
    }

    @Test
    fun studentAttendsAClassLiveAndFollowsTheTeachersCommands() {
        loginAs("13800000001", "Stu@12345")
        val me = "student_stu1001"
        val teacher = TeacherChat("100001")
        // The home tab's live card names the live by its room number.
        val a = Robolectric.buildActivity(ClassLiveStudentActivity::class.java,
            Intent().putExtra("ROOM_ID", "100001").putExtra("CLASS_ID", "CL01")).setup().get()
        val live = ViewModelProvider(a)[CLiveData::class.java]
        waitFor { ShadowToast.getTextOfLatestToast() == "加入直播成功！" }

        a.requireViewById<View>(R.id.msgBtn).performClick()
        a.requireViewById<EditText>(R.id.questionEdt).setText("老师好")
        a.requireViewById<View>(R.id.commitBtn).performClick()
        waitFor { teacher.types().contains(1) }
        assertEquals("老师好", live.chartList.last().message)
        teacher.send(1, null, me)
        waitFor { live.chartList.size > 1 }
        // Lets any further message land before the list is checked to be exactly two entries: the
        // student's first, then the teacher's.
        settle(300)
        assertEquals(listOf(false, true), live.chartList.map { it.isTeacher })

        a.requireViewById<View>(R.id.joinToLiveBtn).performClick()
        waitFor { teacher.types().contains(5) }

        val lm = a.requireViewById<View>(R.id.lmLay)
        // Sends command 2 to this student, waits for the AlertDialog it raises, and answers it
        // with the given button.
        fun answerInvite(button: Int) {
            teacher.send(2, me, me)
            waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        answerInvite(DialogInterface.BUTTON_POSITIVE)
        // Accepting is heard by the teacher as types 3 and 9, opens the student's audio and shows
        // lmLay.
        waitFor { teacher.types().containsAll(listOf(3, 9)) }
        assertTrue(live.trtcRoom.isAudioOpen())
        assertEquals(View.VISIBLE, lm.visibility)
        // Command 8 undoes that: audio closes and lmLay is hidden.
        teacher.send(8, me, me)
        waitFor { !live.trtcRoom.isAudioOpen() }
        assertEquals(View.GONE, lm.visibility)
        answerInvite(DialogInterface.BUTTON_NEGATIVE)
        waitFor { teacher.types().contains(4) }

        teacher.send(11, me, me)
        // isCurrentJY is LiveData, so its value is polled until commands 11 and 12 set it true and
        // then false.
        waitFor { live.isCurrentJY.value == true }
        teacher.send(12, me, me)
        waitFor { live.isCurrentJY.value == false }
        teacher.send(7, me, me)
        waitFor { ShadowToast.getTextOfLatestToast() == "老师拒绝了你的连麦申请！" }
        // Commands 9 and 10 sent to the whole group show and hide lmLay without any invite dialog.
        teacher.send(9, null, me)
        waitFor { lm.visibility == View.VISIBLE }
        teacher.send(10, null, me)
        waitFor { lm.visibility == View.GONE }
        teacher.send(21, null, me)
        waitFor { a.requireViewById<TextView>(R.id.roomTxv).text.startsWith("观看人数：") }

        // Leaving with back must finish the activity and reach the teacher as type 13 before the
        // teacher side is released.
        a.onBackPressed()
        waitFor { a.isFinishing }
        waitFor { teacher.types().contains(13) }
        teacher.release()
    }
}
