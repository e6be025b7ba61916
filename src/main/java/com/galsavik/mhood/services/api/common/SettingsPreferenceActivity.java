/*
 * Shows the environment settings screen and stores a chosen environment configuration. On creation
 * it loads the preference layout and starts a background task that asks a shared fetcher for saved
 * configurations. The task then builds an array holding a default configuration first, followed by
 * the fetched ones. Clicking the choose-config preference hands that array to ConfigListActivity.
 * persist is static and needs no activity: it writes a configuration's fields to the given
 * preferences and announces the change with a map of the same values.
 */
package com.galsavik.mhood.services.api.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.datashare.EnvironmentHelper;
import com.galsavik.mhood.libcommon.model.EnvironmentModel;
import com.galsavik.mhood.services.api.util.Utils;

import java.util.HashMap;
import java.util.List;

public class SettingsPreferenceActivity extends PreferenceActivity {
	/**
	 * Default-constructed in onCreate and always placed in slot 0 of allConfigs.
	 */
	private JioEnvironmentConfig currentConfig;
	/**
	 * Assigned only in FetchConfigsTask.onPostExecute, so it stays null until the task completes.
	 */
	private Parcelable[] allConfigs;

	/**
	 * Each string field is encrypted with Utils.getEncryptedString before being stored under its
	 * KEY_ name, while the broadcast map carries the plain values under EnvironmentModel keys; the
	 * live flag is stored as an unencrypted boolean.
	 */
	public static void persist(Context context, SharedPreferences sp, JioEnvironmentConfig config) {
		SharedPreferences.Editor editor = sp.edit();

		HashMap<String, Object> configMap = new HashMap<String, Object>();

		editor.putBoolean("KEY_LIVE", config.isLive());
		configMap.put(EnvironmentModel.KEY_LIVE, config.isLive());

		editor.putString("KEY_DESCRIPTION",
				Utils.getEncryptedString(context, config.getDescription()));
		configMap.put(EnvironmentModel.DEFAULT_DESCRIPTION, config.getDescription());
		editor.putString("KEY_MHOOD_SERVER",
				Utils.getEncryptedString(context, config.getMHoodServer()));
		configMap.put(EnvironmentModel.DEFAULT_MHOOD_SERVER, config.getMHoodServer());

		editor.putString("KEY_IDAM_VERSION",
				Utils.getEncryptedString(context, config.getIDAMVersion()));
		configMap.put(EnvironmentModel.DEFAULT_IDAM_VERSION, config.getIDAMVersion());

		editor.putString("KEY_SECO_URL",
				Utils.getEncryptedString(context, config.getSECOURL()));
		configMap.put(EnvironmentModel.DEFAULT_SECO_URL, config.getSECOURL());

		editor.putString("KEY_X_API_KEY",
				Utils.getEncryptedString(context, config.getXAPIKey()));
		configMap.put(EnvironmentModel.DEFAULT_X_API_KEY, config.getXAPIKey());
		
		editor.putString("KEY_XMPP_URL",
				Utils.getEncryptedString(context, config.getXmppUrl()));
		configMap.put(EnvironmentModel.DEFAULT_XMPP_URL, config.getXmppUrl());

		editor.putString("KEY_SECO_MHOOD_URL",
				Utils.getEncryptedString(context, config.getSECOMHoodURL()));
		configMap.put(EnvironmentModel.DEFAULT_SECO_MHOOD_URL, config.getSECOMHoodURL());

		editor.putString("KEY_TIBCO_URL",
				Utils.getEncryptedString(context, config.getTibcoUrl()));
		configMap.put(EnvironmentModel.DEFAULT_TIBCO_URL, config.getTibcoUrl());

		editor.putString("KEY_TIBCO_API_KEY",
				Utils.getEncryptedString(context, config.getTibcoKey()));
		configMap.put(EnvironmentModel.DEFAULT_TIBCO_KEY, config.getTibcoKey());

		editor.putString("KEY_JIOID_PREFIX",
				Utils.getEncryptedString(context, config.getJioIDPrefix()));
		configMap.put(EnvironmentModel.DEFAULT_JIOID_PREFIX, config.getJioIDPrefix());
		editor.putString("KEY_JIOID_CREATE_URL",
				Utils.getEncryptedString(context, config.getJioIDCreateUrl()));
		configMap.put(EnvironmentModel.DEFAULT_JIOID_CREATE_URL, config.getJioIDCreateUrl());

		editor.putString("KEY_JIO_BUILD_ENV",
				Utils.getEncryptedString(context, config.getJioBuildEnv()));
		configMap.put(EnvironmentModel.DEFAULT_BUILD_ENV, config.getJioBuildEnv());

		// commit writes synchronously, so the stored values are in place before the change intent
		// goes out.
		editor.commit();
		EnvironmentHelper.sendEnvChangeIntent(context, configMap);
	}
	
	
	/**
	 * - Loads this Preference Activity by adding preferences from the commonlib_settings.xml
	 * - Assigns member variable <code>currentConfig</code> a new {@link JioEnvironmentConfig}
	 * - {@link SettingsPreferenceActivity.FetchConfigsTask} to fetch all the saved configurations
	 * - Launches {@link ConfigListActivity} when the "pref_key_choose_config" preference is clicked.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.commonlib_settings);
		// Created before the task starts because onPostExecute reads it to fill slot 0.
		currentConfig = new JioEnvironmentConfig();
		FetchConfigsTask fetchConfigsTask = new FetchConfigsTask(this);
		// doInBackground runs on a worker thread, and onPostExecute runs back on the UI thread
		// where it may touch the activity's fields.
		fetchConfigsTask.execute();
		Preference chooseConfigPreference = findPreference("pref_key_choose_config");
		chooseConfigPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					public final boolean onPreferenceClick(
							Preference preference) {
						Intent intent = new Intent(SettingsPreferenceActivity.this,
								ConfigListActivity.class);
						// Sends whatever allConfigs holds at click time as a Parcelable array
						// under the key below.
						intent.putExtra(KEY_ALL_JIO_ENVIRONMENT_CONFIG,
								allConfigs);
						startActivity(intent);
						return true;
					}
				});
	}

	/**
	 * Intent extra key under which the configuration array is passed to ConfigListActivity.
	 */
	public static final String KEY_ALL_JIO_ENVIRONMENT_CONFIG = "com.galsavik.mhood.services.api.backend.ALL_JIO_ENVIRONMENT_CONFIG";

	final class FetchConfigsTask extends	AsyncTask<Void, Void, List<JioEnvironmentConfig>> {
		private ProgressDialog progressDialog;
		private boolean hasConfigs;
		private SettingsPreferenceActivity owner;
		private SettingsPreferenceActivity activity;

		protected final void onPreExecute() {
			// Indeterminate dialog with empty title and message, shown on the owning activity and
			// dismissed at the end of onPostExecute.
			progressDialog = ProgressDialog.show(owner, "", "", true);
		}

		protected final List<JioEnvironmentConfig> doInBackground(Void[] none) {
			// Uses the single static fetcher shared by all instances of this activity.
			return SettingsPreferenceActivity.configsFetcher.fetchConfigs(activity);
		}

		protected final void onPostExecute(List<JioEnvironmentConfig> result) {
			List<JioEnvironmentConfig> configs = result;
			// Three fetched configs give an array of length 4: current, c0, c1, c2; a null or
			// empty result gives length 1 holding only the current config.
			if (configs != null && configs.size() > 0) {
				hasConfigs = true;
				int size = configs.size();
				owner.allConfigs = new Parcelable[size + 1];
				owner.allConfigs[0] = owner.currentConfig;
				for (int i = 0; i < size; i++)
					owner.allConfigs[i + 1] = configs.get(i);

			} else {
				hasConfigs = false;
				owner.allConfigs = new Parcelable[1];
				owner.allConfigs[0] = owner.currentConfig;
			}
			progressDialog.dismiss();
		}

		/**
		 * owner is the enclosing activity and activity is the argument; onCreate passes this, so
		 * both refer to the same instance.
		 */
		public FetchConfigsTask(SettingsPreferenceActivity actity) {
			super();
			owner = SettingsPreferenceActivity.this;
			activity = actity;
		}

	}

	private static final JioEnvironmentConfigsFetcher configsFetcher = new JioEnvironmentConfigsFetcher();

}
