/*
 * Declares callbacks that pass an Android View when a master or student video appears, and that
 * report video or audio departures by id.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import android.view.View

interface IRtcVideoListener {
    fun onMasterJoinVideo(masterId: String, videoView: View)

    fun onMasterLeaveVideo(masterId: String)

    fun onStudentJoinVideo(studentId: String, videoView: View)

    fun onStudentLeaveVideo(studentId: String)

    fun onStudentJoinAudio(studentId: String)

    fun onStudentLeaveAudio(studentId: String)
}
