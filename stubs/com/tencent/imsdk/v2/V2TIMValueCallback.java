// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMValueCallback, written for this project.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
