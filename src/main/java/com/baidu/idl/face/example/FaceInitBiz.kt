/*
 * Initializes the face SDK and configures its liveness check. `init` switches to the main
 * dispatcher and returns at once if the SDK already reports initialized. Otherwise it releases and
 * re-initializes the SDK, then blocks an IO thread on a monitor until the init callback answers,
 * retrying until it succeeds or five attempts are used. `reset` builds the liveness action list
 * and writes it, with the random-order and sound flags, into the SDK's face config.
 */
package com.baidu.idl.face.example

import android.content.Context

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FaceInitBiz {
    /**
     * After each reset this holds exactly two actions: one random head or mouth action and the eye
     * action, in shuffled order.
     */
    private val livenessList = mutableListOf<LivenessTypeEnum>()
    private val isLivenessRandom = true//true,活体动作顺序随机
    private val isOpenSound = true//true, 活体检测过程中播放声音
    /**
     * Written by initFailure and never cleared on success, so it keeps the message of the latest
     * failed attempt.
     */
    var errorMsg:String? =null

    suspend fun  init (context: Context):Boolean {
        return withContext(Dispatchers.Main) {
            if (FaceSDKManager.getInstance().initFlag) {
                return@withContext true
            } else {
                // Counts attempts; the loop ends when initFlag turns true or after the fifth
                // attempt.
                var repeat = 0
                do {
                    val into = Object()
                    // Set by either callback, so a callback that comes before the wait is not lost.
                    var answered = false
                    // Every attempt, including the first, calls release before initialize.
                    FaceSDKManager.getInstance().release()
                    FaceSDKManager.getInstance().initialize(
                        context, "YOUR_LICENSE_ID", "idl-license.face-android",
                        object : IInitCallback {
                            override fun initSuccess() {
                                synchronized(into) {
                                    answered = true
                                    into.notifyAll()
                                }
                            }
                            override fun initFailure(errCode: Int, errMsg: String) {
                                // Written before the monitor is taken, so the waiting coroutine
                                // sees the message once it wakes.
                                this@FaceInitBiz.errorMsg = errMsg
                                synchronized(into) {
                                    answered = true
                                    into.notifyAll()
                                }
                            }
                        })
                    repeat++
                    // 在IO线程等待初始化回调
                    withContext(Dispatchers.IO) {
                        // wait releases the monitor so the callback can take it, and the while
                        // loop waits again on a wakeup that comes before answered is set.
                        synchronized(into) {
                            while (!answered) into.wait()
                        }
                    }
                } while ((!FaceSDKManager.getInstance().initFlag) && repeat < 5)
                // False after five failed attempts, with errorMsg holding the last failure
                // message.
                return@withContext  FaceSDKManager.getInstance().initFlag
            }
        }
    }


    /**
     * 重置配置
     */
    fun reset() {
        // Candidate pool of five actions; exactly one of them is chosen per reset.
        val liveList: MutableList<LivenessTypeEnum> = ArrayList()
        liveList.add(LivenessTypeEnum.Mouth)
        liveList.add(LivenessTypeEnum.HeadRight)
        liveList.add(LivenessTypeEnum.HeadLeft)
        liveList.add(LivenessTypeEnum.HeadUp)
        liveList.add(LivenessTypeEnum.HeadDown)

        /*************************** API接口参数 无须修改  */
        livenessList.clear()
        // 从活体数组随机的选一个加入到 已选活体列表
        livenessList.add(liveList.random())
        // 眨眼必选
        livenessList.add(LivenessTypeEnum.Eye)
        // 乱序处理展示在页面上
        livenessList.shuffle()
        // 配置类初始化
        val config = FaceSDKManager.getInstance().faceConfig
        config.livenessTypeList = livenessList
        config.isLivenessRandom = isLivenessRandom
        config.isSound = isOpenSound
        // The config is read, changed and assigned back, so fields not set here keep their current
        // values.
        FaceSDKManager.getInstance().faceConfig = config
        /*************************** API接口参数 结束  */
    }

}
