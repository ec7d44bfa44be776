// Stand-in for the Tencent IM SDK v1 (imsdk) TIMConnListener, written for this project.
package com.tencent.imsdk;

/** Never called by the stand-in. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
