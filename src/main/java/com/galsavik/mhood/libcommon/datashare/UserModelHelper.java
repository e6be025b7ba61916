package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.UserModel;

import unnamed.ErrorLogger;

/**
 * Class responsible for processing the intents of Action {@link CommonConstants#INTENT_ACTION_USER_MODEL}
 *
 * @see com.galsavik.mhood.libcommon.model.IModel
 * @see com.galsavik.mhood.libcommon.model.UserModel
 * @see com.galsavik.mhood.libcommon.datashare.DataShareHelper
 *
 */
public class UserModelHelper extends DataShareHelper {

    protected UserModelHelper(Context context, Intent intent) {
        super(context, intent);
    }

    /**
     * Process the received intent carrying the user model and writes it on to the persistence
     *
     *
     * @see com.galsavik.mhood.libcommon.model.IModel
     * @see com.galsavik.mhood.libcommon.model.UserModel
     */
    @Override
    public void processIntent() {
        if(mIntent == null){
            ErrorLogger.log(getClass(), "Got null Intent!");
        } else if(mIntent.hasExtra(CommonConstants.EXTRA_USER_MODEL)){
            mModel = (UserModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_USER_MODEL);
            new StringBuilder("received user model : ").append(mModel);
            mModel.persist(mAppContext);
        }
    }
}
