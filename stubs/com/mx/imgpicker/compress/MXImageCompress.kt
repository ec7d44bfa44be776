// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.compress

import android.content.Context

/** Entry point of the compressor: MXImageCompress.from(ctx).setTargetFileSize(..).compress(file). */
object MXImageCompress {
    @JvmStatic
    fun from(context: Context): MXCompressBuild = MXCompressBuild(context)
}
