// Stand-in for the Tencent TRTC SDK TRTCCloud, written for this project.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashSet;
import java.util.Set;

/**
 * One engine per process that only records what it is asked to do; no media, no other users.
 *
 * Events raised, always posted to the main Looper and sent to the listener set at that time:
 * - enterRoom: onEnterRoom(elapsed ms, at least 1); the room counts as entered from then on;
 * - exitRoom (after enterRoom): onExitRoom(0); a pending onEnterRoom is dropped;
 * - switchRole: onSwitchRole(0, "");
 * - onSendFirstLocalVideoFrame(TRTC_VIDEO_STREAM_TYPE_BIG) once per room entry, as soon as the
 *   user is in the room as anchor with the local preview started;
 * - snapshotVideo: the listener gets a 4x4 bitmap.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;

    /** Incremented by enterRoom, exitRoom and destroySharedInstance; stale room events are dropped. */
    private int roomSession;
    private boolean entering;
    private boolean inRoom;
    private boolean firstFrameSent;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean localPreview;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean screenCapturing;
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private final Set<String> mutedRemoteVideo = new HashSet<>();
    /** "userId:streamType" of the remote views started. */
    private final Set<String> remoteViews = new HashSet<>();

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /** Drops the engine; the next sharedInstance returns a fresh one. Pending events are dropped. */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.roomSession++;
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    // ---- room ----

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        int session = ++roomSession;
        long start = System.currentTimeMillis();
        role = param != null ? param.role : TRTCCloudDef.TRTCRoleAnchor;
        entering = true;
        inRoom = false;
        firstFrameSent = false;
        remoteViews.clear();
        post(() -> {
            if (session != roomSession) {
                return;
            }
            entering = false;
            inRoom = true;
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onEnterRoom(Math.max(1L, System.currentTimeMillis() - start));
            }
            maybeSendFirstFrame();
        });
    }

    public void exitRoom() {
        boolean wasIn = inRoom || entering;
        int session = ++roomSession;
        inRoom = false;
        entering = false;
        firstFrameSent = false;
        remoteViews.clear();
        if (wasIn) {
            post(() -> {
                TRTCCloudListener l = listener;
                if (session == roomSession && l != null) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    public void switchRole(int role) {
        this.role = role;
        post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onSwitchRole(0, "");
            }
        });
        maybeSendFirstFrame();
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    // ---- local video ----

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localPreview = true;
        maybeSendFirstFrame();
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    /** Flips between front and rear camera. */
    public void switchCamera() {
        deviceManager.switchCamera(!deviceManager.isFrontCamera());
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParams,
                                   TRTCCloudDef.TRTCScreenShareParams shareParams) {
        screenCapturing = true;
    }

    public void stopScreenCapture() {
        screenCapturing = false;
    }

    // ---- local audio ----

    public void startLocalAudio() {
        localAudio = true;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /** Route 0 is the speaker. Nothing else happens. */
    public void setAudioRoute(int route) {
    }

    // ---- remote users ----

    public void startRemoteView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.add(userId + ":" + streamType);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId + ":" + streamType);
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
        if (mute) {
            mutedRemoteVideo.add(userId);
        } else {
            mutedRemoteVideo.remove(userId);
        }
    }

    /** The listener gets a blank 4x4 bitmap on the main Looper. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener != null) {
            post(() -> listener.onSnapshotComplete(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        }
    }

    // ---- recorded state ----

    /** True from the onEnterRoom event until exitRoom. */
    public boolean isInRoom() {
        return inRoom;
    }

    /** The role from enterRoom's params or the last switchRole. */
    public int getRole() {
        return role;
    }

    public boolean isLocalPreviewStarted() {
        return localPreview;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public boolean isRemoteAudioMuted(String userId) {
        return mutedRemoteAudio.contains(userId);
    }

    public boolean isRemoteVideoMuted(String userId) {
        return mutedRemoteVideo.contains(userId);
    }

    public boolean isRemoteViewStarted(String userId, int streamType) {
        return remoteViews.contains(userId + ":" + streamType);
    }

    public boolean isScreenCapturing() {
        return screenCapturing;
    }

    // ---- internals ----

    private void maybeSendFirstFrame() {
        if (!inRoom || firstFrameSent || !localPreview || role != TRTCCloudDef.TRTCRoleAnchor) {
            return;
        }
        firstFrameSent = true;
        int session = roomSession;
        post(() -> {
            TRTCCloudListener l = listener;
            if (session == roomSession && l != null) {
                l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
