/*
 * Course detail holding course info, its item list, a level count and videoAndExamList, which
 * starts empty.
 */
package com.zalrorix.muke.beans

import com.zalrorix.muke.beans.CourseItem
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseDetail : Serializable {
    val data: CourseInfo? = null
    val list: List<CourseItem>? = null
    var maxLevel: Int = 0

    val videoAndExamList = ArrayList<CourseItem>()

}
