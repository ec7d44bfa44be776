package com.zalrorix.muke.utils

import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Turns a picked document (an Intent's data Uri) into a readable file path: a file Uri gives its
 * path, any other is copied into the cache folder.
 */
object UriHelp {

    fun getPathFromIntent(context: Context, intent: Intent?): String? {
        val uri = intent?.data ?: return null
        if (uri.scheme == "file") return uri.path
        return try {
            val file = File(context.cacheDir, "pick_${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "file"}")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
