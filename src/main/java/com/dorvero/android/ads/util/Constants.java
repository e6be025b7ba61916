package com.dorvero.android.ads.util;

/**
 * The ad SDK's shared names.
 */
public class Constants {

    /**
     * Marks the classes that keep and share the ad and user data other apps ask for.
     */
    public interface AdDataManager {
    }
}
