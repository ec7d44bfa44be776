package com.zalrorix.muke;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalrorix.muke";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.0.3-r1";
    public static final int VERSION_CODE = 303;
}
