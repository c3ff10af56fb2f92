package com.quararix.appexists;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
