/*
 * Asks for location permission on the main thread. If it is refused, it shows a blocking tip and
 * returns null. Otherwise it returns the result of BDLocationTask and stores any non-null location
 * in SPUtils.location.
 */
package com.zalrorix.muke.location

import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.utils.PermissionUtils
import com.zalrorix.muke.utils.SPUtils
import com.mx.dialog.MXDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocationBiz {
    suspend fun request(activity: BaseActivity<*>) : LocationBean?{
        return withContext(Dispatchers.Main) {
            val result = PermissionUtils.request(activity, PermissionUtils.LOCATION)
            if (!result) {
                MXDialog.tipSync(activity, "当前没有获取定位权限！")
                return@withContext null
            }

            BDLocationTask(activity).get().apply {
                this?.let {
                    SPUtils.location = it
                }
            }

        }
    }

}
