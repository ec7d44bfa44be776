/*
 * ViewModel holding live-room chat state: the join flag, room and user ids, the IMBuild handle and
 * room info, plus a newest-first message list trimmed by pushMessage.
 */
package com.elritia.jnds.beans

import androidx.lifecycle.ViewModel
import com.tencent.trtc.IMBuild

class IMData : ViewModel() {

    val chartList = arrayListOf<LiveChartBean>()
    //是否加入直播间成功
    var joinRoomSuccess = false
    //房间ID
    lateinit var roomId:String
    //用户ID
    lateinit var userId:String
    //IM方法
    var imBuild: IMBuild?= null
    //直播间信息
    var liveItem: SYLiveRoomBean? = null
    /**
     * 消息入栈
     */
    fun pushMessage(bean: LiveChartBean){
        // The newest message goes to index 0. Once the list passes 200 entries, everything from
        // index 100 on is removed; for example, at 201 entries the 101 oldest are dropped.
        chartList.add(0, bean)
        //消息超过200,只保留最新的100条
        if (chartList.size > 200) {
            synchronized(chartList) {
                chartList.removeAll(chartList.subList(100, chartList.size))
            }
        }
    }

}
