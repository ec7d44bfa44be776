// Stand-in for the outside library Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform.ui;

public final class FaceSDKResSettings {
    private FaceSDKResSettings() {
    }

    /** The stand-in has no SDK resources (sounds, guide images) to register; nothing to do. */
    public static void initializeResId() {
    }
}
