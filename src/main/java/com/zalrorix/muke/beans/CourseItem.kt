/*
 * Maps one node of the course chapter tree, whose children nest recursively. Server fields sit
 * beside fields used only by the list display (type, lastSubmitTime, isShowChildren). It derives
 * completion, play progress, type checks and pause-time lists. Equality and hash depend only on
 * bizCode, so items with the same bizCode match in sets and list lookups even when other fields
 * differ.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseItem : Serializable {
    var bizCode: String? = null

    var childIndex = 0
    /**
     * Nested items; ClassCourseDetail.getChildList walks them recursively.
     */
    var children: List<CourseItem>? = null

    //课程编号
    var courseCode: String? = null

    var coursePoster: String? = null

    //课件，视频地址
    var coursewareUrl: String? = null
    //考试分数
    var examGrade: String? = null
    //考试ID
    var examId: String? = null
    //考试状态
    var examStatus: String? = null

    var hasRecordFaceValid: Boolean = false
    var hasRecordFaceVideo: Boolean = false

    //标识
    var id: String? = null

    //图片地址
    var imgUrl: String? = null

    //播放轮询更新时间
    var intervaltime: Int = 0

    //黑屏标识
    @set:JsonProperty("isBlinder")
    @get:JsonProperty("isBlinder")
    var isBlinder: Int = 0

    /**
     * getChildList sets this to true for every item it visits.
     */
    var isShowChildren: Boolean = false

    //是否学习完成
    @set:JsonProperty("isStudyFinish")
    @get:JsonProperty("isStudyFinish")
    var isStudyFinish: Boolean? = null

    //是否第三方
    @set:JsonProperty("isThird")
    @get:JsonProperty("isThird")
    var isThird: String? = null

    var level: Int = 0

    //名称
    var name: String? = null

    //是否需要人脸验证
    var needFaceValid: Boolean? = null
    var needFaceVideo: Boolean? = null

    var packageCode: String? = null
    var parentCode: String? = null
    var parentTitle: String? = null

    //已经播放时间长度
    var playTime: Int = 0

    var recordVideoState: String? = null
    var recordVideoTime: String? = null
    var remainPreventHootCount: Int = 0

    //资源类型
    var resType: String? = null

    //名称
    var title: String? = null

    //测试题暂停时间
    var topicTime: String? = null

    //提问暂停时间
    var upsTime: String? = null

    var videoReenterFace: Boolean? = null

    //时长
    var videoTimeLength: Int = 0

    var videoUrl: String? = null

    //是否允许乱序观看
    var disorderedViewingAllowed = -1

    //----------- 以下字段为自定义，仅供前端列表显示用
    var type = TYPE_CENTER

    // the play time last submitted to the supervision server
    var lastSubmitTime: Int = 0

    /**
     * 已经访问完成的，可用于检查 “上一节”  “下一节” 是否可用状态
     * 视频以播放时长判断，其它类型视为已完成
     */
    val isStudyDone: Boolean
        get() {
            // A non-video item always counts as done. A video is done once playTime reaches
            // videoTimeLength, so 300 of 300 is true and 299 is false. A length of 0 with playTime
            // 0 also counts as done.
            return if (isVideoType) {
                playTime >= videoTimeLength
            } else true
        }

    val isVideoType: Boolean
        get() {
            return resType == RES_TYPE_VIDEO
        }

    val isExamType: Boolean
        get() {
            return resType == RES_TYPE_EXAM
        }


    /**
     * Returns the progress fraction, capped at 1. For example, 150 of 600 gives 0.25.
     */
    val playPercent: Float
        get() {
            val total = videoTimeLength
            val curr = playTime
            // Checked before the division, so a zero length with zero playTime gives 1 rather than
            // dividing by zero.
            if (curr >= total) return 1f
            if (total > 0) {
                return curr.toFloat() / total.toFloat()
            }
            // Reached only when the length is negative and playTime is below it.
            return 0f
        }

    // 提问暂停时间列表，解析自 "[a,b,...]" 形式的字符串
    val upsTimes: List<Int>
        get() {
            // Removes every bracket, splits on commas, trims each piece and drops any piece that
            // is not an integer. "[10, x, 30]" gives [10, 30], and "[]" gives an empty list.
            if (!upsTime.isNullOrEmpty()) {
                val str = upsTime!!.replace("[", "")
                val str2 = str.replace("]", "")
                val times = str2.split(",")
                val list = ArrayList<Int>()
                for (time in times) {
                    val num = time.trim().toIntOrNull()
                    if (num != null) {
                        list.add(num)
                    }
                }
                return list
            }
            return emptyList()
        }

    // 测试题暂停时间列表，解析自 "[a,b,...]" 形式的字符串
    val topicTimes: List<Int>
        get() {
            // Parses topicTime with the same steps as upsTimes, so a change to one format should
            // be made in both.
            if (!topicTime.isNullOrEmpty()) {
                val str = topicTime!!.replace("[", "")
                val str2 = str.replace("]", "")
                val times = str2.split(",")
                val list = ArrayList<Int>()
                for (time in times) {
                    val num = time.trim().toIntOrNull()
                    if (num != null) {
                        list.add(num)
                    }
                }
                return list
            }
            return emptyList()
        }

    /**
     * Requires the exact same runtime class, then compares only bizCode. Two items with null
     * bizCode are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CourseItem
        if (bizCode != other.bizCode) return false
        return true
    }

    /**
     * Matches equals by hashing only bizCode, with null giving 0.
     */
    override fun hashCode(): Int {
        return bizCode?.hashCode() ?: 0
    }

    /**
     * The resType strings are what isVideoType and isExamType compare against. The int constants
     * are values for the display-only type field, which defaults to TYPE_CENTER.
     */
    companion object {
        //小项(考试)
        const val RES_TYPE_EXAM = "TYPE_EXAM"
        //图片
        const val RES_TYPE_IMG = "TYPE_IMG"
        //小项(课件)
        const val RES_TYPE_COURSE = "TYPE_COURSE"
        //小项(视频)
        const val RES_TYPE_VIDEO = "TYPE_VIDEO"

        //标题
        const val TYPE_TOP = 0
        //子项
        const val TYPE_CENTER = 1
        //大项
        const val TYPE_DETAIL = 2
    }
}
