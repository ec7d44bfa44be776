/*
 * Runs a 120-second resend countdown on a text view. startTicket records a start time and posts a
 * runnable. Once a second, that runnable disables the view and shows the seconds left. When time
 * runs out, it re-enables the view with the request label. The start time lives in the companion,
 * so every instance shows the same countdown, and a recreated or reattached view picks it up
 * again.
 */
package com.elritia.jnds.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.TextView

class TicketTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : TextView(context, attrs, defStyle) {
    companion object{
        private var preClickTime = 0L
    }

    private val mHandler = Handler()
    private val ticketRun : Runnable = object :Runnable{
        override fun run() {
            mHandler.removeCallbacksAndMessages(null)
            // Example: 45 s after startTicket, count is 45 and remaining is 75, so the text shows
            // 75 and the next tick comes in one second.
            val remaining = 120 - count
            if(remaining > 0){
                isEnabled = false
                text = "重新发送($remaining)"
                mHandler.postDelayed(this,1000L)
            }else{
                isEnabled = true
                text = "获取验证码"
            }
        }

    }


    init {
        post(ticketRun)
    }

    fun startTicket(){
        preClickTime=System.nanoTime()
        mHandler.removeCallbacksAndMessages(null)
        mHandler.post(ticketRun)
    }

    // seconds elapsed since the last startTicket()
    private val count:Long
        get() = Math.abs(System.nanoTime() - preClickTime) / 1000000000



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(ticketRun)
    }

    override fun onDetachedFromWindow() {

        // Stops pending ticks so no update runs while detached; onAttachedToWindow posts the
        // runnable again.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
