/*
 * Course metadata read from JSON; any code can read these properties, but only this class can
 * assign them, and the one method turns the study-order code into a flag.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseInfo : Serializable {
    var courseCode             //课程id
            : String? = null
        private set
    var courseName //课程名称
            : String? = null
        private set
    var courseDesc             //课程描述
            : String? = null
        private set

    var stuNum = 0
        private set

    var totalHours = 0
        private set

    var sectionPoster          //课程封面
            : String? = null
        private set

    var videoHookType = 0
        private set
    var triggerType = 0
        private set
    var triggerValue = 0
        private set

    /**
     * Only 1 makes needSortLearn return true; the default 0 and every other code mean no required
     * order.
     */
    var studySort = 0
        private set

    var trainGradeDesc: String? = null
        private set

    /**
     * 学习顺序? 0 不用；1 按顺序；
     */
    fun needSortLearn(): Boolean = studySort == 1
}
