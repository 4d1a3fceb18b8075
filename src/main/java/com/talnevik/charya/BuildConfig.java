package com.talnevik.charya;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.talnevik.charya";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "1.4.1";
}
