// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker

import android.app.Activity
import android.widget.ImageView
import com.mx.imgpicker.models.MXItem

/** Global settings of the picker. */
object MXImagePicker {
    internal var debug = false
        private set
    internal var activityCallback: ((Activity) -> Unit)? = null
        private set
    internal var imageLoader: ((MXItem, ImageView) -> Unit)? = null
        private set

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** Called with the picker's activity when it is created (e.g. to style its status bar). */
    @JvmStatic
    fun registerActivityCallback(call: (Activity) -> Unit) {
        activityCallback = call
    }

    /** Loads an item's image into a view. Stored for the picker; this stand-in shows no grid. */
    @JvmStatic
    fun registerImageLoader(loader: (MXItem, ImageView) -> Unit) {
        imageLoader = loader
    }
}
