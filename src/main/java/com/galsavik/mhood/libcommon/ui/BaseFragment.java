package com.galsavik.mhood.libcommon.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsavik.mhood.libcommon.ui.dialog.JioProgressDialog;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;

/**
 * Fragment counterpart of {@link BaseActivityActionBar}: a handler whose messages reach
 * {@link #processCustomMessage}, whether the fragment is in the foreground, and one progress
 * dialog at a time that reports {@link #onDialogTimedOut} if still shown after a minute.
 */
public abstract class BaseFragment extends Fragment {
	private static final long PROGRESS_TIMEOUT_MS = 60000L;

	public boolean mIsRunning;

	public final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			processCustomMessage(msg);
		}
	};

	private Runnable pendingTimeout;

	public void processCustomMessage(Message msg) {
	}

	public void onDialogTimedOut(int dialogId) {
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsRunning = true;
	}

	@Override
	public void onPause() {
		mIsRunning = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		cancelTimeout();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Shows the progress dialog; the screen and dialog listener of the caller's activity are
	 * passed on as the activity version takes them.
	 */
	public void showProgressDialog(final int dialogId, Context context, SimpleDialogListener listener,
			FragmentManager fragmentManager, String title, String message, boolean cancelable) {
		cancelTimeout();
		JioProgressDialog.showProgressDialog(context, fragmentManager, title, message, cancelable);
		pendingTimeout = new Runnable() {
			@Override
			public void run() {
				pendingTimeout = null;
				onDialogTimedOut(dialogId);
			}
		};
		mHandler.postDelayed(pendingTimeout, PROGRESS_TIMEOUT_MS);
	}

	public void dismissProgressDialog(FragmentManager fragmentManager) {
		cancelTimeout();
		JioProgressDialog.dismissProgressDialog(fragmentManager);
	}

	private void cancelTimeout() {
		if (pendingTimeout != null) {
			mHandler.removeCallbacks(pendingTimeout);
			pendingTimeout = null;
		}
	}
}
