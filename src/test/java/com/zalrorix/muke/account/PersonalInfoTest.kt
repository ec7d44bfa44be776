/*
 * Checks personal details for logged-in users. One test picks a degree and an identity from two
 * list dialogs on InfoUploadActivity and saves. It expects an OK result, and
 * HomeDataBiz.findStuInfo must turn from true to false. The other test opens the wdTab page of the
 * student home and the grzxTab page of the teacher home and waits until each shows the name held
 * by the server.
 */
package com.zalrorix.muke.account

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.home.student.fragment_home.HomeDataBiz
import com.zalrorix.muke.app.home.student.fragment_user.FragmentUser
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.app.home.teacher.fragment.TeacherHomeWdFragment
import com.zalrorix.muke.app.user.InfoUploadActivity
import com.zalrorix.muke.biz.InfoBiz
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest : AccountTestBase() {

    private fun pick(row: View, index: Int) {
        row.performClick()
        // The row opens an AlertDialog list, and clicking item index selects that entry as a
        // finger tap would.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)
    }

    @Test
    fun degreeAndIdentityAreSaved() {
        loginAs("13800000002", "Stu@12345")
        assertEquals(true, HomeDataBiz.findStuInfo())
        val activity = Robolectric.buildActivity(InfoUploadActivity::class.java).setup().get()
        assertEquals("您好，李娜", activity.requireViewById<TextView>(R.id.nameTxv).text.toString())
        pick(activity.requireViewById(R.id.xlLay), 3)
        pick(activity.requireViewById(R.id.sfLay), 2)
        activity.requireViewById<View>(R.id.submit2Btn).performClick()
        waitFor { activity.isFinishing }
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast())
        // The result code set on finishing tells the opening screen that the details were saved.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(false, HomeDataBiz.findStuInfo())
    }

    /** Opens the home screen [home], taps its tab [tab] and returns the view of the [page] shown. */
    private fun myPage(home: Class<out FragmentActivity>, tab: Int, page: Class<*>): View {
        val host = Robolectric.buildActivity(home).setup().get()
        host.requireViewById<View>(tab).performClick()
        settle(100)
        // The page is found by its class among the host's fragments; the settle before it lets the
        // tab switch add or show that fragment.
        return host.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()
    }

    @Test
    fun storedStudentAndTeacherInfoIsShown() {
        loginAs("13800000001", "Stu@12345")
        val user = myPage(MainActivity::class.java, R.id.wdTab, FragmentUser::class.java)
        // The name is waited for rather than read at once, so the check passes once the page has
        // filled it in.
        waitFor { user.requireViewById<TextView>(R.id.nameTxv).text.toString() == "阿伟" }
        assertEquals("已认证", user.requireViewById<TextView>(R.id.validateStatusTxv).text.toString())
        // The teacher login replaces the student's before the teacher home is opened.
        loginAs("13900000001", "Tea@12345", InfoBiz.TYPE_TEACHER)
        // changed after login: only the teacher's details from the server can show it
        server.store.user("tea2001").put("nickName", "刘敏老师")
        val teacher = myPage(TeacherHomeActivity::class.java, R.id.grzxTab, TeacherHomeWdFragment::class.java)
        waitFor { teacher.requireViewById<TextView>(R.id.tv_login).text.toString() == "刘敏老师" }
    }
}
