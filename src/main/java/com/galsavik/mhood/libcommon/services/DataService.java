package com.galsavik.mhood.libcommon.services;

import android.app.IntentService;
import android.content.Intent;

import com.galsavik.mhood.libcommon.datashare.DataShareHelper;

/**
 * Receives what sibling sign-in apps share (session, user, profile, versions, whitelist,
 * environment) and hands each intent to the matching DataShareHelper.
 */
public class DataService extends IntentService {
    public DataService() {
        super("DataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DataShareHelper helper = DataShareHelper.createHelper(this, intent);
        if (helper != null) {
            helper.processIntent();
        }
    }
}
