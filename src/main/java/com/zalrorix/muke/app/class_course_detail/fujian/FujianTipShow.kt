/*
 * Shows a "last played at" tip with the start time formatted as play time, then hides it after ten
 * seconds. A tap on it hides it sooner.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toPlayTime

import kotlinx.coroutines.delay

internal class FujianTipShow(
    private val activity: FujianClassCourseDetailActivity,
    private val startTime: Int,
) {
    suspend fun run() {
        activity.binding.tipLay.setOnClickListener { activity.binding.tipLay.setGone() }
        activity.binding.tipTxv.text = "上次播放到 ${startTime.toPlayTime()}"
        activity.binding.tipLay.setVisible()
        // If the coroutine is cancelled during this delay, the line below never runs and the tip
        // stays visible.
        delay(10 * 1000)
        activity.binding.tipLay.setGone()
    }
}
