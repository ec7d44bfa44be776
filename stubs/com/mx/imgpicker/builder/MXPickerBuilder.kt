// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.builder

import android.content.Context
import android.content.Intent
import com.mx.imgpicker.MXPickerActivity
import com.mx.imgpicker.models.MXCompressType
import com.mx.imgpicker.models.MXPickerType

/**
 * Builds the Intent of the picker ([MXPickerActivity]: the system's content chooser, with the
 * camera offered when enabled). Start it for a result and read the picked file paths with
 * [getPickerResult].
 */
class MXPickerBuilder {
    private var type = MXPickerType.Image
    private var maxSize = 1
    private var cameraEnable = false
    private var compressType = MXCompressType.OFF
    private var targetFileSizeKb = 200

    fun setType(type: MXPickerType): MXPickerBuilder = apply { this.type = type }

    /** How many images may be picked. */
    fun setMaxSize(size: Int): MXPickerBuilder = apply { maxSize = size }

    fun setCameraEnable(enable: Boolean): MXPickerBuilder = apply { cameraEnable = enable }

    fun setCompressType(type: MXCompressType): MXPickerBuilder = apply { compressType = type }

    /** Target size in KB of each image when compression is on. */
    fun setTargetFileSize(kb: Int): MXPickerBuilder = apply { targetFileSizeKb = kb }

    fun createIntent(context: Context): Intent =
        Intent(context, MXPickerActivity::class.java)
            .putExtra(MXPickerActivity.EXTRA_MODE, MXPickerActivity.MODE_PICK)
            .putExtra(MXPickerActivity.EXTRA_MAX_SIZE, maxSize)
            .putExtra(MXPickerActivity.EXTRA_CAMERA, cameraEnable)
            .putExtra(MXPickerActivity.EXTRA_COMPRESS, compressType == MXCompressType.ON)
            .putExtra(MXPickerActivity.EXTRA_TARGET_KB, targetFileSizeKb)

    companion object {
        /** The picked file paths in a picker result (empty when nothing was picked). */
        @JvmStatic
        fun getPickerResult(data: Intent?): List<String> =
            data?.getStringArrayListExtra(MXPickerActivity.EXTRA_RESULT) ?: emptyList()
    }
}
