// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.builder

import android.content.Context
import android.content.Intent
import com.mx.imgpicker.MXPickerActivity
import com.mx.imgpicker.models.MXPickerType
import java.io.File

/**
 * Builds the Intent of a camera capture ([MXPickerActivity] in capture mode). After the started
 * activity returns, the photo is in [captureFile] (which then exists) or the capture failed.
 */
class MXCaptureBuilder {
    private var type = MXPickerType.Image

    /** The file the photo is written to; set by [createIntent]. */
    lateinit var captureFile: File
        private set

    fun setType(type: MXPickerType): MXCaptureBuilder = apply { this.type = type }

    fun createIntent(context: Context): Intent {
        val base = context.externalCacheDir ?: context.cacheDir
        val dir = File(base, "mx_capture").apply { mkdirs() }
        captureFile = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        return Intent(context, MXPickerActivity::class.java)
            .putExtra(MXPickerActivity.EXTRA_MODE, MXPickerActivity.MODE_CAPTURE)
            .putExtra(MXPickerActivity.EXTRA_CAPTURE_FILE, captureFile.absolutePath)
    }
}
