/*
 * Shows a 120-second countdown label that is disabled and refreshed every second, then re-enables
 * with its default label. The start time lives in the companion object, so every instance,
 * including one created later, shows the same remaining time.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView
import kotlin.math.abs

class TicketTextView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0
) : TextView(
    context,
    attrs,
    defStyleAttr
) {
    private val mHandler = Handler(Looper.getMainLooper())
    private val ticketRun = object : Runnable {
        override fun run() {
            // Drops pending ticks on this handler so only one per-second chain stays queued.
            mHandler.removeCallbacksAndMessages(null)
            // For example, 30 seconds after startTicket, count is 30, so remain is 90 and the
            // label shows 90.
            val remain = 120 - count
            if (remain > 0) {
                isEnabled = false
                text = "重新发送($remain)"
                mHandler.postDelayed(this, 1000)
            }else{
                isEnabled = true;
                text = "获取验证码"
            }
        }
    }
    fun startTicket(){
        preClickTime = System.nanoTime()
        mHandler.removeCallbacksAndMessages(null)
        mHandler.post(ticketRun)
    }

    /**
     * Whole seconds since the last start, truncated: 2.7e9 ns gives 2.
     */
    private val count: Long get() = abs(System.nanoTime() - preClickTime) / 1000000000;

    init {
        // Sets the label right away from the shared start time.
        post(ticketRun)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(ticketRun)
    }
    override fun onDetachedFromWindow() {
        // Stops the per-second chain while the view is off screen.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
    companion object{
        /**
         * Shared by all instances for the life of the process.
         */
        private var preClickTime: Long = 0
    }
}
