/*
 * A response envelope with a code, a message and optional typed data; success is judged only by
 * the code.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseResult<T> {
    var returnCode: String? = null
    var returnMsg: String? = null
    var returnData: T? = null

    fun success(): Boolean {
        return returnCode == "0"
    }
}
