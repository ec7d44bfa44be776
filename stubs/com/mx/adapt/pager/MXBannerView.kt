// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.pager

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * Banner: a [ViewPager] showing the pages of an [MXBannerAdapt], with optional indicator dots at
 * the bottom and optional auto scroll (every [AUTO_SCROLL_MS] ms while attached to a window).
 * With a wrap_content height it takes the height of its tallest page.
 */
class MXBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pager = WrapPager(context)
    private val indicator = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private var adapt: MXBannerAdapt<*>? = null
    private var onPageSelect: ((Int) -> Unit)? = null
    private var autoScroll = false

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() = onDataChanged()
    }

    private val autoScrollRun = object : Runnable {
        override fun run() {
            val a = adapt ?: return
            if (!autoScroll) return
            if (a.count > 1) {
                val next = pager.currentItem + 1
                pager.setCurrentItem(if (next >= a.count) 0 else next, true)
            }
            postDelayed(this, AUTO_SCROLL_MS)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(indicator, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        ).apply { bottomMargin = dp(8) })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val index = adapt?.realPosition(position) ?: position
                updateDots(index)
                onPageSelect?.invoke(index)
            }
        })
    }

    fun setAdapt(adapt: MXBannerAdapt<*>) {
        this.adapt?.unregisterDataSetObserver(dataObserver)
        this.adapt = adapt
        adapt.registerDataSetObserver(dataObserver)
        pager.adapter = adapt
        onDataChanged()
    }

    /** Called with the index into the adapt's list of the page that became current. */
    fun setOnPageSelect(listener: ((Int) -> Unit)?) {
        onPageSelect = listener
    }

    fun setPageTransformer(transformer: ViewPager.PageTransformer?) {
        pager.setPageTransformer(false, transformer)
    }

    fun setIndicatorShow(show: Boolean) {
        indicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun startAutoScroll() {
        autoScroll = true
        removeCallbacks(autoScrollRun)
        postDelayed(autoScrollRun, AUTO_SCROLL_MS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScrollRun)
        super.onDetachedFromWindow()
    }

    private fun onDataChanged() {
        val a = adapt ?: return
        indicator.removeAllViews()
        repeat(a.list.size) {
            indicator.addView(View(context), LinearLayout.LayoutParams(dp(6), dp(6)).apply {
                leftMargin = dp(3)
                rightMargin = dp(3)
            })
        }
        // In loop mode start in the middle, on a page showing the first record.
        if (a.isLooping()) {
            val middle = a.count / 2
            pager.setCurrentItem(middle - middle % a.list.size, false)
        }
        updateDots(a.realPosition(pager.currentItem))
    }

    private fun updateDots(selected: Int) {
        for (i in 0 until indicator.childCount) {
            indicator.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == selected) Color.WHITE else 0x80FFFFFF.toInt())
            }
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** ViewPager that, when its height is not fixed, takes the height of its tallest page. */
    private class WrapPager(context: Context) : ViewPager(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            var heightSpec = heightMeasureSpec
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                var height = 0
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    height = maxOf(height, child.measuredHeight)
                }
                if (height > 0) heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
            super.onMeasure(widthMeasureSpec, heightSpec)
        }
    }

    companion object {
        const val AUTO_SCROLL_MS = 3000L
    }
}
