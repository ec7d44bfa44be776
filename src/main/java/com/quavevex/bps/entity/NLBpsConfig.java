package com.quavevex.bps.entity;

/**
 * Settings of the tracking SDK: the application id and whether to only log instead of sending.
 */
public class NLBpsConfig {
    private final String appId;
    private final boolean debug;

    public NLBpsConfig(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }
}
