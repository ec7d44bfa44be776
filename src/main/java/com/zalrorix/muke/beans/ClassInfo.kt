package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 获取的课程信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassInfo : Serializable {

    /**
     * 服务器上传的图片地址
     */
    var classPoster: String? = null
    /**
     * 课程名称
     */
    var className: String? = null
    /**
     * 课时
     */
    var classHour: String? = null
    /**
     * 开始日期
     */
    var classStartDay: String? = null
    /**
     * 行政区划
     */
    var province: String? = null
    /**
     * 课程代码
     */
    var classCode: String? = null
    /**
     * 所属地区
     */
    var sitArea: String? = null
    /**
     * 市、区县、监管机构
     */
    var orgName: String? = null
    /**
     * 课程地址
     */
    var classAddress: String? = null
    /**
     * 实际人数
     */
    var actualNumber: String? = null
    /**
     * 学习人数
     */
    var studyNum: Int = 0
}
