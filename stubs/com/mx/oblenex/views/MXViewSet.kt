// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.views

import android.widget.ImageView

/** The player's own views handed to listeners. */
class MXViewSet(
    /** Return button at the top left (visible in full screen). */
    val mxReturnBtn: ImageView
)
