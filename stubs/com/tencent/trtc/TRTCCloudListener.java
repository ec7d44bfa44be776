// Stand-in for the Tencent TRTC SDK TRTCCloudListener, written for this project.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Event callbacks of TRTCCloud, all empty. Which ones the stand-in raises: see TRTCCloud. */
public abstract class TRTCCloudListener {

    /** Receives the picture taken by TRTCCloud.snapshotVideo. */
    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onSwitchRole(int errCode, String errMsg) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onConnectionLost() {
    }

    /**
     * No code in this stub ever raises this, so no remote user ever appears, unlike the SDK, which
     * calls it when another user joins the room.
     */
    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    public void onCameraDidReady() {
    }

    public void onMicDidReady() {
    }

    public void onAudioRouteChanged(int newRoute, int oldRoute) {
    }
}
