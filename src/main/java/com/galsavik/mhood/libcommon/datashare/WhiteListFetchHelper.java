package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;

/**
 * Fetches the whitelist from the server when asked with
 * {@link com.galsavik.mhood.libcommon.CommonConstants#INTENT_ACTION_FETCH_WHITELIST}.
 */
public class WhiteListFetchHelper extends DataShareHelper {
    protected WhiteListFetchHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        WhiteListManager.fetchWhiteListedApps(mAppContext);
    }
}
