package com.galsavik.mhood.libcommon.datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.EnvironmentModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;

import java.util.HashMap;
import java.util.List;

/**
 * Class responsible for processing the intents of Action {@link CommonConstants#INTENT_ACTION_ENVIRONMENT_CHANGE} and also send
 * it to other JIO Apps in the device
 *
 * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
 * @see com.galsavik.mhood.services.api.common.JioEnvironmentConfig
 * @see com.galsavik.mhood.libcommon.datashare.DataShareHelper
 *
 */
public class EnvironmentHelper extends DataShareHelper {
    public EnvironmentHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        if (mIntent != null && CommonConstants.INTENT_ACTION_ENVIRONMENT_CHANGE.equals(mIntent.getAction())) {
            mModel = (EnvironmentModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_ENV_MODEL);
            mModel.persist(mAppContext);
        }
    }

    /**
     * Sends Environment change intents to all the white listed JIO Apps in the device.
     *
     * @see com.galsavik.mhood.libcommon.wrappers.WhiteListManager
     * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
     */
    public static void sendEnvChangeIntent(Context context, HashMap<String, Object> valuesToSend) {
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

            Intent intent = new Intent(CommonConstants.INTENT_ACTION_ENVIRONMENT_CHANGE);
            EnvironmentModel environmentModel = new EnvironmentModel(valuesToSend);
            intent.putExtra(CommonConstants.EXTRA_ENV_MODEL, environmentModel);
            intent.setComponent(new ComponentName(packageName, DataService.class.getName()));
            context.startService(intent);
        }
    }

    /**
     * Sends Environment change intents to all the white listed JIO Apps in the device.
     *
     * @see com.galsavik.mhood.libcommon.wrappers.WhiteListManager
     * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
     */
    public static void sendEnvChangeIntent(Context context, EnvironmentModel model) {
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

            Intent intent = new Intent(CommonConstants.INTENT_ACTION_ENVIRONMENT_CHANGE);
            intent.putExtra(CommonConstants.EXTRA_ENV_MODEL, model);
            intent.setComponent(new ComponentName(packageName, DataService.class.getName()));
            context.startService(intent);
        }
    }

    /**
     * Sends Environment change intents to the specific JIO App in the device.
     * @param context
     * @param model
     * @param target
     *
     * @see com.galsavik.mhood.libcommon.wrappers.WhiteListManager
     * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
     */
    public static void sendEnvChangeIntent(Context context, EnvironmentModel model, ComponentName target) {
        WhiteListManager m = new WhiteListManager(context);
        if(m.isWhiteListedApp(target.getPackageName())) {
            Intent intent = new Intent(CommonConstants.INTENT_ACTION_ENVIRONMENT_CHANGE);
            intent.putExtra(CommonConstants.EXTRA_ENV_MODEL, model);
            intent.setComponent(target);
            context.startService(intent);
        }
    }

    /**
     * Gets the present environment settings.
     * @param context
     * @return
     *
     * @see com.galsavik.mhood.libcommon.model.EnvironmentModel
     */
    public static EnvironmentModel getEnvSettings(Context context) {
        return EnvironmentModel.getEnvSettings(context);
    }

}
