// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMCallback, written for this project.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
