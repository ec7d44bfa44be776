/*
 * Runs the app under Robolectric and prints, rather than asserts, what two screens show: first the
 * load screen with its start-check toast, then the student home opened directly. The nested walker
 * collects the text of every visible TextView under an activity's decor view, drops hidden
 * branches, and indents each line for the printout.
 */
package com.zalrorix.muke

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrorix.muke.app.LoadActivity
import com.zalrorix.muke.app.home.student.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start command (README): runs the app under Robolectric against the server stand-in and
 * prints what the screens show.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : ServerTestBase() {

    @Test
    fun start() {
        println("== app: ${org.robolectric.RuntimeEnvironment.getApplication().javaClass.name}")
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        // LoadActivity answers its start check with a toast, so the run waits for it before
        // printing anything.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        println("== LoadActivity (start check): ${ShadowToast.getTextOfLatestToast()}")
        println(screen(load))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets queued home-screen work run before its texts are read.
        settle(3000)
        println("== MainActivity (behind the check)")
        println(screen(main))
    }

    private fun screen(activity: Activity): String {
        val lines = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped together with all its children, so texts in a
            // gone or invisible group never print.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) lines.add(v.text.toString().replace('\n', ' '))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return lines.joinToString("\n") { "   $it" }
    }
}
