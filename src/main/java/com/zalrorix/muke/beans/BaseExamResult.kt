/*
 * Generic reply wrapper that Jackson reads from JSON: a code, a msg and a data payload, with
 * unknown keys skipped.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Result of the exam server: code 0 is success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseExamResult<T> {
    /**
     * Starts at -1, so a reply with no code key makes success() return false.
     */
    var code: Int = -1
    @JsonProperty("msg")
    private var message: String? = null
    var data: T? = null

    fun success(): Boolean = code == 0

    fun getMsg(): String? = message
}
