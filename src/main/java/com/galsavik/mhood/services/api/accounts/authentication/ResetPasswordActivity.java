/*
 * Screen for changing, resetting or creating a password, or activating an account. The mode comes
 * from an intent extra and decides both which fields show and which worker runs on submit. Text
 * watchers keep the submit button enabled only while the form is complete. submitForm validates
 * the input, then starts PasswordChangeThread or PasswordResetThread, and their LoginTasks results
 * come back through the callback methods here. The change flow can pass through a login, and
 * loginStep records whether that login comes before the change or uses the new password after it.
 * An SMS receiver, active only while resumed and after permission is granted, fills the OTP field.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.SsoMasterManager;
import com.galsavik.mhood.libcommon.datashare.ProfileHelper;
import com.galsavik.mhood.libcommon.model.AuthenticationModel;
import com.galsavik.mhood.libcommon.model.UserModel;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.ui.AbstractPauseHandler;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.ui.fragment.MyAccountFragment;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.accounts.profile.ProfileModel;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ErrorLogger;

public class ResetPasswordActivity extends BaseActivityActionBar implements SimpleDialogListener,LoginTasks.LoginStateCallback,
        LoginTasks.PasswordOperationCallback,LoginTasks.CreatePasswordCallback{

    // Dialog request codes
    private static final int DIALOG_PWD_CHANGE_ERROR = 1;
    /**
     * Each code selects one case in showMessageDialog or showDialogWithMessage and is set as the
     * dialog's request code, which onPositiveButtonClicked switches on.
     */
    private static final int DIALOG_OTP_ERROR = 2;
    private static final int DIALOG_NETWORK_UNAVAILABLE = 3;
    private static final int DIALOG_OTP_SENDING_FAILED = 4;
    private static final int DIALOG_PWD_MATCH_ERROR = 5;
    private static final int DIALOG_ACCOUNT_ACTIVATION_ERROR = 6;
    private static final int DIALOG_OTP_PASSWORD_MATCH_ERROR = 7;
    private static final int DIALOG_PWD_VALIDATION_ERROR = 9;
    private static final int DIALOG_OTP_RESENT = 11;

    // Progress dialog request codes
    private static final int DIALOG_REQUEST_OTP = 1;
    private static final int DIALOG_PWD_CHANGE = 51;
    private static final int DIALOG_PWD_RESET = 52;

    // Handler message codes
    private static final int MSG_PASSWORD_RESET_FAILED = 1;
    /**
     * MSG_SHOW_DIALOG carries the dialog code in arg1 for ActivityHandler.
     */
    private static final int MSG_SHOW_DIALOG = 3;
    /**
     * Sent to popupHandler, which ignores the code, so sharing the value 1 with
     * MSG_PASSWORD_RESET_FAILED causes no clash because the two go to different handlers.
     */
    private static final int MSG_SHOW_POPUP = 1;

    private static final String DIALOG_TAG_ALL = "ResetPasswordActivity.DIALOG_TAG";
    /**
     * Also the extra key copied from the launch intent into the reset result.
     */
    private static final String MODE_TYPE_FORGOT_PASSWORD = "MODE_TYPE_FORGOT_PASSWORD";

    private final int MODE_NONE = 0;
    private final int STEP_PROVIDER_CHANGE = 1;
    /**
     * loginStep values: MODE_NONE means no login is pending, STEP_SIGNUP (1, the literal
     * PasswordChangeThread sets) marks the login before a change, and STEP_RESULT marks the login
     * with the new password after a change.
     */
    private final int STEP_RESULT = 3;

    private String jioId = "";
    private Button submitButton;
    private TextView resendOtpButton;
    private TextView networkText;
    /**
     * Matched in onPositiveButtonClicked to return jioId with RETRIEVE_JIO_ID_SUCCESS.
     */
    public static final int REQUEST_CODE_JIO_ID = 550;

    private TextView titleText;
    /**
     * Shared with the worker threads; in change mode it holds the old password, otherwise the OTP.
     */
    EditText otpEdit;
    private EditText confirmPasswordEdit;
    EditText newPasswordEdit;
    /**
     * OTP passed in by the launcher; when present, onCreate fills the OTP field with it and hides
     * the field.
     */
    private String otpValue;

    String userId;
    private ImageView infoIcon;
    private int pendingCount = 0;

    private Pattern passwordPattern;
    private String specialChars = "\u00a3`|~!@#$%^&*()_+-={}[];':<>?,./\\\"";
    /**
     * Result of CommonUtils.isPasswordValid from the last submit: 0 means valid, and other values
     * choose the message in the validation dialog.
     */
    private int passwordError = 0;


    /**
     * Stays -1 until PasswordChangeThread stores the provider's level on a token callback.
     */
    int storedSsoLevel = -1;

    /**
     * Set by the threads when a task starts; the failure handlers set restPwdTask back to null.
     */
    LoginTasks.RestPwdTask restPwdTask;
    LoginTasks.ChangePwdTask changePwdTask;

    /**
     * Key for password creation and for the OTP resend when the user is not identified by a
     * verified userId.
     */
    String uniqueId = null;

    /**
     * Comes from the launch intent; together with a non-empty userId it selects the
     * reset-by-userId path over the create path.
     */
    boolean otpVerified = false;

    /**
     * Read from the MyAccountFragment.CHANGE_PWD extra, default 0, and compared against the public
     * mode values below.
     */
    private int mode;

    private final int passwordResetMode = 1001;
    private final int passwordChangeMode = 1002;
    private final int accountActivationMode = 1003;

    int loginStep = MODE_NONE;

    /**
     * Result codes passed to setResult: 202 after a reset or creation, 204 after the dialog with
     * request code 550.
     */
    public static final int PWD_RESET_RESULT_SUCCESS = 202;
    public static final int ACCOUNT_ACTIVATION_RESULT_SUCCESS = 203;
    public static final int RETRIEVE_JIO_ID_SUCCESS = 204;

    /**
     * Values compared with mode: PASSWORD_RESET and PASSWORD_CREATE run PasswordResetThread, and
     * PASSWORD_CHANGE runs PasswordChangeThread.
     */
    public static int PASSWORD_RESET = 1001;
    public static int PASSWORD_CHANGE = 1002;
    public static int ACCOUNT_ACTIVATION = 1003;
    public static int FORGOT_JIO_ID = 1004;
    public static int CAF_ACCOUNT_ACTIVATION = 1005;
    public static int PASSWORD_CREATE = 1006;

    /**
     * In onCreate this is taken from getLastNonConfigurationInstance when available; otherwise a
     * new one is created.
     */
    private ActivityHandler activityHandler;
    PopupWindow popupWindow;
    /**
     * Bound to the main looper at field initialisation; onConfigurationChanged sends it a delayed
     * message to redraw the popup.
     */
    private PopupHandler popupHandler = new PopupHandler(this, Looper.getMainLooper());


    private final int STEP_SIGNUP = 1;
    private boolean smsPermissionDenied = false;
    /**
     * receiverRegistered keeps register and unregister calls paired, and smsReceiverWanted records
     * that the SMS permission was granted so onResume may register again.
     */
    private boolean receiverRegistered = false;
    private boolean smsReceiverWanted = false;
    /**
     * Orientation when the popup was last drawn; -1 before the first draw.
     */
    int lastOrientation = -1;
    private boolean isSubmitting = false;

    /**
     * Reads every PDU of an incoming SMS and, for the first message whose sender address contains
     * one of the two listed markers, writes the extracted code into otpEdit.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){

                final Bundle bundle = intent.getExtras();
                // A broadcast without extras is ignored.
                if (bundle != null) {

                    // The SMS broadcast holds raw PDUs under the pdus key, and each one is turned
                    // into an SmsMessage.
                    final Object[] pdusObj = (Object[]) bundle.get("pdus");

                    final SmsMessage[] messages = new SmsMessage[pdusObj.length];
                    for (int i = 0; i < pdusObj.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    }

                    for (SmsMessage message : messages) {

                        boolean isInfoSmsPresent = false;
                        if(message.getOriginatingAddress().contains("JIONET")
                                || message.getOriginatingAddress().contains("INFOTP")) {

                            isInfoSmsPresent = true;
                            message.getMessageBody();
                            // Keeps the first run of digits in the body. For example, "Code 4821
                            // valid 10 min" becomes "4821".
                            String vcode = message.getMessageBody().replaceAll("(?s)^[^0-9]*([0-9]*).*", "$1");
                            otpEdit.setText(vcode.trim());
                        }

                        // Stops at the first matching message, so a later one in the same
                        // broadcast does not overwrite the code.
                        if(isInfoSmsPresent)
                            break;
                    }
                }
            }
        }
    };

    /**
     * Enables submit only when the OTP or old password, the new password and the confirmation all
     * hold non-blank text and the trimmed OTP has no space. For example "1234" enables it, while
     * "12 34" splits into two parts and leaves it disabled. Every failing check falls through to
     * the disable at the end.
     */
    private void updateSubmitState() {
        String otp = otpEdit.getText().toString();
        if (otp.trim().length() > 0) {


            String password = newPasswordEdit.getText().toString();
            if (password.trim().length() > 0) {

                // otp is reused for the confirmation text, then reloaded from otpEdit for the
                // space check.
                otp = confirmPasswordEdit.getText().toString();
                if (otp.trim().length() > 0) {

                    otp = otpEdit.getText().toString();
                    if (otp.trim().split(" ").length == 1) {

                        submitButton.setEnabled(true);
                        return;

                    }

                }
            }
        }
        submitButton.setEnabled(false);
    }

    /**
     * Delivers failure and dialog messages to the current activity instance. The weak reference
     * lets a finished activity be collected, and a cleared reference turns messages into no-ops.
     */
    static final class ActivityHandler extends AbstractPauseHandler {
        private WeakReference<ResetPasswordActivity> activityRef;

        public ActivityHandler(ResetPasswordActivity activity) {

            super(activity.getMainLooper());
            activityRef = new WeakReference<ResetPasswordActivity>(activity);
        }

        /**
         * Called from onCreate when a handler instance is carried over, so its messages reach the
         * new activity.
         */
        public final void attachActivity(ResetPasswordActivity activity) {
            activityRef = new WeakReference<ResetPasswordActivity>(activity);
        }

        @Override
        protected final void processMessage(final Message msg) {
            final ResetPasswordActivity activity = activityRef.get();

            if (null == activity) {
                return;
            }

            switch (msg.what) {
                // obj holds the error text passed to passwordResetFailure.
                case MSG_PASSWORD_RESET_FAILED:
                    activity.onPasswordResetFailure((String)msg.obj);
                    break;

                case MSG_SHOW_DIALOG:
                    activity.showMessageDialog(msg.arg1);
                    break;
            }
        }
    }

    /**
     * Builds the password-rules popup under the new password field, sized from the display. In
     * portrait the width is the display width minus 120 px, otherwise half the width plus 150. A
     * 1080 px portrait screen therefore gives 960, and a 1920 px landscape screen gives 1110.
     */
    void showPasswordInfoPopup() {

        Display display = getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        int displayWidth = displaySize.x;
        int displayHeight = displaySize.y;

        LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = inflater.inflate(R.layout.sso_popup_info, null);
        ((TextView)vPopupWindow.findViewById(R.id.popup_text_info)).setText(getResources().getString(R.string.sso_input_pswd_notvalid_info));

        // Saved so onConfigurationChanged can tell when a rotation needs a redraw.
        lastOrientation = getResources().getConfiguration().orientation;

        // Any existing popup is dismissed first, so at most one is showing.
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {

            popupWindow = new PopupWindow(vPopupWindow, displayWidth - 120,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Both orientations use the same offset of -80 horizontally and 40 vertically from the
            // new password field.
            popupWindow.showAsDropDown(newPasswordEdit, -80, 40);
        }
        else {
            popupWindow = new PopupWindow(vPopupWindow, displayWidth/2 + 150,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(newPasswordEdit, -80, 40);
        }
    }

    /**
     * OTP resend callbacks: both close the progress dialog, then confirm the resend or report that
     * it failed.
     */
    @Override
    public void otpSent(){
        dismissProgressDialog(getFragmentManager());
        showMessageDialog(DIALOG_OTP_RESENT);
    }

    @Override
    public void otpSendFailed(String errorMessage){
        dismissProgressDialog(getFragmentManager());
        showMessageDialog(DIALOG_OTP_SENDING_FAILED);
    }

    /**
     * Ends the screen with PWD_RESET_RESULT_SUCCESS, returning userId and the forgot-password mode
     * from the launch intent (0 when absent). onCreatePasswordUniqueSuccess also leads here.
     */
    @Override
    public void passwordResetSuccess(){
        dismissProgressDialog(getFragmentManager());

        Message msg = mActivityHandler.obtainMessage(MSG_DISMISS_WORKING);
        mActivityHandler.sendMessage(msg);
        int modeForgotPwd = 0;
        if (getIntent() != null) {
            modeForgotPwd = getIntent().getIntExtra(MODE_TYPE_FORGOT_PASSWORD, 0);
        }

        Intent intent1 = new Intent();

        intent1.putExtra(MODE_TYPE_FORGOT_PASSWORD, modeForgotPwd);
        intent1.putExtra(OTPActivity.USER_ID, userId);
        setResult(PWD_RESET_RESULT_SUCCESS,intent1);

        finish();
    }

    /**
     * May be called from a worker thread, so the text goes to activityHandler instead of touching
     * views here.
     */
    @Override
    public void passwordResetFailure(String errorDescription){
        Message msg = activityHandler.obtainMessage(MSG_PASSWORD_RESET_FAILED, errorDescription);
        activityHandler.sendMessage(msg);
    }

    /**
     * After a successful change, logs in again with userId and the new password. Setting
     * STEP_RESULT makes both loginSucceeded and loginFailed finish with RESULT_OK.
     */
    @Override
    public void passwordChangeSuccess(){
        loginStep = STEP_RESULT;
        AuthenticationProviderInterface provider = AuthenticationProviderFactory.createProvider(getApplicationContext());
        LoginTasks.LoginTask loginTask = new LoginTasks.LoginTask(provider,ResetPasswordActivity.this);
        loginTask.execute(userId, newPasswordEdit.getText().toString().trim());
    }

    /**
     * Shows the caller's error, then clears the OTP or old password, the new password and the
     * confirmation on the main thread. Also reached from loginFailed and from
     * PasswordChangeThread's catch blocks.
     */
    @Override
    public void passwordChangeFailure(String errorDescription){
        showDialogWithMessage(DIALOG_PWD_CHANGE_ERROR,errorDescription);

        final ResetPasswordActivity activity = this;

        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run(){

                EditText otp = (EditText)activity.findViewById(R.id.reset_otp);
                EditText newPassWord = (EditText)activity.findViewById(R.id.new_password);
                EditText confirmPass = (EditText)activity.findViewById(R.id.confirm_password);
                // All three fields must be found before any of them is cleared.
                if(otp != null && newPassWord != null && confirmPass != null){
                    otp.getText().clear();
                    newPassWord.getText().clear();
                    confirmPass.getText().clear();
                    newPassWord = (EditText)activity.findViewById(R.id.new_password);
                    confirmPass = (EditText)activity.findViewById(R.id.confirm_password);
                    confirmPass.clearFocus();
                }
                restPwdTask = null;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_layout_reset_password);
        setTitle("Forgot Password");

        final ResetPasswordActivity activity = this;

        final Intent intent = getIntent();
        if(intent != null){
            // Every extra is optional: missing strings stay null, mode defaults to 0 and
            // otpVerified to false.
            userId = intent.getStringExtra(OTPActivity.USER_ID);
            intent.getStringExtra(OTPActivity.MODE_TYPE);
            otpValue = intent.getStringExtra(OTPActivity.OTP_VALUE);
            mode = intent.getIntExtra(MyAccountFragment.CHANGE_PWD,0);
            uniqueId = intent.getStringExtra(OTPActivity.UNIQUE);
            otpVerified = intent.getBooleanExtra(OTPActivity.STATUS,false);
        }

        otpEdit = (EditText) findViewById(R.id.reset_otp);
        newPasswordEdit = (EditText)findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password);
        titleText = (TextView)findViewById(R.id.txtTitle);
        passwordPattern = Pattern.compile("^[a-zA-Z0-9!\u201d\u00a3$%^&*()-\u00ad\u2010_+={}\\[\\];:\u2019@~#/?.,\\|`\u00ac!]{8,32}$",  Pattern.CASE_INSENSITIVE);
        infoIcon = (ImageView) findViewById(R.id.change_pswd_info);


        submitButton = (Button) findViewById(R.id.button_submit);
        resendOtpButton = (TextView) findViewById(R.id.resend_otp_button);
        resendOtpButton.setPaintFlags(resendOtpButton.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);

        networkText = (TextView) findViewById(R.id.networkText);

        // Stays disabled until updateSubmitState sees a complete form.
        submitButton.setEnabled(false);

        if(PASSWORD_CREATE == mode){

            setTitle(R.string.sso_create_password);
        }

        // Create and reset modes show the resend link and network text, and restrict the OTP field
        // to numeric input.
        if(PASSWORD_CREATE == mode || PASSWORD_RESET == mode){

            resendOtpButton.setVisibility(View.VISIBLE);
            networkText.setVisibility(View.VISIBLE);
            otpEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewButton) {
                submitForm();
            }
        });

        resendOtpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewButton) {
                // When the user is verified, the resend uses userId with the reset OTP type;
                // otherwise it uses uniqueId with the create type. The type is passed as a string
                // in the third argument.
                if(CommonUtils.networkAvailable(getApplicationContext())) {
                    showProgressDialog(DIALOG_REQUEST_OTP,activity,getFragmentManager(),null,getString(R.string.sso_request_otp),false);
                    AuthenticationProviderInterface authProvider = AuthenticationProviderFactory.createProvider(getApplicationContext());

                    if(otpVerified && !TextUtils.isEmpty(userId)) {

                        LoginTasks.OTPTask task = new LoginTasks.OTPTask(authProvider,activity);
                        task.execute(userId, null, String.valueOf(LoginConstants.OTP_TYPE_RESET_PASSWORD));
                    }
                    else {

                        LoginTasks.OTPTask task = new LoginTasks.OTPTask(authProvider,activity);
                        task.execute(uniqueId, null, String.valueOf(LoginConstants.OTP_TYPE_CREATE_PASSWORD));
                    }
                }
                else {
                    showMessageDialog(DIALOG_NETWORK_UNAVAILABLE);
                }

            }
        });

        // Keeps one handler across recreation when the previous instance handed it on; otherwise a
        // new one is bound to this activity.
        activityHandler = (ActivityHandler) getLastNonConfigurationInstance();
        if (null == activityHandler) {
            activityHandler = new ActivityHandler(this);
        } else {
            activityHandler.attachActivity(this);
        }

        // All three text watchers call updateSubmitState after each edit, so the button tracks
        // every field.
        otpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });


        // Change mode reuses the OTP field for the old password, activation mode fills and hides
        // it, and other modes hide it only when an OTP was passed in.
        if(mode == PASSWORD_CHANGE) {
            setTitle(R.string.sso_change_pwd_text);
            ((RelativeLayout)findViewById(R.id.reset_otp_layout)).setVisibility(View.VISIBLE);
            otpEdit.setHint(R.string.sso_old_password);
            titleText.setText(getResources().getString(R.string.sso_change_pwd_screen_title) + " " + userId + ":");
        } else if(mode == ACCOUNT_ACTIVATION) {
            titleText.setText(R.string.sso_account_activate_screen_title);
            otpEdit.setText(otpValue);
            otpEdit.setVisibility(View.GONE);
        } else {
            if(otpValue != null) {
                otpEdit.setText(otpValue);
                otpEdit.setVisibility(View.GONE);
            }
        }


        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });


        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewButton) {
                showPasswordInfoPopup();
            }
        });
    }


    @Override
    public int getActionBarMenuId() {
        return -1;
    }

    @Override
    public HashMap<Integer, BaseActivityActionBar.JioMenuItem> getMenuItems() {
        return null;
    }

    @Override
    public void processCustomMessage(Message msg) {

    }

    @Override
    public void onDialogTimedOut(int requestCode) {

    }

    /**
     * Closes any progress dialog, then shows a fixed-text dialog for the given code; in create
     * mode some titles switch to the create-password title. An unknown code is logged and nothing
     * is shown. Every dialog carries DIALOG_TAG_ALL and its code as request code.
     */
    final void showMessageDialog(int requestCode) {

        dismissProgressDialog(getFragmentManager());

        SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(getApplicationContext(), getFragmentManager());
        switch(requestCode) {
            case DIALOG_OTP_SENDING_FAILED:
                builder.setTitle(R.string.sso_otp_errror_dialog_title);
                builder.setMessage(R.string.sso_otp_error_dialog_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case DIALOG_OTP_RESENT:
                if(PASSWORD_CREATE == mode){
                    builder.setTitle(R.string.sso_create_password);
                }
                else {
                    builder.setTitle("Forgot Password");
                }

                builder.setMessage(getResources().getString(R.string.sso_resend_otp_success));
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case DIALOG_NETWORK_UNAVAILABLE:
                builder.setTitle(R.string.sso_network_availability_title);
                builder.setMessage(R.string.sso_network_availability_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case DIALOG_OTP_ERROR:
                if(PASSWORD_CREATE == mode){
                    builder.setTitle(R.string.sso_create_password);
                }
                else {
                    builder.setTitle(R.string.sso_otp_error_dialog_title);
                }

                builder.setTitle(R.string.sso_otp_error_dialog_title);
                builder.setMessage(R.string.sso_pwd_reset_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case DIALOG_PWD_CHANGE_ERROR:
                builder.setTitle(R.string.sso_pwd_change_error_dialog_title);
                builder.setMessage(R.string.sso_pwd_change_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case DIALOG_PWD_MATCH_ERROR:
                if(PASSWORD_CREATE == mode){
                    builder.setTitle(R.string.sso_create_password);
                }
                else {
                    builder.setTitle(R.string.sso_otp_error_dialog_title);
                }
                builder.setMessage(R.string.sso_pwd_match_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case DIALOG_ACCOUNT_ACTIVATION_ERROR:
                builder.setTitle(R.string.sso_account_act_error_dialog_title);
                builder.setMessage(R.string.sso_account_act_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case DIALOG_OTP_PASSWORD_MATCH_ERROR:
                builder.setTitle(R.string.sso_old_pwd_same_error_dialog_title);
                builder.setMessage(R.string.sso_old_pwd_same_error_dialog_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;

            case DIALOG_PWD_VALIDATION_ERROR:
                builder.setTitle(R.string.sso_pwd_validation_error_dialog_title);
                String passwordMsg = getResources().getString(R.string.sso_input_pswd_notvalid_info);
                // passwordError picks the message: 1 no letter, 2 no number, 3 length, 5 neither
                // letter nor number. Any other non-zero value keeps the general rules text.
                if(passwordError == 1)
                {
                    passwordMsg = getResources().getString(R.string.sso_password_no_alphabet_validation_msg);
                }
                else if(passwordError == 2)
                {
                    passwordMsg = getResources().getString(R.string.sso_password_no_number_validation_msg);
                }
                else if(passwordError == 3)
                {
                    passwordMsg = getResources().getString(R.string.sso_password_length_validation_msg);
                }
                else if(passwordError == 5)
                {
                    passwordMsg = getResources().getString(R.string.sso_password_no_alphabet_no_number_validation_msg);
                }


                builder.setMessage(passwordMsg);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            default:
                ErrorLogger.error(getClass(),"Dialog id not found");
                return;
        }
        builder.setRequestCode(requestCode).setTag(DIALOG_TAG_ALL).show();
    }

    /**
     * Like showMessageDialog but with caller-supplied text, and only for the OTP error and change
     * error codes. The progress dialog is closed either way, but the dialog itself is shown only
     * while mIsRunning is true.
     */
    private void showDialogWithMessage(int requestCode,String message) {

        dismissProgressDialog(getFragmentManager());

        SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(getApplicationContext(), getFragmentManager());
        switch(requestCode) {
            case DIALOG_OTP_ERROR:
                if(PASSWORD_CREATE == mode){
                    builder.setTitle(R.string.sso_create_password);
                }
                else {
                    builder.setTitle(R.string.sso_otp_error_dialog_title);
                }
                builder.setMessage(message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case DIALOG_PWD_CHANGE_ERROR:
                builder.setTitle(R.string.sso_pwd_change_error_dialog_title);
                builder.setMessage(message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            default:
                ErrorLogger.error(getClass(),"Dialog id not found");
                return;
        }
        if(mIsRunning)
            builder.setRequestCode(requestCode).setTag(DIALOG_TAG_ALL).show();
    }

    @Override
    public void onNeutralButtonClicked(int DialogId) {

    }

    @Override
    public void onCancelled(int i) {

    }

    /**
     * Runs from ActivityHandler and posts to the main looper: it clears both password fields,
     * refocuses the new one and shows the server's text in the OTP error dialog.
     */
    public void onPasswordResetFailure(final String message){

        final ResetPasswordActivity activity = this;

        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run(){

                EditText newPassWord = (EditText)activity.findViewById(R.id.new_password);
                EditText confirmPass = (EditText)activity.findViewById(R.id.confirm_password);
                if(newPassWord != null && confirmPass != null){
                    newPassWord.getText().clear();
                    confirmPass.getText().clear();
                    newPassWord.requestFocus();
                }

                showDialogWithMessage(DIALOG_OTP_ERROR,message);
                restPwdTask = null;
            }
        });
    }




    /**
     * DIALOG_OTP_ERROR only sets RESULT_FOR_OTP_ACTIVITY and leaves the screen open, while
     * REQUEST_CODE_JIO_ID returns jioId with RETRIEVE_JIO_ID_SUCCESS and finishes.
     */
    @Override
    public void onPositiveButtonClicked(int DialogId) {
        switch (DialogId) {
            case DIALOG_OTP_ERROR:
                setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY);
                break;
            case REQUEST_CODE_JIO_ID:
                Intent finishIntent = new Intent();
                finishIntent.putExtra(OTPActivity.USER_ID, jioId);
                setResult(RETRIEVE_JIO_ID_SUCCESS, finishIntent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onNegativeButtonClicked(int i) {

    }

    /**
     * Every mode cancels with RESULT_LOGIN_CANCELLED; modes other than change also call
     * writeAnalyticsCancelled first.
     */
    @Override
    public void  onBackPressed() {
        {
            if(mode == PASSWORD_CHANGE) {
                setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
                finish();
            }
            else {
                setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
                writeAnalyticsCancelled();
                finish();
            }
        }
    }

    /**
     * Called on back press outside change mode; the body is empty here.
     */
    public void writeAnalyticsCancelled() {

    }

    /**
     * Checks in this order: the trimmed new password and confirmation match,
     * CommonUtils.isPasswordValid returns 0, and the network is available. Only then does it start
     * a worker chosen by mode. Each failed check shows its dialog and clears the fields it names.
     * Modes other than change, reset and create start nothing after the checks pass.
     */
    private void submitForm(){

        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if (0 == newPassword.compareTo(confirmPassword)) {

            // A non-zero result is kept in passwordError so showMessageDialog can pick its
            // message.
            passwordError = CommonUtils.isPasswordValid(newPasswordEdit.getText().toString());
            if(passwordError != 0){
                showMessageDialog(DIALOG_PWD_VALIDATION_ERROR);
                newPasswordEdit.setText("");
                confirmPasswordEdit.setText("");
                newPasswordEdit.requestFocus();
            }
            else {

                if (CommonUtils.networkAvailable(getApplicationContext())) {
                    AuthenticationProviderFactory.createProvider(getApplicationContext());

                    if (mode == PASSWORD_CHANGE) {
                        String otpOldPass = otpEdit.getText().toString().trim();
                        newPassword = newPasswordEdit.getText().toString().trim();


                        // Old and new passwords must differ. For example, Abcd1234 as both is
                        // rejected, all three fields are cleared and focus returns to the
                        // old-password field.
                        if (0 == otpOldPass.compareTo(newPassword)) {
                            showMessageDialog(DIALOG_OTP_PASSWORD_MATCH_ERROR);
                            otpEdit.setText("");
                            newPasswordEdit.setText("");
                            confirmPasswordEdit.setText("");
                            otpEdit.requestFocus();
                        } else {
                            showProgressDialog(DIALOG_PWD_CHANGE,this,getFragmentManager(),getString(R.string.sso_pwd_change_dialog_title),getString(R.string.sso_pwd_change_dialog_msg),false);
                            // Each submit creates a new AuthenticationProvider bound to this
                            // activity and hands it to the thread.
                            AuthenticationProvider authenticationProvider = new AuthenticationProvider(this);
                            PasswordChangeThread passwordChangeThread = new PasswordChangeThread(this, authenticationProvider);
                            passwordChangeThread.start();
                        }
                    } else if (mode == PASSWORD_RESET || mode == PASSWORD_CREATE) {
                        String title = getString(R.string.sso_otp_progress_dialog_title);
                        // Only the progress title differs between reset and create; the same
                        // thread serves both.
                        if(mode == PASSWORD_CREATE){
                            title = getString(R.string.sso_create_password);
                        }
                        showProgressDialog(DIALOG_PWD_RESET,this,getFragmentManager(),title,getString(R.string.sso_pwd_reset_dialog_msg),false);
                        AuthenticationProvider authenticationProvider = new AuthenticationProvider(this);
                        PasswordResetThread passwordResetThread = new PasswordResetThread(this, authenticationProvider);
                        passwordResetThread.start();
                    }
                } else {
                    showMessageDialog(DIALOG_NETWORK_UNAVAILABLE);
                }
            }
        }
        else {

            showMessageDialog(DIALOG_PWD_MATCH_ERROR);
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
            newPasswordEdit.requestFocus();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful login the whole form is submitted again, re-running validation and the
        // change thread; any other result only shows a toast.
        if(requestCode == PublicAPIConstants.REQUEST_CODE_LOGIN){

            if(resultCode == PublicAPIConstants.RESULT_LOGIN_SUCCESS){
                submitForm();
            }
            else{
                Toast.makeText(this, R.string.sso_change_password_ssolevel_error,Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * After the pre-change login, shares the session with other whitelisted apps when this app is
     * whitelisted, then starts PasswordChangeThread again. After the final login it closes dialogs
     * and finishes with RESULT_OK. loginStep goes back to MODE_NONE in every case.
     */
    @Override
    public void loginSucceeded(){
        if(loginStep == STEP_SIGNUP){

            if(new WhiteListManager(ResetPasswordActivity.this).isWhiteListedApp(this.getPackageName())){

                // Set the current app as the mSsoMasterPackageName
                SsoMasterManager.getsInstance(ResetPasswordActivity.this).persistMaster(this.getPackageName());

                WhiteListManager whiteListManager = new WhiteListManager(ResetPasswordActivity.this);
                List<String> whiteListedApps = whiteListManager.getAllInstalledWhiteListedJioApps();
                AuthenticationModel authModel = new AuthenticationModel(ResetPasswordActivity.this);
                VersionModel versionModel = (VersionModel) MetaDataReader.getVersion(ResetPasswordActivity.this, this.getPackageName());

                // Each other installed app that isWhiteListedApp still accepts receives version,
                // authentication, user and profile models at its DataService; this app's own
                // package is skipped.
                if (whiteListedApps != null) {
                    for (String whiteListedApp : whiteListedApps) {

                        if (!whiteListedApp.equals(this.getPackageName()) && whiteListManager.isWhiteListedApp(whiteListedApp)) {

                            // Sending version model
                            {

                                Intent versionIntent = new Intent(CommonConstants.INTENT_ACTION_SSO_OWNER);
                                versionIntent.putExtra(CommonConstants.EXTRA_VERSION_MODEL, versionModel);
                                versionIntent.setComponent(new ComponentName(whiteListedApp, DataService.class.getName()));
                                this.startService(versionIntent);
                            }

                            // Sending authmodel
                            {

                                Intent newIntent = new Intent(CommonConstants.INTENT_ACTION_AUTH_DETAILS);
                                newIntent.putExtra(CommonConstants.EXTRA_AUTH_MODEL, authModel);
                                newIntent.setComponent(new ComponentName(whiteListedApp, DataService.class.getName()));
                                this.startService(newIntent);
                            }

                            // Sending usermodel
                            {

                                Intent userIntent = new Intent(CommonConstants.INTENT_ACTION_USER_MODEL);
                                userIntent.setComponent(new ComponentName(whiteListedApp, DataService.class.getName()));
                                UserModel userModel = new UserModel(ResetPasswordActivity.this);
                                userIntent.putExtra(CommonConstants.EXTRA_USER_MODEL, userModel);
                                this.startService(userIntent);
                            }


                            // Sending profile model
                            {

                                if(JSSCommonService.sIsDebug)
                                {

                                }

                                ProfileHelper.sendProfileIntent(ResetPasswordActivity.this,new ProfileModel(ResetPasswordActivity.this),
                                        new ComponentName(whiteListedApp, DataService.class.getName()));
                            }
                        }
                    }
                }
            }

            // Runs whether or not the sharing above happened.
            AuthenticationProvider authenticationProvider = new AuthenticationProvider(this);
            PasswordChangeThread passwordChangeThread = new PasswordChangeThread(this, authenticationProvider);
            passwordChangeThread.start();

        }
        else if(loginStep == STEP_RESULT){
            dismissProgressDialog(getFragmentManager());
            Message msg = mActivityHandler.obtainMessage(MSG_DISMISS_WORKING);
            mActivityHandler.sendMessage(msg);
            setResult(Activity.RESULT_OK);
            finish();
        }

        loginStep = MODE_NONE;
    }

    /**
     * A failed pre-change login becomes a password-change failure. A failed final login still
     * finishes with RESULT_OK, because STEP_RESULT is only set in passwordChangeSuccess.
     */
    @Override
    public void loginFailed(String errorMessage){
        dismissProgressDialog(getFragmentManager());
        if(loginStep == STEP_SIGNUP){
            passwordChangeFailure(getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
        }
        else  if(loginStep == STEP_RESULT){
            Message msg = mActivityHandler.obtainMessage(MSG_DISMISS_WORKING);
            mActivityHandler.sendMessage(msg);
            setResult(Activity.RESULT_OK);
            finish();
        }
        loginStep = MODE_NONE;
    }

    @Override
    public void logoutSucceeded(){

    }

    @Override
    public void logoutFailed(){

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a showing popup is redrawn, and only when the orientation differs from
        // lastOrientation, by a popupHandler message 100 ms later that re-measures the display.
        if(popupWindow != null && popupWindow.isShowing()) {

            if (newConfig.orientation != lastOrientation) {

                popupHandler.sendEmptyMessageDelayed(MSG_SHOW_POPUP, 100);
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Registers again only if permission was granted earlier, the receiver is not already
        // registered and onDestroy has not cleared it.
        if (smsReceiverWanted && !receiverRegistered && smsReceiver != null) {
            registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            receiverRegistered = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Denial of request 1001 or 1003 backs out of the screen, and an empty result array is
        // ignored. For 1002 a grant turns the SMS receiver on, while denial or an empty result
        // sets smsPermissionDenied.
        if(requestCode == 1001 || requestCode == 1003) {

            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                onBackPressed();
            }
        } else if(requestCode == 1002){

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                smsReceiverWanted = true;
                if (!receiverRegistered) {
                    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    registerReceiver(smsReceiver, filter);
                    receiverRegistered = true;
                }
            } else {
                smsPermissionDenied = true;
            }
        }
    }

    @Override
    protected void onPause(){
        super.onPause();

        // Unregisters on pause, so the receiver runs only while the screen is resumed.
        if(smsReceiver != null) {
            if (receiverRegistered) {
                unregisterReceiver(smsReceiver);
                receiverRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        if (smsReceiver != null) {
            if (receiverRegistered) {
                unregisterReceiver(smsReceiver);
            }
            // Clearing smsReceiver stops onResume and onPause from touching it again.
            smsReceiver = null;
        }
    }


    /**
     * Password creation outcomes reuse the reset success and failure paths.
     */
    @Override
    public void onCreatePasswordUniqueSuccess() {
        passwordResetSuccess();
    }

    @Override
    public void onCreatePasswordUniqueFailure(String errorMsg) {
        passwordResetFailure(errorMsg);
    }
}
