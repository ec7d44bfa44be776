// Stand-in for Tencent Cloud's COS SDK (QCloud auth), written for this project; not the real SDK.
package com.tencent.qcloud.core.auth;

/**
 * Temporary credentials: a key pair plus a session token, valid from {@code startTime} until
 * {@code expiredTime} (Unix seconds). Any of the strings may be null; the stand-in's service
 * rejects a missing secret id or key when an upload starts, not here.
 */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token,
                                    long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    /** The session token; the stand-in does not require one. */
    public String getToken() {
        return token;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getExpiredTime() {
        return expiredTime;
    }

    /** Leaves the secrets out, so logging the credentials does not leak them. */
    @Override
    public String toString() {
        return "SessionQCloudCredentials{secretId=" + (secretId == null ? "null" : "<set>")
                + ", secretKey=" + (secretKey == null ? "null" : "<set>")
                + ", startTime=" + startTime + ", expiredTime=" + expiredTime + "}";
    }
}
