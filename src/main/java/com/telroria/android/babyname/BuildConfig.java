package com.telroria.android.babyname;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
