// Stand-in for the Tencent LiteAV SDK TXDeviceManager, written for this project.
package com.tencent.liteav.device;

/** Camera and audio-route state of TRTCCloud; no device is touched. Front camera at start. */
public class TXDeviceManager {
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    private boolean frontCamera = true;
    private TXAudioRoute audioRoute = TXAudioRoute.TXAudioRouteSpeakerphone;

    /** Returns 0 (success). */
    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Returns 0 (success). */
    public int setAudioRoute(TXAudioRoute route) {
        if (route != null) {
            audioRoute = route;
        }
        return 0;
    }

    public TXAudioRoute getAudioRoute() {
        return audioRoute;
    }
}
