/*
 * Maps class detail fields from JSON, ignoring unknown keys; every value, even hours and counts,
 * is kept as a nullable string. Outside code can read but not assign.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 课程班级详情信息 Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseInfoDetail : Serializable {

    //班级编号
    var classCode: String? = null
        private set

    //学时
    var classHour: String? = null
        private set

    //班级名称
    var className: String? = null
        private set

    //开始时间
    var startTime: String? = null
        private set

    //学生数量
    var stuCount: String? = null
        private set

    //成绩等级
    var trainGrade: String? = null
        private set

    //用户编号
    var userCode: String? = null
        private set
}
