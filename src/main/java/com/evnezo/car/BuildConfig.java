package com.evnezo.car;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
