// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.beans

/** Settings of one player (MXVideoStd.getConfig()). */
class MXConfig {
    /** Interval between two progress tickets, in ms. */
    val ticketDiff = MXValueObservable(1000)

    /** Complete when the position reaches the duration (the stand-in always does). */
    val forceCompleteWhenBeyondDuration = MXValueObservable(true)

    /** Whether the user may seek (the stand-in has no seek bar; stored only). */
    val canSeekByUser = MXValueObservable(true)

    /** Whether the full-screen button is shown (the stand-in has none; stored only). */
    val showFullScreenButton = MXValueObservable(true)

    /** Leave full screen when playback completes. */
    val gotoNormalScreenWhenComplete = MXValueObservable(true)

    /** Leave full screen on a playback error. */
    val gotoNormalScreenWhenError = MXValueObservable(true)
}
