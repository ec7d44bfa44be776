/*
 * Holds an order code and token read from JSON; unknown JSON fields are skipped instead of failing
 * deserialization.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderPayInfo {
    var mainOrderCode: String? = null
    var token: String? = null
}
