package com.talsano.shiyan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
