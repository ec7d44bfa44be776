/*
 * Writes raw bytes to a file, encodes a Bitmap as Base64 JPEG text, and deletes files or directory
 * trees. Failures are printed rather than thrown.
 */
package com.zalrorix.muke.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {
    fun saveBitmap(bytes: ByteArray, saveTo: File): Boolean {
        try {
            // Parent directories are created first. The result of mkdirs is not checked, so a
            // failure surfaces as an exception from FileOutputStream and a false return.
            saveTo.parentFile?.mkdirs()
            val fos = FileOutputStream(saveTo)
            try {
                fos.write(bytes)
                fos.flush()
            } finally {
                fos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun bitmapToBase64(bitmap: Bitmap): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            val bitmapBytes = baos.toByteArray()
            // Base64.DEFAULT wraps lines every 76 characters. The method returns null if an
            // IOException occurs before this point.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun deleteFile(file: File?) {
        if (file != null && file.exists()) {
            // Children are deleted depth-first because File.delete cannot remove a non-empty
            // directory.
            if (file.isDirectory) {
                val children: Array<File>? = file.listFiles()
                if (children != null){
                    for (i in children) {
                        deleteFile(i)
                    }
                }
            }
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
