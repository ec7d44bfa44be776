package com.zalrorix.muke.account

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.user.login.captcha.SendSmsCodeDialog
import com.mx.dialog.tip.MXTipDialog
import org.robolectric.shadows.ShadowDialog

/** Account screens: filling fields, the slide captcha, dialog buttons. */
abstract class AccountTestBase : ServerTestBase() {

    protected fun View.type(id: Int, text: String) = requireViewById<TextView>(id).setText(text)

    /**
     * Taps [smsButton], slides the puzzle of the captcha dialog to the hole (or far off it) and
     * waits for the dialog's answer; returns the SMS code the stand-in made (null if none).
     */
    protected fun sendSmsCode(smsButton: View, phone: String, rightPlace: Boolean = true): String? {
        smsButton.performClick()
        val puzzle = { ShadowDialog.getShownDialogs().filterIsInstance<SendSmsCodeDialog>().lastOrNull { it.isShowing } }
        waitFor { puzzle()?.window?.decorView?.findViewById<ImageView>(R.id.bgImg)?.drawable != null
                && server.captchaX(phone) != null }
        val dialog = puzzle()!!
        val root = dialog.window!!.decorView
        val img = root.requireViewById<View>(R.id.imgContentLay).width
        val block = root.requireViewById<View>(R.id.tagImg).width
        val track = root.requireViewById<View>(R.id.smoothLay).width
        val x = if (rightPlace) server.captchaX(phone)!! else server.captchaX(phone)!! - 40
        // canvas 310 px wide (the stand-in's captcha): the hole's x in screen pixels of the slider
        val dx = x / 310f * img / (img - block) * track + 0.5f
        val knob = root.requireViewById<View>(R.id.smoothImg)
        val t = SystemClock.uptimeMillis()
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx / 2, 0f, 0))
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dx, 0f, 0))
        waitFor { !dialog.isShowing || showing().any { it is MXTipDialog } }
        return server.lastSmsCode(phone)
    }

    /** Taps the button with [text] in the latest dialog. */
    protected fun clickInDialog(text: String) {
        waitFor { dialogShows(text) }
        showing().firstNotNullOf { find(it.window?.decorView, text) }.performClick()
    }

    /** True when a dialog on screen shows [text]. */
    protected fun dialogShows(text: String) = showing().any { find(it.window?.decorView, text) != null }

    private fun showing() = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    private fun find(v: View?, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
