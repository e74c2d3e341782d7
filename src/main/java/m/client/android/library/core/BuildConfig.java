package m.client.android.library.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "m.client.android.library.core";
    public static final String BUILD_TYPE = "debug";
}
