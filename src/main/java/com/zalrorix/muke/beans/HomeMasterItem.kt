/*
 * Holds the position and intro text nested under HomeCommendMapItem.master.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeMasterItem : Serializable{
    var position: String? = null
        private set
    var userIntro: String? = null
        private set

}
