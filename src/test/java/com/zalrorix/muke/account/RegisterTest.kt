/*
 * Drives the register screen from start to end. The register helper fills in the phone, the SMS
 * code, both password fields and the agreement box. It then clicks register and returns the
 * activity once a toast has appeared, so each test can read the finishing state and the latest
 * toast. One test registers a fresh number and then logs in with it; the other uses a number the
 * store already holds.
 */
package com.zalrorix.muke.account

import android.view.View
import android.widget.CheckBox
import com.zalrorix.muke.R
import com.zalrorix.muke.app.user.RegisterActivity
import com.zalrorix.muke.biz.InfoBiz
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest : AccountTestBase() {

    private fun register(phone: String): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val root = activity.window.decorView
        root.type(R.id.phoneEdt, phone)
        root.type(R.id.code, sendSmsCode(root.requireViewById(R.id.smsCodeBtn), phone)!!)
        root.type(R.id.pwdEdt, "New@12345")
        root.type(R.id.pwd2Edt, "New@12345")
        root.requireViewById<CheckBox>(R.id.rb_agree).isChecked = true
        // Old toasts are cleared first, so the wait below ends only on the toast this click
        // produces.
        ShadowToast.reset()
        root.requireViewById<View>(R.id.button_register).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return activity
    }

    @Test
    fun aNewUserIsStoredAndCanLogIn() {
        assertTrue(register("13600000001").isFinishing)
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast())
        loginAs("13600000001", "New@12345")
        assertEquals("13600000001", InfoBiz.user?.userMobile)
    }

    @Test
    fun aTakenPhoneIsRefused() {
        assertFalse(register("13800000001").isFinishing)
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast())
    }
}
