/*
 * Records a front-camera clip of a set length with CameraX and hands the output file back on the
 * main thread. init must supply a lifecycle owner first. startRecorder then binds a VideoCapture
 * once and reuses it, starts writing to the cache directory and schedules stopRecording after the
 * requested seconds. isRecording blocks overlapping starts, and mHandler carries both the timed
 * stop and the result delivery; release clears the handler along with the camera.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.widget.FrameLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zalrorix.muke.base.Log
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var cameraProvider: ProcessCameraProvider? = null
    private var videoCapture: VideoCapture? = null
    private var lifecycle: LifecycleOwner? = null
    /**
     * Save callbacks run on this single background thread, so results are posted to mHandler.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val mHandler = Handler(Looper.getMainLooper())
    var resultCall: ((targeFile: File) -> Unit)? = null
    var isRecording = false

    fun init(lifecycle: LifecycleOwner) {
        this.lifecycle = lifecycle
    }

    private fun startCamera(call: ((videoCapture: VideoCapture) -> Unit)) {
        // Without a lifecycle owner nothing is recorded and no callback fires; only the flag is
        // reset.
        val lifecycle = lifecycle ?: run {
            isRecording = false
            return
        }
        val currentCapture = videoCapture
        // A capture bound by an earlier call is reused without rebinding.
        if (currentCapture != null) {
            call(currentCapture)
            return
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                // Used to bind the lifecycle of cameras to the lifecycle owner
                cameraProvider = cameraProviderFuture.get()

                // Output is capped at 1280x720 in 16:9.
                val capture = VideoCapture.Builder().setMaxResolution(Size(1280, 720)).setTargetAspectRatio(AspectRatio.RATIO_16_9).build()

                // Select front camera as a default
                val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

                try {
                    // Unbind use cases before rebinding
                    cameraProvider?.unbindAll()

                    // Bind use cases to camera
                    cameraProvider?.bindToLifecycle(
                        lifecycle, cameraSelector, capture
                    )
                    // Recording starts before the capture is cached, so if it throws, the catch
                    // resets the flag and the next call rebinds.
                    call(capture)
                    videoCapture = capture
                } catch (exc: Exception) {
                    this.Log("Use case binding failed" + exc)
                    isRecording = false
                }

            }, ContextCompat.getMainExecutor(context)
        )
    }

    fun startRecorder(second: Int, result: ((targeFile: File) -> Unit)? = null) {
        if (isRecording) {
            return
        }
        this.Log("VIDEO - startRecorder $second")
        // Drops a stop still pending from an earlier recording so it cannot cut this one short.
        mHandler.removeCallbacksAndMessages(null)
        this.resultCall = result
        // Set before the camera is ready, so a second call made during binding returns early.
        isRecording = true

        startCamera { videoCapture ->
            val targeFile = File(context.cacheDir, System.currentTimeMillis().toString() + ".mp4")
            //开始录像
            videoCapture.startRecording(
                VideoCapture.OutputFileOptions.Builder(targeFile).build(), cameraExecutor, object : VideoCapture.OnVideoSavedCallback {
                    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                        // Once the view is detached, results are dropped.
                        if (!isAttachedToWindow) {
                            return
                        }
                        this.Log("VIDEO - onVideoSaved")
                        mHandler.post {
                            isRecording = false
                            resultCall?.invoke(targeFile)
                        }
                    }

                    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                        if (!isAttachedToWindow) {
                            return
                        }
                        this.Log("VIDEO - onError $message")
                        mHandler.post {
                            isRecording = false
                            // The callback gets the same target file as on success, with no error
                            // signal.
                            resultCall?.invoke(targeFile)
                        }
                    }
                }
            )

            //定时停止
            mHandler.postDelayed({
                if (!isAttachedToWindow) {
                    return@postDelayed
                }
                this@VideoRecordView.Log("VIDEO - stopRecording")
                // Stopping ends in onVideoSaved or onError, which deliver the result; with second
                // set to 5, this runs 5000 ms after the start.
                videoCapture.stopRecording()
            }, 1000L * second)

        }
    }

    fun release() {
        this.Log("VIDEO - release")
        videoCapture?.stopRecording()
        cameraProvider?.shutdown()
        mHandler.removeCallbacksAndMessages(null)
        isRecording = false
        // Clearing the capture makes the next startRecorder bind a fresh one.
        videoCapture = null
        cameraProvider = null
        resultCall = null
    }


}
