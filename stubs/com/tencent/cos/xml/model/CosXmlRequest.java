// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.model;

/** A request against one object: its bucket and its key (the COS path). */
public class CosXmlRequest {

    private final String bucket;
    private final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{bucket=" + bucket + ", cosPath=" + cosPath + "}";
    }
}
