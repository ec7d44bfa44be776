// Stand-in for the outside library MobSDK (com.mob), written for this project.
package com.mob;

/** Records whether the user granted the privacy policy; nothing else is needed by the app. */
public final class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
