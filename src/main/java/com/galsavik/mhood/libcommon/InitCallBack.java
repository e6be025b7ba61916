package com.galsavik.mhood.libcommon;

/**
 * Told when JSSCommonService has finished its init.
 */
public interface InitCallBack {
    void onInitCompleted();
}
