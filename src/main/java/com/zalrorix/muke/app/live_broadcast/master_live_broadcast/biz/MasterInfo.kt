/*
 * Holds one master entry nested in MasterCourseInfo.bizMasterOpenLives. Jackson fills it and
 * ignores unknown JSON properties, and private setters give callers read access only.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MasterInfo {
    var bizCode: String? = null
        private set
    var id: Int = 0
        private set
    var resCode: String? = null
        private set
    var masterName: String? = null
        private set
    var position: String? = null
        private set
    var createTime: String? = null
        private set
    var liveStartTime: String? = null
        private set
    var liveEndTime: String? = null
        private set
    /**
     * Kept as a raw Int, which reads 0 whenever the JSON omits it.
     */
    var liveStatus: Int = 0
        private set
    var liveTitle: String? = null
        private set
    var newVideoUrl: String? = null
        private set
    var userPicUrl: String? = null
        private set
}
