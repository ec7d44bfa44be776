/*
 * No-op callbacks for BitmapHelp.loadingImage; override only those needed.
 */
package com.elritia.jnds.utils

import android.graphics.Bitmap

open class BitmapListener {
    open fun onSuccess(url: String, bitmap: Bitmap) {

    }

    open fun onError(url: String) {

    }
}
