/*
 * Hosts a web sign-up flow in a WebView and turns the status that the page exposes into this
 * activity's result. onCreate loads the registration URL. On each finished page, WebPageClient
 * injects JavaScript that reads a status element and passes its text to JsBridge.processJSON,
 * which parses it and then records workflow and result state, returns RESULT_OK with the user
 * name, or shows an error dialog. Load errors replace the page with an error URL and show a
 * dialog; when the network is down, they also register a connectivity receiver that reloads the
 * last URL once it returns. An SMS receiver fills the page's OTP field from the first matching
 * message, and the shared errorShown flag stops progress and status handling after an error until
 * a reload clears it.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonSyntaxException;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.util.HashMap;
import java.util.Timer;

import com.galsavik.mhood.services.api.common.RestCommon;
import unnamed.StatusParser;
import unnamed.ErrorLogger;

public class SignUpActivity extends BaseActivityActionBar implements SimpleDialogListener {

    /**
     * This tag is shared by every error dialog, so the connectivity receiver can find and dismiss
     * the one on screen.
     */
    private static final String dialogTag = SignUpActivityCls.DIALOG_TAG;
    private static final String errorUrl = SignUpActivityCls.ERROR_URL;
    private static final String workflowKeyA = SignUpActivityCls.WORKFLOW_PRIMARY;
    private static final String workflowKeyB = SignUpActivityCls.WORKFLOW_SECONDARY;
    private static final String statusPending = SignUpActivityCls.STATUS_PENDING;
    private static final String statusRegistered = SignUpActivityCls.STATUS_REGISTERED;
    private static final String statusComplete = SignUpActivityCls.STATUS_COMPLETE;
    private static final String statusFailed = SignUpActivityCls.STATUS_FAILED;

    public static final String EXTRA_USER_NAME = SignUpActivityCls.EXTRA_USER_NAME;

    /**
     * These values are stored in workflowState; only JsBridge writes that field, and it does so
     * from the page status.
     */
    static final class WorkflowState {
        public static final int STATE_PENDING = 1;
        public static final int STATE_ACTIVE = 2;
    }

    /**
     * These values are stored in resultState: a registered status records RESULT_SUCCESS, pending
     * records RESULT_RETRY and failed records RESULT_CANCEL, while a complete status leaves it
     * unchanged.
     */
    static final class ResultState {
        public static final int RESULT_RETRY = 2;
        public static final int RESULT_SUCCESS = 3;
        public static final int RESULT_CANCEL = 4;
    }

    private WebView webView;
    int workflowState;
    int resultState;
    private long startTime;
    private long pageStartTime;
    private long pageFinishTime;
    /**
     * This field is static, so its value is shared by every instance of this activity.
     * onPageStarted sets it and onPageFinished clears it, and pageFinishTime is recorded only
     * while it is true.
     */
    private static boolean pageLoading = false;
    private int pageStartCount = 0;

    private Timer timer;
    private BroadcastReceiver networkReceiver;
    private String currentUrl;

    private String pendingStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        hideActionBarMenu(true);

        setContentView(R.layout.sso_activity_sign_up);
        // This is the default result, so leaving by the back button, or by finish without a
        // complete status, reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        timer = new Timer();
        webView = (WebView) findViewById(R.id.webView);
        webView.setInitialScale(1);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setMinimumFontSize(25);
        }

        webSettings.setJavaScriptEnabled(true);

        JsBridge jsBridge = new JsBridge();
        // The script injected in onPageFinished calls processJSON through the name injectedObject,
        // so both places must use the same name.
        webView.addJavascriptInterface(jsBridge, "injectedObject");

        webView.setWebChromeClient(new WebChromeClient());
        webClient = new WebPageClient();
        webView.setWebViewClient(webClient);

        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The receiver is registered before the first load so that an OTP SMS arriving while the
        // page is open can be caught; processOtpSms unregisters it after the first matching
        // message.
        registerReceiver(smsReceiver, intentFilter);

        startTime = System.currentTimeMillis();
        // errorShown is cleared before the first load so that onPageStarted and onPageFinished
        // handle it.
        webClient.errorShown = false;
        currentUrl = RestCommon.getUserRegistrationUrl(this);
        webView.loadUrl(currentUrl);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        timer.purge();
        timer = null;
        // Each receiver is unregistered only if it is still set, because processOtpSms and the
        // network paths null the field once they unregister it, and unregistering the same
        // receiver twice throws.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Target type for parsing the page's status payload.
     */
    class StatusPayload {
        /**
         * processJSON reads these fields: workflow must match one of the two workflow keys, status
         * selects the outcome, and userName is returned only on completion.
         */
        String workflow;
        String status;
        String userName;
    }

    final class JsBridge {
        private SignUpActivity activity = SignUpActivity.this;

        @JavascriptInterface
        public final void processJSON(String jsonStr) {

            // The status element's HTML may wrap the JSON in comment markers, and stripping them
            // leaves the bare JSON; for example "<!--{...}-->" becomes "{...}".
            jsonStr = jsonStr.replace("<!--", "").replace("-->", "");
            try {
                StatusParser parser = new StatusParser();
                StatusPayload payload = parser.parse(jsonStr, StatusPayload.class);
                String workflowKey = payload.workflow;
                // The check ignores case, and a null workflow fails it because equalsIgnoreCase
                // returns false for null.
                if (!(workflowKeyA.equalsIgnoreCase(workflowKey) ||
                        workflowKeyB.equalsIgnoreCase(workflowKey))) {
                    ErrorLogger.logInfo(getClass(), "workflow not applicable!");
                    // Setting errorShown stops later page loads from showing progress or reading
                    // status, so this dialog stays the final state; its OK button, request code
                    // 569, finishes the activity.
                    webClient.errorShown = true;
                    // The dialog is built only while the activity reports mIsRunning.
                    if (activity != null && (activity == null || activity.mIsRunning)) {
                        SimpleDialogFragmentExt
                                .createBuilder(activity,
                                        activity.getFragmentManager())
                                .setMessage(R.string.sso_jio_signup_error_message)
                                .setTitle(R.string.sso_jio_signup)
                                .setPositiveButtonText(android.R.string.ok)
                                .setCancelable(false)
                                .setRequestCode(569)
                                .setTag(dialogTag)
                                .show();
                    }
                } else {
                    activity.pendingStatus = null;
                    String status = payload.status;
                    // A null or empty status is handled like a bad payload, while a non-empty
                    // status that matches none of the four values changes nothing.
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equalsIgnoreCase(statusRegistered)) {
                            workflowState = WorkflowState.STATE_ACTIVE;
                            resultState = ResultState.RESULT_SUCCESS;
                        }
                        // sign up completed: return the user name to the caller
                        else if (status.equalsIgnoreCase(statusComplete)) {
                            // Only this branch sets RESULT_OK. The activity is not finished here,
                            // so the result is delivered whenever the activity later closes.
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(EXTRA_USER_NAME, payload.userName);
                            activity.setResult(RESULT_OK, resultIntent);
                        }
                        // sign up failed
                        else if (status.equalsIgnoreCase(statusFailed)) {
                            workflowState = WorkflowState.STATE_PENDING;
                            // This resets any RESULT_OK that an earlier complete status had set.
                            activity.setResult(RESULT_CANCELED);
                            resultState = ResultState.RESULT_CANCEL;
                        }
                        // sign up pending: result is RESULT_RETRY
                        else if (status.equalsIgnoreCase(statusPending)) {
                            workflowState = WorkflowState.STATE_PENDING;
                            resultState = ResultState.RESULT_RETRY;
                        }
                    } else {
                        ErrorLogger.logError(getClass(), "status is null or empty!");
                        webClient.errorShown = true;
                        if (activity != null && (activity == null
                                || activity.mIsRunning)) {
                            SimpleDialogFragmentExt
                                    .createBuilder(activity,
                                            activity.getFragmentManager())
                                    .setMessage(R.string.sso_jio_signup_error_message)
                                    .setTitle(R.string.sso_jio_signup)
                                    .setPositiveButtonText(android.R.string.ok)
                                    .setCancelable(false)
                                    .setRequestCode(569)
                                    .setTag(dialogTag)
                                    .show();
                        }
                    }
                }
            } catch (JsonSyntaxException jse) {
                // A payload that cannot be parsed as JSON gets the same error dialog as an unknown
                // workflow.
                ErrorLogger.logError(getClass(), "", jse);
                webClient.errorShown = true;
                if (activity != null && (activity == null || activity.mIsRunning)) {

                    SimpleDialogFragmentExt
                            .createBuilder(activity,
                                    activity.getFragmentManager())
                            .setMessage(R.string.sso_jio_signup_error_message)
                            .setTitle(R.string.sso_jio_signup)
                            .setPositiveButtonText(android.R.string.ok)
                            .setCancelable(false)
                            .setRequestCode(569)
                            .setTag(dialogTag)
                            .show();
                }
            } catch (Exception e) {
                // Any other exception, such as one from reading a field of a null payload, ends in
                // the same dialog.
                ErrorLogger.logError(getClass(), "", e);
                webClient.errorShown = true;
                if (activity != null && (activity == null || activity.mIsRunning)) {

                    SimpleDialogFragmentExt
                            .createBuilder(activity,
                                    activity.getFragmentManager())
                            .setMessage(R.string.sso_jio_signup_error_message)
                            .setTitle(R.string.sso_jio_signup)
                            .setPositiveButtonText(android.R.string.ok)
                            .setCancelable(false)
                            .setRequestCode(569)
                            .setTag(dialogTag)
                            .show();
                }
            }
        }

    }

    private WebPageClient webClient;

    final class WebPageClient extends WebViewClient {

        /**
         * Every error path sets this flag and a reload clears it. While it is true, onPageStarted
         * and onPageFinished return at once, so the error page never shows progress or has its
         * status read.
         */
        boolean errorShown = false;

        final SignUpActivity getActivity() {
            return SignUpActivity.this;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorShown) return;
            pageLoading = true;
            pageStartTime = System.currentTimeMillis();
            pageStartCount++;
            if (getActivity() != null && (getActivity() == null
                    || getActivity().mIsRunning)) {
                FragmentManager fm = getActivity().getFragmentManager();
                // Progress dialog 51 stays up until onPageFinished or onReceivedError dismisses
                // it, and executePendingTransactions applies the fragment change at once.
                getActivity().showProgressDialog(51,
                        getActivity(), fm, getString(R.string.sso_jio_signup),
                        getString(R.string.sso_loading_web_page), true);
                fm.executePendingTransactions();
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (errorShown) return;
            // A finishing activity gets no dialog handling and no status script.
            if (getActivity() != null && getActivity().isFinishing()) {
                ErrorLogger.logError(SignUpActivity.class,
                        " Activity is not present or finishing so no point showing error dialog");
                return;
            }
            if (getActivity() != null && (getActivity() == null
                    || getActivity().mIsRunning)) {
                if (getActivity() != null && (
                        getActivity() == null || getActivity().mIsRunning)) {
                    FragmentManager fm = getActivity().getFragmentManager();
                    getActivity().dismissProgressDialog(fm);
                    if (fm != null) {
                        fm.executePendingTransactions();
                    }
                }

                if (pageLoading) {
                    pageFinishTime = System.currentTimeMillis();
                }

                // Read the status div of the page and hand it to the JS bridge
                String getJwDivJS = "javascript:function getJwDivData()" +
                        " { return document.getElementsByName(\'jiomservdiv\')[0].innerHTML; } ";
                String resultJS = "injectedObject.processJSON(getJwDivData());";
                // The script defines a function that returns the innerHTML of the first element
                // named jiomservdiv and passes it to processJSON. If the page has no such element,
                // the script throws in the page and processJSON is never called.
                view.loadUrl(getJwDivJS + resultJS);
                pageLoading = false;
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (getActivity() != null && getActivity().isFinishing()) {
                ErrorLogger.logError(SignUpActivity.class,
                        " Activity is not present or finishing so no point showing error dialog");
                return;
            }
            if (getActivity() != null && (getActivity() == null
                    || getActivity().mIsRunning)) {
                if (getActivity() != null && (
                        getActivity() == null || getActivity().mIsRunning)) {
                    FragmentManager fm = getActivity().getFragmentManager();
                    getActivity().dismissProgressDialog(fm);
                    if (fm != null) {
                        fm.executePendingTransactions();
                    }
                }
                int errorTitle = 0;
                int errorMsg = 0;
                // Two causes are told apart here. With no connectivity, currentUrl is kept so the
                // receiver can reload the page that failed; when the network is up but the load
                // still failed, currentUrl is pointed at errorUrl.
                if (!CommonUtils.networkAvailable(SignUpActivity.this)) {
                    errorTitle = R.string.sso_network_availability_title;
                    errorMsg = R.string.sso_network_availability_description;

                    // Only one connectivity receiver exists at a time, so repeated errors while
                    // offline reuse it.
                    if (networkReceiver == null) {
                        final WebPageClient client = this;

                        // Reload the page once connectivity returns
                        networkReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (CommonUtils.networkAvailable(client.getActivity())) {
                                    SignUpActivity activity = client.getActivity();
                                    // The receiver unregisters itself on the first broadcast that
                                    // finds the network up, so each registration reloads the page
                                    // at most once.
                                    if (activity.networkReceiver != null) {
                                        activity.unregisterReceiver(activity.networkReceiver);
                                        activity.networkReceiver = null;
                                    }
                                    // errorShown is cleared before loading so that the reloaded
                                    // page gets progress and status handling again.
                                    activity.webClient.errorShown = false;
                                    activity.webView.loadUrl(activity.currentUrl);
                                    FragmentManager fm = client.getActivity().getFragmentManager();
                                    if (fm != null) {
                                        DialogFragment dialogFragment = (DialogFragment) fm
                                                .findFragmentByTag(dialogTag);
                                        if (dialogFragment != null) {
                                            // dismissAllowingStateLoss lets the dialog close even
                                            // after the activity state has been saved.
                                            dialogFragment.dismissAllowingStateLoss();
                                        }
                                    }
                                }
                            }
                        };

                        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        registerReceiver(networkReceiver, intentFilter);
                    }

                } else {
                    currentUrl = errorUrl;
                    errorTitle = R.string.sso_jio_signup;
                    errorMsg = R.string.sso_jio_signup_unable_to_reach_server;
                }
                // errorShown is set before errorUrl is loaded, so the page callbacks for that load
                // are ignored.
                webClient.errorShown = true;
                webView.loadUrl(errorUrl);
                webClient.errorShown = true;
                if (getActivity() != null && (getActivity() == null
                        || getActivity().mIsRunning)) {

                    // The title and message come from the branch above, and the OK button reaches
                    // onPositiveButtonClicked with request code 569.
                    SimpleDialogFragmentExt
                            .createBuilder(SignUpActivity.this,
                                    getFragmentManager())
                            .setMessage(errorMsg)
                            .setTitle(errorTitle)
                            .setPositiveButtonText(android.R.string.ok)
                            .setCancelable(false)
                            .setRequestCode(569)
                            .setTag(dialogTag)
                            .show();
                }
            }
        }
    }

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().
                    equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // "pdus" holds one raw PDU byte array per message part, and each one is
                    // decoded in order.
                    Object[] object = (Object[]) bundle.get("pdus");
                    SmsMessage[] messages = new SmsMessage[object.length];
                    for (int i = 0; i < object.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) object[i]);
                    }
                    int l = messages.length;
                    for (int i = 0; i < l; i++) {
                        SmsMessage firstMessage = messages[i];
                        // The loop stops at the first message that processOtpSms accepts, because
                        // that call has already unregistered this receiver.
                        if (processOtpSms(firstMessage)) break;
                    }
                }
            }
        }
    };

    private boolean processOtpSms(SmsMessage firstMessage) {
        String sender = firstMessage.getOriginatingAddress();
        // Only messages whose sender address contains the fixed marker are used; any other message
        // returns false, so the loop tries the next one.
        if (sender.contains("JIONET")) {
            String smsBody = firstMessage.getMessageBody();
            // The pattern skips leading non-digits, keeps the first run of digits and drops the
            // rest. For example, "Your OTP is 482913. Valid 10 min" gives "482913", and a body
            // with no digits gives an empty string.
            String otp = smsBody.replaceAll("(?s)^[^0-9]*([0-9]*).*", "$1");
            otp = otp.trim();
            final String finalOtp = otp;
            // WebView must be driven from the UI thread, so the script that writes the OTP into
            // the element with id otp1 is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl("javascript:document.getElementById(\"otp1\").value =\""
                            + finalOtp + "\";");
                }
            });

            unregisterReceiver(smsReceiver);
            // The field is nulled so that onDestroy does not unregister the receiver a second
            // time.
            smsReceiver = null;
            return true;
        }
        return false;
    }

    @Override
    public void onDialogTimedOut(int requestCode) {}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Request code 567 only finishes the activity. Every error dialog built in this
            // activity uses 569, which also drops a pending connectivity receiver so that no
            // reload follows.
            case 567:
                finish();
                break;
            case 569:
                if (networkReceiver != null) {
                    unregisterReceiver(networkReceiver);
                    networkReceiver = null;
                }
                finish();
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Any negative button closes the activity with whatever result was last set.
        finish();
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {}

    @Override
    public void processCustomMessage(Message message) {}

    @Override
    public void onCancelled(int requestCode) {}

    @Override
    public int getActionBarMenuId() {
        // No menu resource or menu items are supplied; onCreate also hides the action bar menu.
        return -1;
    }

    @Override
    public HashMap<Integer, JioMenuItem> getMenuItems() {
        return null;
    }
}
