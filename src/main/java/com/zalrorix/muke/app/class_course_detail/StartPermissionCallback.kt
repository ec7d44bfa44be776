/*
 * Permission-result callback. On grant it launches the course detail screen with the trimmed class
 * code as the "classCode" extra, and on denial it shows a tip dialog.
 */
package com.zalrorix.muke.app.class_course_detail

import android.content.Intent

import com.zalrorix.muke.base.BaseActivity
import com.mx.dialog.MXDialog

class StartPermissionCallback(
    private val activity: BaseActivity<*>,
    private val classCode: String
) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            val intent = Intent(activity, ClassCourseDetailActivity::class.java)
                .putExtra("classCode", classCode.trim())
            activity.startActivity(intent)
        } else {
            MXDialog.tip(activity, "需要获取相应权限才能使用")
        }
    }
}
