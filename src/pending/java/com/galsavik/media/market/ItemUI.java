/*
 * A list row that shows one app entry and handles clicks on it. A click on the action view passes
 * the package name to a weakly held selection listener. A click on any other view launches the app
 * if it is installed and enabled, or shows a toast if it is disabled.
 */
package com.galsavik.media.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import unnamed.MetaInfo;

/***
 * The UI element which wraps {@link MetaInfo} information and display it to
 * User.
 *
 */
public class ItemUI extends RelativeLayout implements View.OnClickListener {

	/**
	 * Held weakly so the row does not keep the listener alive; once it is collected, get() returns
	 * null and the catch below absorbs the failure.
	 */
	private WeakReference<AppSelectListener> listener;

	private TextView actionView;

	private MetaInfo appInfo;

	public ItemUI(Context context) {
		super(context);
	}

	public ItemUI(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemUI(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		// Clicks on disabled views are ignored entirely.
		if (v.isEnabled()) {
			if ((v == actionView)) {
				try {
					listener.get().onAppSelected(appInfo.getPackageName());
				} catch (Exception ignored) {

				}
			} else {
				// if app is already installed launch the app
				if (appInfo.isInstalled(this.getContext())) {
					boolean isEnable = false;
					String pacName = this.getContext().getPackageName();
					try {
						// The lookup is used only for the enabled flag. A NameNotFoundException,
						// for a package removed since isInstalled was checked, is treated as
						// disabled.
						ApplicationInfo packageInfo = this.getContext().getPackageManager().getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_META_DATA);
						isEnable = packageInfo.enabled;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						isEnable = false;
					}
					if (isEnable) {
						// The row for this app itself never relaunches it; the comparison ignores
						// case.
						if (!pacName.equalsIgnoreCase(appInfo.getPackageName())) {
							Intent appIntent = this.getContext().getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
							// The launch intent is null for a package without a launcher activity,
							// and then nothing happens.
							if (appIntent != null) {
								this.getContext().startActivity(appIntent);
							}
						}
					} else {
						Toast.makeText(this.getContext(), "App is Disable", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	public static interface AppSelectListener {
		public void onAppSelected(String pkgName);
	}

}
