package com.calrolia.rowingdrummer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
