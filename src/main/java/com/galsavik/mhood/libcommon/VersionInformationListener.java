package com.galsavik.mhood.libcommon;

/**
 * Registered with JSSCommonService to hear about sign-in library versions.
 */
public interface VersionInformationListener {
    void onVersionInfoUpdated();
}
