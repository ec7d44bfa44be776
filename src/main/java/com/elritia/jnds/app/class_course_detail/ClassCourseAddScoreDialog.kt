/*
 * Shows a dialog where the user gives a class course a star rating and optional text, then submits
 * them through ClassCourseBiz.insertAssessInfo in a background observable. Cancel only closes the
 * dialog. On success it shows a toast and closes; on failure it shows the server message or a
 * default and hides the progress, leaving the dialog open for another try.
 */
package com.elritia.jnds.app.class_course_detail

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseDialog
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.biz.ClassCourseBiz
import com.mx.ratingstar.MXRatingStar

class ClassCourseAddScoreDialog(
    activity: BaseActivity,
    private val classCode: String,
    private val resCode: String?
) : BaseDialog(
    activity,
    R.style.FullscreenInputStyle,
    Gravity.CENTER,
    -1
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_class_course_add_score)
        findViewById<Button>(R.id.cancelBtn).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.okBtn).setOnClickListener {
            // The float rating is cut to an integer, so 3.5 stars is sent as 3.
            val score = findViewById<MXRatingStar>(R.id.ratingStar).rating.toInt()
            val msg = findViewById<EditText>(R.id.infoEdt).text.toString().trim()
            showProgress()
            // resCode must be non-null by the time OK is tapped; the score travels as a string,
            // for example "3".
            createObservable { ClassCourseBiz.insertAssessInfo(classCode, resCode!!, score.toString(), msg) }
                .bind(this, {
                    if (it.success()) {
                        showToast("评价成功，正在审核中...")
                        dismiss()
                    } else {
                        showToast(it.returnMsg ?: "评价失败！")
                        dismissProgress()
                    }
                }, {
                    showToast("评价失败！")
                    dismissProgress()
                })
        }
    }
}
