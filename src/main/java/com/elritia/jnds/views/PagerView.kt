/*
 * Pages horizontally through a RecyclerView one full item at a time, shows a row of dot
 * indicators, and can advance pages on a timer. setAdapter installs the adapter, builds one dot
 * per item and starts the timer. When scrolling settles, the idle listener marks the matching dot
 * and reports the page to the listener. A single Handler holds the pending auto-scroll, so every
 * start first clears it; key presses, touches and detaching from the window stop or restart that
 * timer.
 */
package com.elritia.jnds.views

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.base.Log
import com.mx.recycleview.base.BaseSimpleAdapt
import kotlinx.android.synthetic.main.layout_scroll_view_pager.view.*
import kotlin.math.max

class PagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * This is built lazily, so the layout manager exists when init assigns it. Its smooth scroller
     * takes a third of the default scroll time.
     */
    val linearLayoutManager: LinearLayoutManager by lazy {
        object : LinearLayoutManager(context, HORIZONTAL, false) {
            val linearSmoothScroller = object : LinearSmoothScroller(this@PagerView.context) {

                override fun calculateTimeForScrolling(dx: Int): Int {
                    return super.calculateTimeForScrolling(dx) / 3
                }

                // Direction lookup is passed to the outer manager, so the scroller knows which way
                // the target lies.
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return linearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }

            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                // One scroller instance is reused, so its target has to be set before each start.
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_scroll_view_pager, this, true)
        isFocusable = false
        isFocusableInTouchMode = false

        // The snap helper settles each fling with exactly one page in view.
        val startSnapHelper = PagerSnapHelper()
        startSnapHelper.attachToRecyclerView(recycleView)
        recycleView.layoutManager = linearLayoutManager
        // With no item animator, rebinding pages after a data change runs without change
        // animations.
        recycleView.itemAnimator = null
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItemPosition: Int =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    // Clicking a dot in the RadioGroup checks it. When no item is fully visible,
                    // the position is -1 and getChildAt returns null, so no dot is clicked, but
                    // the listener still receives -1.
                    radioGroup.getChildAt(
                        firstVisibleItemPosition
                    )?.performClick()
                    onScrollCall?.invoke(firstVisibleItemPosition)
                }
            }
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Pressing a key cancels the pending auto-scroll, and releasing it restarts the
                // full 15-second wait.
                mHandler.removeCallbacksAndMessages(null)
                super.dispatchKeyEvent(event)
            }

            KeyEvent.ACTION_UP -> {
                startAutoScroll()
                super.dispatchKeyEvent(event)
            }

            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }

    private var needAutoScroll = false
    private var mHandler = Handler()
    private var onScrollCall: ((Int) -> Unit)? = null
    fun addOnPageChangeListener(listener: (Int) -> Unit) {
        onScrollCall = listener
    }

    private var pageAdapt: BaseSimpleAdapt<*>? = null
    /**
     * autoScroll decides whether the timer runs at all, and the choice holds until the next
     * setAdapter call.
     */
    fun setAdapter(adapter: BaseSimpleAdapt<*>, autoScroll: Boolean = true) {
        this.needAutoScroll = autoScroll
        pageAdapt = adapter
        recycleView.adapter = pageAdapt
        addPointView(adapter.itemCount)
        startAutoScroll()
    }

    fun notifyDataSetChanged() {
        this.pageAdapt ?: return
        val start = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        // Logs where the window of about 10 pages before the current one starts (page 14 gives
        // 4). The whole list is refreshed, since the data may have grown or shrunk.
        val kk = max(start - 10, 0)
        Log("刷新范围：$kk ")
        pageAdapt?.notifyDataSetChanged()
        // The dots are rebuilt only when the item count changed.
        addPointView(pageAdapt?.itemCount ?: 0)
        startAutoScroll()
    }

    @Synchronized
    fun startAutoScroll() {
        if (!this.needAutoScroll) return
        // Clearing first keeps only one pending run, so repeated calls push the next scroll back
        // to 15 seconds from now.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (!this@PagerView.needAutoScroll) return
                // Any exception from scrolling is dropped and the run is posted again. The loop
                // therefore keeps ticking every 15 seconds while needAutoScroll holds.
                try {
                    scrollToNext()
                } catch (e: Exception) {
                } finally {
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed(this, 1000 * 15)
                }
            }
        }, 1000 * 15)
    }

    private fun scrollToNext() {
        if (!this.needAutoScroll) return
        val startSnapHelper = recycleView.layoutManager as LinearLayoutManager

        val firstVisibleItemPosition: Int =
            startSnapHelper.findFirstCompletelyVisibleItemPosition()
        // This wraps to the first page after the last: with 5 items and page 4 showing, (4 + 1) %
        // 5 = 0. With no item fully visible, -1 + 1 gives page 0.
        val toI = (firstVisibleItemPosition + 1) % (pageAdapt?.itemCount ?: 1)
        recycleView.smoothScrollToPosition(toI)
    }

    fun stopAutoScroll() {
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }


    private fun addPointView(size: Int) {
        // Returning early when the count matches keeps the dot that is currently checked.
        if (size == radioGroup.childCount) {
            return
        }
        radioGroup.removeAllViews()
        // One dimension sets each dot's width, its height and its left gap.
        val mSize = resources.getDimensionPixelSize(R.dimen.dp_5)
        val params = RadioGroup.LayoutParams(
            mSize, mSize
        )
        params.setMargins(mSize, 0, 0, 0)
        for (i in 0 until size) {
            val button = RadioButton(context)
            button.setBackgroundResource(R.drawable.bg_page_selector_point)
            button.setButtonDrawable(R.color.transparent)
            button.isFocusable = false
            button.isFocusableInTouchMode = false
            button.isClickable = true
            button.tag = i.toString()
            radioGroup.addView(button, params)
        }
        if (radioGroup.childCount > 0) {
            // After a rebuild, the first dot is marked as current.
            radioGroup.getChildAt(0)?.performClick()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        startAutoScroll()
        // Returning false leaves the touch to the other handlers, while the timer still restarts
        // from 15 seconds.
        return false
    }

    /**
     * anima chooses between an animated smooth scroll and an immediate jump.
     */
    fun setCurrentItem(index: Int, anima: Boolean) {
        if (anima) {
            recycleView.smoothScrollToPosition(index)
        } else {
            recycleView.scrollToPosition(index)
        }
    }

}
