/*
 * Holds a class's area, organization, training and enrollment details, deserialized from JSON with
 * unknown properties ignored. Every setter is private, so code outside the class can read the
 * values but not change them.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseInfoDetail : Serializable {
    var areaName: String? = null// 区域名称
        private set
    var classCode: String? = null// 班级编码
        private set
    var className: String? = null// 班级名称
        private set
    var logoUrl: String? = null// 机构图片
        private set
    var orgAddress: String? = null// 完整地址
        private set
    var orgCode: String? = null
        private set
    var orgName: String? = null// 机构名称
        private set
    /**
     * The learner count is a String, not a number, so arithmetic on it needs parsing first.
     */
    var stuCount: String? = null// 学习人数
        private set
    var trainAddress: String? = null// 完整地址
        private set
    var trainType: String? = null// 培训类型
        private set
    var workName: String? = null// 工种名称
        private set
    var classDescribe: String? = null// 班级描述
        private set
    /**
     * This flag is a Boolean here, while CourseClassInfo keeps the same flag as an Int.
     */
    var haveClassQuestion: Boolean = false// 班级问答
        private set
    var classHour: String? = null// 总学时
        private set
    var trainGrade: String? = null// 培训级别
        private set
    var startTime: String? = null// 开班时间
        private set
    var userCode: String? = null
        private set
}
