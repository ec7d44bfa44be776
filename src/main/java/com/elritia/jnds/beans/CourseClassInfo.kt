/*
 * Configuration record for a class, deserialized from JSON: region, training type, subsidy, audit
 * status, face-check rules and viewing rules. Most yes/no options are Int fields that stay 0 when
 * the JSON omits them. Every setter is private, so only the class itself can change a value.
 * endTime turns the classEndDay text into milliseconds on demand rather than storing it.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.elritia.jnds.base.toDate

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseClassInfo : Serializable {
    var id: Int = 0
        private set
    var classCoding: String? = null//班级id
        private set
    var classNature: String? = null//班级性质
        private set
    var isDelete: Int = 0//是否删除
        private set
    var publicTime: Long = 0//结班公示天数
        private set
    var moneyType: String? = null//补贴类型编码
        private set
    var county: String? = null//区
        private set
    var city: String? = null//市
        private set
    var province: String? = null//省
        private set
    var trainTypeCode: String? = null//培训类型编码
        private set
    // 班级结束时间的毫秒值，无法解析时为 -1
    val endTime: Long
        get() {
            // The pattern is parsed again on each read. A null classEndDay, or a null result from
            // toDate, gives -1. For example, an absent end day yields -1L.
            val value = classEndDay?.toDate("yyyy-MM-dd HH:mm:ss")
            if (value == null)
                return -1L
            return value
        }
    var classEndDay: String? = null//班级结束时间
        private set
    /**
     * The face-check flags are Int values, and any value the JSON omits reads as 0.
     */
    var needFaceValid: Int = 0//是否需要人脸验证
        private set
    var needFaceVideo: Int = 0//是否需要录制视频
        private set
    var needLimitHours: Int = 0//是否按学时数限制模块视图
        private set
    var intervalVideo: Int = 0//人脸验证间隔时间
        private set
    var haveClassQuestion: Int = 0//是否有班级问答
        private set
    var trainClassName: String? = null//培训班级名称
        private set
    var trainClassYear: String? = null//培训班级年份
        private set
    var createBy: String? = null
        private set
    /**
     * Here createTime is a Long that defaults to 0, unlike ClassCourseInfo, where it is a String.
     */
    var createTime: Long = 0
        private set
    var lastUpdateBy: String? = null
        private set
    var lastUpdateTime: Long = 0
        private set
    var userCode: String? = null
        private set
    var workCode: String? = null
        private set
    var auditStatus: String? = null//申请状态
        private set
    var classDescribe: String? = null//班级描述
        private set
    var historyClass: Int = 0//是否允许切换到历史班级
        private set
    var trainingTarget: String? = null//培训目标
        private set
    var isThird: Int = 0//是否为第三方培训
        private set
    var isBlinder: Int = 0//是否为盲人
        private set
    var haveOnlineCourse: Int = 0//是否有线上课程
        private set
    var disorderedViewingAllowed: Int = 0//是否允许乱序观看课程
        private set
    var classStartDay: String? = null//班级开始时间
        private set
    var bizCode: String? = null
        private set
    var subsidyCode: String? = null//补贴类型编码
        private set
    var rptAuditStatus: String? = null//线上申报审核状态
        private set
    var antiHookSite: Int = 0
        private set
    var spreadingWings: Int = 0
        private set
}
