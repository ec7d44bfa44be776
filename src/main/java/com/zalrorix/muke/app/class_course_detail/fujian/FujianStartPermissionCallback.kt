/*
 * Acts as a permission result callback. When permission is granted, it opens the course detail
 * screen with the trimmed class code as the "classCode" extra. When it is refused, it shows a tip
 * that permission is required.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import android.content.Intent

import com.zalrorix.muke.base.BaseActivity
import com.mx.dialog.MXDialog

internal class FujianStartPermissionCallback(
    private val activity: BaseActivity<*>,
    private val classCode: String,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result)
            activity.startActivity(
                Intent(activity, FujianClassCourseDetailActivity::class.java)
                    .putExtra("classCode", classCode.trim())
            )
        else MXDialog.tip(activity, "需要获取相应权限才能使用")
    }
}
