/*
 * Reports player state changes to the server once both the course token and the learn token's
 * token string exist. Going from pause to playing continues learning. Going from playing to pause
 * sends a heartbeat, then pauses learning. Other transitions send nothing.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.mx.oblenex.beans.MXState

internal class FujianPlayStateSync(
    private val activity: FujianClassCourseDetailActivity,
    private val preState: MXState,
    private val curState: MXState,
) {
    suspend fun run() {
        val courseToken = activity.detailVM.courseToken ?: return
        val learnToken = activity.detailVM.currentLearnToken?.token ?: return
        if (preState == MXState.PAUSE && curState == MXState.PLAYING) {
            FujianClassCourseBiz.continueLearning(courseToken, learnToken)
        } else if (preState == MXState.PLAYING && curState == MXState.PAUSE) {
            FujianClassCourseBiz.heartbeat(courseToken, learnToken)
            FujianClassCourseBiz.pauseLearning(courseToken, learnToken)
        }
    }
}
