package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.AuthenticationModel;

/**
 * Stores the session a sibling app sent with {@link CommonConstants#INTENT_ACTION_AUTH_DETAILS}.
 */
public class AuthenticationHelper extends DataShareHelper {
    protected AuthenticationHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        if (mIntent.hasExtra(CommonConstants.EXTRA_AUTH_MODEL)) {
            mModel = (AuthenticationModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_AUTH_MODEL);
            mModel.persist(mAppContext);
        }
    }
}
