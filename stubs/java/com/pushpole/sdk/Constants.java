package com.pushpole.sdk;

/*
 * Stand-in (stubs/) for the push SDK's constants: a(key) gives the key back as it is.
 */
public final class Constants {
    public static String a(String key) {
        return key;
    }
}
