// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.pager.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Page transformer: the centred page has full size, neighbours shrink down to [MIN_SCALE]. */
class MXScaleTransForm : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = (1f - abs(position) * (1f - MIN_SCALE)).coerceAtLeast(MIN_SCALE)
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        const val MIN_SCALE = 0.85f
    }
}
