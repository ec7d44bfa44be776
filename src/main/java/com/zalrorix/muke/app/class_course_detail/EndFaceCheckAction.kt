/*
 * Callable action that ends the face check on the activity's player view.
 */
package com.zalrorix.muke.app.class_course_detail

class EndFaceCheckAction(
    private val activity: ClassCourseDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.playerView.endFaceCheck()
    }
}
