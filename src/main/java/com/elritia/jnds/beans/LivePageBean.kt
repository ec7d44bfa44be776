/*
 * Groups a room, its follow status and a list of reviews; unknown JSON keys are skipped.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
class LivePageBean{

        /**
         * 是否关注
         */
        var followStatus: String? = null

        /**
         * 房间信息
         */
        var room: RoomBean? = null

        var roomReviews: ArrayList<LiveReviewBean>? = null
    }
