/*
 * Holds seven nullable string fields that Jackson reads from JSON, skipping unknown keys; a key
 * that is absent leaves its field null.
 */
package com.zalrorix.muke.app.pay.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class PrePayWXBean : Serializable {
    var app_id: String? = null
    var partner_id: String? = null
    var prepay_id: String? = null
    var nonce_str: String? = null
    var timestamp: String? = null
    /**
     * package is a Kotlin keyword, so this property takes another name and the annotation maps it
     * to the JSON key package.
     */
    @JsonProperty("package")
    var packageStr: String? = null
    var sign: String? = null
}
