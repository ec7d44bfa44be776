/*
 * Drives the student's class screens under Robolectric against the test server from
 * ServerTestBase. It covers the my-classes list with its ended-lives tab, the class detail with
 * its lives tab, and the live lists paged by status. Each test logs in, builds an activity, polls
 * with waitFor until the asynchronously loaded list has rows, then asserts on the adapter's data.
 * Row clicks go through rowAt and clickRow, which lay the RecyclerView out so real view holders
 * exist. Each started activity is then read back from the shadow's queue of started intents.
 */
package com.zalrorix.muke.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.ClassLiveStudentActivity
import com.zalrorix.muke.app.MyClassDetailActivity
import com.zalrorix.muke.app.SYLiveDetailActivity
import com.zalrorix.muke.app.SYLiveListActivity
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.student_live_list.StudentLiveListActivity
import com.zalrorix.muke.app.user.StudentMyClassActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.beans.LivePlanBean
import com.zalrorix.muke.beans.LivePlanGroupBean
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.fragments.student.MyClassFragment_Class
import com.zalrorix.muke.fragments.student.MyClassFragment_Live
import com.zalrorix.muke.fragments.teacher.MyClass_Detail
import com.zalrorix.muke.fragments.teacher.MyClass_LiveList
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Row [pos] of the list shown in [root], after laying the list out. */
internal fun rowAt(root: View, pos: Int, id: Int = R.id.recycleView): View {
    val rv = root.requireViewById<RecyclerView>(id)
    // Scrolling first puts pos inside the window that the layout pass below binds; a row beyond
    // the 4000-pixel height would otherwise get no view holder.
    rv.scrollToPosition(pos)
    // Robolectric does not lay the list out by itself, so without this measure and the layout
    // below, findViewHolderForAdapterPosition would return null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, 4000)
    // If the row was not bound, the !! throws here, so the test fails at the row lookup rather
    // than at a later click.
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * Clicks the item view itself, so the adapter's own row listener fires; the result tells whether a
 * listener handled the click.
 */
internal fun clickRow(root: View, pos: Int) = rowAt(root, pos).performClick()

@RunWith(RobolectricTestRunner::class)
class StudentClassTest : ServerTestBase() {

    // Named like the standard listOf but takes a fragment, so calls with a BaseListFragment
    // resolve here; the adapter must already exist or the !! throws.
    private fun <T> listOf(f: BaseListFragment<T>): List<T> = f.adapter!!.list

    @Test
    fun myClassesListClassesAndEndedLivesByDate() {
        loginAs("13800000001", "Stu@12345")
        val a = Robolectric.buildActivity(StudentMyClassActivity::class.java).setup().get()
        val classes = a.supportFragmentManager.fragments.filterIsInstance<MyClassFragment_Class>().single()
        // The classes load after setup, so asserting before this wait would see an empty list.
        waitFor { listOf(classes).isNotEmpty() }
        assertEquals(setOf("CL01", "CL02"), listOf(classes).map { it.classCode }.toSet())
        assertEquals("LV01", listOf(classes).first { it.classCode == "CL01" }.roomCode)
        clickRow(classes.requireView(), listOf(classes).indexOfFirst { it.classCode == "CL02" })
        // nextStartedActivity removes the intent from the shadow's queue, so each click's intent
        // is read exactly once.
        assertEquals("CL02", shadowOf(a).nextStartedActivity.getStringExtra("ID"))

        a.requireViewById<View>(R.id.zbRB).performClick()
        waitFor { a.supportFragmentManager.fragments.any { it is MyClassFragment_Live } }
        val lives = a.supportFragmentManager.fragments.filterIsInstance<MyClassFragment_Live>().single()
        waitFor { listOf(lives).isNotEmpty() }
        // The lives list mixes date headers and plan rows: row 0 is a LivePlanGroupBean, and row 1
        // is the first LivePlanBean under it, carrying the same date.
        val group = listOf(lives)[0] as LivePlanGroupBean
        val plan = listOf(lives)[1] as LivePlanBean
        assertEquals("LV04", plan.roomCode)
        assertEquals(group.date, plan.date)
        // Row 1 is clicked because row 0 is the header; the plan row opens VideoPlayerActivity
        // with the replay's URL extra.
        clickRow(lives.requireView(), 1)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("URL")!!.endsWith("lv04-replay.mp4"))
    }

    @Test
    fun aStudentWithoutClassesSeesTheEmptyList() {
        loginAs("13800000003", "Stu@12345")
        val a = Robolectric.buildActivity(StudentMyClassActivity::class.java).setup().get()
        val classes = a.supportFragmentManager.fragments.filterIsInstance<MyClassFragment_Class>().single()
        // An empty list gives no row to wait for, so the empty view turning visible is the sign
        // that loading finished.
        waitFor { classes.binding.emptyView.visibility == View.VISIBLE }
        assertTrue(listOf(classes).isEmpty())
    }

    @Test
    fun classDetailShowsTheClassAndItsLives() {
        loginAs("13800000001", "Stu@12345")
        val a = Robolectric.buildActivity(MyClassDetailActivity::class.java, Intent().putExtra("ID", "CL01")).setup().get()
        waitFor { a.supportFragmentManager.fragments.any { it is MyClass_Detail } }
        val detail = a.supportFragmentManager.fragments.filterIsInstance<MyClass_Detail>().single()
        waitFor { detail.isResumed }
        assertTrue(detail.binding.infoTxv.text.contains("2024年低压电工培训一班"))
        assertTrue(detail.binding.infoTxv.text.contains("师资人数：6"))
        assertTrue(detail.binding.infoTxv.text.contains("场地面积：320"))
        a.requireViewById<View>(R.id.zbRB).performClick()
        waitFor { a.supportFragmentManager.fragments.any { it is MyClass_LiveList } }
        val lives = a.supportFragmentManager.fragments.filterIsInstance<MyClass_LiveList>().single()
        waitFor { listOf(lives).isNotEmpty() }
        assertEquals(setOf("LV01", "LV02", "LV04", "LV05"), listOf(lives).map { it.roomCode }.toSet())
    }

    @Test
    fun liveListsPageByStatusAndOpenTheirLive() {
        loginAs("13800000001", "Stu@12345")
        val a = Robolectric.buildActivity(SYLiveListActivity::class.java).setup().get()
        val rv = a.requireViewById<RecyclerView>(R.id.recycleView)
        waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, rv.adapter!!.itemCount)
        clickRow(a.window.decorView, 0)
        shadowOf(a).nextStartedActivity.let {
            assertEquals(ClassLiveStudentActivity::class.java.name, it.component!!.className)
            assertEquals("LV01", it.getStringExtra("ROOM_ID"))
            assertEquals("CL01", it.getStringExtra("CLASS_ID"))
        }
        a.requireViewById<View>(R.id.zblbRB).performClick()
        waitFor { rv.adapter!!.itemCount == 2 }
        clickRow(a.window.decorView, 0)
        assertEquals(SYLiveDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // Builds the StudentLiveBean extra from JSON that sets only classCode and className, so
        // every other field keeps Jackson's default.
        val record = jacksonObjectMapper().readValue("""{"classCode":"CL01","className":"一班"}""", StudentLiveBean::class.java)
        val list = Robolectric.buildActivity(StudentLiveListActivity::class.java,
            Intent().putExtra("classCode", "CL01").putExtra("StudentLiveBean", record)).setup().get()
        val rv2 = list.requireViewById<RecyclerView>(R.id.recycleView)
        waitFor { (rv2.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, rv2.adapter!!.itemCount)
        // The click goes to the row's startLiveBtn rather than the row, so the button's own
        // listener is what starts the live.
        rowAt(list.window.decorView, 0).requireViewById<View>(R.id.startLiveBtn).performClick()
        assertEquals("LV01", shadowOf(list).nextStartedActivity.getStringExtra("ROOM_ID"))
    }
}
