/*
 * Prepares the face SDK for liveness capture. init resets resource ids, then picks num random
 * liveness actions into the shared ExampleApplication.livenessList. It writes detection thresholds
 * and that list into the SDK's FaceConfig, then requests license initialization unless a callback
 * already reported success. The static mIsInitSuccess flag is changed only by the license
 * callbacks.
 */
package com.baidu.idl.face.example;

import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.ui.FaceSDKResSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BDFaceBiz {

    private static final String TAG = "HomeActivity";
    /**
     * Stays false until initSuccess runs, so every init call before then requests the license
     * again.
     */
    private static boolean mIsInitSuccess = false;

    public static void init(Context context, final int num) {
        FaceSDKResSettings.initializeResId();
        // Runs before licensing, so the config is applied whether or not the license has succeeded
        // yet.
        setActionLive(num);
        if (!mIsInitSuccess) {
            initLicense(context);
        }
    }

    // 随机选取 num 个活体动作
    static void setActionLive(int num) {
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadRight);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadUp);
        livenessList.add(LivenessTypeEnum.HeadDown);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        // Shuffling and taking a prefix gives num distinct actions in random order.
        Collections.shuffle(livenessList);
        // Clearing first makes repeated calls replace the chosen actions rather than append to
        // them.
        ExampleApplication.livenessList.clear();
        // Needs 0 <= num <= 7. For example, num 3 keeps the first three of the seven shuffled
        // actions, and num 8 makes subList throw IndexOutOfBoundsException.
        ExampleApplication.livenessList.addAll(livenessList.subList(0, num));
        setFaceConfig();
    }

    /**
     * 初始化授权
     */
    private static void initLicense(Context context) {
        FaceSDKManager.getInstance().initialize(context, "YOUR_LICENSE_ID", "idl-license.face-android",
                new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        mIsInitSuccess = true;
                        Log.e(TAG, "初始化成功");
                    }

                    @Override
                    public void initFailure(int errCode, String errMsg) {
                        // Resetting the flag on failure lets the next init call retry the license.
                        mIsInitSuccess = false;
                        Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                    }
                });
    }

    /**
     * 设置算法处理接口的各种参数配置
     */
    private static void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 人脸框的最小阈值
        config.setMinFaceSize(200);
        // 人脸状态过滤和人脸置信度过滤
        config.setNotFaceValue(0.6f);

        // 设置人脸模糊阈值
        config.setBlurnessValue(0.3f);
        // 设置光照阈值
        config.setBrightnessValue(82);
        // 设置遮挡阈值
        config.setOcclusionValue(0.5f);
        // 上下人脸的角度
        config.setHeadPitchValue(8);
        // 左右人脸的角度
        config.setHeadYawValue(8);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置缓存的摄像头图片帧数
        config.setCacheImageNum(3);

        // 开启口罩识别功能
        config.setOpenMask(true);
        // 口罩阈值设置
        config.setMaskValue(0.7f);

        // These three settings come from ExampleApplication's static fields, so they must be set
        // before init is called.
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setSound(ExampleApplication.isOpenSound);
        // 设置抠图的小图缩放比
        config.setScale(1f);
        // 设置采集高度
        config.setCropHeight(640);
        // 根据检测到的人脸框适当拉伸抠图结果
        config.setEnlargeRatio(1.5f);
        config.setSecType(0);

        FaceSDKManager.getInstance().setFaceConfig(config);
    }
}
