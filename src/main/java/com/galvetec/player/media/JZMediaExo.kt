/*
 * Plays a Jzvd's video through android.media.MediaPlayer, with all player setup and control
 * running on a private handler thread. prepare() creates that thread, a handler for the calling
 * thread, and a new player. Control calls such as start, pause, seek and volume are posted to the
 * player thread, while the listener callbacks are posted back through handler to the jzvd. The
 * texture in SAVED_SURFACE is shared between the surface callbacks, prepare and release. The first
 * available texture starts prepare(), and release() clears the stored texture again.
 */
package com.galvetec.player.media

import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd

/**
 * The players' media engine, in the JiaoZi sample style. With no ExoPlayer in the build it plays
 * through android.media.MediaPlayer on its own handler thread, as JZMediaSystem does, and posts the
 * player's events back to the Jzvd on the main thread.
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaInterface(jzvd), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null until prepare's posted block runs, and set back to null by release, so the control
     * calls use ?. and do nothing when there is no player.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun prepare() {
        // Tears down any earlier player, thread and texture before new ones are made.
        release()
        mMediaHandlerThread = HandlerThread("JZVD").also { it.start() }
        mMediaHandler = Handler(mMediaHandlerThread.looper)
        // The no-argument Handler binds to the calling thread's looper, so every jzvd callback
        // below runs on the thread that called prepare.
        handler = Handler()
        mMediaHandler.post {
            try {
                val player = MediaPlayer()
                mediaPlayer = player
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                val source = jzvd.jzDataSource
                player.isLooping = source.looping
                player.setOnPreparedListener(this)
                player.setOnCompletionListener(this)
                player.setOnBufferingUpdateListener(this)
                player.setScreenOnWhilePlaying(true)
                player.setOnSeekCompleteListener(this)
                player.setOnErrorListener(this)
                player.setOnInfoListener(this)
                player.setOnVideoSizeChangedListener(this)
                player.setDataSource(jzvd.context, Uri.parse(source.currentUrl.toString()), source.headerMap)
                player.prepareAsync()
                // Drawing goes to a Surface wrapped around the texture stored by
                // onSurfaceTextureAvailable.
                player.setSurface(Surface(SAVED_SURFACE))
            } catch (e: Exception) {
                e.printStackTrace()
                // Any setup failure, such as a bad URL or data source, reaches the jzvd as
                // MEDIA_ERROR_UNKNOWN with extra 0.
                handler.post { jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
            }
        }
    }

    override fun start() {
        // Posted to the same queue as prepare's block, so it runs after the player exists; after
        // release it does nothing.
        mMediaHandler.post { mediaPlayer?.start() }
    }

    override fun pause() {
        mMediaHandler.post { mediaPlayer?.pause() }
    }

    /**
     * Read on the caller's thread; false when there is no player.
     */
    override fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    override fun seekTo(time: Long) {
        mMediaHandler.post {
            try {
                // Milliseconds are narrowed to Int, so 90000L becomes 90000. A seek in a wrong
                // player state throws IllegalStateException, which is printed and dropped.
                mediaPlayer?.seekTo(time.toInt())
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun release() {
        // If there is no player, thread or handler, release does nothing at all.
        val player = mediaPlayer ?: return
        val thread = mMediaHandlerThread ?: return
        val mediaHandler = mMediaHandler ?: return
        SAVED_SURFACE = null
        // The captured locals let the queued block release this player even after the field is
        // cleared. The thread quits last, so tasks queued before this one still run.
        mediaHandler.post {
            player.setSurface(null)
            player.release()
            thread.quit()
        }
        // Cleared at once, so control calls made after this are no-ops.
        mediaPlayer = null
    }

    override fun getCurrentPosition(): Long = mediaPlayer?.currentPosition?.toLong() ?: 0

    override fun getDuration(): Long = mediaPlayer?.duration?.toLong() ?: 0

    /**
     * mMediaHandler?. lets this run before prepare without failing.
     */
    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        mMediaHandler?.post { mediaPlayer?.setVolume(leftVolume, rightVolume) }
    }

    override fun setSpeed(speed: Float) {
        // Runs directly on the caller's thread. Below API 23 (M) the speed is left unchanged.
        val player = mediaPlayer ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.playbackParams = player.playbackParams.setSpeed(speed)
        }
    }

    override fun setSurface(surface: Surface?) {
        mediaPlayer?.setSurface(surface)
    }

    override fun onPrepared(mp: MediaPlayer) {
        handler.post { jzvd.onPrepared() }
    }

    override fun onCompletion(mp: MediaPlayer) {
        handler.post { jzvd.onCompletion() }
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        handler.post { jzvd.setBufferProgress(percent) }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
        handler.post { jzvd.onSeekComplete() }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        handler.post { jzvd.onError(what, extra) }
        return true
    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        handler.post { jzvd.onInfo(what, extra) }
        return false
    }

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        handler.post { jzvd.onVideoSizeChanged(width, height) }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Only the first texture starts playback. A later texture view is given the saved texture
        // instead, so the video keeps its surface and is not prepared again.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface
            prepare()
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE!!)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning false keeps the TextureView from releasing the texture, so SAVED_SURFACE stays
     * usable for the next view.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
