/*
 * Opens the plain video player with a URL on the local test server and a title, then waits for it
 * to play. It checks that the player plays exactly that URL in full screen and that back finishes
 * the activity rather than only leaving full screen.
 */
package com.zalrorix.muke.course

import android.content.Intent
import com.mx.oblenex.beans.MXScreen
import com.mx.oblenex.beans.MXState
import com.player.NormalPlayerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest : CourseTestBase() {

    @Test
    fun playsTheUrlFullScreenAndBackClosesIt() {
        // The port comes from the server, so the player loads the file from it over HTTP.
        val url = "http://127.0.0.1:${server.port()}/files/video/lv04-replay.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra("URL", url).putExtra("TITLE", "安全用电复习课")
        val a = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val player = a.requireViewById<NormalPlayerView>(R.id.mxVideo)
        waitFor { player.state == MXState.PLAYING }
        assertEquals(url, player.source!!.playUri.toString())
        assertEquals(MXScreen.FULL, player.currentScreen())
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
