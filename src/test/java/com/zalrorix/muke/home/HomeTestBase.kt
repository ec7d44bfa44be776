package com.zalrorix.muke.home

import android.content.Intent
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

    /** A finger pull on [view]: down by [dy] pixels (a refresh) or up for a negative [dy] (load more). */
    protected fun pull(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 300f + dy, MotionEvent.ACTION_UP to 300f + dy)) {
            val e = MotionEvent.obtain(t, t, action, 10f, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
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
