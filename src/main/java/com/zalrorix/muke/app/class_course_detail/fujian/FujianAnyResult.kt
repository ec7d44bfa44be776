package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 随便指定个类型，只判断 CODE 是否正确
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FujianAnyResult : FJBaseBean<Any>()
