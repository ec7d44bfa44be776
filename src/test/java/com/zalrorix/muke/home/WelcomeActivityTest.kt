/*
 * Covers the first start: MainActivity without the WELCOME_PAGE flag starts WelcomeActivity, which
 * the test builds from the started Intent. It pages through the ViewPager inside MXBannerView,
 * checks the four images and where the button appears, then taps the button. A second
 * MainActivity, started after the flag is saved, must start nothing.
 */
package com.zalrorix.muke.home

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.mx.adapt.pager.MXBannerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WelcomeActivity
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest : HomeTestBase() {

    @Test
    fun theFirstStartShowsTheFourPagesAndTheLastPagesButtonClosesAndRemembers() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val opened = shadowOf(first).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, opened.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, opened).setup().get()
        // The ViewPager is the banner view's first child.
        val pager = welcome.requireViewById<MXBannerView>(R.id.pagerView).getChildAt(0) as ViewPager
        val button = welcome.requireViewById<View>(R.id.goHomeBtn)
        val shown = HashSet<Int>()
        for (page in 0 until 4) {
            pager.setCurrentItem(page, false)
            settle(100)
            // Pages run from 0 to 3, so the button may be visible only on the last one, index 3.
            assertEquals(page == 3, button.visibility == View.VISIBLE)
            // Every child the pager holds at that moment is read, not only the current page. The
            // set comparison then needs each of the four images to be seen at least once.
            for (i in 0 until pager.childCount) {
                shown.add(shadowOf((pager.getChildAt(i) as ImageView).drawable).createdFromResId)
            }
        }
        assertEquals(setOf(R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4), shown)
        button.performClick()
        assertTrue(welcome.isFinishing)
        assertEquals("true", SPUtils.KV["WELCOME_PAGE"])
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A null next started activity means the saved flag skipped the welcome pages.
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
