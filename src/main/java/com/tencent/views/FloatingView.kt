/*
 * Inflates one layout and adds or removes it as its own window through WindowManager. isShown
 * keeps show and dismiss from adding or removing the view twice.
 */
package com.tencent.views

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

/**
 * A small window over other apps (needs the overlay permission) shown while the screen is shared.
 */
class FloatingView(context: Context, layoutId: Int) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view: View = LayoutInflater.from(context).inflate(layoutId, null)
    private var isShown = false

    fun show() {
        if (isShown) return
        // API 26 (O) and later require TYPE_APPLICATION_OVERLAY for windows over other apps, while
        // older versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // The window is sized to its content. FLAG_NOT_FOCUSABLE sends key input and focus to the
        // windows beneath, and TRANSLUCENT allows transparent pixels.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // The window is anchored at the top-left corner of the screen.
        params.gravity = Gravity.START or Gravity.TOP
        windowManager.addView(view, params)
        isShown = true
    }

    fun setOnClickListener(l: View.OnClickListener?) = view.setOnClickListener(l)

    fun dismiss() {
        if (!isShown) return
        windowManager.removeView(view)
        isShown = false
    }
}
