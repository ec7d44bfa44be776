/*
 * Suspend callbacks, one for a heartbeat response and one for learning becoming disabled.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

interface IFujianAttendance {
    suspend fun onAttendance(info: FujianHeadBeatBase)
    suspend fun onDisableLearn()
}
