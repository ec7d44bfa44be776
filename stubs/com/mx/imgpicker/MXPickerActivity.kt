// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.mx.imgpicker.compress.MXCompressBuild
import java.io.File
import kotlin.concurrent.thread

/**
 * The picker screen (needs an <activity> entry in the app manifest). It has no UI of its own: it
 * forwards to the system (ACTION_GET_CONTENT for images, or ACTION_IMAGE_CAPTURE), copies what
 * comes back into files of the app's cache dir (compressing picked images when asked) and finishes
 * with RESULT_OK and the file paths (see MXPickerBuilder.getPickerResult), or RESULT_CANCELED.
 * A capture is written to the file given by MXCaptureBuilder (the camera's returned bitmap, or the
 * content of a returned Uri).
 */
class MXPickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MXImagePicker.activityCallback?.invoke(this)
        if (savedInstanceState != null) return
        val request = if (isCapture()) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            if (intent.getIntExtra(EXTRA_MAX_SIZE, 1) > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
                Intent.createChooser(pick, null).putExtra(
                    Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
                )
            } else pick
        }
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(request, REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        thread(name = "MXPicker") {
            val paths = try {
                if (isCapture()) saveCapture(data) else savePicked(data)
            } catch (e: Exception) {
                if (MXImagePicker.debug) e.printStackTrace()
                emptyList()
            }
            runOnUiThread {
                if (paths.isEmpty()) setResult(RESULT_CANCELED)
                else setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(paths)))
                finish()
            }
        }
    }

    private fun isCapture() = intent.getStringExtra(EXTRA_MODE) == MODE_CAPTURE

    private fun saveCapture(data: Intent?): List<String> {
        val target = File(intent.getStringExtra(EXTRA_CAPTURE_FILE) ?: return emptyList())
        target.parentFile?.mkdirs()
        val uri = data?.data
        val ok = if (uri != null) copy(uri, target) else saveBitmap(data, target)
        return if (ok) listOf(target.absolutePath) else emptyList()
    }

    private fun savePicked(data: Intent?): List<String> {
        data ?: return emptyList()
        val dir = File(cacheDir, "mx_picker").apply { mkdirs() }
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        else data.data?.let { uris.add(it) }
        val max = intent.getIntExtra(EXTRA_MAX_SIZE, 1).coerceAtLeast(1)
        val files = ArrayList<File>()
        if (uris.isEmpty()) {
            // A camera offered in the chooser returns a bitmap instead of a Uri.
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            if (saveBitmap(data, file)) files.add(file)
        } else {
            uris.take(max).forEachIndexed { i, uri ->
                val file = File(dir, "IMG_${System.currentTimeMillis()}_$i.jpg")
                if (copy(uri, file)) files.add(file)
            }
        }
        val compress = intent.getBooleanExtra(EXTRA_COMPRESS, false)
        val compressor = MXCompressBuild(this)
            .setTargetFileSize(intent.getIntExtra(EXTRA_TARGET_KB, 200))
        return files.map { if (compress) compressor.compressNow(it).absolutePath else it.absolutePath }
    }

    private fun copy(uri: Uri, target: File): Boolean {
        val input = contentResolver.openInputStream(uri) ?: return false
        input.use { inp -> target.outputStream().use { inp.copyTo(it) } }
        return target.length() > 0
    }

    private fun saveBitmap(data: Intent?, target: File): Boolean {
        @Suppress("DEPRECATION")
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return false
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return target.length() > 0
    }

    companion object {
        const val EXTRA_MODE = "mx_picker_mode"
        const val EXTRA_MAX_SIZE = "mx_picker_max_size"
        const val EXTRA_CAMERA = "mx_picker_camera"
        const val EXTRA_COMPRESS = "mx_picker_compress"
        const val EXTRA_TARGET_KB = "mx_picker_target_kb"
        const val EXTRA_CAPTURE_FILE = "mx_picker_capture_file"
        /** Result extra: ArrayList<String> of file paths. */
        const val EXTRA_RESULT = "mx_picker_result"
        const val MODE_PICK = "pick"
        const val MODE_CAPTURE = "capture"
        private const val REQUEST_CODE = 0x4d58
    }
}
