package com.yg.xiaomao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
