/*
 * Pairs a bizCode with a verification image path, is Serializable, and ignores unknown JSON keys.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ThirdVerCodeBean : Serializable{
    var bizCode: String? = null
    var verificationImagePath: String? = null
}
