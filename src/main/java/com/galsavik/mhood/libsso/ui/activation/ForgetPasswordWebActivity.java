/*
 * Web screen that loads the forgot-password address from RestCommon and titles itself with the
 * login-trouble password option string.
 */
package com.galsavik.mhood.libsso.ui.activation;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.common.RestCommon;

public class ForgetPasswordWebActivity extends WebViewActivity {

	@Override
	public String getWebViewUrl() {
		return RestCommon.getForgotPasswordUrl(this);
	}

	@Override
	public String getScreenTitle() {

		return getString(R.string.sso_login_trouble_dialog_option_password);
	}

}
