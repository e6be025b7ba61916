/*
 * Base screen that shows a single web page, with the address and title supplied by the subclass
 * through getWebViewUrl and getScreenTitle. On create it checks the network first. Without one it
 * shows a retry/cancel dialog: retry checks again before loading, and cancel closes the screen.
 * Loading wires the view to WebPageClient, which shows a progress dialog as it is built and hides
 * it when a page finishes or the main page fails; a main-page failure also closes the screen. A
 * dialog timeout offers the same retry/cancel choice, but retry there reloads without checking the
 * network.
 */
package com.galsavik.mhood.libsso.ui.activation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.util.HashMap;

public abstract class WebViewActivity extends BaseActivityActionBar {

	/**
	 * Stays null until loadWebView runs, so it is null while the no-network dialog is up;
	 * onKeyDown checks for that.
	 */
	private WebView webView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_new_user_activity);
		setTitle(getScreenTitle());
		
		setRightButtonText(getString(R.string.sso_done));

		if (!CommonUtils.networkAvailable(getApplicationContext())) {
			showNetworkError();
		} else {
			loadWebView();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebView() {
        webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient());
        webView.loadUrl(getWebViewUrl());
	}

	@Override
	public int getActionBarMenuId() {
		return -1;
	}

	@Override
	public HashMap<Integer, JioMenuItem> getMenuItems() {
		return null;
	}

	@Override
	public void processCustomMessage(Message msg) {

		switch (msg.what) {
		case 1114:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDialogTimedOut(int requestCode) {

		SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(this,
				getFragmentManager());

		// The timeout dialog uses the screen title as its heading, while the no-network dialog has
		// its own title string.
		builder.setTitle(getScreenTitle());
		builder.setMessage(R.string.sso_jio_signup_unable_to_reach_server);
		builder.setNeutralButtonText(R.string.sso_cancel);
		builder.setPositiveButtonText(R.string.sso_button_retry);
		// request code for the "unable to reach server" dialog
		builder.setRequestCode(2002)
				.show();
	}

	public abstract String getWebViewUrl();

	public abstract String getScreenTitle();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back steps through the page history first; the default handling runs only when there is
		// no earlier page or no view yet.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	final class WebPageClient extends WebViewClient {

		
		private WebViewActivity activity;

		public WebPageClient() {
			super();
			activity = WebViewActivity.this;
			
			// Shown from the constructor, so the dialog opens before loadUrl is called;
			// onPageFinished and the main-frame branch of onReceivedError both dismiss it.
			showProgressDialog(1001,
					activity, getFragmentManager(), getScreenTitle(),
					getString(R.string.page_loading_description), false);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
			webView.loadUrl(url);
			return true;
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.dismissProgressDialog(activity.getFragmentManager());
		}

		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			if (!request.isForMainFrame()) {
				return;
			}
			activity.dismissProgressDialog(activity.getFragmentManager());
			// show the error message and close the screen.
			Toast.makeText(activity,
					activity.getString(R.string.page_loading_error_message),
					Toast.LENGTH_SHORT).show();
			// Only an error for the main page closes the screen; errors for a page's subresources
			// are ignored here.
			activity.finish();
		}
	}

	private void showNetworkError() {

		SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(this,
				getFragmentManager());

		builder.setTitle(R.string.sso_network_availability_title);
		builder.setMessage(R.string.sso_login_network_availability_description);
		builder.setNeutralButtonText(R.string.sso_cancel);
		builder.setPositiveButtonText(R.string.sso_button_retry);
		// request code for the "no network" dialog
		builder.setRequestCode(2001)
				.show();

	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case 2001:
			if (!CommonUtils.networkAvailable(getApplicationContext())) {
				showNetworkError();
			} else {
				loadWebView();
			}
			break;
			
		case 2002:
			loadWebView();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

		switch (requestCode) {
		case 2001:
			finish();
			break;
		case 2002:
			finish();
			break;
		default:
			break;
		}
	}
}
