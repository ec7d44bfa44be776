/*
 * Holds one entry of the course list that MasterLiveBiz.masterLiveList maps from each element of
 * returnData.data. Unknown JSON properties are skipped, and private setters leave every field
 * read-only to other code.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MasterCourseItem {
    var bizCode: String? = null
        private set
    var id: Int = 0
        private set
    var courseName: String? = null
        private set
    var introduction: String? = null
        private set
    var courseAdver: String? = null
        private set
    var posterAPPImgUrl: String? = null
        private set
    var userCode: String? = null
        private set
    var liveMasterName: String? = null
        private set
    var createTime: String? = null
        private set
    var joinStatus: String? = null
        private set
}
