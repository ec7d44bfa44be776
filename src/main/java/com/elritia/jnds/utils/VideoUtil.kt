/*
 * Reads a local video file's duration with MediaMetadataRetriever and returns it in whole seconds.
 * It returns null when the file cannot be read or has no duration entry, and the retriever is
 * released in every case.
 */
package com.elritia.jnds.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import java.io.File

import kotlin.math.roundToInt

object VideoUtil {


    /**
     * 获取视频时长(秒)
     */
    fun getVideoLength(context: Context, path: String): Int? {
        val retriever = MediaMetadataRetriever()
        var v :Int? = null

        try {
            // A missing or unreadable path throws here and ends in the catch, leaving v null.
            retriever.setDataSource(context, Uri.fromFile(File(path)))
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) // 播放时长单位为毫秒
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) // 视频宽度
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) // 视频高度

            if (duration != null) {
                val milliSecond = duration.toInt()
                // Rounds to the nearest second: 2499 ms gives 2 and 2500 ms gives 3.
                v = (milliSecond / 1000f).roundToInt()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            retriever.release()
        }
        return v
    }

}
