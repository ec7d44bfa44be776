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
                val minute = second / 60;
                val second2 = second % 60;
                text = String.format(Locale.ENGLISH, "已用时：%02d分%02d秒", minute, second2)
                mHandler.postDelayed(this, 1000)
            }
        }
    }
    fun startTicket(fromSeconds:Int = 0) {
        // Backdates the start so time resumes from fromSeconds; the first update comes one second
        // later.
        startTimer = System.currentTimeMillis() - fromSeconds * 1000L
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(timerTicket, 1000)
    }

    private var startTimer: Long = 0

}
