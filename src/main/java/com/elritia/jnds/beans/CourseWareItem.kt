/*
 * Courseware resource entry with URL, name, type and creation time, mapped from snake_case JSON
 * keys by explicit @JsonProperty names.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseWareItem : Serializable {
    @JsonProperty("url")
    var url: String? = null
        private set

    @JsonProperty("res_name")
    var res_name: String? = null
        private set

    @JsonProperty("type")
    var type: String? = null
        private set

    /**
     * Defaults to 0 when the key is absent.
     */
    @JsonProperty("create_time")
    var create_time: Long = 0
        private set
}
