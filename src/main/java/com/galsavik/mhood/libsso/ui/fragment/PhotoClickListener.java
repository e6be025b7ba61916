/*
 * Handles taps on the profile photo once the long-key option has set this listener. It disables
 * the photo to block repeated taps, then checks the network. With no network the fragment's
 * no-network dialog shows. On 2G/3G or the registered network the photo menu opens directly. Any
 * other connection first goes through the asynchronous captive-portal check via MyPortalListener.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.content.Context;
import android.view.View;

import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.PreferenceUtils;

final class PhotoClickListener implements View.OnClickListener {

	private MyAccountFragment fragment;

	PhotoClickListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.photo.setEnabled(false);
		boolean flag = CommonUtils.networkAvailable(PreferenceUtils
				.getInstance().getAppContext());
		if (flag) {
			Context context = fragment.getActivity().getApplicationContext();
			boolean flag1 = CommonUtils.isDeviceConnectedTo2Gor3G(context);
			Context context2 = fragment.getActivity().getApplicationContext();
			boolean flag2 = CommonUtils.isConnectedOnRegisteredNetwork(context2);
			// Either check passing is enough; the portal check runs only when both are false.
			if ((flag1) || (flag2)) {
				if (view != null) {
					if (fragment.getActivity() != null)
						fragment.getActivity().runOnUiThread(
								new PhotoActionMenuTask(fragment, view));
				}
			} else {
				CommonUtils.isCaptivePortalConnectionAsynchronous(fragment.new MyPortalListener(
						view));
			}
		} else {
			fragment.showNetworkUnavailableDialog();
		}
	}
}
