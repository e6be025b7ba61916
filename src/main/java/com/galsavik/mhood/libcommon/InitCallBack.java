package com.galsavik.mhood.libcommon;

/**
 * Told when JSSCommonService has finished its init, or why it failed.
 */
public interface InitCallBack {
    void onInitCompleted();

    void onInitFailed(String statusCode, String errorMessage);
}
