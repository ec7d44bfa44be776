/*
 * One node of a course tree, typed by resType as course, video, exam or image, carrying play
 * progress, face-check, exam and pop-up question fields. Items nest through children. Equality and
 * hashing use bizCode alone. getPlayPercent turns playTime against videoTimeLength into a
 * fraction, and isStudyDone applies it to video items only.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import kotlin.math.abs

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseItem : Serializable {
    companion object {

        /**
         * Layout level markers for the type field; new items default to TYPE_CENTER.
         */
        const val TYPE_TOP = 0
        const val TYPE_CENTER = 1
        const val TYPE_DETAIL = 2

        /**
         * Values compared against resType; isVideoType, isExamType and isStudyDone need an exact
         * match, so any other spelling counts as neither.
         */
        const val RES_TYPE_COURSE = "TYPE_COURSE"
        const val RES_TYPE_VIDEO = "TYPE_VIDEO"
        const val RES_TYPE_EXAM = "TYPE_EXAM"
        const val RES_TYPE_IMG = "TYPE_IMG"
    }
    var title: String? = null           //名称

    var name: String? = null           //名称

    var id: String? = null              //id
    var pId: String? = null             //pId

    var bizCode: String? = null         //业务code

    var parentCode: String? = null

    var parentTitle: String? = null

    var children: MutableList<CourseItem>? = null

    var disorderedViewingAllowed = -1

    /**
     * 是否为第三层级
     */
    @JsonProperty("isThird")
    var isThird: String? = null

    var sort=0  //排序
    var childrenCodeList :String?=null

    //=------------------------视频类型-----------------------------
    var videoFileId: String? = null     //视频id

    var spread: Boolean = false    //判断视频是否点击打开

    var resType: String? = null         //TYPE_VIDEO 为视频类型
    var videoUrl: String? = null        //视频url
    var lowRateUrl: String? = null      //标清源
    var highRateUrl: String? = null     //高清源
    var imgUrl: String? = null          //封面图
    var coursePoster: String? = null    //课程封面

    var videoTimeLength = 0            //视频时长
    var videoShowTimeLength: String? = null // 前端显示的视频时长
    //=----------------------视频播放记录-----------------------------

    //课件专用
    var coursewareUrl: String? = null   //课件url
    var coursewareType: String? = null  //课件类型 pdf、docx、doc
    var playTime = 0                   //播放到第几秒

    var packageCode: String? = null     //课件包id

    var haveChild: String? = null       //没有孩子返回"0"

    //-------------------录像----------------------
    var recordVideoState: String? = null        //1代表正在录像，非1代表没在录像
    var recordVideoTime: String? = null         //标记录像时长
    var hasRecordFaceVideo = false              //是否进行录像

    //----------------抽查照片-----------------------

    // 是否需要验证视频人脸  0 不需要 1 需要
    var needFaceValid: Boolean? = null
    // 是否进行视频验证   false 未进行 , true 已进行
    var hasRecordFaceValid = false

    var courseCode: String? = null          //课程id

    //------------------题目类型------------------------
    @JsonProperty("isStudyFinish")
    var isStudyFinish: Boolean? = null      //标记是否全部完成学习

    //------------------抽查--------------------------------
    var videoReenterFace: Boolean? = null      //是否需要重新验人脸
    @JsonProperty("isBlinder")
    var isBlinder = 0             //是否启动盲看 0否:不启动
    var faceTimeLimit = 0          //人脸抽查次数最大限制
    var remainPreventHootCount = 0 //剩余人脸抽查次数

    var intervaltime = 0        //间隔时间

    var needFaceVideo: Boolean? = null//是否需要进行抽查
    //------------------弹幕--------------------------------
    var joinClass = false           //弹幕：是否加入班级

    //------------------考试---------------------------------
    var examGrade: String? = null   // 考试成绩
    var examStatus: String? = null  // 考试状态，0 未考试，1 已考试, 2 : 考试过程中【实时通讯】

    var examId: String? = null            // 考试ID

    var questionNum = 0             //题目个数

    var childIndex = 0              //题目序号

    /**
     * 弹题
     */
    var upsTime: String? = null
    var topicTime: String? = null


    var type = TYPE_CENTER
    var isShowChildren = false

    var level = 0

    /**
     * 获取“百分比”
     * 如果大于等于时长，返回1
     * 如果小于大于0，乘除得百分比
     */
    fun getPlayPercent(): Float {
        val duration = videoTimeLength
        val current = playTime
        // Branch order matters: the >= test runs first, so a zero-length video with playTime 0
        // reports 1, and a playTime past the end is capped at 1 rather than exceeding it.
        return when {
            current >= duration -> {
                1.0f
            }

            duration > 0 -> {
                // Float division, e.g. 150 of 600 seconds gives 0.25; integer division would give
                // 0.
                current.toFloat() / duration
            }

            else -> {
                // Reached only when videoTimeLength is at most 0 and playTime is still below it.
                0f
            }
        }
    }

    // 视频是否播放完成
    val isStudyDone: Boolean
        get() {
            if (resType == RES_TYPE_VIDEO) {
                val duration = videoTimeLength
                val current = playTime
                if (current >= duration) {
                    return true
                }
                // Within 10 seconds of the end counts as finished, e.g. 591 of 600 seconds leaves
                // a gap of 9.
                if (abs(current - duration) < 10) {
                    return true
                }
                // Longer videos can still pass on ratio: 970 of 1000 seconds leaves a 30-second
                // gap, but 0.97 exceeds 0.96.
                return getPlayPercent() > 0.96f
            }
            // Non-video items, including those whose resType is null, always count as done here.
            return true
        }


    val isVideoType: Boolean
        get() = resType == RES_TYPE_VIDEO

    val isExamType: Boolean
        get() = resType == RES_TYPE_EXAM

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a CourseItem.
        if (javaClass != other?.javaClass) return false

        other as CourseItem

        // Only bizCode is compared; two items that both lack bizCode are equal.
        if (bizCode != other.bizCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: a null bizCode hashes to 0, so such items share one bucket.
        return bizCode?.hashCode() ?: 0
    }

    val upsTimes: List<Int>
        get() {
            // Removes every bracket, splits on commas and drops pieces that aren't integers after
            // trimming, e.g. "[30, 90,x]" gives [30, 90]; null or empty text gives an empty list.
            return upsTime?.replace("[", "")?.replace("]", "")
                ?.split(",")
                ?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        }

    val topicTimes: List<Int>
        get() {
            // Parsed exactly like upsTimes.
            return topicTime?.replace("[", "")?.replace("]", "")
                ?.split(",")
                ?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        }
}
