package com.elvitra;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
