/*
 * Links loader id 0 to an AccountsLoader built on the fragment's activity, and hides the
 * fragment's progress view when that load finishes or is reset. The fragment creates these
 * callbacks after each successful account fetch and hands them to initLoader or restartLoader.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.loader.AccountsLoader;

final class AccountsLoaderCallbacks
		implements
		android.app.LoaderManager.LoaderCallbacks<Object> {

	private MyAccountFragment fragment;

	AccountsLoaderCallbacks(MyAccountFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onLoadFinished(Loader loader, Object dummy) {
		View fragmentView = fragment.getView();
		// getView is null once the fragment's view is gone, so the progress view is only touched
		// while it exists.
		if (fragmentView != null) {
			fragmentView
					.findViewById(R.id.progress)
					.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		View v = fragment.getView();
		if (v != null) {
			v.findViewById(R.id.progress).setVisibility(
					View.GONE);

		}

	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		return new AccountsLoader(fragment.getActivity());

	}

}
