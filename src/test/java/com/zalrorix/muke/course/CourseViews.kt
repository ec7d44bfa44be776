package com.zalrorix.muke.course

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The first view under [root] showing [text], or the row (clickable parent) that holds it. */
fun View.findText(text: String): TextView? = findText(text, true) ?: findText(text, false)

private fun View.findText(text: String, exact: Boolean): TextView? {
    val shown = (this as? TextView)?.text?.toString()
    if (shown != null && (if (exact) shown == text else shown.contains(text))) return this as TextView
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text, exact)?.let { return it }
    return null
}

/** Clicks the view showing [text], or its nearest clickable parent. */
fun View.clickText(text: String) {
    var v: View? = requireNotNull(findText(text)) { "no view shows '$text'" }
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    requireNotNull(v) { "nothing clickable around '$text'" }.performClick()
}

/** The showing dialog with a view showing [text], latest first. */
fun dialogWith(text: String) = ShadowDialog.getShownDialogs().reversed()
    .firstOrNull { it.isShowing && it.window?.decorView?.findText(text) != null }

/** Clicks the button showing [text] in a showing dialog. */
fun clickDialog(text: String) = dialogWith(text)!!.window!!.decorView.clickText(text)

/** Lets a frame pass, so views get laid out. */
fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** Lets the main looper's clock run [seconds], as playing does. */
fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The server stand-in test base with screen taps that wait for the view to be laid out. */
abstract class CourseTestBase : com.zalrorix.muke.ServerTestBase() {
    protected fun View.tap(text: String) {
        waitFor { frame(); findText(text)?.let { it.isShown && it.width > 0 } == true }
        clickText(text)
    }

    protected fun tapDialog(text: String) {
        waitFor { dialogWith(text) != null }
        clickDialog(text)
    }
}
