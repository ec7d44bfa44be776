/*
 * Groups live entries under one date string; data stays null, not empty, when the JSON lacks it.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LivePlanGroupBean : Serializable {
    var date: String? = null
    var data: ArrayList<LivePlanBean>? = null
}
