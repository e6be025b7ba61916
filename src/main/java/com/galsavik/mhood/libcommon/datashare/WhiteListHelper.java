package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.WhiteListPackageModel;

import java.util.ArrayList;

/**
 * Stores the whitelist a sibling app sent with
 * {@link CommonConstants#INTENT_ACTION_WHITELIST_DETAILS}.
 */
public class WhiteListHelper extends DataShareHelper {
    protected WhiteListHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        ArrayList<WhiteListPackageModel> models =
                mIntent.getParcelableArrayListExtra(CommonConstants.EXTRA_WHITELIST_MODEL);
        if (models != null) {
            for (WhiteListPackageModel model : models) {
                model.persist(mAppContext);
            }
        }
    }
}
