package com.galsavik.mhood.libsso.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity;

/**
 * The account screen's profile button: opens the screen where the user adds and verifies the
 * mobile number of the account.
 */
final class ProfileClickListener implements View.OnClickListener {
	private final MyAccountFragment fragment;

	ProfileClickListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), VerifyContactFieldActivity.class);
		intent.putExtra("ContactType", PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER);
		fragment.startActivity(intent);
	}
}
