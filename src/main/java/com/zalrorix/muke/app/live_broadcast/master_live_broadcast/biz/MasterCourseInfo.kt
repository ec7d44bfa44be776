/*
 * Holds one course's details, which Jackson fills from returnData.data in
 * MasterLiveBiz.getMasterLiveDetail. Unknown JSON properties are ignored, and every setter is
 * private, so other code can only read the values.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MasterCourseInfo {
    var bizCode: String? = null
        private set
    var courseName: String? = null
        private set
    /**
     * When the JSON omits a field, numeric fields default to zero and the rest to null.
     */
    var totalPrice: Float = 0.toFloat()
        private set
    var courseStartTime: String? = null
        private set
    var courseEndTime: String? = null
        private set
    var coursePoster: String? = null
        private set
    var stuJoinNum: Int = 0
        private set
    var id: Int = 0
        private set
    var introduction: String? = null
        private set
    var userCode: String? = null
        private set
    var createTime: String? = null
        private set
    var joinStatus: String?=null
        private set
    /**
     * Nested MasterInfo entries; this is null, not an empty list, when the field is absent.
     */
    var bizMasterOpenLives: List<MasterInfo>? = null
        private set
}
