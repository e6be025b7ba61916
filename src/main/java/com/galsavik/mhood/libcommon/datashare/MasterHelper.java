/*
 * When this app is not yet recorded as SSO master, it tries to record itself as master. If that
 * succeeds, it refreshes its own library-version state. Whether or not it succeeds, it then pushes
 * its authentication, user and profile data to each other whitelisted app's DataService. On the
 * DEV1 build environment it also pushes its environment settings to those apps. The master check
 * and the fan-out both go through the shared SsoMasterManager and WhiteListManager.
 */
package com.galsavik.mhood.libcommon.datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.SsoMasterManager;
import com.galsavik.mhood.libcommon.VersionInformationListener;
import com.galsavik.mhood.libcommon.model.AuthenticationModel;
import com.galsavik.mhood.libcommon.model.UserModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.services.api.accounts.profile.ProfileModel;
import com.galsavik.mhood.services.api.common.JioEnvironmentConfig;
import com.galsavik.mhood.services.api.util.SSOUtils;

import java.util.List;

public class MasterHelper extends DataShareHelper {

	public MasterHelper(Context context, Intent intent) {
        super(context, intent);
    }

	@Override
	public void processIntent() {
		// The whole method does nothing once this app is already master, so a repeated intent
		// sends nothing.
		SsoMasterManager manager = SsoMasterManager.getsInstance(mAppContext);
		if (!manager.isMaster()) {
            if(JSSCommonService.sIsDebug) {
                mAppContext.getPackageName();
            }
            manager.persistMaster(mAppContext.getPackageName());
            WhiteListManager m = new WhiteListManager(mAppContext);
            List<String> appList = m.getAllInstalledWhiteListedJioApps();
            // isMaster is checked again after persistMaster, so the version bookkeeping runs only
            // if the write took effect; the fan-out below runs either way.
            if(manager.isMaster()){
                // The current library version is saved under the same resource key that
                // SlaveHelper uses when it upgrades.
                SSOUtils.saveLibVersion(mAppContext, mAppContext.getString(R.string.commonlib_sso_lib_version), SSOUtils.getCurrentLibraryVersion(mAppContext));
                SSOUtils.removeNotifForVersionIncompatibility(mAppContext);
                VersionInformationListener listener = JSSCommonService.getInstance(mAppContext).getVersionListener();
                if (listener != null) {
                    listener.onVersionInfoUpdated();
                }
            }

				// One profile model is built and shared by every target, while the authentication
				// and user models are rebuilt for each target.
				ProfileModel model = new ProfileModel(mAppContext);
				for(String packageName : appList) {
					if(packageName.equals(mAppContext.getPackageName())){
						// no need to send intent to itself
						continue;
					}

					// A package from the whitelisted list is still re-checked one by one, and
					// rejected ones are skipped.
					if(!m.isWhiteListedApp(packageName)) {
						continue;
					}

					//AUTH INFO
					ComponentName target = new ComponentName(packageName, DataService.class.getName());
					Intent intent = null;
					Context ctx = mAppContext;
					AuthenticationModel authModelSend = new AuthenticationModel(ctx);

					// Each target gets three separate service starts on the same component, in a
					// fixed order: authentication, user model, profile.
					intent = new Intent(CommonConstants.INTENT_ACTION_AUTH_DETAILS);
					intent.setComponent(target);
					intent.putExtra(CommonConstants.EXTRA_AUTH_MODEL, authModelSend);
					ctx.startService(intent);

					//USER MODEL
					intent = new Intent(CommonConstants.INTENT_ACTION_USER_MODEL);
					intent.setComponent(target);
					UserModel userModel = new UserModel(ctx);
					intent.putExtra(CommonConstants.EXTRA_USER_MODEL, userModel);
					ctx.startService(intent);

					//PROFILE MODEL
                    if(JSSCommonService.sIsDebug){
                        target.getPackageName();
                    }
                    // The targeted ProfileHelper overload checks the whitelist again and adds
                    // FLAG_INCLUDE_STOPPED_PACKAGES, unlike the two intents above.
                    ProfileHelper.sendProfileIntent(mAppContext, model, new ComponentName(packageName, DataService.class.getName()));
				}

				// This matches the DEV1 condition under which createHelper routes incoming
				// environment intents, and it runs once after the loop because sendEnvChangeIntent
				// does its own loop over the apps.
				if("DEV1".equals(JioEnvironmentConfig.getDefaultJioBuildEnv())){
					EnvironmentHelper.sendEnvChangeIntent(mAppContext, EnvironmentHelper.getEnvSettings(mAppContext));
				}
		}
	}

}
