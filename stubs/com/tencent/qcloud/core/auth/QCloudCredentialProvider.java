// Stand-in for Tencent Cloud's COS SDK (QCloud auth), written for this project; not the real SDK.
package com.tencent.qcloud.core.auth;

/**
 * Supplies the credentials the stand-in's {@code CosXmlSimpleService} checks before it stores an
 * object.
 */
public interface QCloudCredentialProvider {

    /**
     * Returns the credentials to use now. May return null or throw; the service turns either into
     * a failed upload.
     */
    QCloudLifecycleCredentials getCredentials();
}
