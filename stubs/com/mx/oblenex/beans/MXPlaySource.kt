// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.beans

import android.net.Uri

/** What to play. A live source has no duration and never completes. */
data class MXPlaySource(
    val playUri: Uri,
    val title: String? = null,
    val isPanorama: Boolean = false,
    val isLive: Boolean = false
)
