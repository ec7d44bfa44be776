// Stand-in for the outside library Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

/**
 * Stand-in for the device-bound face SDK: initialize(...) always succeeds. initFlag is true from
 * initialize(...) until release(). The callback's initSuccess() is delivered on a background thread
 * after {@link #CALLBACK_DELAY_MS}, never inside initialize(...), because callers start waiting for
 * it only after initialize(...) returns.
 */
public class FaceSDKManager {
    static final long CALLBACK_DELAY_MS = 200;
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private volatile boolean initFlag;
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName,
                           final IInitCallback callback) {
        initFlag = true;
        if (callback == null) return;
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(CALLBACK_DELAY_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            callback.initSuccess();
        }, "FaceSDK-init");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean getInitFlag() {
        return initFlag;
    }

    public void release() {
        initFlag = false;
    }

    public synchronized FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public synchronized void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
