package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.Activity;

/**
 * Request and result codes of the sign-in screen.
 */
public final class PublicAPIConstants {
	public static final int REQUEST_CODE_LOGIN = 5001;
	public static final int RESULT_LOGIN_SUCCESS = Activity.RESULT_OK;
	public static final int RESULT_LOGIN_CANCELLED = Activity.RESULT_CANCELED;

	private PublicAPIConstants() {
	}
}
