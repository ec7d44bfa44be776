// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max

/**
 * Image compression: decode, scale so the longer side is at most [setTargetPixel] px, re-encode
 * as JPEG lowering the quality until the file is at most [setTargetFileSize] KB (quality stops at
 * 10), write to a new file in the cache dir. A file that cannot be decoded is returned unchanged.
 */
class MXCompressBuild(context: Context) {
    private val cacheDir: File = context.applicationContext.cacheDir
    private var targetFileSizeKb = 200
    private var targetPixel = 1280

    /** Target size in KB. */
    fun setTargetFileSize(kb: Int): MXCompressBuild = apply { targetFileSizeKb = kb }

    /** Target length of the longer side, in px. */
    fun setTargetPixel(px: Int): MXCompressBuild = apply { targetPixel = px }

    /** Compresses on an IO thread and returns the new file. */
    suspend fun compress(file: File): File = withContext(Dispatchers.IO) { compressNow(file) }

    /** Blocking variant of [compress]. */
    fun compressNow(file: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        val longer = max(bounds.outWidth, bounds.outHeight)
        if (longer <= 0) return file
        var sample = 1
        while (longer / (sample * 2) >= targetPixel) sample *= 2
        val decoded = BitmapFactory.decodeFile(
            file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample }
        ) ?: return file
        val decodedLonger = max(decoded.width, decoded.height)
        val bitmap = if (targetPixel in 1 until decodedLonger) {
            val scale = targetPixel.toFloat() / decodedLonger
            Bitmap.createScaledBitmap(
                decoded,
                max(1, (decoded.width * scale).toInt()),
                max(1, (decoded.height * scale).toInt()),
                true
            )
        } else decoded
        val out = ByteArrayOutputStream()
        var quality = 90
        while (true) {
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (out.size() <= targetFileSizeKb * 1024 || quality <= 10) break
            quality -= 10
        }
        val dir = File(cacheDir, "mx_compress").apply { mkdirs() }
        val result = File(dir, "IMG_${System.currentTimeMillis()}_${file.nameWithoutExtension}.jpg")
        result.writeBytes(out.toByteArray())
        return result
    }
}
