/*
 * Shared constants for the service API utilities, plus a fixed table from client package names to
 * registered app names that the static block fills once at class load.
 */
package com.galsavik.mhood.services.api.util;

import java.util.HashMap;

class CommonUtilsCls {

    /**
     * Ten thousand milliseconds, that is ten seconds.
     */
    static final int timeoutMs = 10 * 1000;

    static final String servicePackage = "com.galsavik.mhood.services";

    static final String empty = "";

    static final String networkName = "jionet";

    // Maps a client app's package name to its registered app name.
    static final HashMap<String, String> appNameByPackage = new HashMap<>();

    static {
        appNameByPackage.clear();
        // Keys are unique, so adding a package twice replaces its earlier app name.
        appNameByPackage.put("com.galsavik.jioplay.tv", "RJIL_JioTV");
        appNameByPackage.put("jio.cloud.drive", "RJIL_BrateRia");
        appNameByPackage.put("com.galsavik.media.ondemand", "RJIL_JioCinema");
        appNameByPackage.put("com.galsavik.media.jiobeats", "RJIL_JioMusic");
        appNameByPackage.put("com.galsavik.media.jiomags", "RJIL_JioMags");
        appNameByPackage.put("com.galsavik.mhood.jionet", "RJIL_JioNet");
        appNameByPackage.put("com.hh.healthhub", "RJIL_JioHealth");
        // A package absent from this table gets null from HashMap.get.
        appNameByPackage.put("com.example.ssosimulator", "RJIL_ssosimulator");
    }
}
