/*
 * Course detail from JSON: item list and info block, plus a video-and-exam list that starts empty
 * and a level counter.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseDetail : Serializable {
    var list: MutableList<CourseItem>? = null
        private set

    var data: CourseInfo? = null
        private set

    val videoAndExamList: ArrayList<CourseItem> = arrayListOf()

    var maxLevel=0
}
