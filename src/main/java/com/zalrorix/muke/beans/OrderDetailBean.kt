/*
 * Maps one order from JSON into read-only properties. The two prices are integers that default to
 * 0 when missing, and the other fields stay null when their keys are absent. It implements
 * Serializable, so a whole order can be passed as one value.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderDetailBean : Serializable {
    var id: Int = 0
        private set
    /**
     * An Int, so a fractional price in the JSON fails to parse into it.
     */
    var actualPrice: Int = 0
        private set
    var bizCode: String? = null
        private set
    var createTime: String? = null
        private set
    var liveTitle: String? = null
        private set
    var orderNo: String? = null
        private set
    var originalPrice: Int = 0
        private set
    var payTime: String? = null
        private set
    var version: String? = null
        private set
    var payChannel : String? = null
        private set
}
