package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassInfo : Serializable {
    // 班级基本信息
    var classCode: String? = null // 班级编号
    var trainTypeName: String? = null// 培训类型
    var workName: String? = null// 工种名
    var trainGradeName: String? = null// 级别名称

    var className: String? = null// 班级名称
    var classPoster: String? = null// 班级封面
    /**
     * Dates are kept as raw strings; no format is enforced here.
     */
    var classStartDay: String? = null// 开班时间
    var classEndDay: String? = null// 结班时间
    var classAddress: String? = null
    var sitArea: String? = null
    var subidyTypeName: String? = null// 培训补贴类型名称
    /**
     * A string, while studyNum is an Int, so convert before comparing the two.
     */
    var actualNumber: String? = null// 实际需要人数
    var studyNum: Int = 0// 已报学生数
    /**
     * Reads 0 when the JSON omits it, so the default cannot be told apart from a sent 0.
     */
    var joinStatus: Int = 0// 是否已经报名

    // 班级机构信息
    var orgName: String? = null// 培训机构
    var orgLogo: String? = null// 机构图片
    var orgIntroduce: String? = null// 机构介绍
    var orgCode: String? = null// 机构码
    var province: String? = null //省份编码
    var orgAddress: String? = null

    // 班级详情
    var classDesc: String? = null // 班级描述
    var auditStatus: String? = null // 班级报名状态
    var classHour: String? = null // 总学时
    var reschedulingStartTime: String? = null // 调课开始日期
    var reschedulingEndTime: String? = null // 调课结束日期
    var teachersNumber: String? = null // 教师人数
}
