/*
 * Pairs one LiveRoomBean with a SysMasterUserBean; both may be null, and unknown keys are ignored.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveReviewGroupBean : Serializable {
    var data: LiveRoomBean? = null
    var sysMasterUser: SysMasterUserBean? = null
}
