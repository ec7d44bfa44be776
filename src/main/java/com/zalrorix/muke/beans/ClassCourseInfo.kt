/*
 * Course record with catalog, pricing, audit and media fields filled from JSON. Unlike the sibling
 * beans, every property has a public setter, so any code can change it. Yes/no values use mixed
 * types: isClassic, isDelete and isPrivate are Int, while isPay, isFinished and hasJoinCourse are
 * String.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseInfo : Serializable {
    var id: Int = 0
    var categoryName: String? = null// 课程分类
    var city: String? = null
    var province: String? = null
    var coursePoster: String? = null// 课程封面
    var courseCode: String? = null// 课程编码
    var courseName: String? = null// 课程名称
    var createBy: String? = null
    var createTime: String? = null
    var district: String? = null
    var domainId: String? = null
    var editCode: String? = null
    var introduce: String? = null// 课程介绍
    var isAdmin: String? = null
    var isClassic: Int = 0
    var isDelete: Int = 0
    var isPrivate: Int = 0
    var lastUpdateBy: String? = null
    var bizCode: String? = null
    var studyCount: Int = 0// 学习人次
    var teacher: String? = null
    var updateTime: String? = null
    var userCode: String? = null
    var roles: String? = null
    var isPay: String? = null //是否已付款
    var hasJoinCourse: String? = null
    var courseStatus: String? = null //课程状态
    var auditStatus: String? = null// 审核状态
    var workCode: String? = null
    var fileFormat: String? = null
    var courseType: String? = null
    var coursePosterResCode: String? = null
    var readCount: String? = null
    var audiResult: String? = null
    var courseSections: String? = null
    /**
     * Hours are fractional, so a course can report 1.5. The value starts at 0.0.
     */
    var classHour: Double = 0.toDouble()
    var totalPrice: Int = 0
    var vipPrice: String? = null
    var circleCode: String? = null
    var isFinished: String? = null// 是否完成
    var audiContent: String? = null
    var videoUrl: String? = null
    var inCircleFree: String? = null
    var reEdit: String? = null
    /**
     * This is an Int, so sizes beyond Int.MAX_VALUE cannot be held.
     */
    var fileSize: Int = 0 // 文件大小
    var useObject: String? = null
    var trainGrade: String? = null
    var resTypeName: String? = null
    var resStatusName: String? = null
    /**
     * Null when the JSON omits it, not an empty list.
     */
    var provinceList: List<String>? = null
}
