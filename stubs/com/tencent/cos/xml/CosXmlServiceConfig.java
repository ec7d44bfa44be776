// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml;

/**
 * Service settings. The stand-in stores objects on this device, so the region and the HTTPS flag
 * are recorded but change nothing.
 */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    @Override
    public String toString() {
        return "CosXmlServiceConfig{region=" + region + ", https=" + https + "}";
    }

    public static class Builder {

        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
