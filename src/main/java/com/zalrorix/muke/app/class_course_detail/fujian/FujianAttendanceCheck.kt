/*
 * Opens an attendance check during playback once the course token, current learn token, current
 * item and heartbeat data all exist. It first reports the supervise point at the player's current
 * position and stops if that returns false. Otherwise it builds the dialog, stores it on the view
 * model and starts face checking on the player.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

internal class FujianAttendanceCheck(
    private val activity: FujianClassCourseDetailActivity,
    private val base: FujianHeadBeatBase,
) {
    suspend fun run() {
        val courseToken = activity.detailVM.courseToken ?: return
        val learnToken = activity.detailVM.currentLearnToken ?: return
        val currentPlay = activity.currentPlay ?: return
        val playTime = activity.binding.coursePlayerView.position
        val attendanceDialog = activity.detailVM.attendanceDialog
        // Skips the check while an earlier attendance dialog is still open.
        if (attendanceDialog?.isShowing == true) return
        val data = base.data ?: return
        val datas = activity.updateSupervisePointFromFuJian(
            currentPlay,
            playTime,
            false,
            data.pointId
        )
        if (datas == false) return
        val dialog = FujianAttendanceDialog(
            activity,
            activity.detailVM,
            playTime,
            currentPlay,
            activity.binding.coursePlayerView,
            courseToken,
            learnToken,
            data,
        )
        // Stored before show() so that later runs stop at the isShowing check above.
        activity.detailVM.attendanceDialog = dialog
        dialog.show()
        activity.binding.coursePlayerView.startFaceCheck()
    }
}
