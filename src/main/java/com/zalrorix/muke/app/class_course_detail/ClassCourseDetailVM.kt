/*
 * Drives a class course screen: it loads the student, course, daily-limit, check-type and
 * organisation data in parallel, reports video progress to the server, and runs the face-video,
 * code and face checks that gate further play. initIntent must finish first, since it fills
 * detailInfo, antiHookSite and studentInfo, which the later calls read. On success it starts
 * ticketRun, which calls guaJi every five minutes while the activity is active. The recording,
 * upload and check flows share curItem and curCall, so retries and the upload step reuse the item
 * and callback stored by the call that started them.
 */
package com.zalrorix.muke.app.class_course_detail

import android.app.Activity
import android.content.Intent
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
import com.zalrorix.muke.biz.TeacherBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.dialog.VerCodeInputDialog
import com.zalrorix.muke.utils.FileUploadBiz
import com.zalrorix.muke.utils.UriHelp
import com.zalrorix.muke.utils.VideoUtil
import com.mx.dialog.tip.MXTipDialog
import com.mx.starter.MXStarter
import com.player.CoursePlayerView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Holds the activity for dialogs, progress display and its coroutine scope; every UI step goes
 * through it.
 */
class ClassCourseDetailVM(var activity: ClassCourseDetailActivity) {
  var studentInfo: StudentInfoBean? = null
  var classCourseDetail: ClassCourseInfoDetail? = null
  /**
   * Callback run after a successful face video upload; it is set by startRecVideoAndUpload and the
   * check flows, and reused when a failed recording restarts.
   */
  var curCall: (() -> Unit)? = null
  private var curItem: CourseItem? = null
  private var detailInfo: ClassCourseDetail? = null
  /**
   * Chooses the check in startAttendenceCheck: 1 asks for a typed code or a confirm tap, 2 runs
   * face recognition, and any other value, null included, passes straight through. initIntent
   * fills it.
   */
  var antiHookSite: Int? = null

  /**
   * Fixed camera output path in the cache dir; it is deleted before each recording, so a file
   * found after capture comes from that capture.
   */
  private val videoFile by lazy {
    File(activity.cacheDir, "record_check.mp4")
  }
  /**
   * Bound to the looper of the thread that creates this object; it carries the heartbeat and the
   * upload progress posts.
   */
  val mHandler = Handler()
  /**
   * Read once from the launch intent extras; a missing extra gives an empty code, which is still
   * sent to every server call.
   */
  val classCode by lazy {
    activity.intent.extras?.get("classCode")?.toString() ?: ""
  }
  val scoreList = arrayListOf<ClassCourseScoreItem>()

  /**
   * Starts five background tasks and waits for all of them; task3 calls guaJi first and only then
   * reads the daily limit. isClassEnd lets the failure callback tell an ended class apart from a
   * load error.
   */
  fun initIntent(call: (ClassCourseDetail) -> Unit) {
    activity.showProgress()
    var isTopLimit: Boolean? = null
    var isClassEnd = false
    createObservable {
      val task1 = createFutureTask { UserBiz.getStudentInfo() }
      val task2 = createFutureTask { ClassCourseBiz.onlineCourse(classCode) }
      val task3 = createFutureTask {
        runBlocking { ClassCourseBiz.guaJi(classCode) }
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
      val time = ClassCourseBiz.getServerTime() ?: 0L
      // A zero time on either side skips the end check, e.g. endTime 1000 with server time 0 keeps
      // the detail.
      if (time > 0L && endTime > 0L && endTime < time) {
        isClassEnd = true
        detail = null
      }
      detail
    }.bind(activity.scope, {
      detailInfo = it
      activity.dismissProgress()
      // Over the daily limit, the screen closes on confirm, and neither call nor the heartbeat
      // starts.
      if (isTopLimit == true) {
        MXTipDialog(activity).apply {
          setCancelable(false)
          setMessage("当天学习时长已超过限制，今天不能再学习视频资源。")
          setActionBtn("我知道了") {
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
        MXTipDialog(activity).apply {
          setCancelable(false)
          setMessage("当前班级已结课，无法继续学习。")
          setActionBtn("我知道了") {
            activity.finish()
          }
        }.show()
      } else {
        activity.showToast("加载详情失败！")
        activity.finish()
      }
    })
  }

  /**
   * Loads the assessment list for the item's bizCode and replaces scoreList with it; bizCode must
   * not be null.
   */
  fun startStudy(record: CourseItem) {
    this.Log("开始学习：${record.name} ")
    createObservable {
      runBlocking { ClassCourseBiz.selAssessList(record.bizCode!!) }
    }.bind(activity.scope, {
      scoreList.clear()
      scoreList.addAll(it)
    })
  }

  /**
   * Returns true only when the server accepted the progress. An ended class or the daily limit
   * stops playerView.
   */
  suspend fun submitVideoProgress(
    playerView: CoursePlayerView,
    currentPlay: CourseItem,
    currentTime: Int,
    isFinish: Boolean = false
  ): Boolean {
    // A time behind the last accepted playTime is not sent, so studyTimeDiff is never negative;
    // e.g. playTime 120 and currentTime 150 give 30.
    if (currentTime < currentPlay.playTime) return false
    val studyTimeDiff = abs(currentTime - currentPlay.playTime)
    this.Log(
      "提交进度：${currentPlay.name} " +
              " playTime=${currentTime}s" +
              "  videoTimeLength=${currentPlay.videoTimeLength}s" +
              "  studyTimeDiff=${studyTimeDiff}s"
    )
    var isTopLimit = false
    var isClassEnd = false
    // The flags are set inside this IO block and read after it returns, back on the caller's
    // context.
    val result = withContext(Dispatchers.IO) {
      val detail = detailInfo
      val endTime = (detail?.classInfo?.endTime ?: 0L)
      val time = ClassCourseBiz.getServerTime() ?: 0L
      if (time > 0L && endTime > 0L && endTime < time) {
        isClassEnd = true
        // This empty result still comes back here, where the flags choose the dialog.
        // The ended-class check comes first.
        AnyResult()
      } else {
        // A null limit answer counts as under the limit, so the progress is still sent.
        isTopLimit = ClassCourseBiz.selLimitHours(classCode) ?: false
        if (!isTopLimit) {
          // A null studyHour answer is replaced by an empty AnyResult and judged by its success().
          ClassCourseBiz.studyHour(classCode, detail?.classInfo?.city ?: "", detail?.classInfo?.studyLimitTime ?: "",
            currentPlay, currentTime, studyTimeDiff, isFinish) ?: AnyResult()
        } else {
          AnyResult()
        }
      }
    }
    // Both stop branches stop the player and return false without moving playTime.
    if (isClassEnd) {
      playerView.stopPlay()
      MXTipDialog(activity).apply {
        setCancelable(false)
        setMessage("当前班级已结课，无法继续学习。")
        setActionBtn("我知道了") {
          activity.finish()
        }
      }.show()
      return false
    }
    if (isTopLimit) {
      playerView.stopPlay()
      MXTipDialog(activity).apply {
        setCancelable(false)
        setMessage("当天学习时长已超过限制，今天不能再学习视频资源。")
        setActionBtn("我知道了") {
          activity.finish()
        }
      }.show()
      return false
    } else {
      if (result.success()) {
        // Only accepted progress moves playTime forward, so a rejected interval is counted again
        // in the next submit.
        currentPlay.playTime = currentTime
        return true
      } else {
        // The activity is told first; this dialog can be dismissed and leaves the screen open.
        activity.onSubmitProgressError()
        MXTipDialog(activity).apply {
          setMessage(result.returnMsg ?: "网络异常，请重新播放")
          setActionBtn("我知道了")
        }.show()
        return false
      }
    }
  }

  /**
   * Stores the record and callback in curItem and curCall, then states the required seconds and
   * records on confirm; a missing or non-numeric recordVideoTime shows 0.
   */
  fun startRecVideoAndUpload(
    record: CourseItem,
    popUpsTime: Int,
    successCall: (() -> Unit)?
  ) {
    this.Log("录制视频上传：${record.name} ")
    this.curItem = record
    this.curCall = successCall
    var time = record.recordVideoTime?.toIntOrNull() ?: 0
    MXTipDialog(activity).apply {
      setCancelable(false)
      setMessage("即将开始人脸视频录制，请确保面部没有遮挡物，当前视频须录制 $time 秒")
      setCancelBtn("退出学习") {
        activity.finish()
      }
      setActionBtn("确认录制") {
        recordAndUploadVideo(record, popUpsTime)
      }
    }.show()
  }

  private fun recordAndUploadVideo(record: CourseItem, popUpsTime: Int) {
    var time = record.recordVideoTime?.toIntOrNull() ?: 0
    if (time >= 10) time++    // 录制时长不少于10秒时多录一秒
    videoFile.delete()
    Intent("android.media.action.VIDEO_CAPTURE").apply {
      putExtra("android.intent.extra.durationLimit", time)
      putExtra(
        MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", videoFile)
      )
    }.let {
      // The fixed output file is used if it exists; otherwise the path is read from the returned
      // intent.
      MXStarter.start(activity, it) { resultCode, data ->
        val path = if (videoFile.exists()) {
          videoFile.absolutePath
        } else {
          UriHelp.getPathFromIntent(activity, data)
        }
        if (resultCode == Activity.RESULT_OK && path != null) {
          val p = VideoUtil.getVideoLength(activity, path) ?: 0
          this.Log("视频时长：$p s")
          // Compares against the padded time: with recordVideoTime 15 the limit is 16, so a 15
          // second clip is rejected and recorded again; a time of 0 skips the check.
          if (time > 0 && p < time) {
            MXTipDialog(activity).apply {
              setCancelable(false)
              setMessage("当前录制视频时长${p}秒，视频需要录制 $time 秒,请重现尝试！")
              setCancelBtn("退出学习") {
                activity.finish()
              }
              setActionBtn("重新拍摄") {
                recordAndUploadVideo(record, popUpsTime)
              }
            }.show()
            return@start
          }
          onRecResult(path, popUpsTime)
        } else {
          activity.showToast("录制视频失败！")
          // A cancelled or failed capture restarts from the prompt with the stored item and
          // callback.
          curItem?.let { startRecVideoAndUpload(it, popUpsTime, curCall) }
        }
      }
    }
  }

  /**
   * Uploads the file, then saves the study record with the uploaded path and popUpsTime. A failed
   * result and the failure callback both show a dialog that reruns this method with the same path.
   */
  private fun onRecResult(path: String, popUpsTime: Int) {
    val record = curItem ?: return
    val errorRun: (String) -> Unit = {
      MXTipDialog(activity).apply {
        setCancelable(false)
        setMessage(it)
        setCancelBtn("退出学习") {
          activity.finish()
        }
        setActionBtn("重新上传") {
          onRecResult(path, popUpsTime)
        }
      }.show()
    }
    val courseCode = record.courseCode ?: ""
    val bizCode = record.bizCode ?: ""
    val packageCode = record.packageCode ?: ""
    activity.showProgress("上传视频...")
    createObservable {
      var lastProgress = 0
      val upload = FileUploadBiz.upload(File(path)) {
        // Only changed percentages are posted, so the UI thread gets one update per new value.
        if (lastProgress != it) {
          lastProgress = it
          mHandler.post {
            activity.showProgress("上传视频 $lastProgress % ...")
          }
          this.Log("进度：$it %")
        }
      }
      // A null upload result or file path throws here.
      TeacherBiz.saveStudyHour(
        upload?.filePath!!, "", classCode, courseCode, bizCode, packageCode,
        popUpsTime
      )
    }.bind(activity.scope, {
      activity.dismissProgress()
      if (it.success()) {
        MXTipDialog(activity).apply {
          setCancelable(false)
          setMessage("人脸视频录制完成，请继续开始学习")
          setActionBtn("继续学习") {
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

  /**
   * Runs the check chosen by antiHookSite; on failure, retryRun offers to restart the whole check
   * with the same arguments.
   */
  fun startAttendenceCheck(
    record: CourseItem,
    time: Int,
    successCall: (() -> Unit)?
  ) {
    this.Log("开始认证流程：${record.name} antiHookSite = $antiHookSite")
    val retryRun: () -> Unit = {
      MXTipDialog(activity).apply {
        setCancelable(false)
        setMessage("验证失败，是否重试？")
        setCancelBtn("退出播放") {
          activity.finish()
        }
        setActionBtn("重试") {
          startAttendenceCheck(record, time, successCall)
        }
      }.show()
    }
    when (antiHookSite) {
      1 -> {
        curItem = record
        curCall = successCall
        val submitCall: (String) -> AnyTask<ThirdVerCodeBean> = { code: String ->
          activity.showProgress("正在进行防挂机校验...")
          createObservable {
            ClassCourseBiz.submitVerCode(classCode, record.bizCode!!, code, "", time, "0")
          }.bind(activity.scope, {
            activity.dismissProgress()
            successCall?.invoke()
          }, {
            activity.dismissProgress()
            retryRun()
          })
        }
        // When isThird is "1", only a confirm tap is needed and an empty code is sent; otherwise
        // the user types the code.
        if (record.isThird == "1") {
          MXTipDialog(activity).apply {
            setCancelable(false)
            setMessage("防挂机弹窗已开启,请点击\"继续学习\"按钮关闭弹窗继续学习!")
            setActionBtn("继续学习") {
              submitCall("")
            }
            setCancelBtn("退出") {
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

  /**
   * Shows a notice first; the face check starts only on confirm, and a false result from it closes
   * the activity.
   */
  fun startFaceCheck(
    record: CourseItem,
    time: Int,
    isFirstTimeCheck: Boolean = false,
    successCall: (() -> Unit)?
  ) {
    MXTipDialog(activity).apply {
      setCancelable(false)
      setMessage("应监管要求\n需进行人脸识别认证")
      setCancelBtn("退出学习") {
        activity.finish()
      }
      setActionBtn("开始认证") {
        curItem = record
        curCall = successCall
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
   * Heartbeat that calls guaJi and re-posts itself every 300000 ms; once the activity is inactive,
   * it returns without re-posting, which ends the loop.
   */
  private val ticketRun = object : Runnable {
    override fun run() {
      if (!activity.isActive) return
      activity.scope.launch { ClassCourseBiz.guaJi(classCode) }
      mHandler.postDelayed(this, 5 * 60 * 1000L)
    }
  }
}
