// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** View helpers shared by the dialogs of this package (views are built in code, no resources). */
internal object MXDialogViews {
    const val MAIN_COLOR = 0xFF1E88E5.toInt()
    const val TEXT_COLOR = 0xFF333333.toInt()
    const val GRAY_COLOR = 0xFF888888.toInt()

    fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A vertical white card with rounded corners. */
    fun card(context: Context): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = dp(context, 20)
        setPadding(pad, pad, pad, dp(context, 8))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(context, 8).toFloat()
        }
    }

    fun text(context: Context, sizeSp: Float, color: Int): TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(color)
    }

    /** A flat text button taking an equal share of a horizontal row. */
    fun button(context: Context, color: Int): TextView = text(context, 16f, color).apply {
        gravity = Gravity.CENTER
        val pad = dp(context, 12)
        setPadding(pad, pad, pad, pad)
        isClickable = true
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
    }

    fun row(context: Context): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(context, 16) }
    }

    fun matchWidth(view: View, topMarginDp: Int = 0) {
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(view.context, topMarginDp) }
    }

    /** Gives the dialog window 80 % of the screen width. */
    fun fitWidth(dialog: android.app.Dialog) {
        val width = (dialog.context.resources.displayMetrics.widthPixels * 0.8f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
