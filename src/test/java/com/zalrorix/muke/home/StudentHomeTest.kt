/*
 * Robolectric tests of the student home screen, run against the `server` of ServerTestBase. Each
 * test opens MainActivity, through openMain or a controller of its own, and switches tabs by
 * clicking the tab views. It then waits with waitFor until the shown fragment, its adapter or its
 * binding reflects what `server.store` holds. Where an entry is tapped, clickOpens and nextStarted
 * give the Intent it started, and the test checks its target class and extras. Some tests edit
 * `server.store` under its lock before or during the run, so that the next load returns other
 * rows.
 */
package com.zalrorix.muke.home

import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.app.ClassLiveStudentActivity
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.app.home.student.HomeAlertDialog
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.home.student.fragment_course.CourseTypeDialog
import com.zalrorix.muke.app.home.student.fragment_course.FragmentCourse
import com.zalrorix.muke.app.home.student.fragment_home.FragmentHome
import com.zalrorix.muke.app.home.student.fragment_jnds.FragmentJnds
import com.zalrorix.muke.app.home.student.fragment_user.FragmentUser
import com.zalrorix.muke.app.home.student.setting.SettingActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterPackageActivity
import com.zalrorix.muke.app.pay.order_pay_list.OrderPayListActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StudentHomeTest : HomeTestBase() {

    @Test
    fun tabsSwitchPagesAndTappingTheShownTabReloadsIt() {
        val main = openMain()
        // The pairs end on syTab, so the home page is shown again after the loop. Each pass waits
        // for the page class, then checks that the clicked tab's `img` child is selected.
        for ((tab, page) in listOf(R.id.kczxTab to FragmentCourse::class, R.id.jndsTab to FragmentJnds::class,
                R.id.wdTab to FragmentUser::class, R.id.syTab to FragmentHome::class)) {
            main.requireViewById<View>(tab).performClick()
            waitFor { page.isInstance(shownPage(main)) }
            assertTrue(main.requireViewById<View>(tab).requireViewById<View>(R.id.img).isSelected)
        }
        // The first load is let settle at one master before the store changes, so the later count
        // of two can only come from a new request.
        main.requireViewById<View>(R.id.jndsTab).performClick()
        waitFor { shownPage(main) is FragmentJnds }
        val jnds = shownPage(main) as FragmentJnds
        waitFor { jnds.adapter!!.list.size == 1 }
        // The store is changed only while holding its lock. The added user is a copy of mas3001
        // with its own bizCode, so the masters list grows from 1 to 2.
        synchronized(server.store) {
            server.store.arr("users").add(server.store.user("mas3001").deepCopy().put("bizCode", "mas3002").put("realName", "李大师"))
        }
        // FragmentJnds is already the shown page here, so this click does not switch pages. The
        // list reaching two entries shows that tapping the shown tab reloads its data.
        main.requireViewById<View>(R.id.jndsTab).performClick()
        waitFor { jnds.adapter!!.list.size == 2 }
    }

    @Test
    fun aRecreatedHomeShowsOnePage() {
        // Sets the same flag as openMain, because this test needs the ActivityController itself to
        // call recreate.
        SPUtils.KV["WELCOME_PAGE"] = "true"
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().requireViewById<View>(R.id.wdTab).performClick()
        waitFor { shownPage(controller.get()) is FragmentUser }
        // After recreate, controller.get() is the new activity. shownPage requires exactly one
        // unhidden BaseFragment, so the wait passes only when a single page is visible and that
        // page is FragmentHome, not the FragmentUser chosen before.
        controller.recreate()
        waitFor { shownPage(controller.get()) is FragmentHome }
    }

    @Test
    fun homeTabShowsTheStandInsItemsAndEachOpensItsTarget() {
        // Logs in before the activity starts, so the home page loads as this student.
        loginAs("13800000001", "Stu@12345")
        val main = openMain()
        val home = shownPage(main) as FragmentHome
        val b = home.binding
        // Retries until every listed text is found in some visible TextView under the page root,
        // in any order.
        waitFor {
            texts(b.root).containsAll(listOf("触电急救现场演示", "直播中", "夏季用电安全提示", "低压电工安全操作", "网店运营", "电机维修大师课", "陈建国"))
        }
        waitFor { b.pxjImg.visibility == View.VISIBLE && b.zqLay.visibility == View.VISIBLE }
        // The HomeAlertDialog appears on its own once the home has loaded; single() fails if none
        // or more than one was shown.
        val alert = ShadowDialog.getShownDialogs().filterIsInstance<HomeAlertDialog>().single()
        assertTrue(clickOpens(alert.requireViewById(R.id.image)).getStringExtra("URL")!!.endsWith("/h5/exam-notice"))

        // Each clickOpens taps one entry and reads the Intent it started, so every assertion below
        // checks one entry's target or extras.
        val live = clickOpens(b.masterLiveLay)
        assertEquals(ClassLiveStudentActivity::class.java.name, live.component!!.className)
        assertEquals("100001" to "CL01", live.getStringExtra("ROOM_ID") to live.getStringExtra("CLASS_ID"))
        assertEquals("ML01", clickOpens(b.homeMasterLiveLay.binding.live1Lay).getStringExtra("BIZ_CODE"))
        assertEquals(Global.h5Host + "IndustryInformationDetails-new?bizCode=N05",
            clickOpens(b.newsGroupLay.getChildAt(0)).getStringExtra("URL"))
        assertEquals(Global.getMasterDetailUrl("1", "CIR01"), clickOpens(b.jndsGroupLay.getChildAt(0)).getStringExtra("URL"))
        assertEquals(CourseCenterDetailActivity::class.java.name, clickOpens(b.homeRecommend1Lay.binding.recommend1Lay).component!!.className)
        assertEquals(Global.h5Host + "ElectronicTrainingVoucher", clickOpens(b.pxjImg).getStringExtra("URL"))
        // The banner's first child holds the page views. Every page is clicked, and then one
        // started screen is checked for a URL ending in /h5/subsidy.
        val banners = b.bannerView.getChildAt(0) as ViewGroup
        for (i in 0 until banners.childCount) banners.getChildAt(i).performClick()
        assertTrue(nextStarted().getStringExtra("URL")!!.endsWith("/h5/subsidy"))
    }

    @Test
    fun courseTabPagesRefreshesAndFiltersByTheChosenType() {
        synchronized(server.store) {
            val c = server.store.find("courses", "courseCode", "C1002")
            // Twenty copies of C1002 are added with codes from "C2%03d": it = 0 gives C2000 and it
            // = 19 gives C2019. With the three seeded courses, that makes 23 rows.
            repeat(20) { server.store.arr("courses").add(c.deepCopy().put("courseCode", "C2%03d".format(it))) }
        }
        val main = openMain()
        main.requireViewById<View>(R.id.kczxTab).performClick()
        waitFor { shownPage(main) is FragmentCourse }
        val course = shownPage(main) as FragmentCourse
        val list = course.adapter!!.list
        // Only 20 of the 23 rows arrive at first, so the first load is a page of 20.
        waitFor { list.size == 20 }
        // A negative dy scrolls to the list's end and drags past it, which loads the next page and
        // brings in the remaining 3 (20 + 3 = 23).
        pull(course.binding.recycleView, -200f)
        waitFor { list.size == 23 }
        // A positive dy pulls past the top, which refreshes the list back to its first page of 20.
        pull(course.binding.recycleView, 200f)
        waitFor { list.size == 20 }

        course.headBinding.typeBtn.performClick()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CourseTypeDialog>().single()
        // The type names load into the dialog after it opens, so the test waits for the text
        // before looking up the view that shows it.
        waitFor { texts(dialog.window!!.decorView).contains("低压电工") }
        viewWithText(dialog.window!!.decorView, "低压电工").performClick()
        // Choosing that type filters the list to C1001 alone.
        waitFor { list.map { it.courseCode } == listOf("C1001") }
        // The adapter list can change before the RecyclerView lays out its row, so the test waits
        // for the single child before clicking it.
        waitFor { course.binding.recycleView.childCount == 1 }
        assertEquals("C1001", clickOpens(course.binding.recycleView.getChildAt(0)).getStringExtra("courseCode"))
    }

    @Test
    fun aTypeWithoutCoursesEmptiesTheListAndShowsTheEmptyView() {
        val main = openMain()
        val home = shownPage(main) as FragmentHome
        main.requireViewById<View>(R.id.kczxTab).performClick()
        waitFor { shownPage(main) is FragmentCourse }
        val course = shownPage(main) as FragmentCourse
        // Without filters the course tab holds the three seeded courses, and its empty view stays
        // hidden.
        waitFor { course.adapter!!.list.size == 3 && course.binding.emptyView.visibility == View.GONE }
        main.requireViewById<View>(R.id.syTab).performClick()
        // kykcBtn lives on the home page's binding, so syTab is clicked first to bring that page
        // back.
        home.binding.kykcBtn.performClick()
        // The === check requires the same FragmentCourse instance to come back with the empty view
        // shown, not a new page.
        waitFor { shownPage(main) === course && course.binding.emptyView.visibility == View.VISIBLE }
        assertTrue(course.adapter!!.list.isEmpty())
    }

    @Test
    fun skillsTabListsTheMastersAndAnItemOpensItsPage() {
        val main = openMain()
        main.requireViewById<View>(R.id.jndsTab).performClick()
        waitFor { shownPage(main) is FragmentJnds }
        val jnds = shownPage(main) as FragmentJnds
        // The seed data has one master, so the test waits for a single row before reading its
        // texts.
        waitFor { jnds.binding.recycleView.childCount == 1 }
        assertTrue(texts(jnds.binding.recycleView).containsAll(listOf("陈建国", "国家级技能大师")))
        val page = clickOpens(jnds.binding.recycleView.getChildAt(0))
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals(Global.h5Host + "master-detail?masterId=1&circleCode=CIR01", page.getStringExtra("URL"))
    }

    @Test
    fun meTabShowsTheUserAndItsEntriesOpenTheirScreens() {
        loginAs("13800000001", "Stu@12345")
        val main = openMain()
        main.requireViewById<View>(R.id.wdTab).performClick()
        waitFor { shownPage(main) is FragmentUser }
        val b = (shownPage(main) as FragmentUser).binding
        // The name comes from the logged-in user's data, so the test waits for it before checking
        // the counts beside it.
        waitFor { b.nameTxv.text.toString() == "阿伟" }
        assertEquals(listOf("3", "已认证"), listOf(b.countSignTxv.text.toString(), b.validateStatusTxv.text.toString()))
        // Each entry's URL is Global.h5Host followed by the page path paired with it.
        for ((entry, page) in listOf(b.bjxxLay to "classLearning", b.grxxLay to "personalLearning",
                b.wdcjLay to "examination-record", b.yszcLay to "about")) {
            assertEquals(Global.h5Host + page, clickOpens(entry).getStringExtra("URL"))
        }
        assertEquals(OrderPayListActivity::class.java.name, clickOpens(b.orderLay).component!!.className)
        assertEquals(SettingActivity::class.java.name, clickOpens(b.zhszLay).component!!.className)
        // tcdlLay is tapped last because it opens LoginActivity and ends the session, which
        // isLogin then confirms.
        assertEquals(LoginActivity::class.java.name, clickOpens(b.tcdlLay).component!!.className)
        assertFalse(InfoBiz.isLogin)
    }

    @Test
    fun meTabLoggedOutAsksToLogInAndEachEntryOpensLogin() {
        val main = openMain()
        main.requireViewById<View>(R.id.wdTab).performClick()
        waitFor { shownPage(main) is FragmentUser }
        val b = (shownPage(main) as FragmentUser).binding
        // Logged out, the name field asks to log in, and the logout entry is gone.
        assertEquals("请登录", b.nameTxv.text.toString())
        assertEquals(View.GONE, b.tcdlLay.visibility)
        // Every listed entry, including the profile area infoLay, must start LoginActivity instead
        // of its own screen.
        for (entry in listOf(b.infoLay, b.bjxxLay, b.grxxLay, b.wdcjLay, b.xxcjLay, b.zlszLay, b.orderLay, b.zhszLay)) {
            assertEquals(LoginActivity::class.java.name, clickOpens(entry).component!!.className)
        }
    }
}
