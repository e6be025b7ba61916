package com.galsavik.mhood.services.api.accounts.authentication;

import com.galsavik.mhood.services.api.common.JioEnvironmentConstants;

/**
 * Page, workflow and status names SignUpActivity publishes under readable names.
 */
final class SignUpActivityCls {
	static final String DIALOG_TAG = "sign_up_dialog";
	static final String ERROR_URL = JioEnvironmentConstants.BASE_URL + "/signup/error";
	static final String WORKFLOW_PRIMARY = "signup";
	static final String WORKFLOW_SECONDARY = "register";
	static final String STATUS_PENDING = "pending";
	static final String STATUS_REGISTERED = "registered";
	static final String STATUS_COMPLETE = "complete";
	static final String STATUS_FAILED = "failed";
	static final String EXTRA_USER_NAME = "user_name";

	private SignUpActivityCls() {
	}
}
