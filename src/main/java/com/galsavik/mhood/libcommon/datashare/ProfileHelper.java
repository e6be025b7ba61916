package com.galsavik.mhood.libcommon.datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.IModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.services.api.accounts.profile.ProfileModel;

import java.util.List;

/**
 * Class responsible for processing the intents of Action {@link CommonConstants#INTENT_ACTION_PROFILE_DETAILS} and also send
 * it to other JIO Apps in the device
 *
 * @see com.galsavik.mhood.libcommon.model.IModel
 * @see com.galsavik.mhood.services.api.util.SSOUtils
 * @see com.galsavik.mhood.libcommon.datashare.DataShareHelper
 *
 */
public class ProfileHelper extends DataShareHelper{

    public ProfileHelper(Context context, Intent intent){
        super(context, intent);
    }

    /**
     * Process the set of received intents and writes it on to the persistence
     *
     * @see com.galsavik.mhood.libcommon.model.IModel
     */
    @Override
    public void processIntent() {
        if(mIntent != null && CommonConstants.INTENT_ACTION_PROFILE_DETAILS.equals(mIntent.getAction())){
            if(mIntent.hasExtra(CommonConstants.EXTRA_PROFILE_MODEL)) {
                mModel = (IModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_PROFILE_MODEL);
                // Don't check the persistence here. Just store it
                mModel.persist(mAppContext);
            }
        }
    }

    /**
     * Sends ProfileModel intent to all the white listed JIO Apps in the device.
     *
     *
     * @see com.galsavik.mhood.libcommon.wrappers.WhiteListManager
     */
    public static void sendProfileIntent(Context context, ProfileModel model) {
        WhiteListManager m = new WhiteListManager(context);
        List<String> appList = m.getAllInstalledWhiteListedJioApps();
        for(String packageName : appList) {
            if(packageName.equals(context.getPackageName())){
                // no need to send intent to itself
                continue;
            }

            if(!m.isWhiteListedApp(packageName)) {
                continue;
            }

            Intent intent = new Intent(CommonConstants.INTENT_ACTION_PROFILE_DETAILS);
            intent.putExtra(CommonConstants.EXTRA_PROFILE_MODEL, model);
            intent.setComponent(new ComponentName(packageName, DataService.class.getName()));
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent);
        }
    }

    /**
     * Sends ProfileModel intent to the specified JIO App in the device.
     * @param context
     * @param model
     * @param target
     *
     * @see com.galsavik.mhood.libcommon.wrappers.WhiteListManager
     */
    public static void sendProfileIntent(Context context, ProfileModel model, ComponentName target) {
        WhiteListManager m = new WhiteListManager(context);
        if(m.isWhiteListedApp(target.getPackageName())) {
            Intent intent = new Intent(CommonConstants.INTENT_ACTION_PROFILE_DETAILS);
            intent.putExtra(CommonConstants.EXTRA_PROFILE_MODEL, model);
            intent.setComponent(target);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent);
        }
    }
}
