/*
 * Non-cancelable dialog that holds learning while a supervision checkpoint is checked, polling it
 * every three seconds until it resolves or the dialog closes. Each poll calls
 * FujianClassCourseBiz.supervisePoint with the course token and the heartbeat's point id. Result
 * "1" reports the play time as valid, ends the face check and dismisses. Any other settled result
 * stops the ticket, reports the time as invalid, shows a notice and finishes the activity.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import android.os.Bundle

import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.DialogFujianAttendanceBinding
import com.mx.dialog.MXDialog
import com.player.CoursePlayerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FujianAttendanceDialog(
    val activity : FujianClassCourseDetailActivity,
    private val detailVM : FujianClassCourseDetailVM,
    private val playTime : Int,
    private val item : CourseItem,
    private val playerView : CoursePlayerView,
    private val courseToken : FujianCourseToken,
    private val learnToken : FujianLearnToken,
    private val headBeatInfo: FujianHeadBeatInfo
) : BaseDialog<DialogFujianAttendanceBinding>(activity){

    override val binding: DialogFujianAttendanceBinding by lazy {
        DialogFujianAttendanceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        binding.closeBtn.setOnClickListener {
            scope.launch {
                val isSure = MXDialog.confirmSync(currentContext, "当前监管点正在验证中,是否要退出学习?",
                    okBtnText = "退出学习", cancelBtnText = "继续学习")
                if (isSure){
                    activity.finish()
                }
            }
        }
        // Posted (not immediate) so the loop starts once show() has made the dialog showing.
        scope.launch(Dispatchers.Main) {
            //每3秒查询一次到达点的学习情况
            while (isActive && isShowing){
                checkResultOnce()
                delay(3000)
            }
        }
    }

    /**
     * super is not called, so back never dismisses the dialog; only a confirmed exit finishes the
     * activity.
     */
    override fun onBackPressed() {
        scope.launch {
            val isSure = MXDialog.confirmSync(currentContext, "当前监管点正在验证中,是否要退出学习?",
                okBtnText = "退出学习", cancelBtnText = "继续学习")
            if (isSure){
                activity.finish()
            }
        }
    }

    /**
     * 验证是否考勤成功
     * */
    private suspend fun checkResultOnce() : FujianHeadBeatResultBase?{
        if (!activity.isActive || !isShowing){
            return null
        }
        // A missing point id or a null response skips this round, and the loop tries again three
        // seconds later.
        val headResult = FujianClassCourseBiz.supervisePoint(courseToken, headBeatInfo.pointId ?: return null)
            ?: return null
        // Any status other than "1" or "2" counts as still pending, so nothing is decided on this
        // poll.
        if (headResult.data?.status !in arrayOf("1","2")){
            return null
        }
        if(!InfoBiz.isLogin){
            //还未登录，不验证考勤结果
            return null
        }
        if (headResult.data?.result != "1"){
            //考勤不成功
            detailVM.stopTicket()
            FujianClassCourseBiz.updateStudyTimeFromFuJian(detailVM.classCode, item.bizCode, playTime, false)
            MXDialog.tipSync(context, "应福建监管要求，监管验证不通过/超时，则本次学习时长无效，需重置到上次学习")
            activity.finish()
            return headResult
        }

        //考勤通过
        FujianClassCourseBiz.updateStudyTimeFromFuJian(detailVM.classCode, item.bizCode, playTime, true)
        MXDialog.tipSync(context, "本次考勤完成，即将继续学习！")
        playerView.endFaceCheck()
        // Dismissing makes isShowing false, which ends the polling loop started in onCreate.
        dismiss()
        return headResult
    }

}
