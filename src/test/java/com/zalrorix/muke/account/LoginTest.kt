/*
 * Logs in through LoginActivity for each role and checks where the app goes and what InfoBiz then
 * holds. form opens the screen, ticks the agreement box and switches to a role's tab, returning
 * that tab's form view. logIn fills phone and password, taps login and maps the next started
 * activity to its class. Further tests cover a wrong password, entries the screen itself refuses,
 * and SMS-code login with a wrong and then the right code.
 */
package com.zalrorix.muke.account

import android.view.View
import android.widget.CheckBox
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.biz.InfoBiz
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountTestBase() {

    /**
     * Reassigned by every form call, so logIn and the tests always read the activity opened last.
     */
    private lateinit var activity: LoginActivity

    /** Opens the login screen, ticks the agreement and shows the form of [tab]; returns the form. */
    private fun form(tab: Int): View {
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.requireViewById<CheckBox>(R.id.tv_about_cb).isChecked = true
        activity.requireViewById<View>(tab).performClick()
        settle(100)
        // The shown form is the last visible fragment; the settle before it lets the tab switch
        // take effect.
        return activity.supportFragmentManager.fragments.last { it.isVisible }.requireView()
    }

    private fun logIn(tab: Int, phone: String, password: String): Class<*>? {
        val f = form(tab)
        // Reset so the wait below reacts only to a toast from this login attempt, not to one left
        // over from opening the screen.
        ShadowToast.reset()
        f.type(R.id.nameEdt, phone)
        f.type(R.id.pwdEdt, password)
        f.requireViewById<View>(R.id.loginBtn).performClick()
        // Ends on success (the screen finishing) or on failure (a toast while InfoBiz reports no
        // login). Since && binds tighter than ||, a toast alone does not end the wait while a
        // login is in place.
        waitFor { activity.isFinishing || ShadowToast.getTextOfLatestToast() != null && !InfoBiz.isLogin }
        // nextStartedActivity is null when nothing was started, as after a refused password, so
        // logIn then returns null.
        return shadowOf(activity).nextStartedActivity?.component?.className?.let { Class.forName(it) }
    }

    @Test
    fun studentLogsInWithPassword() {
        assertEquals(MainActivity::class.java, logIn(R.id.loginByStudent, "13800000001", "Stu@12345"))
        assertTrue(InfoBiz.isStudentUser)
        assertEquals("stu1001", InfoBiz.userBizCode)
    }

    @Test
    fun teacherAndMasterLandOnTeacherHome() {
        assertEquals(TeacherHomeActivity::class.java, logIn(R.id.loginByTeacher, "13900000001", "Tea@12345"))
        assertTrue(InfoBiz.isTeacherUser)
        // The logout between the two logins keeps the teacher's session from carrying into the
        // master's check.
        InfoBiz.logout()
        assertEquals(TeacherHomeActivity::class.java, logIn(R.id.loginByMaster, "13700000001", "Mas@12345"))
        assertTrue(InfoBiz.isMasterUser)
        assertEquals("mas3001", InfoBiz.userBizCode)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        assertNull(logIn(R.id.loginByStudent, "13800000001", "Stu@54321"))
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(InfoBiz.isLogin)
    }

    @Test
    fun emptyOrMalformedPhoneIsRefusedByTheScreen() {
        val f = form(R.id.loginByStudent)
        f.type(R.id.pwdEdt, "Stu@12345")
        f.requireViewById<View>(R.id.loginBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast())
        f.requireViewById<View>(R.id.yzmType).performClick()
        f.type(R.id.phoneEdt, "1380000")
        f.requireViewById<View>(R.id.smsCodeBtn).performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // captchaX stays null for the short number, so the refusal happened before any captcha
        // request reached the server.
        assertNull(server.captchaX("1380000"))
        assertFalse(InfoBiz.isLogin)
    }

    @Test
    fun studentLogsInBySmsCodeAndAWrongCodeIsRefused() {
        val f = form(R.id.loginByStudent)
        f.requireViewById<View>(R.id.yzmType).performClick()
        f.type(R.id.phoneEdt, "13800000002")
        val code = sendSmsCode(f.requireViewById(R.id.smsCodeBtn), "13800000002")!!
        // The wrong code is six digits that differ from the real one: 111111 if the server's code
        // happens to be 000000, otherwise 000000.
        f.type(R.id.codeEdt, if (code == "000000") "111111" else "000000")
        f.requireViewById<View>(R.id.loginBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "短信验证码错误或已失效" }
        f.type(R.id.codeEdt, code)
        f.requireViewById<View>(R.id.loginBtn).performClick()
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("stu1002", InfoBiz.userBizCode)
    }
}
