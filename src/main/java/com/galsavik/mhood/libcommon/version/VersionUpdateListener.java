package com.galsavik.mhood.libcommon.version;

/**
 * Told on a worker thread whether this app's sign-in library version is compatible with the
 * server's; onError(1) when the check failed.
 */
public interface VersionUpdateListener {
    void onVersionCompatible(boolean isCompatible);

    void onError(int errorCode);
}
