// Stand-in for the Tencent IM SDK v1 (imsdk) TIMUserStatusListener, written for this project.
package com.tencent.imsdk;

/** Never called by the stand-in. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
