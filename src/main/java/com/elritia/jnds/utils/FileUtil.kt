/*
 * Deletes files or whole directory trees, and writes a Bitmap as full-quality JPEG to a file or to
 * a Base64 string. Most errors are printed and turned into a quiet result instead of being thrown:
 * false from saveBitmap, null from bitmapToBase64.
 */
package com.elritia.jnds.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {

    fun deleteFile(file: File?) {
        file ?: return
        if (file.exists()) {
            if (file.isDirectory) {
                // Children are deleted first because File.delete fails on a non-empty directory; a
                // null listing, as for an unreadable directory, is skipped.
                file.listFiles()?.forEach { childFile ->
                    deleteFile(childFile)
                }
            }
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun saveBitmap(bitmap: Bitmap, saveTo: File): Boolean {
        try {
            // A path with no parent makes parentFile null, which throws here, and the method then
            // returns false.
            if (!saveTo.parentFile.exists()) {
                saveTo.parentFile.mkdirs()
            }
            val out = FileOutputStream(saveTo)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            } finally {
                out.close()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    fun bitmapToBase64(bitmap: Bitmap): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            try {
                // Quality 100 gives the largest JPEG, and Base64.DEFAULT breaks the output into
                // lines of 76 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                val bitmapBytes: ByteArray = baos.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } finally {
            try {
                if (baos != null) {
                    baos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return result
    }

}
