/*
 * Keeps live-room state in a ViewModel shared by the screens that use it: room join flag, IM
 * builder, user id, current room and newest-first chat list.
 */
package com.zalrorix.muke.beans

import androidx.lifecycle.ViewModel

import com.tencent.trtc.IMBuild

/**
 * 用来保存底层的信息
 */
class IMData : ViewModel() {
    var joinRoomSuccess = false // 判断是否进入到房间
    var imBuild: IMBuild? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    var liveItem: SYLiveRoomBean? = null // 当前正在进行的直播间

    val chartList = ArrayList<LiveChartBean>() // 聊天信息列表

    fun pushMessage(bean:LiveChartBean){
        // 将最新的一条消息添加到最顶部
        chartList.add(0, bean)
        // 超过200条时裁掉较旧的消息
        if (chartList.size > 200){
            // When the size reaches 201, indexes 100 to 200 are cleared, leaving the 100 newest
            // messages.
            synchronized(chartList) {
                val subList: MutableList<LiveChartBean> = chartList.subList(100, chartList.size)
                subList.clear()
            }
        }
    }

}
