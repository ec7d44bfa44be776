package com.zalrorix.muke.app.class_course_detail.adapts

import com.zalrorix.muke.adapts.CourseItemAdapt

/**
 * The class course outline uses the same rows as the course outline; the playing row is set
 * through currentPlay.
 */
typealias ClassCourseItemAdapt = CourseItemAdapt
