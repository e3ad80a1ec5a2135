package com.android.billingclient.api;

/** Stand-in for Google Play's bought item; the stand-in billing client makes none. */
public class Purchase {
}
