package com.bravomex.localnotifications;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
