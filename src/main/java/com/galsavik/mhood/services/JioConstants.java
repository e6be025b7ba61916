package com.galsavik.mhood.services;

/**
 * Account states the sign-in service reports and the longest init retry delay, in seconds.
 */
public final class JioConstants {
    private JioConstants() {
    }

    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_INACTIVE = "INACTIVE";
    public static final int INIT_TIMEOUT = 32;
}
