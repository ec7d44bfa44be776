/*
 * Obtains one current position from the AMap location SDK while a loading dialog is shown. get()
 * resets the shared fields, starts continuous high-accuracy location every 2 seconds, and polls
 * every 100 ms on the IO dispatcher. Polling stops after more than five accepted fixes or after 60
 * seconds. The SDK listener feeds updateLocation, which keeps only the newest non-mock, error-free
 * fix and counts it. A finally block always tears down the client and dismisses the dialog, and
 * the result is null if no fix was accepted.
 */
package com.zalrorix.muke.location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zalrorix.muke.base.BaseActivity
import com.mx.dialog.progress.MXLoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class BDLocationTask(val activity: BaseActivity<*>) {

    private val loadingDialog = MXLoadingDialog(activity)
    internal var lastLocation: LocationBean? = null
    /**
     * Counts accepted fixes, not elapsed time. It is reset on each call to get.
     */
    internal var locationTime = 0
    internal var startTime = 0L

    suspend fun get(): LocationBean? {
        return withContext(Dispatchers.Main) {
            lastLocation = null
            locationTime = 0
            startTime = System.currentTimeMillis()
            loadingDialog.setMessage("正在获取当前定位位置...")
            loadingDialog.show()

            val client = AMapLocationClient(activity)
            val option = AMapLocationClientOption().apply {
                locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                isNeedAddress = true//返回地址信息
                isMockEnable = false//否允许模拟位置
                httpTimeOut = 10000L
                isBeidouFirst = true//是否优先使用北斗定位
                isOnceLocation = false
                isLocationCacheEnable = false
                interval = 2000
            }

            client.setLocationOption(option)
            val locationListener = object : AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation?) {
                    if (location == null)
                        return

                    updateLocation(location)
                }
            }
            client.setLocationListener(locationListener)
            client.startLocation()

            try {
                withContext(Dispatchers.IO) {
                    while (isActive) {
                        val sec =
                            (System.currentTimeMillis() - startTime) / 1000
                        // Stops once the sixth fix has been accepted (count above 5), which takes
                        // about 12 seconds if every 2-second update is valid. Otherwise it stops
                        // after 60 seconds with whatever fix exists, possibly none.
                        if ((lastLocation != null && locationTime > 5) || sec > 60L)
                            break
                        delay(100)
                    }
                }
            } finally {
                client.unRegisterLocationListener(locationListener)
                client.onDestroy()
                if (!activity.isDestroyed) loadingDialog.dismiss()
            }

            lastLocation
        }
    }

    internal fun updateLocation(location: AMapLocation) {
        // Mock positions and fixes with a nonzero error code are ignored entirely and do not
        // advance the count.
        if (!location.isMock && location.errorCode == 0) {
            lastLocation = LocationBean.from(location)
            locationTime++
        }
    }

}
