/*
 * Tip bound from JSON with unknown keys skipped; tripsType is Int?, so a missing key stays null
 * rather than 0.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class TripsBean {
    var tripsText: String? = null
    var tripsType: Int? = null
}
