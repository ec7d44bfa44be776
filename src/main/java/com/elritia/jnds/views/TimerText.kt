/*
 * Shows elapsed time as minutes and seconds, refreshed each second by a runnable that posts itself
 * again. startTicket starts or restarts it. The loop stops on its own once the view is hidden or
 * detached, and only another startTicket starts it again.
 */
package com.elritia.jnds.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class TimerText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mHandler = Handler()
    private var startTimer=0L

    private val timerTicket = object :Runnable{
        override fun run() {
            if (isShown && isAttachedToWindow){
                val elapsed = Math.abs(System.currentTimeMillis() - startTimer) / 1000
                // Example: elapsed 125 gives minutes 2 and seconds 5; minutes are not wrapped at
                // 60.
                val seconds = elapsed % 60
                val minutes = elapsed / 60
                text = String.format(Locale.ENGLISH, "已用时：%02d分%02d秒", minutes, seconds)
                mHandler.postDelayed(this, 1000L)

            }
        }

    }

    fun startTicket(fromSeconds:Int=0){

        // Backdates the start so the display carries on from fromSeconds; with 30, the first tick
        // shows 00分31秒.
        startTimer=System.currentTimeMillis()-fromSeconds*1000L
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(timerTicket,1000L)
    }
}
