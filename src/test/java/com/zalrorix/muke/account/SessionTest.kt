/*
 * Checks that a student's session ends both on the server and in the app, either by logging out
 * from the user tab of the main screen or by deleting the account from settings. Both tests log in
 * through the base class and drive the screens by clicks. They then read the next started activity
 * to confirm the app sends the user to login, and they query the server store or the login call to
 * confirm the account state.
 */
package com.zalrorix.muke.account

import android.view.View
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.home.student.fragment_user.FragmentUser
import com.zalrorix.muke.app.home.student.setting.DeleteAccountActivity
import com.zalrorix.muke.app.home.student.setting.SettingActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest : AccountTestBase() {

    @Test
    fun logOutEndsTheSession() {
        loginAs("13800000001", "Stu@12345")
        // The token is kept before logout so the store can be asked afterwards whether it still
        // maps to a user.
        val token = InfoBiz.token
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.requireViewById<View>(R.id.wdTab).performClick()
        settle(100)
        host.supportFragmentManager.fragments.first { it is FragmentUser }.requireView()
            .requireViewById<View>(R.id.tcdlLay).performClick()
        waitFor { !InfoBiz.isLogin }
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertNull(server.store.tokenUser(token))
    }

    @Test
    fun aDeletedUserCanNoLongerLogIn() {
        loginAs("13800000003", "Stu@12345")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.unregisterLay).performClick()
        // The delete screen is built from the intent that settings actually started, so any extras
        // it carries reach it.
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
        activity.requireViewById<View>(R.id.actionBtn).performClick()
        clickInDialog("确定")
        waitFor { dialogShows("已成功注销账号！") }
        assertFalse(InfoBiz.isLogin)
        clickInDialog("确定")
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(runBlocking { UserBiz.loginStudent("13800000003", "Stu@12345") }!!.success())
    }
}
