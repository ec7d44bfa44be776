/*
 * Serializable token pair read from JSON, ignoring unknown keys.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(
    ignoreUnknown = true
)
class ThirdToken : Serializable {
    var acceptToken: String? = null
        /**
         * Other code can read this value but cannot assign it.
         */
        private set
    var studyPlatformCode: String? = null
        private set
}
