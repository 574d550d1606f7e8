package com.dalvolia.undergroundrat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
