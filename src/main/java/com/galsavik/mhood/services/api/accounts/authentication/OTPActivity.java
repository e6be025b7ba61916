/*
 * Runs one screen that collects an identifier (user id, email, mobile number or a 10-character CRM
 * id) and starts one of several one-time-password flows: account activation, forgot password,
 * create password, forgot user id, and forgot id and password. onCreate reads the launching Intent
 * to set flowType and arrange the views. The submit listener validates the input and starts a
 * LoginTasks background task. The task callbacks (otpSent, otpSendFailed, onFindCustomer*,
 * onGetJiouser*) then either open a follow-up screen with startActivityForResult or show a dialog.
 * Dialog buttons come back through the SimpleDialogListener methods, keyed by dialog id, and
 * onActivityResult turns the follow-up screen's result into this activity's own result before
 * finishing. Failures go through OtpHandler, and the resumed flag decides whether any dialog is
 * shown.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.ui.AbstractPauseHandler;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.ui.fragment.MyAccountFragment;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.JioConstants;
import com.galsavik.mhood.services.api.accounts.account.JioUser;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * Implements the three LoginTasks callback interfaces, so the tasks started here report straight
 * back to this instance. flowType is -1 until onCreate recognizes an activation or login-trouble
 * Intent. After that it is 0 for activation, 1 for forgot password, 2 for forgot user id, 3 for
 * forgot id and password by CRM id, and 4 for create password.
 */
public class OTPActivity extends BaseActivityActionBar implements SimpleDialogListener, LoginTasks.FindCustomerCallback, LoginTasks.GetJiouserCallBack, LoginTasks.PasswordOperationCallback {

    /**
     * Key of an int extra holding one of the three MODE_TYPE_FORGOT_PASSWORD_* codes below.
     * otpSent sets it for flows 1 and 4, and onActivityResult copies it into the returned Intent,
     * falling back to the user-id code 0.
     */
    public static final String MODE_TYPE_FORGOT_PASSWORD = "MODE_TYPE_FORGOT_PASSWORD";
    public static final int MODE_TYPE_FORGOT_PASSWORD_JIO_ID = 0;
    public static final int MODE_TYPE_FORGOT_PASSWORD_MOBILE = 1;
    public static final int MODE_TYPE_FORGOT_PASSWORD_EMAIL = 2;
    /**
     * Request code for every follow-up screen started by otpSent; onActivityResult reacts only to
     * this code.
     */
    public static final int OTP_AUTO_CONSUME_REQUEST = 102;
    /**
     * Result code this activity returns when the follow-up screen reports code 202.
     */
    public static final int OTP_SUCCESS_RESULT = 201;
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    public static final String EXTRA_USERNAME = "EXTRA_USER_ID";
    public static final String EXTRA_LOGIN_TROUBLE_TYPE = "EXTRA_LOGIN_TROUBLE_TYPE";
    /**
     * Intent extra keys passed to the follow-up screens and read back from their results.
     */
    public static String MODE_TYPE = "mode";
    public static String ACCOUNT_STATUS = "accStatus";
    public static String UNIQUE = "unique";
    public static String STATUS = "status";
    public static String USER_ID = "userId";
    public static String OTP_VALUE = "otp";
    /**
     * Static, so it is shared by all instances and outlives this one. It holds the CRM id in flow
     * 3, and in flow 0 the activation email or the +91-prefixed phone, which is later passed as
     * the second OTPTask argument.
     */
    private static String pendingUserId = null;
    /**
     * Written by otpSent: "mobile" or "email" in flow 2 and "subscriberID" in flow 3. Being
     * static, it keeps that value for later instances.
     */
    public static String jioIdLoginType = null;
    /**
     * Set true by otpSent in flow 2 and false in flows 1 and 4. Flows 0 and 3 leave it untouched,
     * so it can still hold the value from an earlier flow.
     */
    public static boolean mFgtJioIdOtpSent = false;
    /**
     * Selects the flow. When it stays -1, submit validates nothing and starts no task, and otpSent
     * would open the waiting screen with no extras.
     */
    int flowType = -1;
    TextView instructionsText;
    Button submitButton;
    EditText jioIdEdit;
    EditText loginEmailEdit;
    EditText loginMobileNumber;
    EditText loginCrmEditText;
    private EditText crmIdEdit;
    /**
     * Created in onCreate or taken over from a previous instance; otpSendFailed posts failure
     * messages to it.
     */
    private OtpHandler otpHandler;
    private View activateMobileLayout;
    private View forgotJioIdLayout;
    View loginMobileLayout;
    View loginCrmLayout;
    private View loginCrmIdLayout;
    private RadioButton jioEmailRadio;
    private RadioButton jioPhoneRadio;
    /**
     * Set from the find-customer result. "M" or "E" decides whether otpIdentifier is the mobile or
     * the email, and which text dialog 11 shows.
     */
    private String preferredOtpMethod = null;
    /**
     * User id returned by the CRM lookup in flow 3. It is shown in dialogs 10 and 13, sent in the
     * inactive-account OTP request, and passed on by otpSent in flow 3.
     */
    private String userId = null;
    /**
     * Mobile or email that receives the OTP in flow 3. Before sending, it gains a +91 prefix when
     * the method is "M" and it lacks a leading '+'.
     */
    private String otpIdentifier = null;
    private String accountStatus = null;
    /**
     * Set true just before the flow 3 CRM lookup, so the next failure handled by OtpHandler shows
     * the wrong-CRM-details text. The handler resets it once used.
     */
    boolean crmDetailsWrong = false;

    //variables related to account activation
    private String uniqueId = null;
    /**
     * uniqueId and accountActive come from the GetJiouserTask result and are forwarded to
     * ResetPasswordActivity in flows 1 and 4.
     */
    private boolean accountActive = false;
    /**
     * True from onResume until onSaveInstanceState or onStop. Dialogs requested while it is false
     * are not shown at all.
     */
    boolean resumed = true;
    /**
     * Compared with the request code in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1001;
    /**
     * Compiled in onCreate to exactly 13 characters of digits or '+', which is "+91" plus 10
     * characters; used through validateMobile.
     */
    private Pattern mobilePattern;
    private Matcher mobileMatcher;
    /**
     * Identifier typed for flows 1 and 4. Submit normalizes it (a number that is a valid mobile
     * with +91 gets the prefix), and it is reused for the OTP request and in otpSent for flow 4.
     */
    private String enteredUserId = null;
    private RadioGroup resetPasswordGroup;
    private EditText activateMobileNo, activateMobileCountry, loginMobileCountry;
    private RadioButton jioIdRadioRp, resetPhoneRadio, emailRadioRp;
    private EditText mobileCountryRp, mobileRp;

    /**
     * Re-enables submit when the fields are already filled: the id plus a 10-character mobile, or
     * the id plus a single-token email. This matters when the screen comes back into view. It only
     * ever enables the button, never disables it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // note that dialogs will not be displayed if we're not resumed
        resumed = true;

        // split(" ").length == 1 means the text has no inner space: "ab cd" splits into 2 parts
        // and fails. The mobile text is not trimmed here, so exactly 10 raw characters are
        // required.
        if (jioIdEdit.getText().toString().trim().length() > 0 && jioIdEdit.getText().toString().trim().split(" ").length == 1 && loginMobileNumber.getText().length() == 10 && loginMobileNumber.getText().toString().split(" ").length == 1) {
            submitButton.setEnabled(true);
        }

        if (jioIdEdit.getText().toString().trim().length() > 0 && jioIdEdit.getText().toString().trim().split(" ").length == 1 && loginEmailEdit.getText().toString().trim().length() > 0 &&
                loginEmailEdit.getText().toString().trim().split(" ").length == 1) {
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // note that dialogs will no longer be shown from now, because
        // we are not resumed (as per the Android API documentation,
        // onSaveInstanceState is always called when an Activity may be killed,
        // so we need to make sure we don't commit fragment transactions
        // after that call).
        resumed = false;
    }

    /**
     * Also clears resumed, so no dialog is shown once the activity is stopped, whichever of the
     * two callbacks runs first.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public int getActionBarMenuId() {
        return -1;
    }

    @Override
    public HashMap<Integer, JioMenuItem> getMenuItems() {
        return null;
    }

    /**
     * Only dialog id 54 reacts to a timeout; that is the account check and reset-OTP progress
     * dialog of flows 1 and 4. showTimeoutError is inherited.
     */
    @Override
    public void onDialogTimedOut(int requestCode) {
        if (requestCode == 54) {
            showTimeoutError();
        }
    }

    /**
     * Handles the result of the follow-up screen opened by otpSent. Most branches pass a result
     * code on with setResult and finish, so the caller of this activity sees the outcome. A few
     * keep this screen open and re-enable submit so the user can try again.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OTP_AUTO_CONSUME_REQUEST) {
            // 202 signals success. This activity answers OTP_SUCCESS_RESULT (201) with the
            // forgot-password mode (default 0, the user-id mode) and the user id. The id comes
            // from mobileRp when the phone option is checked, otherwise from jioIdEdit.
            if (resultCode == 202) {
                Intent resultData = new Intent();
                if (data != null) {
                    resultData.putExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, data.getIntExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, MODE_TYPE_FORGOT_PASSWORD_JIO_ID));
                }
                String userId = jioIdEdit.getText().toString().trim();
                if (resetPhoneRadio.isChecked()) {
                    userId = mobileRp.getText().toString().trim();
                }
                resultData.putExtra(OTPActivity.USER_ID, userId);
                setResult(OTP_SUCCESS_RESULT, resultData);
                finish();
            } else if (resultCode == AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED) {
                // Login-cancel and launch-login results are passed on unchanged, the latter
                // together with its data Intent.
                setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
                finish();
            } else if (resultCode == AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY) {
                setResult(AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY, data);
                finish();
            } else if (resultCode == AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY) {
                // OTP has already been sent. But,user canceled the dialog and pressed on Reset password button.
                // Hence, give the user a chance to take the action of resetting again without any disturbance.
                submitButton.setEnabled(true);
            } else if (resultCode == 401)  // Too much repeat otp requests
            {
                // Dialog 4 is the retry-limit message. The screen stays open with submit enabled.
                showMessageDialog(4);
                submitButton.setEnabled(true);
            } else if (resultCode == 203) {
                // "subscriberID" is the mode otpSent sets for flow 3, so this branch offers the
                // password change of dialog 13 instead of finishing. Any other mode returns 203
                // with the id text.
                if ((data.getStringExtra(MODE_TYPE) != null) && (data.getStringExtra(MODE_TYPE).equalsIgnoreCase("subscriberID"))) {
                    // account activated
                    showMessageDialog(13);
                } else {
                    // forgot jio id
                    Intent resultData = new Intent();
                    resultData.putExtra(OTPActivity.USER_ID, jioIdEdit.getText().toString().trim());
                    setResult(203, resultData);
                    finish();
                }
            } else if (resultCode == 204) {
                Intent resultData = new Intent();
                // 204 forwards the user id reported by the follow-up screen, not the text typed
                // here.
                resultData.putExtra(OTPActivity.USER_ID, data.getStringExtra(USER_ID));
                setResult(204, resultData);
                finish();
            } else if (resultCode == 7) {
                // Code 7 closes the screen without calling setResult here, so whatever result was
                // set earlier, if any, is what the caller receives.
                finish();
            } else if (resultCode == 999) {
                Intent resultData = new Intent();
                resultData.putExtra(OTPActivity.USER_ID, jioIdEdit.getText().toString().trim());
                setResult(999, resultData);
                finish();
            } else if (resultCode == AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY_CANCELLED) {
                // The cancelled-OTP result is passed on and this screen closes.
                setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY_CANCELLED);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A plain cancel leaves this screen open for another try.
                submitButton.setEnabled(true);
            }

        }
    }

    /**
     * Binds every view, then configures one flow from the Intent; the ACCOUNT_ACTIVATION flag
     * takes precedence over EXTRA_LOGIN_TROUBLE_TYPE. It then restores or creates OtpHandler,
     * installs the text watchers that enable submit, and wires the submit button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured for the anonymous listeners, which pass it to the tasks as callback and to the
        // progress-dialog helper.
        final OTPActivity activity = this;
        setContentView(R.layout.sso_layout_otp_screen);
        activateMobileLayout = findViewById(R.id.activate_mobile);
        forgotJioIdLayout = findViewById(R.id.input_forgot_jio_id);
        submitButton = (Button) findViewById(R.id.button_submit);
        jioIdEdit = (EditText) findViewById(R.id.login_jio_id);
        activateMobileNo = (EditText) findViewById(R.id.activate_mobile_no);
        activateMobileCountry = (EditText) findViewById(R.id.activate_mobile_country);
        instructionsText = (TextView) findViewById(R.id.otp_instructions);
        loginMobileLayout = findViewById(R.id.login_mobile);
        loginCrmLayout = findViewById(R.id.login_crm_layout);
        loginCrmEditText = (EditText) findViewById(R.id.login_crm_edittxt_crm);
        loginMobileCountry = (EditText) findViewById(R.id.login_mobile_country);
        loginMobileNumber = (EditText) findViewById(R.id.login_mobile_number);
        loginEmailEdit = (EditText) findViewById(R.id.login_email);
        loginCrmIdLayout = findViewById(R.id.login_crm_id);
        crmIdEdit = (EditText) findViewById(R.id.login_edt_crm);
        jioEmailRadio = (RadioButton) findViewById(R.id.btn_jio_email);
        jioPhoneRadio = (RadioButton) findViewById(R.id.btn_jio_phone);
        //Reset password
        resetPasswordGroup = (RadioGroup) findViewById(R.id.rg_reset_password);
        jioIdRadioRp = (RadioButton) findViewById(R.id.btn_jio_id_rp);
        resetPhoneRadio = (RadioButton) findViewById(R.id.btn_phone_rp);
        emailRadioRp = (RadioButton) findViewById(R.id.btn_email_rp);
        mobileCountryRp = (EditText) findViewById(R.id.mobile_country_rp);
        mobileRp = (EditText) findViewById(R.id.mobile_rp);

        // Example: "+91" + "9876543210" is 13 characters and matches; "+91" + "987654321" is 12
        // and does not.
        mobilePattern = Pattern.compile("[0-9+]{13,13}");

        // Get arguments from the starting intent.
        boolean hasInitialText = false;

        // Without an Intent no flow is configured, and flowType stays -1.
        final Intent intent = getIntent();
        if (intent != null) {
            // A non-empty prefilled user name also enables submit further down, through
            // hasInitialText.
            if (intent.getStringExtra(EXTRA_USERNAME) != null && !intent.getStringExtra(EXTRA_USERNAME).isEmpty()) {
                jioIdEdit.setText("");
                jioIdEdit.append(intent.getStringExtra(EXTRA_USERNAME));
                hasInitialText = true;
            }
            // Activation flow (0): the id comes from the "JioId" extra and cannot be edited. The
            // user picks mobile or email to receive the OTP, and the two radio listeners swap the
            // visible input.
            if (intent.getBooleanExtra(LoginActivity.ACCOUNT_ACTIVATION, false)) {
                //Account is inactive, jio id
                flowType = 0;
                jioIdEdit.setVisibility(View.VISIBLE);
                // Replaces any EXTRA_USERNAME text set just above.
                jioIdEdit.setText(intent.getStringExtra("JioId"));
                jioIdEdit.setEnabled(false);
                setTitle(R.string.sso_activate_account_title);
                activateMobileLayout.setVisibility(View.GONE);
                forgotJioIdLayout.setVisibility(View.VISIBLE);
                loginEmailEdit.setVisibility(View.GONE);
                activateMobileNo.setVisibility(View.GONE);
                activateMobileCountry.setVisibility(View.GONE);
                loginMobileLayout.setVisibility(View.VISIBLE);
                submitButton.setText(getString(R.string.sso_jio_activate_button));
                instructionsText.setText(R.string.sso_activate_jio_id_instructions_mobile);

                // Each radio listener acts only when the clicked button ends up checked. It clears
                // the fields of every method, so text from the other method is not left behind
                // when switching.
                jioEmailRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RadioButton rb = (RadioButton) v;
                        if (rb.isChecked()) {
                            instructionsText.setText(R.string.sso_forgot_jio_id_instructions_email);
                            if (flowType == 0)
                                instructionsText.setText(R.string.sso_activate_jio_id_instructions_email);
                            loginMobileLayout.setVisibility(View.GONE);
                            loginMobileNumber.setText("");
                            loginEmailEdit.setVisibility(View.VISIBLE);
                            loginCrmLayout.setVisibility(View.GONE);
                            loginEmailEdit.setText("");
                            loginCrmEditText.setText("");
                            loginEmailEdit.setHint(R.string.sso_login_email);
                            loginEmailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                            loginEmailEdit.requestFocus();
                        }
                    }
                });

                jioPhoneRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RadioButton rb = (RadioButton) v;
                        if (rb.isChecked()) {
                            instructionsText.setText(R.string.sso_forgot_jio_id_instructions_mobile);
                            if (flowType == 0)
                                instructionsText.setText(R.string.sso_activate_jio_id_instructions_mobile);
                            loginMobileLayout.setVisibility(View.VISIBLE);
                            loginEmailEdit.setVisibility(View.GONE);
                            loginCrmLayout.setVisibility(View.GONE);
                            loginEmailEdit.setText("");
                            loginCrmEditText.setText("");
                            loginMobileNumber.setText("");
                            loginMobileNumber.setHint(R.string.sso_login_mobile);
                            loginMobileNumber.requestFocus();
                        }
                    }
                });
            } else if (intent.hasExtra(EXTRA_LOGIN_TROUBLE_TYPE)) {
                // The extra may arrive as the enum itself or as its name. An unknown name makes
                // valueOf throw, which is caught and leaves troubleType null, so no flow is set
                // and flowType stays -1.
                Object o = intent.getExtras().get(EXTRA_LOGIN_TROUBLE_TYPE);
                LoginTroubleType troubleType = null;

                if (o instanceof LoginTroubleType) {
                    troubleType = (LoginTroubleType) o;
                } else if (o instanceof String) {
                    try {
                        troubleType = LoginTroubleType.valueOf(o.toString());
                    } catch (Exception e) {
                        troubleType = null;
                    }
                }

                if (troubleType != null) {
                    switch (troubleType) {
                        // Flow 3: the user enters a 10-character CRM id, and submit looks the
                        // customer up rather than requesting an OTP directly.
                        case FORGOT_JIO_ID_AND_PASSWORD:
                            flowType = 3;
                            resetPasswordGroup.setVisibility(View.GONE);
                            setTitle(R.string.sso_forgot_jio_id_and_pwd_title);
                            forgotJioIdLayout.setVisibility(View.GONE);
                            activateMobileLayout.setVisibility(View.GONE);
                            loginCrmIdLayout.setVisibility(View.VISIBLE);
                            jioIdEdit.setVisibility(View.GONE);
                            activateMobileNo.setVisibility(View.GONE);
                            activateMobileCountry.setVisibility(View.GONE);
                            submitButton.setText(R.string.sso_jio_confirm_button);
                            instructionsText.setText(R.string.sso_forgot_jio_id_and_pwd_instructions);
                            loginMobileLayout.setVisibility(View.VISIBLE);
                            loginMobileNumber.requestFocus();
                            loginEmailEdit.setVisibility(View.GONE);
                            // The later focus request wins, so focus ends on the CRM id field.
                            crmIdEdit.requestFocus();

                            // Same mobile/email switch as in the activation flow. Since flowType
                            // is 3 here, the forgot-id instruction texts are the ones left in
                            // place.
                            jioEmailRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RadioButton rb = (RadioButton) v;
                                    if (rb.isChecked()) {
                                        instructionsText.setText(R.string.sso_forgot_jio_id_instructions_email);
                                        if (flowType == 0)
                                            instructionsText.setText(R.string.sso_activate_jio_id_instructions_email);
                                        loginMobileLayout.setVisibility(View.GONE);
                                        loginMobileNumber.setText("");
                                        loginEmailEdit.setVisibility(View.VISIBLE);
                                        loginCrmLayout.setVisibility(View.GONE);
                                        loginEmailEdit.setText("");
                                        loginCrmEditText.setText("");
                                        loginEmailEdit.setHint(R.string.sso_login_email);
                                        loginEmailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                                        loginEmailEdit.requestFocus();
                                    }
                                }
                            });

                            jioPhoneRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RadioButton rb = (RadioButton) v;
                                    if (rb.isChecked()) {
                                        instructionsText.setText(R.string.sso_forgot_jio_id_instructions_mobile);
                                        if (flowType == 0)
                                            instructionsText.setText(R.string.sso_activate_jio_id_instructions_mobile);
                                        loginMobileLayout.setVisibility(View.VISIBLE);
                                        loginEmailEdit.setVisibility(View.GONE);
                                        loginCrmLayout.setVisibility(View.GONE);
                                        loginEmailEdit.setText("");
                                        loginCrmEditText.setText("");
                                        loginMobileNumber.setText("");
                                        loginMobileNumber.setHint(R.string.sso_login_mobile);
                                        loginMobileNumber.requestFocus();
                                    }
                                }
                            });
                            break;
                        // Flow 2: the user recovers the id by mobile or email, and submit sends
                        // the entered contact to OTPForgotJioIdTask.
                        case FORGOT_JIO_ID:
                            flowType = 2;
                            resetPasswordGroup.setVisibility(View.GONE);
                            forgotJioIdLayout.setVisibility(View.VISIBLE);
                            setTitle(R.string.sso_forgot_jio_id_title);
                            activateMobileLayout.setVisibility(View.GONE);
                            jioIdEdit.setVisibility(View.GONE);
                            activateMobileNo.setVisibility(View.GONE);
                            activateMobileCountry.setVisibility(View.GONE);
                            submitButton.setText(R.string.sso_jio_confirm_button);
                            instructionsText.setText(R.string.sso_forgot_jio_id_instructions_mobile);
                            loginMobileLayout.setVisibility(View.VISIBLE);
                            loginMobileNumber.requestFocus();
                            loginEmailEdit.setVisibility(View.GONE);

                            // Same switch as above; flowType 2 leaves the forgot-id texts in
                            // place.
                            jioEmailRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RadioButton rb = (RadioButton) v;
                                    if (rb.isChecked()) {
                                        instructionsText.setText(R.string.sso_forgot_jio_id_instructions_email);
                                        if (flowType == 0)
                                            instructionsText.setText(R.string.sso_activate_jio_id_instructions_email);
                                        loginMobileLayout.setVisibility(View.GONE);
                                        loginMobileNumber.setText("");
                                        loginEmailEdit.setVisibility(View.VISIBLE);
                                        loginCrmLayout.setVisibility(View.GONE);
                                        loginEmailEdit.setText("");
                                        loginCrmEditText.setText("");
                                        loginEmailEdit.setHint(R.string.sso_login_email);
                                        loginEmailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                                        loginEmailEdit.requestFocus();
                                    }
                                }
                            });

                            jioPhoneRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RadioButton rb = (RadioButton) v;
                                    if (rb.isChecked()) {
                                        instructionsText.setText(R.string.sso_forgot_jio_id_instructions_mobile);
                                        if (flowType == 0)
                                            instructionsText.setText(R.string.sso_activate_jio_id_instructions_mobile);
                                        loginMobileLayout.setVisibility(View.VISIBLE);
                                        loginEmailEdit.setVisibility(View.GONE);
                                        loginCrmLayout.setVisibility(View.GONE);
                                        loginEmailEdit.setText("");
                                        loginCrmEditText.setText("");
                                        loginMobileNumber.setText("");
                                        loginMobileNumber.setHint(R.string.sso_login_mobile);
                                        loginMobileNumber.requestFocus();
                                    }
                                }
                            });

                            break;
                        // Create password and forgot password share one layout; only flowType (4
                        // or 1) and the title differ. setupRadioListeners adds the id/email/phone
                        // switch.
                        case CREATE_PASSWORD:
                        case FORGOT_PASSWORD:
                            if (troubleType.equals(LoginTroubleType.CREATE_PASSWORD))
                                flowType = 4;
                            else
                                flowType = 1;
                            resetPasswordGroup.setVisibility(View.GONE);
                            setupRadioListeners();
                            if (troubleType.equals(LoginTroubleType.CREATE_PASSWORD))
                                setTitle(R.string.sso_create_password);
                            else
                                setTitle(R.string.sso_login_trouble_dialog_option_password);
                            jioIdEdit.setVisibility(View.VISIBLE);
                            activateMobileLayout.setVisibility(View.VISIBLE);
                            activateMobileNo.setVisibility(View.GONE);
                            activateMobileCountry.setVisibility(View.GONE);
                            forgotJioIdLayout.setVisibility(View.GONE);
                            submitButton.setText(R.string.sso_jio_submit_button);
                            instructionsText.setText(R.string.sso_reset_password_instructions);
                            break;
                    }
                }
            }
        }

        // getLastNonConfigurationInstance returns an object kept across a configuration change, if
        // one was retained. Reusing the handler and repointing its weak reference ties it to the
        // live activity.
        otpHandler = (OtpHandler) getLastNonConfigurationInstance();
        if (otpHandler == null) {
            otpHandler = new OtpHandler(this);
        } else {
            otpHandler.setActivity(this);
        }

        // Set UI default settings.
        submitButton.setEnabled(hasInitialText);

        // Outside flow 0, any single-token id enables submit. In flow 0, the activation mobile
        // field must also hold exactly 10 characters with no space. Each watcher sets the button
        // from its own check, so the check of the field edited last decides.
        jioIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (jioIdEdit.getText().toString().trim().length() > 0 && jioIdEdit.getText().toString().trim().split(" ").length == 1 && flowType != 0) {
                    submitButton.setEnabled(true);
                } else if (jioIdEdit.getText().toString().trim().length() > 0 && jioIdEdit.getText().toString().trim().split(" ").length == 1 && activateMobileNo.getText().length() == 10 && activateMobileNo.getText().toString().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // Enables submit only for exactly 10 trimmed characters without a space, which fits the
        // LengthFilter(10) set when the phone option is chosen.
        mobileRp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (mobileRp.getText().toString().trim().length() == 10 && mobileRp.getText().toString().trim().length() > 0 && mobileRp.getText().toString().trim().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // Requires 10 trimmed characters here, and also a non-empty, single-token id.
        activateMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (activateMobileNo.getText().toString().trim().length() == 10) {
                    if (jioIdEdit.getText().toString().trim().length() > 0 && activateMobileNo.getText().toString().trim().split(" ").length == 1 && jioIdEdit.getText().toString().trim().split(" ").length == 1) {
                        submitButton.setEnabled(true);
                    } else
                        submitButton.setEnabled(false);
                } else
                    submitButton.setEnabled(false);
            }
        });

        // Gaining focus wipes the field. Losing focus checks "+91" plus the text against
        // mobilePattern. On a mismatch, and only when an id is entered, submit is disabled, dialog
        // 6 is shown and the field is cleared. For example, 9 digits give 12 characters and fail.
        activateMobileNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activateMobileNo.setText("");
                } else {
                    String activateMobile = "+91" + activateMobileNo.getText().toString();
                    if (!validateMobile(activateMobile)) {
                        //Show invalid mobile number dialog
                        if (jioIdEdit.getText().toString().trim().length() > 0) {
                            submitButton.setEnabled(false);
                            showMessageDialog(6);
                            activateMobileNo.setText("");
                        }
                    }
                }
            }
        });

        // Requires exactly 10 characters with no space. The text is not trimmed, and its format is
        // checked later on submit.
        loginMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (loginMobileNumber.getText().length() == 10 && loginMobileNumber.getText().toString().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else
                    submitButton.setEnabled(false);
            }
        });

        // Any non-empty single-token text enables submit; CommonUtils.isEmailValid checks the
        // format only on submit.
        loginEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (loginEmailEdit.getText().toString().trim().length() > 0 && loginEmailEdit.getText().toString().trim().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else
                    submitButton.setEnabled(false);
            }
        });

        // CRM id for flow 3: exactly 10 characters without a space.
        crmIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (crmIdEdit.getText().length() == 10 && crmIdEdit.getText().toString().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else
                    submitButton.setEnabled(false);
            }
        });

        // Same 10-character rule for the second CRM field.
        loginCrmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (loginCrmEditText.getText().length() == 10 && loginCrmEditText.getText().toString().split(" ").length == 1) {
                    submitButton.setEnabled(true);
                } else
                    submitButton.setEnabled(false);
            }
        });

        // Validation runs before the network check. A rejected input returns early, leaving the
        // button disabled and, in most cases, its field cleared; the field's watcher re-enables
        // submit once valid text is typed again. When the input is accepted and a network is
        // available, the branch for flowType shows a progress dialog and starts one task.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Disable button to avoid rapid fire click.
                submitButton.setEnabled(false);

                // Dismiss the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null, so the keyboard is hidden only when a view holds
                // focus.
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                String progressTitle = null;

                boolean hasNetworkConnectivity = CommonUtils.networkAvailable(getApplicationContext());


                // Flows 2 and 0 read the contact from loginEmailEdit or loginMobileNumber,
                // whichever radio is checked.
                if ((2 == flowType) || (0 == flowType)) {
                    if (2 == flowType)
                        progressTitle = getString(R.string.sso_otp_dialog_forgot_jio_id_title);
                    else
                        progressTitle = getString(R.string.sso_otp_dialog_title);
                    if (jioEmailRadio.isChecked()) {
                        String email = loginEmailEdit.getText().toString().trim();
                        if (!CommonUtils.isEmailValid(email)) {
                            // Email id entered does not match the pattern of email.
                            submitButton.setEnabled(false);
                            showMessageDialog(9);
                            loginEmailEdit.setText("");
                            return;
                        }
                    } else if (jioPhoneRadio.isChecked()) {
                        String mobile = "+91" + loginMobileNumber.getText().toString();
                        // Example: "0987654321" gives a 13-character string that matches the
                        // pattern but is still rejected by the leading-zero test.
                        if (!validateMobile(mobile) || loginMobileNumber.getText().toString().startsWith("0")) {
                            // Mobile number shall not contain + and any number starting with 0 or anything other than 10 digits.
                            submitButton.setEnabled(false);
                            showMessageDialog(6);
                            loginMobileNumber.setText("");
                            return;
                        }
                    }
                } else if (1 == flowType) {
                    // Flow 1 validates jioIdEdit when the email option is checked, or mobileRp
                    // when the phone option is checked. The plain id option and flow 4 skip this
                    // step and are normalized further down.
                    progressTitle = getString(R.string.sso_otp_dialog_title);

                    if (emailRadioRp.isChecked()) {
                        String email = jioIdEdit.getText().toString().trim();
                        if (!CommonUtils.isEmailValid(email)) {
                            // Email id entered does not match the pattern of email.
                            submitButton.setEnabled(false);
                            showMessageDialog(9);
                            jioIdEdit.setText("");
                            return;
                        }
                    } else if (resetPhoneRadio.isChecked()) {
                        String mobileFormatted = mobileRp.getText().toString().trim();
                        String mobile = "+91" + mobileRp.getText().toString().trim();
                        if (!validateMobile(mobile)) {
                            submitButton.setEnabled(false); //Mobile Number shall not contain + and any number starting with 0 or anything other than 10 digits.
                            showMessageDialog(6);
                            loginMobileNumber.setText("");
                            return;
                        }
                        if (mobileFormatted.startsWith("0")) {
                            submitButton.setEnabled(false);
                            showMessageDialog(6);
                            loginMobileNumber.setText("");
                            return;
                        }
                    }
                }
                // Without connectivity, dialog 3 is shown, submit is re-enabled and nothing is
                // sent.
                if (hasNetworkConnectivity) {
                    AuthenticationProviderInterface service = AuthenticationProviderFactory.createProvider(getApplicationContext());
                    // Flow 2 uses progress dialog 51 and sends either the email or +91 plus the
                    // mobile to OTPForgotJioIdTask.
                    if (2 == flowType) {
                        if (jioEmailRadio.isChecked()) {
                            showProgressDialog(51, activity, getFragmentManager(), progressTitle, getString(R.string.sso_otp_dialog_msg), false);
                            String jioEmail = loginEmailEdit.getText().toString().trim();
                            new LoginTasks.OTPForgotJioIdTask(service, activity).execute(jioEmail);
                        } else if (jioPhoneRadio.isChecked()) {
                            showProgressDialog(51, activity, getFragmentManager(), progressTitle, getString(R.string.sso_otp_dialog_msg), false);
                            String jioPhone = "+91" + loginMobileNumber.getText().toString();
                            new LoginTasks.OTPForgotJioIdTask(service, activity).execute(jioPhone);
                        }
                    } else if (flowType == 3) {
                        // Marks that the next failure comes from the CRM lookup, so OtpHandler can
                        // pick its message.
                        crmDetailsWrong = true;
                        progressTitle = getString(R.string.sso_forgot_jio_id_and_pwd_title);
                        showProgressDialog(52, activity, getFragmentManager(), progressTitle, getString(R.string.sso_retrieve_jio_id__by_crmid_dialog_msg), false);
                        // Kept in the static pendingUserId. The lookup reports to
                        // onFindCustomerSuccess or onFindCustomerFailure.
                        pendingUserId = crmIdEdit.getText().toString();
                        new LoginTasks.FindCustomerByCrmIDTask(service, activity).execute(pendingUserId);
                    } else if (flowType == 0) {
                        // With the email option, the OTP request goes out at once. With the phone
                        // option, dialog 7 first asks the user to confirm the number, and its
                        // positive button sends the same request.
                        LoginTasks.OTPTask otpTask = new LoginTasks.OTPTask(service, activity);
                        if (jioEmailRadio.isChecked()) {
                            pendingUserId = loginEmailEdit.getText().toString().trim();
                            String userPhoneRegex = "[0-9]+";
                            String userNumberText = jioIdEdit.getText().toString().trim();
                            // An all-digit id without a leading '+' is written back with a +91
                            // prefix; for example, "9876543210" becomes "+919876543210". Any other
                            // text is left as typed.
                            if (userNumberText.charAt(0) != '+') {
                                if (userNumberText.matches(userPhoneRegex)) {
                                    userNumberText = "+91" + userNumberText;
                                    jioIdEdit.setText(userNumberText);
                                }
                            }
                            showProgressDialog(53, activity, getFragmentManager(), getString(R.string.sso_otp_dialog_title_activate), getString(R.string.sso_otp_dialog_msg), false);
                            // Arguments: the activation id, the email that receives the OTP, and
                            // the activation OTP type.
                            otpTask.execute(jioIdEdit.getText().toString().trim(), pendingUserId, String.valueOf(LoginConstants.OTP_TYPE_ACCOUNT_ACTIVATION));
                        } else if (jioPhoneRadio.isChecked()) {
                            pendingUserId = "+91" + loginMobileNumber.getText().toString();
                            showMessageDialog(7); // Confirm Account Activation on the mobile number
                        }
                    } else if (1 == flowType || 4 == flowType) {
                        // Flows 1 and 4 first fetch the account and request the OTP later, from
                        // onGetJiouserSuccess.
                        String progressTitleChangePwd = "";
                        String progressMessageChangePwd = getString(R.string.sso_checking_account);
                        if (4 == flowType)
                            progressTitleChangePwd = getString(R.string.sso_create_password);
                        else
                            progressTitleChangePwd = getString(R.string.sso_login_trouble_dialog_option_password);
                        // Dialog id 54 is the one whose timeout calls showTimeoutError.
                        showProgressDialog(54, activity, getFragmentManager(), progressTitleChangePwd, progressMessageChangePwd, false);
                        enteredUserId = jioIdEdit.getText().toString().trim();
                        // Normalization: an email is kept as it is. Otherwise, a number that forms
                        // a valid mobile with +91 gets the prefix. Anything else must pass
                        // isJioIdValid; if it fails, the failure path runs and the screen closes
                        // after 2.5 seconds.
                        if (!CommonUtils.isEmailValid(enteredUserId)) {
                            if (CommonUtils.isMobileNumberValid("+91" + enteredUserId)) {
                                enteredUserId = "+91" + enteredUserId;
                            } else if (!CommonUtils.isJioIdValid(enteredUserId)) {
                                otpSendFailed(getString(R.string.sso_partial_accnt_error_wrong_details_mesg));
                                submitButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2500L);
                                return;
                            }
                        }

                        // The reply arrives in onGetJiouserSuccess or onGetJiouserFailure.
                        new LoginTasks.GetJiouserTask(service, activity).execute(enteredUserId, String.valueOf(LoginConstants.GET_JIO_USER_TYPE_USERID));
                    }

                } else {
                    showMessageDialog(3);
                    submitButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * If the first result for request 1001 is not a grant, the screen is left through
     * onBackPressed, which reports RESULT_LOGIN_CANCELLED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                onBackPressed();
            }
        }
    }

    /**
     * Used only by flows 1 and 4. The id and email options share jioIdEdit and remove its input
     * filters. The phone option shows mobileRp instead, capped at 10 digits by a LengthFilter and
     * a digits-only key listener. Each switch clears the field it shows.
     */
    private void setupRadioListeners() {
        jioIdRadioRp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                if (rb.isChecked()) {
                    mobileCountryRp.setVisibility(View.GONE);
                    mobileRp.setVisibility(View.GONE);
                    jioIdEdit.setVisibility(View.VISIBLE);

                    instructionsText.setText(R.string.sso_reset_password_instructions);
                    jioIdEdit.setText("");
                    jioIdEdit.setHint(R.string.sso_login_username);
                    // An empty filter array leaves no input filter, and so no length cap, on the
                    // field.
                    jioIdEdit.setFilters(new InputFilter[]{});
                    jioIdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    jioIdEdit.requestFocus();
                }
            }
        });
        emailRadioRp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                if (rb.isChecked()) {
                    mobileCountryRp.setVisibility(View.GONE);
                    mobileRp.setVisibility(View.GONE);
                    jioIdEdit.setVisibility(View.VISIBLE);

                    instructionsText.setText(R.string.sso_reset_password_email_instructions);
                    jioIdEdit.setText("");
                    jioIdEdit.setHint(R.string.sso_login_email);
                    jioIdEdit.setFilters(new InputFilter[]{});
                    jioIdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    jioIdEdit.requestFocus();
                }
            }
        });

        resetPhoneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                if (rb.isChecked()) {
                    mobileCountryRp.setVisibility(View.VISIBLE);
                    mobileRp.setVisibility(View.VISIBLE);
                    jioIdEdit.setVisibility(View.GONE);

                    instructionsText.setText(R.string.sso_reset_password_phone_instructions);
                    mobileRp.setText("");
                    mobileRp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    mobileRp.setHint(R.string.sso_login_mobile);
                    mobileRp.setInputType(InputType.TYPE_CLASS_PHONE);
                    // Only the characters 0–9 can be typed, so the number holds no '+' or space.
                    mobileRp.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    mobileRp.requestFocus();
                }
            }
        });
    }

    /**
     * setResult must come before super.onBackPressed, which finishes the activity; the caller then
     * receives RESULT_LOGIN_CANCELLED.
     */
    @Override
    public void onBackPressed() {
        setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
        super.onBackPressed();
    }


    /**
     * Whole-string match of mobilePattern. Callers prepend "+91", so exactly 10 more digit or '+'
     * characters are accepted. The matcher is kept in the mobileMatcher field.
     */
    public boolean validateMobile(final String mobNumber) {
        mobileMatcher = mobilePattern.matcher(mobNumber);
        return mobileMatcher.matches();
    }

    @Override
    public void passwordResetSuccess() {

    }

    /**
     * Every message dialog goes through here. The progress dialog is dismissed first, then the
     * builder is filled by id. The id also serves as the request code that onPositiveButtonClicked
     * and onNegativeButtonClicked switch on. Ids without a case, such as 8 or 14, are logged and
     * nothing is shown.
     */
    final void showMessageDialog(int currentDailogId) {
        dismissProgressDialog(getFragmentManager());

        final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(getApplicationContext(), getFragmentManager());
        switch (currentDailogId) {
            case 1:
                builder.setTitle(R.string.sso_logout_title);
                builder.setMessage(R.string.sso_logout_success_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 2:
                // The title depends on the flow.
                if (flowType == 0)
                    builder.setTitle(R.string.sso_account_act_error_dialog_title);
                else if (1 == flowType)
                    builder.setTitle(R.string.sso_otp_error_dialog_title);
                else if (2 == flowType)
                    builder.setTitle(R.string.sso_otp_error_dialog_forgot_jio_id_title);
                builder.setMessage(R.string.sso_otp_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 3:
                builder.setTitle(R.string.sso_network_availability_title);
                builder.setMessage(R.string.sso_network_availability_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 4:
                // OTP Limit Reached
                builder.setTitle(R.string.sso_otp_retry_title);
                builder.setMessage(R.string.sso_otp_retry_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 5:
                builder.setTitle(R.string.sso_input_not_valid_title);
                builder.setMessage(R.string.sso_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 6:
                builder.setTitle(R.string.sso_mobile_input_not_valid_title);
                builder.setMessage(R.string.sso_mobile_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            // Yes/no confirmation of the activation mobile. The number appears as typed, without
            // +91.
            case 7:
                builder.setTitle(R.string.sso_verify_mobile_title);
                builder.setMessage(getResources().getString(R.string.sso_verify_mobile_description) + loginMobileNumber.getText().toString());
                builder.setPositiveButtonText(R.string.sso_button_yes);
                builder.setNegativeButtonText(R.string.sso_button_no);
                break;

            case 9:
                builder.setTitle(R.string.sso_email_validation_error_dialog_title);
                builder.setMessage(R.string.sso_email_id_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            // Yes/no dialog naming the user id from the CRM lookup. Yes leads to dialog 11; no
            // closes the screen.
            case 10:
                builder.setTitle(R.string.sso_account_inactive_dialog_title);
                builder.setMessage(getResources().getString(R.string.sso_account_inactive_start_dialog_msg) + " " + userId + " " + getResources().getString(R.string.sso_account_inactive_end_dialog_msg));
                builder.setPositiveButtonText(R.string.sso_button_yes);
                builder.setNegativeButtonText(R.string.sso_button_no);
                break;
            // The text follows preferredOtpMethod: "M" for mobile, "E" for email. OK sends the
            // inactive-account OTP.
            case 11:
                builder.setTitle(R.string.sso_account_inactive_dialog_title);

                if (preferredOtpMethod.equalsIgnoreCase("M")) {
                    builder.setMessage(R.string.sso_account_inactive_otp_mobile_msg);
                } else if (preferredOtpMethod.equalsIgnoreCase("E")) {
                    builder.setMessage(R.string.sso_account_inactive_otp_email_msg);
                }
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 12:
                builder.setTitle("Error");
                builder.setMessage(R.string.sso_account_inactive_error);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            // OK opens ChangePasswordActivity for userId.
            case 13:
                builder.setTitle(R.string.sso_account_activated_dialog_title);
                builder.setMessage(getResources().getString(R.string.sso_account_activated_dialog_msg_start) + " " + userId + getResources().getString(R.string.sso_account_change_pwd_dialog_msg_end));
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case 15:
                builder.setTitle("Error");
                builder.setMessage(R.string.sso_general_error);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            // Shown when GetJiouserTask reports an inactive account; the positive button calls
            // ZLAUtils.launchRegisterIDURL.
            case 16:
                builder.setTitle("Error");
                builder.setMessage(R.string.sso_login_error_inactive_dialog_message);
                builder.setPositiveButtonText(R.string.sso_create_password);
                builder.setNegativeButtonText(R.string.sso_cancel);
                break;

            default:
                ErrorLogger.log(getClass(), "Dialog id not found");
                return;
        }

        // Dialogs are not shown while resumed is false, because fragment transactions must not be
        // committed after a state save.
        if (resumed) {
            builder.setRequestCode(currentDailogId)
                    .setTag("OTPActivity.DIALOG_TAG")
                    .show();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void processCustomMessage(Message message) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Positive buttons resume the flows that stopped at a dialog. Dialog 10 leads to 11, which
     * sends the inactive-account OTP. Dialog 7 sends the activation OTP, 13 opens the password
     * change screen, and 16 opens the registration link.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        Intent intent;
        switch (requestCode) {
            case 10:
                //Account Inactive
                showMessageDialog(11);
                break;
            case 11:
                //account inactive otp to be sent
                showProgressDialog(55, this, getFragmentManager(), getString(R.string.sso_otp_dialog_title), getString(R.string.sso_otp_dialog_msg), false);

                // For the mobile method, a missing '+' is filled with +91; for example,
                // "9876543210" becomes "+919876543210".
                if (preferredOtpMethod.equalsIgnoreCase("M")) {
                    if (otpIdentifier.startsWith("+") == false) {
                        otpIdentifier = "+91" + otpIdentifier;
                    }
                }
                // The body has the form
                // {"inactive_otp":{"identifier":userId,"otp_identifier":otpIdentifier}} and is
                // passed to OTPForgotJioIdTask as one string.
                JSONObject inactiveOtpJSON = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("identifier", userId);
                    body.put("otp_identifier", otpIdentifier);
                    inactiveOtpJSON = new JSONObject();
                    inactiveOtpJSON.put("inactive_otp", body);
                } catch (JSONException e) {
                    ZLAUtils.printStackTrace(getClass(), e);
                }
                AuthenticationProviderInterface accStatusProvider = AuthenticationProviderFactory.createProvider(getApplicationContext());
                new LoginTasks.OTPForgotJioIdTask(accStatusProvider, this).execute(inactiveOtpJSON.toString());
                break;
            case 13:
                // password change dialog
                intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra(USER_ID, userId);
                startActivity(intent);
                break;
            case 7:
                // Same +91 normalization of an all-digit id as in the submit handler. It is needed
                // here because, for the phone option, the request is sent only after the
                // confirmation.
                String userPhoneRegex = "[0-9]+";
                String userNumberText = jioIdEdit.getText().toString().trim();
                if (userNumberText.charAt(0) != '+') {
                    if (userNumberText.matches(userPhoneRegex)) {
                        userNumberText = "+91" + userNumberText;
                        jioIdEdit.setText(userNumberText);
                    }
                }

                AuthenticationProviderInterface service = AuthenticationProviderFactory.createProvider(getApplicationContext());
                LoginTasks.OTPTask otpTask = new LoginTasks.OTPTask(service, this);
                showProgressDialog(53, this, getFragmentManager(), getString(R.string.sso_otp_dialog_title_activate), getString(R.string.sso_otp_dialog_msg), false);
                // pendingUserId holds "+91" plus the confirmed mobile, set by the submit handler.
                otpTask.execute(jioIdEdit.getText().toString().trim(), pendingUserId, String.valueOf(LoginConstants.OTP_TYPE_ACCOUNT_ACTIVATION));
                break;
            case 16:
                ZLAUtils.launchRegisterIDURL(this);
                break;

        }
    }

    /**
     * Declining dialog 7 clears the mobile field; declining dialog 10 closes the screen.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case 7:
                loginMobileNumber.setText("");
                break;
            case 10:
                onCancelled(10);
                finish();
                break;
        }
    }


    /**
     * First posts MSG_DISMISS_WORKING to the inherited mActivityHandler. It then builds the next
     * screen for flowType and starts it with OTP_AUTO_CONSUME_REQUEST. Flows 0, 2 and 3, and an
     * unset flow, open OTPWaitingActivity; flows 1 and 4 replace it with ResetPasswordActivity.
     */
    @Override
    public void otpSent() {
        Message message = mActivityHandler.obtainMessage(MSG_DISMISS_WORKING);
        mActivityHandler.sendMessage(message);

        Intent otpConfirmedIntent;
        otpConfirmedIntent = new Intent(OTPActivity.this, OTPWaitingActivity.class);
        switch (flowType) {
            case 0:
                String modeType = null;
                if (jioPhoneRadio.isChecked()) {
                    modeType = "mobile";
                } else if (jioEmailRadio.isChecked()) {
                    modeType = "email";
                }
                otpConfirmedIntent.putExtra(MODE_TYPE, modeType);
                otpConfirmedIntent.putExtra(USER_ID, jioIdEdit.getText().toString().trim());
                otpConfirmedIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.ACCOUNT_ACTIVATION);
                break;
            // Flow 1 tags the id kind for ResetPasswordActivity. An email gives mode 2. A string
            // that makes a valid mobile with +91 gets the prefix and mode 1. Anything else gets
            // mode 0. For example, "9876543210" becomes "+919876543210" with mode 1 when
            // isMobileNumberValid accepts it.
            case 1:
                // Launch the activity which uses the otp entered by the user and resets the password.
                otpConfirmedIntent = new Intent(this, ResetPasswordActivity.class);
                mFgtJioIdOtpSent = false;
                //default jio id
                String userId = jioIdEdit.getText().toString().trim();

                if (CommonUtils.isEmailValid(userId)) {
                    otpConfirmedIntent.putExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, MODE_TYPE_FORGOT_PASSWORD_EMAIL);

                } else if (CommonUtils.isMobileNumberValid("+91" + userId)) {
                    userId = "+91" + userId;
                    otpConfirmedIntent.putExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, MODE_TYPE_FORGOT_PASSWORD_MOBILE);
                } else {
                    otpConfirmedIntent.putExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, MODE_TYPE_FORGOT_PASSWORD_JIO_ID);
                }

                otpConfirmedIntent.putExtra(UNIQUE, uniqueId);
                otpConfirmedIntent.putExtra(STATUS, accountActive);
                otpConfirmedIntent.putExtra(OTPActivity.USER_ID, userId);
                otpConfirmedIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.PASSWORD_RESET);

                break;

            case 2:
                // Flow 2 passes the contact the user entered, with +91 added to a mobile, and
                // records the method in the static jioIdLoginType.
                mFgtJioIdOtpSent = true;
                String jioId = null;
                if (jioPhoneRadio.isChecked()) {
                    jioIdLoginType = "mobile";
                    jioId = "+91" + loginMobileNumber.getText().toString();
                } else if (jioEmailRadio.isChecked()) {
                    jioIdLoginType = "email";
                    jioId = loginEmailEdit.getText().toString().trim();
                }
                otpConfirmedIntent.putExtra(OTPActivity.USER_ID, jioId);
                otpConfirmedIntent.putExtra(OTPActivity.MODE_TYPE, jioIdLoginType);
                otpConfirmedIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.FORGOT_JIO_ID);
                break;
            // Flow 3 passes the results of the CRM lookup: the account's user id and status.
            case 3:
                jioIdLoginType = "subscriberID";
                otpConfirmedIntent.putExtra(MODE_TYPE, jioIdLoginType);
                // this.userId is required because the local userId declared in case 1 is still in
                // scope for the rest of the switch block. The field holds the id from the CRM
                // lookup.
                otpConfirmedIntent.putExtra(USER_ID, this.userId);
                otpConfirmedIntent.putExtra(ACCOUNT_STATUS, accountStatus);
                otpConfirmedIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.CAF_ACCOUNT_ACTIVATION);
                break;
            // Flow 4 always uses the user-id mode 0 with the normalized enteredUserId.
            case 4:
                otpConfirmedIntent = new Intent(this, ResetPasswordActivity.class);
                mFgtJioIdOtpSent = false;
                otpConfirmedIntent.putExtra(OTPActivity.MODE_TYPE_FORGOT_PASSWORD, MODE_TYPE_FORGOT_PASSWORD_JIO_ID);
                otpConfirmedIntent.putExtra(OTPActivity.USER_ID, enteredUserId);
                otpConfirmedIntent.putExtra(UNIQUE, uniqueId);
                otpConfirmedIntent.putExtra(STATUS, accountActive);
                otpConfirmedIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.PASSWORD_CREATE);
                break;
            default:
                break;
        }
        // Start the next activity and use onActivityResult to capture the result and propagate it further.
        startActivityForResult(otpConfirmedIntent, OTP_AUTO_CONSUME_REQUEST);
    }

    /**
     * Hands the error text to OtpHandler as message 1 instead of touching the views here. The
     * dialog work then runs from the handler, which is bound to the main looper.
     */
    @Override
    public void otpSendFailed(String errorMessage) {
        Message message = otpHandler.obtainMessage(1, errorMessage);
        otpHandler.sendMessage(message);
    }

    @Override
    public void passwordResetFailure(String errorMessage) {
    }

    @Override
    public void passwordChangeSuccess() {

    }

    @Override
    public void passwordChangeFailure(String errorMessage) {
    }

    /**
     * Handles asynchronous messages.
     */
    static final class OtpHandler extends AbstractPauseHandler {
        /**
         * Weak, so the handler does not keep the activity alive. setActivity repoints it after a
         * new onCreate takes the handler over.
         */
        private WeakReference<OTPActivity> activityRef;

        /**
         * Bound to the main looper of the given activity.
         */
        public OtpHandler(final OTPActivity activity) {
            super(activity.getMainLooper());
            activityRef = new WeakReference<OTPActivity>(activity);
        }

        public void setActivity(final OTPActivity activity) {
            activityRef = new WeakReference<OTPActivity>(activity);
        }

        /**
         * Message 1 carries an error string in obj and runs the failure path. Message 3 shows the
         * dialog whose id is in arg1. Other codes are ignored. A cleared reference means the
         * activity is gone, and the message is dropped.
         */
        @Override
        protected void processMessage(final Message msg) {
            final OTPActivity activity = activityRef.get();
            if (activity == null) {
                // Ignore the message.
                return;
            }

            // Process the message.
            switch (msg.what) {
                case 1:
                    final String errorText = (String) msg.obj;
                    // The failure path clears the inputs found by id; login_username is
                    // null-checked because findViewById returns null when no such view exists. It
                    // then disables submit and shows error dialog 2 with a flow-dependent title.
                    // The activity finishes 2.5 seconds later even if the dialog was not shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EditText usernameEditText = ((EditText) activity.findViewById(R.id.login_username));
                            EditText activateMobileNo = ((EditText) activity.findViewById(R.id.activate_mobile_no));
                            Button submitBtn = ((Button) activity.findViewById(R.id.button_submit));

                            if (usernameEditText != null)
                                usernameEditText.getText().clear();
                            if (activateMobileNo != null)
                                activateMobileNo.getText().clear();
                            submitBtn.setEnabled(false);

                            activity.dismissProgressDialog(activity.getFragmentManager());

                            final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(activity.getApplicationContext(), activity.getFragmentManager());

                            if (activity.flowType == 0)
                                builder.setTitle(R.string.sso_account_act_error_dialog_title);
                            else if (1 == activity.flowType)
                                builder.setTitle(R.string.sso_otp_error_dialog_title);
                            else if (2 == activity.flowType)
                                builder.setTitle(R.string.sso_otp_error_dialog_forgot_jio_id_title);
                            else if (3 == activity.flowType)
                                builder.setTitle(R.string.sso_otp_error_dialog_forgot_jio_id_title);

                            String errorMessage = null;
                            // Error texts containing "timed out" or "Unable to resolve host"
                            // become the network message. Otherwise, a pending CRM lookup gives
                            // the wrong-CRM text, the server-unreachable text is shown as it is,
                            // and anything else becomes the generic wrong-details text.
                            if (errorText.contains("timed out") || errorText.contains("Unable to resolve host"))
                                errorMessage = activity.getString(R.string.sso_network_availability_description);
                            else {
                                if (activity.crmDetailsWrong) {
                                    // Reset so that only the failure right after the CRM lookup
                                    // uses that text.
                                    activity.crmDetailsWrong = false;
                                    errorMessage = activity.getString(R.string.sso_partial_accnt_error_wrong_crm_details_mesg);
                                } else if (errorText.equals(activity.getResources().getString(R.string.sso_unable_to_reach_server))) {
                                    errorMessage = errorText;
                                } else
                                    errorMessage = activity.getString(R.string.sso_partial_accnt_error_wrong_details_mesg);
                            }

                            builder.setMessage(errorMessage);
                            builder.setPositiveButtonText(R.string.sso_button_ok);
                            activity.jioIdEdit.requestFocus();

                            // Same resumed check as in showMessageDialog; the delayed finish below
                            // runs either way.
                            if (activity.resumed) {
                                builder.setRequestCode(2)
                                        .setTag("OTPActivity.DIALOG_TAG")
                                        .show();
                            }
                            // Delay close for 2.5 seconds
                            activity.submitButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            }, 2500L);
                        }
                    });
                    break;
                case 3:
                    activity.showMessageDialog(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any failure of the CRM lookup shows general error dialog 15 and keeps the screen open.
     */
    @Override
    public void onFindCustomerFailure(String errorMessage) {
        dismissProgressDialog(getFragmentManager());
        showMessageDialog(15);
    }

    /**
     * Stores status, userId and preferredOtpMethod, and takes the mobile or email from the result
     * as otpIdentifier. It then shows dialog 10 for an inactive account, which asks for
     * confirmation first, or dialog 11 otherwise, which goes straight to the send prompt. A null
     * bundle only dismisses the progress dialog.
     */
    @Override
    public void onFindCustomerSuccess(Bundle result) {
        dismissProgressDialog(getFragmentManager());
        if (result != null) {
            accountStatus = result.getString("status");
            userId = result.getString("userId");
            preferredOtpMethod = result.getString("preferredOtpMethod");
            result.getString("userId");
            if (accountStatus.equalsIgnoreCase(JioConstants.STATUS_INACTIVE)) {
                if (preferredOtpMethod.equalsIgnoreCase("M")) {
                    otpIdentifier = result.getString("mobile");
                } else if (preferredOtpMethod.equalsIgnoreCase("E")) {
                    otpIdentifier = result.getString("email");
                } else {
                    preferredOtpMethod = result.getString("preferredOtpMethod");
                }
                showMessageDialog(10);
            } else {
                if (preferredOtpMethod.equalsIgnoreCase("M")) {
                    otpIdentifier = result.getString("mobile");
                } else if (preferredOtpMethod.equalsIgnoreCase("E")) {
                    otpIdentifier = result.getString("email");
                } else {
                    preferredOtpMethod = result.getString("preferredOtpMethod");
                }
                showMessageDialog(11);
            }
        }
    }

    /**
     * For flows 1 and 4. It stores the unique id and active flag for otpSent, then requests a
     * reset-password OTP for an active account or shows dialog 16 for an inactive one. An
     * unsuccessful reply, or any exception such as one from response.process() or the cast, goes
     * to otpSendFailed.
     */
    @Override
    public void onGetJiouserSuccess(JioResponse response) {
        try {
            dismissProgressDialog(getFragmentManager());
            JioUser jioUser = (JioUser) response.process();
            if (jioUser.isSuccess()) {
                AuthenticationProviderInterface service = AuthenticationProviderFactory.createProvider(getApplicationContext());
                uniqueId = jioUser.getUnique();
                accountActive = jioUser.isActive();
                if (accountActive) {
                    String progressTitleChangePwd = "";
                    if (4 == flowType)
                        progressTitleChangePwd = getString(R.string.sso_create_password);
                    else
                        progressTitleChangePwd = getString(R.string.sso_login_trouble_dialog_option_password);
                    showProgressDialog(54, this, getFragmentManager(), progressTitleChangePwd, getString(R.string.sso_request_otp), false);
                    // The second argument is null here, whereas the activation request passes the
                    // contact that receives the OTP.
                    new LoginTasks.OTPTask(service, this).execute(enteredUserId, null, String.valueOf(LoginConstants.OTP_TYPE_RESET_PASSWORD));

                } else {
                    showMessageDialog(16);// Account Inactive Dialog
                }
            } else {
                //Show Network error dialog
                otpSendFailed(getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
            }
        } catch (Exception ex) {
            otpSendFailed(ex.getMessage());
        }
    }

    /**
     * Every failure is shown as the server-unreachable message through the shared failure path.
     */
    @Override
    public void onGetJiouserFailure(JioResponse response) {
        // Show network error dialog
        otpSendFailed(getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
    }
}
