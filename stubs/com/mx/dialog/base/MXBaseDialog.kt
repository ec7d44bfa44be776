// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Base of every dialog of the library: a plain [Dialog] without a window title and with a
 * transparent window background, so the content view draws its own background.
 */
open class MXBaseDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
