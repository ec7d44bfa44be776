package com.zalrorix.muke.app.class_course_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zalrorix.muke.base.AnyTask
import com.zalrorix.muke.base.Log
import com.zalrorix.muke.base.createFutureTask
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.ClassCourseDetail
import com.zalrorix.muke.beans.ClassCourseInfoDetail
import com.zalrorix.muke.beans.ClassCourseScoreItem
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.beans.ThirdVerCodeBean
import com.zalrorix.muke.biz.ClassCourseBiz
import com.zalrorix.muke.biz.TeacherBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.dialog.TipDelayDialog
import com.zalrorix.muke.dialog.TipDialog
import com.zalrorix.muke.dialog.VerCodeInputDialog
import com.zalrorix.muke.utils.FileUploadBiz
import com.zalrorix.muke.utils.UriHelp
import com.zalrorix.muke.utils.VideoUtil
import com.mx.starter.MXStarter
import com.mx.oblenex.MXVideo
import java.io.File
import kotlin.math.abs

/**
 * Holds the state for one class course screen. The retry and callback paths read curItem and
 * curCall, so each flow stores them before it shows a dialog.
 */
class ClassCourseDetailVM(var activity: ClassCourseDetailActivity) {
  var studentInfo: StudentInfoBean? = null
  var classCourseDetail: ClassCourseInfoDetail? = null
  var curCall: (() -> Unit)? = null
  private var curItem: CourseItem? = null
  private var detailInfo: ClassCourseDetail? = null
  var antiHookSite: Int? = null

  /**
   * A fixed cache path is reused for every recording. It is deleted before each capture, so its
   * existence shows that the current recording wrote to it.
   */
  private val videoFile by lazy {
    File(activity.cacheDir, "record_check.mp4")
  }
  val mHandler = Handler()
  val classCode by lazy {
    activity.intent.extras?.get("classCode")?.toString() ?: ""
  }
  val scoreList = arrayListOf<ClassCourseScoreItem>()

  fun initIntent(call: (ClassCourseDetail) -> Unit) {
    activity.showProgress()
    var isTopLimit: Boolean? = null
    var isClassEnd = false
    createObservable {
      // The five requests run at the same time. The get() calls then wait for each one in turn.
      val task1 = createFutureTask { UserBiz.getStudentInfo() }
      val task2 = createFutureTask { ClassCourseBiz.onlineCourse(classCode) }
      // The heartbeat is sent first. Only the selLimitHours result is kept as the daily-limit
      // flag.
      val task3 = createFutureTask {
        ClassCourseBiz.guaJi(classCode)
        ClassCourseBiz.selLimitHours(classCode)
      }
      val task4 = createFutureTask { ClassCourseBiz.attendenceType(classCode) }
      val task5 = createFutureTask { ClassCourseBiz.myOrgInfo(classCode) }
      studentInfo = task1.get()
      isTopLimit = task3.get()
      antiHookSite = task4.get()
      classCourseDetail = task5.get()
      var detail = task2.get()
      val endTime = (detail?.classInfo?.endTime ?: 0L)
      val time = ClassCourseBiz.serverTime ?: 0L
      // The class counts as ended only when both times are known (above zero) and the end time has
      // already passed. If either is zero, loading goes on as normal.
      if (time > 0L && endTime > 0L && endTime < time) {
        isClassEnd = true
        // The error callback checks isClassEnd to tell an ended class apart from a failed load.
        detail = null
      }
      detail
    }.bind(activity, {
      detailInfo = it
      activity.dismissProgress()
      // When the daily limit is reached, call is never run and the heartbeat is never started.
      if (isTopLimit == true) {
        TipDialog(activity).apply {
          setCancelable(false)
          setMessageText("当天学习时长已超过限制，今天不能再学习视频资源。")
          setRightBtn("我知道了", Color.parseColor("#4367FD")) {
            activity.finish()
          }
        }.show()
      } else {
        call(it)
        mHandler.post(ticketRun)
      }
    }, {
      activity.dismissProgress()
      if (isClassEnd) {
        TipDialog(activity).apply {
          setCancelable(false)
          setMessageText("当前班级已结课，无法继续学习。")
          setLeftBtn("我知道了", Color.parseColor("#4367FD")) {
            activity.finish()
          }
        }.show()
      } else {
        activity.showToast("加载详情失败！")
        activity.finish()
      }
    })
  }

  fun startStudy(record: CourseItem) {
    this.Log("开始学习：${record.name} ")
    createObservable {
      ClassCourseBiz.selAssessList(record.bizCode!!)
    }.bind(activity, {
      scoreList.clear()
      scoreList.addAll(it)
    })
  }

  fun submitVideoProgress(
    record: CourseItem,
    playTime: Int,
    successCall: (() -> Unit)?
  ) {
    // Only forward progress is sent, so seeking back submits nothing. For example, with 120 s
    // stored and 150 s now, studyTimeDiff is 30.
    if (playTime < record.playTime) return
    val studyTimeDiff = abs(playTime - record.playTime)
    Log(
      this,
      "提交进度：${record.name} " +
              " playTime=${playTime}s" +
              "  videoTimeLength=${record.videoTimeLength}s" +
              "  studyTimeDiff=${studyTimeDiff}s"
    )
    var isTopLimit = false
    var isClassEnd = false
    createObservable {
      val detail = detailInfo
      val endTime = (detail?.classInfo?.endTime ?: 0L)
      val time = ClassCourseBiz.serverTime ?: 0L
      if (time > 0L && endTime > 0L && endTime < time) {
        isClassEnd = true
        // This empty result still goes to the success callback, where the flags choose the dialog.
        // The ended-class check comes first.
        AnyResult()
      } else {
        // A null limit answer is treated as not over the limit.
        isTopLimit = ClassCourseBiz.selLimitHours(classCode) ?: false
        if (!isTopLimit) {
          ClassCourseBiz.StudyHour(classCode, record, playTime, studyTimeDiff) ?: AnyResult()
        } else {
          AnyResult()
        }
      }
    }.bind(activity, {
      if (isClassEnd) {
        MXVideo.stopAll()
        TipDialog(activity).apply {
          setCancelable(false)
          setMessageText("当前班级已结课，无法继续学习。")
          setLeftBtn("我知道了", Color.parseColor("#4367FD")) {
            activity.finish()
          }
        }.show()
        return@bind
      }
      if (isTopLimit) {
        MXVideo.stopAll()
        TipDialog(activity).apply {
          setCancelable(false)
          setMessageText("当天学习时长已超过限制，今天不能再学习视频资源。")
          setRightBtn("我知道了", Color.parseColor("#4367FD")) {
            activity.finish()
          }
        }.show()
      } else {
        if (it.success()) {
          // The stored time moves only after the server accepts it. The next diff is then counted
          // from the last accepted time.
          record.playTime = playTime
          successCall?.invoke()
        } else {
          activity.onSubmitProgressError()
          TipDialog(activity).apply {
            setMessageText(it.returnMsg ?: "网络异常，请重新播放")
            setLeftBtn("我知道了", Color.parseColor("#4367FD")) {}
          }.show()
        }
      }
    })
  }

  fun startRecVideoAndUpload(
    record: CourseItem,
    popUpsTime: Int,
    successCall: (() -> Unit)?
  ) {
    this.Log("录制视频上传：${record.name} ")
    this.curItem = record
    this.curCall = successCall
    // A missing or non-numeric recordVideoTime gives 0, which turns off the length check.
    var time = record.recordVideoTime?.toIntOrNull() ?: 0
    TipDialog(activity).apply {
      setCancelable(false)
      setMessageText("即将开始人脸视频录制，请确保面部没有遮挡物，当前视频须录制 $time 秒")
      setLeftBtn("退出学习") {
        activity.finish()
      }
      setRightBtn("确认录制", Color.parseColor("#4367FD")) {
        recordAndUploadVideo(record, popUpsTime)
      }
    }.show()
  }

  private fun recordAndUploadVideo(record: CourseItem, popUpsTime: Int) {
    var time = record.recordVideoTime?.toIntOrNull() ?: 0
    // The length check below uses the raised value. With 15 requested, the limit becomes 16, so a
    // 15 s clip is rejected.
    if (time >= 10) time++    // 录制时长不少于10秒时多录一秒
    videoFile.delete()
    Intent("android.media.action.VIDEO_CAPTURE").apply {
      putExtra("android.intent.extra.durationLimit", time)
      putExtra(
        MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", videoFile)
      )
    }.let {
      MXStarter.start(activity, it) { resultCode, data ->
        val path = if (videoFile.exists()) {
          videoFile.absolutePath
        } else {
          UriHelp.getPathFromIntent(activity, data)
        }
        if (resultCode == Activity.RESULT_OK && path != null) {
          val p = VideoUtil.getVideoLength(activity, path) ?: 0
          this.Log("视频时长：$p s")
          if (time > 0 && p < time) {
            TipDialog(activity).apply {
              setCancelable(false)
              setMessageText("当前录制视频时长${p}秒，视频需要录制 $time 秒,请重现尝试！")
              setLeftBtn("退出学习") {
                activity.finish()
              }
              setRightBtn("重新拍摄", Color.parseColor("#4367FD")) {
                recordAndUploadVideo(record, popUpsTime)
              }
            }.show()
            return@start
          }
          onRecResult(path, popUpsTime)
        } else {
          activity.showToast("录制视频失败！")
          // A failed or cancelled capture shows the recording prompt again, using the stored item
          // and callback.
          curItem?.let { startRecVideoAndUpload(it, popUpsTime, curCall) }
        }
      }
    }
  }

  private fun onRecResult(path: String, popUpsTime: Int) {
    // Without a stored item there is nothing to upload.
    val record = curItem ?: return
    val errorRun: (String) -> Unit = {
      TipDialog(activity).apply {
        setCancelable(false)
        setMessageText(it)
        setLeftBtn("退出学习") {
          activity.finish()
        }
        setRightBtn("重新上传", Color.parseColor("#4367FD")) {
          onRecResult(path, popUpsTime)
        }
      }.show()
    }
    val courseCode = record.courseCode ?: ""
    val bizCode = record.bizCode ?: ""
    val packageCode = record.packageCode ?: ""
    activity.showProgress("上传视频...", false)
    createObservable {
      var lastProgress = 0
      val upload = FileUploadBiz.upload(File(path)) {
        // The UI is updated only when the percentage changes. The update is posted to mHandler
        // because this callback runs inside the background task.
        if (lastProgress != it) {
          lastProgress = it
          mHandler.post {
            activity.showProgress("上传视频 $lastProgress % ...")
          }
          this.Log("进度：$it %")
        }
      }
      // If the upload returns null, the !! throws, and saveStudyHour is never called.
      TeacherBiz.saveStudyHour(
        upload?.filePath!!, "", classCode, courseCode, bizCode, packageCode,
        popUpsTime
      )
    }.bind(activity, {
      activity.dismissProgress()
      if (it.success()) {
        TipDelayDialog(activity).apply {
          setCancelable(false)
          setMessageText("人脸视频录制完成，请继续开始学习")
          setDelayBtn("继续学习", 3, Color.parseColor("#4367FD")) {
            curCall?.invoke()
          }
        }.show()
      } else {
        errorRun(it.returnMsg ?: "上传失败！")
      }
    }, {
      errorRun("上传失败！")
      activity.dismissProgress()
    })
  }

  fun startAttendenceCheck(
    record: CourseItem,
    time: Int,
    successCall: (() -> Unit)?
  ) {
    this.Log("开始认证流程：${record.name} antiHookSite = $antiHookSite")
    val retryRun: () -> Unit = {
      TipDialog(activity).apply {
        setCancelable(false)
        setMessageText("验证失败，是否重试？")
        setLeftBtn("退出播放") {
          activity.finish()
        }
        setRightBtn("重试", Color.parseColor("#4367FD")) {
          startAttendenceCheck(record, time, successCall)
        }
      }.show()
    }
    // 1 means a verification code, and 2 means face check. Any other value, including null,
    // continues with no check.
    when (antiHookSite) {
      1 -> {
        curItem = record
        curCall = successCall
        val submitCall: (String) -> AnyTask<ThirdVerCodeBean> = { code: String ->
          activity.showProgress("正在进行防挂机校验...")
          createObservable {
            ClassCourseBiz.submitVerCode(classCode, record.bizCode!!, code, time)
          }.bind(activity, {
            activity.dismissProgress()
            successCall?.invoke()
          }, {
            activity.dismissProgress()
            retryRun()
          })
        }
        // Third-party courses only need a confirm tap, which submits an empty code.
        if (record.isThird == "1") {
          TipDialog(activity).apply {
            setCancelable(false)
            setMessageText("防挂机弹窗已开启,请点击\"继续学习\"按钮关闭弹窗继续学习!")
            setRightBtn("继续学习", Color.parseColor("#4367FD")) {
              submitCall("")
            }
            setLeftBtn("退出") {
              activity.finish()
            }
          }.show()
        } else {
          (VerCodeInputDialog(activity) {
            submitCall(it)
          }).show()
        }
      }
      2 -> {
        startFaceCheck(record, time, false, successCall)
      }
      else -> {
        successCall?.invoke()
      }
    }
  }

  fun startFaceCheck(
    record: CourseItem,
    time: Int,
    isFirstTimeCheck: Boolean = false,
    successCall: (() -> Unit)?
  ) {
    TipDialog(activity).apply {
      setCancelable(false)
      setMessageText("应监管要求\n需进行人脸识别认证")
      setLeftBtn("退出学习") {
        activity.finish()
      }
      setRightBtn("开始认证", Color.parseColor("#4367FD")) {
        curItem = record
        curCall = successCall
        // A failed face check closes the screen, with no retry.
        ClassCourseFaceCheck(activity, studentInfo, classCode, record, isFirstTimeCheck) {
          if (it) {
            successCall?.invoke()
          } else {
            activity.finish()
          }
        }.startFaceCheck(time)
      }
    }.show()
  }


  /**
   * This heartbeat repeats every 5 × 60 × 1000 = 300000 ms. It stops rescheduling once the
   * activity is no longer running.
   */
  private val ticketRun = object : Runnable {
    override fun run() {
      if (!activity.isRunning()) return
      createObservable {
        ClassCourseBiz.guaJi(classCode)
      }.bind(activity)
      mHandler.postDelayed(this, 5 * 60 * 1000L)
    }
  }
}
