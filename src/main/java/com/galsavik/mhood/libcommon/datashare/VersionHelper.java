/*
 * Reads the VersionModel carried by a version-details intent and persists it. A null intent,
 * another action or a missing extra leaves the model unset and writes nothing.
 */
package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.VersionModel;

/**
 * Class responsible for processing the intents of Action {@link CommonConstants#INTENT_ACTION_VERSION_DETAILS}
 *
 * @see com.galsavik.mhood.libcommon.model.VersionModel
 * @see com.galsavik.mhood.libcommon.datashare.DataShareHelper
 *
 */
public class VersionHelper extends DataShareHelper {
    public VersionHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        // The action is checked again, so a helper built directly on some other intent stores
        // nothing.
        if(mIntent != null && CommonConstants.INTENT_ACTION_VERSION_DETAILS.equals(mIntent.getAction())){
            if(mIntent.hasExtra(CommonConstants.EXTRA_VERSION_MODEL)) {
                mModel = (VersionModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_VERSION_MODEL);
                mModel.persist(mAppContext);
            }
        }
    }
}
