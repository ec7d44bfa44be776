/*
 * Tests two code checks. On the register screen's slide captcha, a slide 40 canvas pixels short of
 * the hole sends no SMS and shows an error dialog, while a slide onto the hole yields a
 * six-character code from the server. The picture-code dialog refuses a wrong entry with a toast
 * and accepts the code shown.
 */
package com.zalrorix.muke.account

import android.view.View
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.setting.SettingActivity
import com.zalrorix.muke.app.user.RegisterActivity
import com.zalrorix.muke.dialog.VerCodeInputDialog
import com.zalrorix.muke.utils.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CaptchaSmsTest : AccountTestBase() {

    @Test
    fun slidingThePuzzleToTheHoleSendsTheSmsCode() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.window.decorView.type(R.id.phoneEdt, "13600000009")
        val button = activity.requireViewById<View>(R.id.smsCodeBtn)
        // rightPlace = false aims 40 canvas pixels left of the hole, so the server makes no code
        // and sendSmsCode returns null.
        assertNull(sendSmsCode(button, "13600000009", rightPlace = false))
        assertTrue(dialogShows("拼图位置不正确，请重试"))
        clickInDialog("确定")
        assertEquals(6, sendSmsCode(button, "13600000009")!!.length)
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pictureCodeDialogAcceptsOnlyTheCodeShown() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        var entered: String? = null
        VerCodeInputDialog(activity) { entered = it }.show()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        root.type(R.id.cerCodeEdt, "zzzz")
        root.requireViewById<View>(R.id.okBtn).performClick()
        assertEquals("验证码错误，请重新输入！", ShadowToast.getTextOfLatestToast())
        // The shown code is typed in uppercase, yet it is accepted and reaches the callback as
        // CodeUtils.code lowercased.
        root.type(R.id.cerCodeEdt, CodeUtils.code.uppercase())
        root.requireViewById<View>(R.id.okBtn).performClick()
        assertEquals(CodeUtils.code.lowercase(), entered)
    }
}
