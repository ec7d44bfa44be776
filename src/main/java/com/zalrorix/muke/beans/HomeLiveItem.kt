/*
 * Maps a home-page live entry from JSON into read-only properties. liveStatus becomes 0 when the
 * key is missing, and id is kept as a String here.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeLiveItem : Serializable{
    var bizCode: String? = null
        private set
    var classCode: String? = null
        private set
    var createTime: String? = null
        private set
    var id: String? = null
        private set
    var livePoster: String? = null
        private set
    /**
     * A plain integer code compared elsewhere.
     */
    var liveStatus: Int = 0
        private set
    var liveTitle: String? = null
        private set
    var roomNo: String? = null
        private set
    var statusIcon: String? = null
        private set

}
