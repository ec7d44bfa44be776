/*
 * Reads a local video file's duration through MediaMetadataRetriever and converts it to whole
 * seconds.
 */
package com.zalrorix.muke.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import kotlin.math.roundToInt

object VideoUtil {

    /**
     * 获取视频时长，秒速
     */
    fun getVideoLength(context: Context, path: String): Int? {
        val mmr = MediaMetadataRetriever()
        try {
            try {
                mmr.setDataSource(context, Uri.fromFile(File(path)))
                val length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                //视频的宽 和 高
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // Duration metadata is in milliseconds and is rounded, so "2500" gives 3; a file
                // with no duration metadata gives null.
                return if (length != null) (length.toInt() / 1000f).roundToInt() else null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } finally {
            // Runs after either return, so the retriever is released on success and on failure.
            mmr.release()
        }
    }


}
