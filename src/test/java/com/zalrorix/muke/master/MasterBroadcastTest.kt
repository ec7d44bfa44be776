/*
 * Runs one master broadcast of MLV01 from start to end. Starting the activity starts AliveService
 * and moves the server's live status to 1. The chat blocks a sensitive message and sends a plain
 * one, and the settings dialog switches the camera. Closing ends the live; the test then checks
 * that the status is 2, that the TRTC engine left the room, and that destroying the activity stops
 * the service.
 */
package com.zalrorix.muke.master

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.LiveEndDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.SettingDialog
import com.zalrorix.muke.service.AliveService
import com.tencent.trtc.TRTCCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MasterBroadcastTest : MasterTestBase() {

    @Test
    fun masterBroadcastsChatsSwitchesCameraAndEnds() {
        val controller = startBroadcast("MLV01")
        val activity = controller.get()
        val vm = viewModel(activity)
        // nextStartedService takes the earliest service the shadow recorded, which must be
        // AliveService right after the activity starts.
        assertEquals(AliveService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        assertEquals("电机拆装实操", activity.requireViewById<TextView>(R.id.titleTxv).text)
        waitFor { liveStatus("MLV01") == 1 }

        val edit = activity.requireViewById<EditText>(R.id.messageEdt)
        edit.setText("谁要代开发票")
        // Sending through the editor action has the same effect as the keyboard's send key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { dialogSays("检测出敏感词") }
        shownDialog()!!.clickText("确定")
        edit.setText("大家好")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { vm.messageList.isNotEmpty() }
        // Only the plain message is listed, so the blocked text was never added.
        assertEquals(listOf("大家好"), vm.messageList.map { it.message })
        assertEquals("", edit.text.toString())

        activity.requireViewById<View>(R.id.settingBtn).performClick()
        val setting = ShadowDialog.getShownDialogs().filterIsInstance<SettingDialog>().single()
        // sharedInstance gives the engine the activity uses, so its camera state is the one the
        // dialog toggles.
        val engine = TRTCCloud.sharedInstance(activity)
        assertTrue(engine.deviceManager.isFrontCamera)
        setting.window!!.decorView.requireViewById<View>(R.id.cameraDirectLay).performClick()
        waitFor { !engine.deviceManager.isFrontCamera }
        assertEquals("后摄像头 >", setting.window!!.decorView.requireViewById<TextView>(R.id.cameraDirectTxv).text.toString())
        setting.dismiss()

        activity.requireViewById<View>(R.id.closeBtn).performClick()
        // The close button first asks for confirmation; only confirming ends the live.
        shownDialog()!!.clickText("确定")
        waitFor { ShadowDialog.getShownDialogs().any { it is LiveEndDialog && it.isShowing } && dialogSays("观看人数") }
        assertEquals(2, liveStatus("MLV01"))
        assertTrue(!engine.isInRoom)
        shownDialog()!!.window!!.decorView.requireViewById<View>(R.id.closeBtn).performClick()
        assertTrue(activity.isFinishing)
        // The service stop is checked only after the controller has run the activity through
        // destroy.
        controller.pause().stop().destroy()
        assertEquals(AliveService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
    }
}
