// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.beans

/** Player states, in the order a normal playback goes through them. */
enum class MXState {
    IDLE, NORMAL, PREPARING, PLAYING, PAUSE, COMPLETE, ERROR
}
