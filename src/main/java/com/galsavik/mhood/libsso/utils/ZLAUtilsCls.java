package com.galsavik.mhood.libsso.utils;

import com.galsavik.mhood.services.api.common.JioEnvironmentConstants;

/**
 * Web pages ZLAUtils publishes under readable names, on the configured sign-in server.
 */
final class ZLAUtilsCls {
	static final String JIO_ID_URL = JioEnvironmentConstants.BASE_URL + "/jioid";
	static final String FORGOT_PASSWORD_URL = JioEnvironmentConstants.BASE_URL + "/forgotPassword";

	private ZLAUtilsCls() {
	}
}
