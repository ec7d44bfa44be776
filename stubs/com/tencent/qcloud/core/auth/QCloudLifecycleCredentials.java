// Stand-in for Tencent Cloud's COS SDK (QCloud auth), written for this project; not the real SDK.
package com.tencent.qcloud.core.auth;

/**
 * Credentials that are valid only for a time window. Times are Unix time in seconds, as the
 * app's server hands them out.
 */
public interface QCloudLifecycleCredentials {

    /** May be null, which makes an upload fail. */
    String getSecretId();

    /** May be null, which makes an upload fail. */
    String getSecretKey();

    /** Start of the validity window, Unix seconds. */
    long getStartTime();

    /** End of the validity window, Unix seconds; credentials are expired from this second on. */
    long getExpiredTime();
}
