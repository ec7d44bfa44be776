package com.zalrorix.muke.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import kotlin.math.abs

class TimerText @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    private val mHandler = Handler(Looper.getMainLooper())
    private val timerTicket = object : Runnable {
        override fun run() {
            // Stops rescheduling once hidden or detached; only startTicket starts it again.
            if (isShown && isAttachedToWindow) {
                // Example: 125000 ms gives 125 s, shown as 02 minutes 05 seconds.
                val ms = abs(System.currentTimeMillis() - startTimer);
                val second = ms / 1000;
                if (limitSeconds > 0) {
                    // Counts down from limitSeconds; at zero the chain stops and onTimeUp runs.
                    val left = (limitSeconds - second).coerceAtLeast(0)
                    text = String.format(Locale.ENGLISH, "剩余时间：%02d分%02d秒", left / 60, left % 60)
                    if (left > 0) mHandler.postDelayed(this, 1000) else onTimeUp?.invoke()
                    return
                }
                val minute = second / 60;
                val second2 = second % 60;
                text = String.format(Locale.ENGLISH, "已用时：%02d分%02d秒", minute, second2)
                mHandler.postDelayed(this, 1000)
            }
        }
    }
    /** Runs once when a countdown started with limitSeconds reaches zero. */
    var onTimeUp: (() -> Unit)? = null
    private var limitSeconds = 0L

    fun startTicket(fromSeconds:Int = 0, limitSeconds: Int = 0) {
        // Backdates the start so time resumes from fromSeconds; the first update comes one second
        // later. With limitSeconds > 0 the text shows the time left instead of the time used.
        this.limitSeconds = limitSeconds.toLong()
        startTimer = System.currentTimeMillis() - fromSeconds * 1000L
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(timerTicket, 1000)
    }

    private var startTimer: Long = 0

}
