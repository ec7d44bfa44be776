/*
 * Unbindable service whose location listener stores each received location in InfoBiz and then
 * broadcasts it on the default EventBus.
 */
package com.elritia.jnds.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.elritia.jnds.base.Log
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.utils.baidu.BDPosition
import com.elritia.jnds.utils.baidu.ILocationCall
import com.elritia.jnds.utils.baidu.LocationBean
import org.greenrobot.eventbus.EventBus

class ZpServer: Service() {
    /**
     * Lazy, so the BDPosition is built only on first access.
     */
    private val bdPosition by lazy { BDPosition(this,10000) }
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val iLocationListener = object : ILocationCall(){
        override fun onReceiveLocation(b: LocationBean) {
            // Stored before posting so subscribers that read InfoBiz on the event see the new
            // value.
            InfoBiz.setLocation(b)
            EventBus.getDefault().post(b)
        }
        override fun onFailed() {
            Log("定位失败..." )
        }
    }

}
