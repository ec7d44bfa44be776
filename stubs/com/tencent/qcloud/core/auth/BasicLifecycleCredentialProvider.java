// Stand-in for Tencent Cloud's COS SDK (QCloud auth), written for this project; not the real SDK.
package com.tencent.qcloud.core.auth;

/**
 * A provider that fetches credentials through {@link #fetchNewCredentials()} and reuses them
 * until their expiry time (Unix seconds) has passed, then fetches again.
 */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    private QCloudLifecycleCredentials cached;

    /**
     * Fetches fresh credentials. Called the first time credentials are needed and again each time
     * the previous ones have expired or were null.
     */
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    @Override
    public synchronized QCloudLifecycleCredentials getCredentials() {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        if (cached == null || cached.getExpiredTime() <= nowSeconds) {
            cached = fetchNewCredentials();
        }
        return cached;
    }
}
