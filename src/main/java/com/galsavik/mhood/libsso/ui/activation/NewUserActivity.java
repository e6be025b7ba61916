/*
 * Web screen whose page address comes from RestCommon and whose title is the new-user string
 * resource.
 */
package com.galsavik.mhood.libsso.ui.activation;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.common.RestCommon;

public class NewUserActivity extends WebViewActivity {

	@Override
	public String getWebViewUrl() {
		return RestCommon.getJioRegUrl(this);
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.new_user_title);
	}

}
