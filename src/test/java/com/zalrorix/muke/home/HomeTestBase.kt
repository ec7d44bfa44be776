package com.zalrorix.muke.home

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.utils.SPUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers of the student home tests: open the home, read what a view shows, pull a list. */
abstract class HomeTestBase : ServerTestBase() {

    protected fun openMain(): MainActivity {
        // A returning user: the first start's welcome pages are WelcomeActivityTest's.
        SPUtils.KV["WELCOME_PAGE"] = "true"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.supportFragmentManager.fragments.any { it is BaseFragment<*> } }
        return main
    }

    /** The tab page that is shown now. */
    protected fun shownPage(main: MainActivity): BaseFragment<*> =
        main.supportFragmentManager.fragments.filterIsInstance<BaseFragment<*>>().single { !it.isHidden }

    /** The visible, non-blank texts below [root]. */
    protected fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The visible TextView below [root] that shows [text]. */
    protected fun viewWithText(root: View, text: String): TextView {
        fun find(v: View): TextView? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return checkNotNull(find(root)) { "no view shows $text" }
    }

    /**
     * A finger drag of [dy] pixels (down if positive) that lands on the middle of [list] and goes in
     * through its window's root view, in small steps, holding still before it lifts (no fling).
     */
    private fun drag(list: View, dy: Float) {
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val y = at[1] + list.height / 2f
        val t = SystemClock.uptimeMillis()
        val steps = (1..10).map { Triple(t + 16L * it, MotionEvent.ACTION_MOVE, y + dy * it / 10) }
        for ((time, action, ey) in listOf(Triple(t, MotionEvent.ACTION_DOWN, y)) + steps +
                listOf(Triple(t + 2000, MotionEvent.ACTION_MOVE, y + dy), Triple(t + 2000, MotionEvent.ACTION_UP, y + dy))) {
            val e = MotionEvent.obtain(t, time, action, x, ey, 0)
            list.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger pull over [list]: drags it to its top (for [dy] > 0, a refresh) or its end (for a negative
     * [dy], load more), then pulls once more past that edge.
     */
    protected fun pull(list: View, dy: Float) {
        var left = 50
        while (list.canScrollVertically(if (dy > 0) -1 else 1)) { check(--left > 0) { "the list does not scroll" }; drag(list, dy) }
        drag(list, dy)
    }

    /** The next screen the app started (waiting for it). */
    protected fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    /** Clicks [view] and gives the screen that it started. */
    protected fun clickOpens(view: View): Intent {
        view.performClick()
        return nextStarted()
    }
}
