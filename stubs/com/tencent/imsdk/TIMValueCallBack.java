// Stand-in for the Tencent IM SDK v1 (imsdk) TIMValueCallBack, written for this project.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T result);
}
