// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.listener

import com.mx.oblenex.beans.MXScreen
import com.mx.oblenex.beans.MXState
import com.mx.oblenex.views.MXViewSet

/** Player events (MXVideoStd.addOnVideoListener), called on the main thread. */
interface MXVideoListener {
    fun onStateChange(state: MXState, viewSet: MXViewSet)

    fun onScreenChange(screen: MXScreen, viewSet: MXViewSet)
}
