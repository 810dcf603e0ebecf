package com.dravivex.ptwolf.and;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
