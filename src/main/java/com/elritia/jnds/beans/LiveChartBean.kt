/*
 * Models one live-room chat or control message read from JSON, where msgType picks among the TYPE_
 * constants and the other fields carry the sender, text and mute flags. The companion's from turns
 * a raw JSON string into a bean, and isMessageTimeOut compares createTime with the device clock.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveChartBean {
    @JvmField
    @JsonProperty("fromID")
    var fromUserId: String? = null

    @JvmField
    @JsonProperty("fromName")
    var fromUserName: String? = null

    @JvmField
    @JsonProperty("headImg")
    var headImg: String? = null

    @JvmField
    @JsonProperty("createTime")
    var createTime: Long? = null

    /**
     * Kept out of JSON in both directions, so it stays false after parsing until the caller sets
     * it.
     */
    @JvmField
    @JsonIgnore
    var isMySelf :Boolean = false

    @JvmField
    @JsonProperty("msg")
    var message: String? = null

    @JvmField
    @JsonProperty("banMic")
    var banMic = false

    @JvmField
    @JsonProperty("banChat")
    var banChat = false


    @JvmField
    @JsonProperty("user_count")
    var user_count: String? = null

    @JvmField
    @JsonProperty("msgType")
    var type = 0


    @JvmField
    @JsonProperty("isTeacher")
    var isTeacher = false


    /**
     * Only a positive createTime can be timed out; a null, zero or negative time returns false.
     */
    fun isMessageTimeOut(): Boolean {
        if(createTime == null){
            return false
        }
        createTime?.let{
            if (it <= 0) {
                return false
            }
            // createTime is compared in milliseconds, and abs counts future times too. A time
            // 61000 ms before or after now is timed out, while one 60000 ms away is not.
            return Math.abs(System.currentTimeMillis() - it) > 60 * 1000
        }
        return false
    }

    companion object {
        /** * {@code 0}  学生进群  */
        const val TYPE_STUDENT_JOIN = 0
        /** * {@code 1}  群聊消息  */
        const val TYPE_GROUP_MSG = 1
        /** * {@code 2}  邀请学生语音  */
        const val TYPE_TEACHER_INVITE_STUDENT_VOICE = 2
        /** * {@code 3}  申请<> 进群 <>互动语音  */
        const val  TYPE_STUDENT_JOIN_VOICE  = 3
        /** * {@code 4}  拒绝互动语音  */
        const val   TYPE_STUDENT_REJECT_VOICE  = 4
        /** * {@code 5}  申请<> 不进群 <>互动语音  */
        const val   TYPE_STUDENT_WANT_VOICE  = 5
        /** * {@code 6}  老师接受互动语音 <>  */
        const val   TYPE_TEACHER_ACCEPT_VOICE  = 6
        /** * {@code 7}  老师拒绝互动语音 <>  */
        const val   TYPE_TEACHER_REJECT_VOICE  = 7
        /** * {@code 8}  老师取消学生语音 <>  */
        const val   TYPE_TEACHER_CANCEL_VOICE  = 8
        const val   TYPE_STUDENT_JOIN_SUCCESS_VOICE  = 9
        /** * {@code 10}   取消申请语音   */
        const val   TYPE_STUDENT_CANCEL  = 10
        /** * {@code 11}   禁言   */
        const val   TYPE_STUDENT_JY  = 11
        /** * {@code 12}   解除禁言   */
        const val   TYPE_STUDENT_JY_CANCEL  = 12

        /** * {@code 13}   学生退出直播间   */
        const val   TYPE_STUDENT_EXIT  = 13

        /** * {@code 14}   老师退出直播间   */
        const val   TYPE_TEACHER_EXIT = 14

        const val  TYPE_TEACHER_BROADCAST = 21

        /**
         * Reads the string into a tree and then binds the tree to a bean, building a new
         * ObjectMapper on every call. Any parse or binding failure is swallowed and returns null,
         * so callers must check for null.
         */
        fun from(json: String): LiveChartBean ?{
            try {
                val mapper = ObjectMapper()
                val node = mapper.readTree(json)
                val bean = mapper.treeToValue(node, LiveChartBean::class.java)
                return bean
            } catch (e: Exception) { }
            return null
        }
    }
}
