/*
 * Changes a student's password in two ways and then proves it. The forgotten-password screen uses
 * an SMS code, and the settings' change-password screen uses the old password. passwordWorks calls
 * UserBiz.loginStudent directly and blocks on it. Afterwards the old password must fail there, and
 * loginAs with the new one must succeed.
 */
package com.zalrorix.muke.account

import android.view.View
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.setting.SettingActivity
import com.zalrorix.muke.app.user.ForgetPasswordActivity
import com.zalrorix.muke.app.user.ModifyPasswordActivity
import com.zalrorix.muke.biz.UserBiz
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordTest : AccountTestBase() {

    /**
     * A null result counts as failure, because null?.success() == true is false.
     */
    private fun passwordWorks(phone: String, password: String) =
        runBlocking { UserBiz.loginStudent(phone, password) }?.success() == true

    @Test
    fun forgottenPasswordIsReplacedWithTheSmsCode() {
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        val root = activity.window.decorView
        root.type(R.id.phoneEdt, "13800000002")
        // The code from the captcha helper goes straight into the code field; the !! fails the
        // test at once if no code was made.
        root.type(R.id.code, sendSmsCode(root.requireViewById(R.id.smsCodeBtn), "13800000002")!!)
        root.type(R.id.pwdEdt, "Fresh@2026")
        root.type(R.id.pwd2Edt, "Fresh@2026")
        root.requireViewById<View>(R.id.okBtn).performClick()
        waitFor { activity.isFinishing }
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        assertFalse(passwordWorks("13800000002", "Stu@12345"))
        loginAs("13800000002", "Fresh@2026")
    }

    @Test
    fun passwordIsChangedFromTheSettings() {
        loginAs("13800000003", "Stu@12345")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.xgmmLay).performClick()
        // Under Robolectric the tap only records the intent, so the change-password screen is
        // built from that same intent below.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ModifyPasswordActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ModifyPasswordActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        root.type(R.id.oldPwdEdt, "Stu@12345")
        root.type(R.id.pwdEdt, "Other#777x")
        root.type(R.id.pwd2Edt, "Other#777x")
        root.requireViewById<View>(R.id.okBtn).performClick()
        waitFor { activity.isFinishing }
        assertFalse(passwordWorks("13800000003", "Stu@12345"))
        loginAs("13800000003", "Other#777x")
    }
}
