package com.mitaria.quicknote;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
