/*
 * Tracks which installed whitelisted app holds the SSO master role, keeping the choice under one
 * key in the "sso_master" preferences. A single lazily created instance caches the stored master
 * and whether it equals this package. persistMaster writes the key and updates both fields; when
 * this app newly becomes master, it sends every other installed whitelisted app this app's version
 * model and a whitelist-modify intent. The determineMaster variants and makeSelfMaster only start
 * DataService in a chosen package with the assume-owner action and never write the preference
 * themselves.
 */
package com.galsavik.mhood.libcommon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;

import java.util.List;

public class SsoMasterManager {


	private static SsoMasterManager instance;
	private Context context;
	private SharedPreferences preferences;
	private String currentMaster, packageName;
	private boolean isMaster;

	/**
	 * @param context
	 * @return an instance of SsoMasterManager
	 */
	synchronized public static SsoMasterManager getsInstance(Context context) {
		if(instance == null) {
			instance = new SsoMasterManager(context);
		}
		return instance;
	}

	private SsoMasterManager(Context context) {
		this.context = context.getApplicationContext();
		packageName = this.context.getPackageName();
		// The stored master is read once here, so a value written later by another process is not
		// reflected in currentMaster or isMaster until persistMaster runs in this instance.
		preferences = this.context.getSharedPreferences("sso_master", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		currentMaster = preferences.getString("sso_master_key", null);
		// isMaster starts false and is set only when the stored master matches this package
		// exactly.
		if(currentMaster != null && currentMaster.equals(packageName)) {
			isMaster = true;
		}
	}

	public boolean isMaster() {
		return isMaster;
	}

	/**
	 * @param masterPkgName persists the master app for the device
	 */
	public void persistMaster(String masterPkgName) {
		// The value is committed before the fields change, so the preference is already written
		// when the notification services start.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sso_master_key", masterPkgName);
		editor.commit();
		currentMaster = masterPkgName;
		if(currentMaster.equals(packageName)) {
			// Notifications go out only on the change from not-master to master. If "a" was stored
			// and this package is "a", isMaster is true from construction, and persistMaster("a")
			// sends nothing.
			if(!isMaster) {
				isMaster = true;

				WhiteListManager wlManager = new WhiteListManager(context);
				List<String> whitelistedApps = wlManager.getAllInstalledWhiteListedJioApps();

				if(whitelistedApps != null) {
					for (String pkgName : whitelistedApps) {
						if(!pkgName.equals(packageName)) {
							Intent ssoOwnerIntent = new Intent();
							ssoOwnerIntent.setAction(CommonConstants.INTENT_ACTION_SSO_OWNER);
							ssoOwnerIntent.setComponent(new ComponentName(pkgName, DataService.class.getName()));
							// The same version model, this app's own, goes to every recipient; it
							// is attached even when null.
							VersionModel vm = (VersionModel) MetaDataReader.getVersion(context, packageName);

							ssoOwnerIntent.putExtra(CommonConstants.EXTRA_VERSION_MODEL, vm);
							ssoOwnerIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
							context.startService(ssoOwnerIntent);
							wlManager.sendWhiteListModifyIntent(context, new ComponentName(pkgName, DataService.class.getName()));
						}
					}
				}
			}
		}

		// Persisting any other package clears the flag, so isMaster stays in step with
		// currentMaster.
		if(!masterPkgName.equals(packageName)) {
			isMaster = false;
		}
	}

	/**
	 * @return the currentMaster
	 */
	public String getCurrentMaster() {
		return currentMaster;
	}

	/**
	 * Asks the first available installed Jio app to assume the SSO master role
	 */
	public void determineMaster() {
		WhiteListManager wlManager = new WhiteListManager(context);
		String preferredPkg = wlManager.getFirstAvailableInstalledJioPackage();
		// With no installed Jio package found, no request is sent and no master is chosen.
		if(preferredPkg != null) {
			Intent intent = new Intent();
			intent.setAction(CommonConstants.INTENT_ACTION_ASSUME_SSO_OWNER);
			intent.setComponent(new ComponentName(preferredPkg, DataService.class.getName()));
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.startService(intent);
		}
	}

	/**
	 * @param app determine master among the installed apps other than this one
	 */
	public void determineMaster(String app) {
		WhiteListManager wlManager = new WhiteListManager(context);
		List<String> whitelistedApps = wlManager.getAllInstalledWhiteListedJioApps();

		MasterCandidate temp = null;

		if(whitelistedApps != null) {
			for (String pkgName : whitelistedApps) {
				// The package passed in is never a candidate, even when it is the first
				// whitelisted one in the list.
				if(pkgName.equals(app)) {
					continue;
				}
				if(wlManager.isWhiteListedApp(pkgName)) {
					VersionModel vm = (VersionModel) MetaDataReader.getVersion(context, pkgName);
					// If the first whitelisted candidate has no version model, temp stays null and
					// no intent is sent, because the loop still breaks.
					if(vm != null) {
						// Major 2 and minor 5 give "2.5"; the string is kept only inside the
						// candidate.
						String versionString = vm.getMajorNum() + "." + vm.getMinorNum();
						MasterCandidate candidate = new MasterCandidate(pkgName, versionString);
						temp = candidate;
					}
					// only the first whitelisted candidate is considered
					break;
				}
			}

			if(temp != null) {
				Intent assumeMasterIntent = new Intent();
				assumeMasterIntent.setAction(CommonConstants.INTENT_ACTION_ASSUME_SSO_OWNER);
				assumeMasterIntent.setComponent(new ComponentName(temp.packageName, DataService.class.getName()));
				assumeMasterIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				context.startService(assumeMasterIntent);
			}
		}
	}

	/**
	 * Asks this app's own service to assume the SSO master role.
	 */
	public void makeSelfMaster() {
		Intent intent = new Intent();
		intent.setAction(CommonConstants.INTENT_ACTION_ASSUME_SSO_OWNER);
		intent.setComponent(new ComponentName(context.getPackageName(), DataService.class.getName()));
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.startService(intent);
	}

	/**
	 * Pairs a package with its version string; only packageName is read when sending the
	 * assume-owner intent.
	 */
	final class MasterCandidate {
		private SsoMasterManager owner = SsoMasterManager.this;
		public String packageName;
		private String version;
		public MasterCandidate(String packageName, String version) {
			this.packageName = packageName;
			this.version = version;
		}
	}

}
