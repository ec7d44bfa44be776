/*
 * Nested object inside a banner's commendMap, linking a circle id to a HomeMasterItem; both stay
 * null when their keys are missing.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCommendMapItem : Serializable{
    private var circleId: String? = null
    private var master: HomeMasterItem? = null

    fun getCircleId(): String? {
        return circleId
    }

    fun getMaster(): HomeMasterItem? {
        return master
    }

}
