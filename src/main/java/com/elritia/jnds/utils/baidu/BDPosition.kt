/*
 * Wraps a Baidu LocationClient that starts as soon as an instance is created, and turns each
 * location result into either a LocationBean or a failure for the registered ILocationCall. start
 * configures and launches the client on a background thread, onReceiveLocation filters the
 * results, and stop unregisters and halts the client. Results that arrive before
 * setDetectionListener is called are dropped, because the callbacks go through a null-safe call.
 */
package com.elritia.jnds.utils.baidu

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import java.util.Date
import kotlin.concurrent.thread

/**
 * 百度定位
 */
class BDPosition(mContext: Context, private var scanSpan: Int = 0) : BDAbstractLocationListener() {

    private val TAG = "BDPosition"

    /**
     * Declared before the init block so it already exists when init calls start; Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val mLocationClient = LocationClient(mContext)

    private var iLocationCall: ILocationCall? = null

    init {
        // A negative interval is replaced with 10 seconds; zero, the default, is passed through
        // unchanged.
        if (scanSpan < 0) scanSpan = 10 * 1000

        start()
    }

    fun setDetectionListener(call: ILocationCall?) {
        iLocationCall = call
    }

    fun start() {
        thread {
            // Locking on this makes concurrent start calls run one after another, so the isStarted
            // check and the client setup are not interleaved.
            synchronized(this) {
            try {

                if (mLocationClient.isStarted) {
                    Log.v(TAG, "LD has started")
                    // Returning leaves the thread, so calling start while the client is running
                    // changes nothing.
                    return@thread
                }

                val option = LocationClientOption()
                option.locationMode = LocationClientOption.LocationMode.Battery_Saving
                option.scanSpan = scanSpan

                option.setOpenGps(true)
                option.setIsNeedAddress(true)
                option.setIsNeedLocationDescribe(true)
                option.setLocationNotify(true)
                option.enableSimulateGps = true
                option.setServiceName("com.baidu.location.service")
                mLocationClient.locOption = option
                mLocationClient.registerLocationListener(this)
                mLocationClient.start()
                Log.v(TAG, "LD start")
            } catch (e: Exception) {
                // Setup errors are only printed; no failure callback is sent.
                e.printStackTrace()
            }
            }
        }
    }

    override fun onReceiveLocation(location: BDLocation?) {
        location ?: return
        val errorCode = location.locType
        when {
            //定位成功
            errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation || errorCode == BDLocation.TypeCacheLocation -> {
                val province = location.province
                val city = location.city
                val district = location.district
                // A fix without a province, city or district counts as a failure, even though its
                // location type was a success.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
                    Log.v(TAG, "LOC C not detected: $errorCode")
                    iLocationCall?.onFailed()
                    return
                }
                val bdLocation = LocationBean()
                bdLocation.carrier = location.operators
                bdLocation.locationType = location.locType
                bdLocation.networkLocationType = location.networkLocationType
                bdLocation.coordinateType = location.coorType
                bdLocation.longitude = location.longitude
                bdLocation.latitude = location.latitude
                bdLocation.country = location.country
                bdLocation.province = province
                bdLocation.city = city
                bdLocation.district = district
                bdLocation.address = location.addrStr//获取详细地址信息
                bdLocation.streetNumber = location.streetNumber
                bdLocation.streetName = location.street
                bdLocation.accuracy = location.radius
                // Stored in seconds since the epoch, not milliseconds.
                bdLocation.detectedTime = Date().time / 1000
                iLocationCall?.onReceiveLocation(bdLocation)

            }
            else -> {
                Log.v(TAG, "LD failed: $errorCode")
                iLocationCall?.onFailed()
            }
        }
    }

    fun stop() {
        // Does nothing if the client was never started or is already stopped.
        if (mLocationClient.isStarted) {
            mLocationClient.unRegisterLocationListener(this)
            mLocationClient.stop()
        }
    }

}
