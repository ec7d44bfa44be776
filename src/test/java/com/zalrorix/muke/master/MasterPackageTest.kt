/*
 * Follows a student through a master-live package. The student opens the master live list and
 * picks the second package, ML02. The package screen is built from the intent the row click
 * produced, and the student joins. A second instance of the screen built from the same intent then
 * reads the joined state back: the signup count has risen and the live list is visible. Finally, a
 * live's join button starts StudentMasterLiveBroadcastActivity with both the live and course
 * codes.
 */
package com.zalrorix.muke.master

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveListActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterPackageActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.StudentMasterLiveBroadcastActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MasterPackageTest : MasterTestBase() {

    @Test
    fun studentOpensAFreePackageJoinsItAndEntersItsLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH)
        loginAs("13800000003", "Stu@12345")
        val list = Robolectric.buildActivity(MasterLiveListActivity::class.java).setup().get()
        val recycler = list.requireViewById<RecyclerView>(R.id.recycleView)
        // The list must hold exactly two packages before rows are read; the row at index 1 is the
        // one checked below.
        waitFor { recycler.adapter!!.itemCount == 2 }
        val row = recycler.shownRow(1)
        assertEquals("未参加", row.requireViewById<TextView>(R.id.live1StatusTxv).text)
        row.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals("ML02", opened.getStringExtra("BIZ_CODE"))

        // Passing the recorded intent `opened` hands BIZ_CODE ML02 to MasterPackageActivity, just
        // as a real launch would.
        val pack = Robolectric.buildActivity(MasterPackageActivity::class.java, opened).setup().get()
        val join = pack.requireViewById<TextView>(R.id.joinLiveBtn)
        // The join button gets its signup text only after the package has loaded, so the asserts
        // after this line see loaded data.
        waitFor { join.text == "立即报名" }
        // Before joining, one student is counted and the live list is hidden; both change once
        // this student joins.
        assertEquals("已有1人报名", pack.requireViewById<TextView>(R.id.stuJoinNumTxv).text)
        assertEquals(View.GONE, pack.requireViewById<View>(R.id.liveListLay).visibility)
        join.performClick()
        waitFor { dialogSays("加入成功！") }
        // The join button is hidden once the join succeeds, so a joined student cannot join twice
        // from this screen.
        assertEquals(View.GONE, join.visibility)

        // A fresh activity from the same intent reloads from the server, proving the join was
        // stored rather than kept only in the first screen. The count goes from 1 to 2.
        val again = Robolectric.buildActivity(MasterPackageActivity::class.java, opened).setup().get()
        waitFor { again.requireViewById<TextView>(R.id.stuJoinNumTxv).text == "已有2人报名" }
        val lives = again.requireViewById<android.view.ViewGroup>(R.id.liveListLay)
        assertEquals(View.VISIBLE, lives.visibility)
        // Child 0 of the live list shows its back button. Child 1 is used for joining, and it
        // leads to MLV04.
        assertEquals(View.VISIBLE, lives.getChildAt(0).requireViewById<View>(R.id.liveBackBtn).visibility)
        lives.getChildAt(1).requireViewById<View>(R.id.liveJoinBtn).performClick()
        val watch = shadowOf(again).nextStartedActivity
        assertEquals(StudentMasterLiveBroadcastActivity::class.java.name, watch.component!!.className)
        assertEquals("MLV04", watch.getStringExtra("LIVE_CODE"))
        // assertTrue with == checks the course code but gives no expected/actual message on
        // failure, unlike the assertEquals calls above.
        assertTrue(watch.getStringExtra("COURSE_CODE") == "ML02")
    }
}
