// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.model;

/** Base class of the results passed to {@code CosXmlResultListener.onSuccess}. */
public class CosXmlResult {

    private final String bucket;
    private final String key;

    public CosXmlResult(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public String getBucket() {
        return bucket;
    }

    /** The object's key, normalised (no leading slash). */
    public String getKey() {
        return key;
    }
}
