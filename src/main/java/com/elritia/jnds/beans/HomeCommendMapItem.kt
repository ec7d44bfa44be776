/*
 * Serializable Jackson record nested in HomeBannerItem, tying a banner to a circle id and its
 * master.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCommendMapItem :Serializable {
    var circleId:String? = null
    var master:HomeMasterItem? = null
}
