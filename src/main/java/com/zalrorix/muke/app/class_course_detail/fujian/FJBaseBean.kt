package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Result of the province's supervision server: code "200" is success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class FJBaseBean<T> {
    var code: String? = null
    var message: String? = null
    var data: T? = null

    open fun success(): Boolean = code == "200"
}
