// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMSDKListener, written for this project.
package com.tencent.imsdk.v2;

/** Connection and session events. The stand-in never raises them. */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
