// Stand-in for the Tencent IM SDK v1 (imsdk) TIMUserConfig, written for this project.
package com.tencent.imsdk;

/** Only the group event listener is ever called (join/quit tips); the others are kept unused. */
public class TIMUserConfig {
    TIMGroupEventListener groupEventListener;

    public TIMUserConfig() {
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        return this;
    }

    public TIMUserConfig disableStorage() {
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        return this;
    }
}
