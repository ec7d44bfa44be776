// Stand-in for the Tencent IM SDK v1 (imsdk) TIMCallBack, written for this project.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
