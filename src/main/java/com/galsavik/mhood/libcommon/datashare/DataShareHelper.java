package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.IModel;
import com.galsavik.mhood.services.api.common.JioEnvironmentConfig;

import unnamed.ErrorLogger;

/**
 * Base class for all the helper classes which are used to handle data intent from one app to another
 *
 * @see com.galsavik.mhood.libcommon.model.IModel
 * @see com.galsavik.mhood.libcommon.model.UserModel
 * @see com.galsavik.mhood.libcommon.model.AuthenticationModel
 * @see com.galsavik.mhood.libcommon.model.VersionModel
 * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
 *
 */
public abstract class DataShareHelper {
    /**
     * The context
     *
     */
    protected Context mAppContext;
    /**
     * The send and received intent
     *
     */
    protected Intent mIntent;
    /**
     * model we received from the intent
     *
     */
    protected IModel mModel;

    /**
     *Create the Helper class based on the type of the intent we received. convenience Factory method
     *
     * @return the helper class which can process the received intent, or null if none matches.
     *
     */
    public static DataShareHelper createHelper(Context context, Intent intent){
        DataShareHelper helper = null;
        if (intent != null) {
            ErrorLogger.init(context.getApplicationContext());
            if (CommonConstants.INTENT_ACTION_ENVIRONMENT_CHANGE.equals(intent.getAction()) &&
                    "DEV1".equals(JioEnvironmentConfig.getDefaultJioBuildEnv())) {
                helper = new EnvironmentHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_VERSION_DETAILS.equals(intent.getAction())) {
                helper = new VersionHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_AUTH_DETAILS.equals(intent.getAction())) {
                helper = new AuthenticationHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_ASSUME_SSO_OWNER.equals(intent.getAction())) {
                helper = new MasterHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_SSO_OWNER.equals(intent.getAction())) {
                helper = new SlaveHelper(context, intent);
            } else if(CommonConstants.INTENT_ACTION_WHITELIST_DETAILS.equals(intent.getAction())) {
                helper = new WhiteListHelper(context, intent);
            } else if(CommonConstants.INTENT_ACTION_FETCH_WHITELIST.equals(intent.getAction())) {
                helper = new WhiteListFetchHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_VERSION_DOWNLOAD.equals(intent.getAction())) {
                helper = new VersionFetchHelper(context, intent);
            } else if (CommonConstants.INTENT_ACTION_USER_MODEL.equals(intent.getAction())) {
                helper = new UserModelHelper(context, intent);
            } else if (intent != null && CommonConstants.INTENT_ACTION_PROFILE_DETAILS.equals(intent.getAction())) {
                helper = new ProfileHelper(context, intent);
            }
        } else {
            ErrorLogger.log(DataShareHelper.class, "Intent is NULL!");
        }
        return helper;
    }

    /**
     * Process the set of received intents and writes it on to the persistence
     *
     *
     */
    public abstract void processIntent();

    /**
     * Constructor to be called by all the subclasses
     *
     *
     */
    protected DataShareHelper(Context context, Intent intent) {
        mAppContext = context.getApplicationContext();
        mIntent = intent;
    }
}
