/*
 * Serializable Jackson record for a circle master's position and introduction, nested in
 * HomeCommendMapItem.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeMasterItem :Serializable {
    var position:String? = null
    var userIntro:String? = null
}
