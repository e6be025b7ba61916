package com.galsavik.mhood.services.api.accounts.profile;

import android.content.Context;

/**
 * Profile side of the sign-in library, set up with the account and authentication managers.
 */
public final class ProfileManager {
	private static ProfileManager sInstance;

	private final Context mContext;

	private ProfileManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ProfileManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ProfileManager(context);
		}
		return sInstance;
	}
}
