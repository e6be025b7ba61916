/*
 * Drives the sign-in screen: it reads launch extras, wires the form, classifies the typed name as
 * ID, mobile or email, and runs LoginTasks in the background, whose callbacks report back here.
 * loginFailed and the logout callbacks send numbered messages to mActivityHandler, and
 * processCustomMessage handles the same numbers by posting LoginStateRunnable or showing a dialog.
 * Each dialog's id doubles as its request code, so the button callbacks dispatch on those numbers.
 * The result starts as cancelled and becomes success once a session exists. Static error flags are
 * shared with LoginStateRunnable, and package-visible fields let the helper listeners and
 * runnables reach views and tasks.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.ui.activation.ForgetPasswordWebActivity;
import com.galsavik.mhood.libsso.ui.fragment.MyAccountFragment;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.AccountManager;
import com.galsavik.mhood.services.api.accounts.account.LoginListener;
import com.galsavik.mhood.services.api.accounts.account.UserInfo;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioEnvironmentConfig;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.SettingsPreferenceActivity;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.TaskPoolExecutor;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChangeUserDialog;
import unnamed.ErrorLogger;

public class LoginActivity extends BaseActivityActionBar implements SimpleDialogListener,
    LoginTasks.GetJiouserCallBack, LoginTasks.LoginStateCallback, LoginTasks.OTPCallBack,
    TaskPoolExecutor.INetworkListener {
    /**
     * Request code for the ResetPasswordActivity started by otpSent; onActivityResult handles its
     * result together with the trouble button's code 101.
     */
    private final int otpRequestCode = 560;
    /**
     * Request code of the change-user dialog, and also the handler message code sent by
     * newUserLogoutSucceeded, which processCustomMessage matches as a case label.
     */
    private final int changeUserRequestCode = 561;
    /**
     * Held so onDialogTimedOut and onDestroy can cancel a running login; LoginStateRunnable and
     * loginSucceeded set it back to null.
     */
    LoginTasks.LoginTask loginTask;
    /**
     * Set while a ZLA login runs; showLoginDialog reads it to choose the 4G or authentication
     * wording in dialogs 1 and 17.
     */
    private boolean zlaLoginInProgress = false;
    private boolean loginInProgress = false;
    TextView createIdButton;
    private TextView zlaLoginButton;
    EditText usernameField;
    ScrollView scrollView;
    private View mobileLayout;
    private EditText countryCodeField;
    private EditText mobileNumberField;
    private TextView registerButton, troubleButton, activateJioIdButton, elevationText;
    private Button loginButton;
    private RadioButton jioEmailRadio, jioPhoneRadio, jioIdRadio;
    private TextView createPasswordButton;
    private LinearLayout activateLayout, createPasswordLayout;
    private String retrievedJioId;
    private String signUpUserName;
    /**
     * 1 for user ID, 2 for mobile and 3 for email, as set by the radio listeners; attemptLogin
     * recomputes it from the typed text.
     */
    private int loginType;
    private boolean signUpCompleted;
    /**
     * Failure flags read by LoginStateRunnable, which shows the dialog for the first one set and
     * then clears it. Being static, they outlive any single activity instance.
     */
    public static boolean INACTIVE_USER = false;
    public static boolean INACTIVE_CAF_USER = false;
    public static boolean NETWORK_EXCEPTION = false;
    public static boolean AUTHENTICATION_ERROR = false;
    public static boolean ACCOUNT_LOCK_ERROR = false;
    public static boolean PASSWORD_NOT_SET_ERROR = false;
    public static final int LOGIN_ENABLED = 1;
    public static final int LOGIN_DISABLED = 0;
    /**
     * Set by processCustomMessage for message 5, so that LoginStateRunnable shows the
     * registration-failure dialog instead of a login error.
     */
    boolean registrationFailed = false;
    public static final int REQUEST_CODE_SIGNUP = 557;
    protected static final int DIALOG_REGISTRATION_FAILURE = 5;

    public static final int REQUEST_CODE_HELP = 558;
    private boolean servicesEnabled = true;
    public static final String INTENT_EXTRA_SHOW_LOGIN_SECURITY_DIALOG = "login_security_dialog";
    private boolean showLoginSecurityDialog;

    /**
     * Holds the password prefilled from the "pswd" extra and later the typed one. It is null when
     * that extra is absent, which keeps the login button disabled.
     */
    private String password = "";
    private boolean startedFromFrs = false;
    private boolean startedFromAppCenter = false;
    public static String ACCOUNT_ACTIVATION = "account_activation";
    public static String START_FROM_FRS = "from_frs";
    public static String START_FROM_APPCENTER = "from_appcenter";
    public static String RETRIEVED_JIOID = "retrieve_jio_id";
    public static String INACTIVE_IDENTIFIER_VALUE = "inactive_identifier_value";
    public static String USER_NAME = "user_name";
    public static String ACCOUNT_STATUS = "accStatus";
    private boolean pendingFlag = false;
    private Bundle savedBundle = null;

    private boolean autoLogin = false;
    public static final String INTENT_EXTRA_HIDE_UNABLE_TO_SIGNIN = "INTENT_EXTRA_HIDE_UNABLE_TO_SIGNIN";
    private boolean hideUnableToSignIn;
    public static final String INTENT_EXTRA_SSO_LEVEL_UPDATE = "INTENT_EXTRA_SSO_LEVEL_UPDATE";
    private boolean levelUpdate = false;
    /**
     * Static, so the value read from resources in onCreate is shared by every instance. It selects
     * the native OTP flow or the web page for the trouble link.
     */
    private static boolean forgotPasswordNativeFlowEnabled = true;

    private ViewGroup rootLayout;
    private final int permissionRequestCode = 1001;
    private boolean permissionPending = false;
    /**
     * Set by onGetJiouserSuccess to the path it took, so that otpSent knows whether to pass the
     * active user ID; -1 until a lookup succeeds.
     */
    private int userType = -1;
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ZLAUtils.launchRegisterIDURL(LoginActivity.this);
        }
    };
    /**
     * Attached to the create-password link; it opens the same register-ID page as the register
     * link.
     */
    private View.OnClickListener createPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ZLAUtils.launchRegisterIDURL(LoginActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retrievedJioId = null;
        setContentView(R.layout.sso_activity_login);
        setTitle(R.string.sso_welcome);
        // Cancelled is the default result, so leaving through back, a dialog or finish without a
        // successful login reports cancellation.
        setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);

        forgotPasswordNativeFlowEnabled = getResources().getBoolean(R.bool.forgot_password_native_flow_enabled);
        Bundle args = getIntent().getExtras();
        // Every extra is optional; a missing "pswd" leaves password null, and the text watchers
        // then decide when login is enabled.
        if (args != null) {
            startedFromFrs = args.getBoolean(START_FROM_FRS, false);
            retrievedJioId = args.getString(RETRIEVED_JIOID);
            password = args.getString("pswd");
            startedFromAppCenter = args.getBoolean(START_FROM_APPCENTER, false);
            autoLogin = args.getBoolean("autologin", false);
            levelUpdate = args.getBoolean(INTENT_EXTRA_SSO_LEVEL_UPDATE, false);
            pendingFlag = false;
            showLoginSecurityDialog = args.getBoolean(INTENT_EXTRA_SHOW_LOGIN_SECURITY_DIALOG, false);
            hideUnableToSignIn = args.getBoolean(INTENT_EXTRA_HIDE_UNABLE_TO_SIGNIN, false);
        }
        // The action bar is hidden for a normal sign-in and kept only for a level-update request.
        if (!levelUpdate) {
            getActionBar().hide();
            setHomeDisabled(true);
        }
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any pending login notification because the login screen is now open.
        mNotificationManager.cancel(AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID);

        loginButton = (Button)findViewById(R.id.btn_login);
        createIdButton = (TextView)findViewById(R.id.btn_create_id);
        jioIdRadio = (RadioButton)findViewById(R.id.btn_jio_id);
        activateJioIdButton = (TextView)findViewById(R.id.btn_activate_jio_id);
        scrollView = (ScrollView)findViewById(R.id.login_scrollview);

        activateLayout = (LinearLayout)findViewById(R.id.activate_jio_id);
        createPasswordLayout = (LinearLayout)findViewById(R.id.create_password_id);
        createPasswordButton = (TextView)findViewById(R.id.btn_create_password_id);
        // Login stays disabled until a name and a password are present; see the prefilled password
        // and the text watchers below.
        loginButton.setEnabled(false);
        troubleButton = (TextView)findViewById(R.id.login_button_trouble_logging_in);
        troubleButton.setPaintFlags(troubleButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        activateJioIdButton.setPaintFlags(activateJioIdButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        registerButton = (TextView)findViewById(R.id.register_jioid_textview);
        registerButton.setPaintFlags(registerButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        createPasswordButton.setPaintFlags(createPasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        createPasswordButton.setOnClickListener(createPasswordClickListener);

        zlaLoginButton = (TextView)findViewById(R.id.zla_login_textview);

        // Created once and captured by the ZLA click listener below.
        final AuthenticationProviderInterface provider = AuthenticationProviderFactory
            .createProvider(getApplicationContext());

        zlaLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSSCommonService client = JSSCommonService.getInstance(LoginActivity.this);
                // The ZLA tap does nothing without ZLA config. Offline it shows dialog 4, on a 4G
                // network it starts ZLALoginTask under progress dialog 51, and on any other
                // network it shows dialog 21.
                if (client.isZLAConfig()) {
                    if (!CommonUtils.networkAvailable(getApplicationContext())) {
                        showLoginDialog(4);
                    } else if (ZLAUtils.isJio4GNetwork(LoginActivity.this)) {
                        showProgressDialog(51, LoginActivity.this, getFragmentManager(),
                            getResources().getString(R.string.sso_login_title),
                            getResources().getString(R.string.sso_login_progress_message), true);
                        // Set before the task runs so that a failure dialog uses the ZLA wording.
                        zlaLoginInProgress = true;
                        LoginTasks.ZLALoginTask task = new LoginTasks.ZLALoginTask(provider, LoginActivity.this);
                        task.execute();
                    }
                    else
                    {
                        showLoginDialog(21);
                    }
                }
            }
        });

        // The tag records what the register link does: it starts as register-ID and becomes
        // sso_different_user in level-update mode, where a tap opens the change-user dialog.
        registerButton.setTag(R.string.sso_register_jioid);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Integer)view.getTag() == R.string.sso_register_jioid) {
                    ZLAUtils.launchRegisterIDURL(LoginActivity.this);
                } else {
                    try {
                        // displayName can throw JioException; that failure is only printed and no
                        // dialog appears.
                        changeUser(displayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mobileLayout = findViewById(R.id.login_mobile);
        mobileLayout.setVisibility(View.GONE);

        countryCodeField = (EditText)findViewById(R.id.login_mobile_country);
        mobileNumberField = (EditText)findViewById(R.id.login_mobile_number);
        usernameField = (EditText)findViewById(R.id.login_username);

        if (retrievedJioId != null) {
            usernameField.setText(retrievedJioId);
        }

        final EditText text = (EditText)findViewById(R.id.login_password);

        elevationText = (TextView)findViewById(R.id.sso_elevation_text);

        // Security-dialog mode hides the trouble and ZLA links and relabels the button. A level
        // update also brings back the trouble link and turns the register link into a change-user
        // link showing the current display name.
        if (showLoginSecurityDialog) {
            troubleButton.setVisibility(View.GONE);
            loginButton.setText(getString(R.string.sso_elevation_Submit));
            zlaLoginButton.setVisibility(View.GONE);
            findViewById(R.id.zla_4guser_textview).setVisibility(View.GONE);
            if (levelUpdate) {
                troubleButton.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.VISIBLE);
                registerButton.setTag(R.string.sso_different_user);
                registerButton.setText(displayNameUserName());
            }
        }

        if(hideUnableToSignIn){
            troubleButton.setVisibility(View.GONE);
            loginButton.setText(getString(R.string.sso_elevation_Submit));
        }
        // A prefilled password enables login only when it is non-empty; an empty string fills the
        // field but leaves the button off.
        if (password != null) {
            text.setText(password);
            if (password.length() > 0) {
                loginButton.setEnabled(true);
            }
        }

        // Only in the DEV1 build environment does the trouble link get a long-press context menu,
        // which leads to server settings.
        if (JioEnvironmentConfig.getDefaultJioBuildEnv().equals("DEV1")) {
            jioIdRadio.setLongClickable(true);
            troubleButton.setLongClickable(true);
            registerForContextMenu(troubleButton);
        }
        // Each radio listener clears the name, mobile and password fields, so a value typed for
        // one login type is not carried over to another.
        this.jioIdRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachKeyboardListeners();
                boolean checked = ((RadioButton)view).isChecked();
                if (checked) {
                    mobileLayout.setVisibility(View.GONE);
                    // attemptLogin overwrites this with a type inferred from the text itself.
                    loginType = 1;
                    mobileNumberField.setText("");
                    text.setText("");
                    usernameField.setVisibility(View.VISIBLE);
                    usernameField.setText("");
                    usernameField.setHint(R.string.sso_login_hint_username);
                    usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        this.jioEmailRadio = (RadioButton)findViewById(R.id.btn_jio_email);
        this.jioEmailRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachKeyboardListeners();
                boolean checked = ((RadioButton)view).isChecked();
                if (checked) {
                    mobileLayout.setVisibility(View.GONE);
                    loginType = 3;
                    mobileNumberField.setText("");
                    text.setText("");
                    usernameField.setVisibility(View.VISIBLE);
                    usernameField.setText("");
                    usernameField.setHint(R.string.sso_login_email);
                    usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

        });
        this.jioPhoneRadio = (RadioButton)findViewById(R.id.btn_jio_phone);
        this.jioPhoneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((RadioButton)view).isChecked();
                if (checked) {
                    mobileLayout.setVisibility(View.VISIBLE);
                    loginType = 2;
                    mobileNumberField.setText("");
                    text.setText("");
                    usernameField.setVisibility(View.GONE);
                    usernameField.setText("");
                    mobileNumberField.setHint(R.string.sso_login_mobile);
                    mobileNumberField.requestFocus();
                }
            }
        });

        if (password == null) {
            loginButton.setEnabled(false);
        }

        // Touching either input field triggers the root-layout lookup for keyboard handling;
        // returning false lets the field still receive the touch.
        usernameField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                attachKeyboardListeners();
                return false;
            }
        });
        mobileNumberField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                attachKeyboardListeners();
                return false;
            }
        });
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Login is enabled only for a non-blank name with no inner spaces and a non-blank
                // password. For example, "john doe" splits into two parts and keeps login
                // disabled.
                if (usernameField.getText().toString().trim().length() > 0
                    && text.getText().toString().trim().length() > 0
                    && usernameField.getText().toString().trim().split(" ").length == 1) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        mobileNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same rule for the mobile number, except that the length check uses the untrimmed
                // text while the space check uses the trimmed text.
                if (mobileNumberField.getText().length() > 0
                    && text.getText().toString().trim().length() > 0
                    && mobileNumberField.getText().toString().trim().split(" ").length == 1) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }

            }
        });

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password watcher accepts either a valid name-and-password pair or a valid
                // mobile-and-password pair, because only one of the two fields is shown at a time.
                if (usernameField.getText().toString().trim().length() > 0
                    && text.getText().toString().trim().length() > 0
                    && usernameField.getText().toString().trim().split(" ").length == 1) {
                    loginButton.setEnabled(true);
                } else if (mobileNumberField.getText().length() > 0
                    && text.getText().toString().trim().length() > 0
                    && mobileNumberField.getText().toString().trim().split(" ").length == 1) {

                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        // CreateIdClickListener reaches createIdButton and usernameField through package access.
        createIdButton.setOnClickListener(new CreateIdClickListener(this));

        // When a session already exists and this is not a level update, the logout prompt with
        // request code 6 appears over the form.
        showLogoutDialog();

        troubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check if Native or Web flow is turned ON

                if (forgotPasswordNativeFlowEnabled) {

                    // The native flow opens OTPActivity with the first LoginTroubleType and the
                    // typed user ID, if any; its result returns under request code 101.
                    Intent i = new Intent(LoginActivity.this, OTPActivity.class);
                    i.putExtra("EXTRA_LOGIN_TROUBLE_TYPE", LoginTroubleType.values()[0]);

                    if (usernameField.getText() != null && !usernameField.getText().toString().isEmpty()) {
                        i.putExtra("EXTRA_USER_ID", usernameField.getText().toString().trim());
                    }

                    startActivityForResult(i, 101);
                } else {
                    // If no activity can handle the web flow, the exception is swallowed and the
                    // tap does nothing.
                    try {
                        startActivity(new Intent(LoginActivity.this, ForgetPasswordWebActivity.class));
                    } catch (ActivityNotFoundException e) {

                    }
                }
            }
        });

        // Auto-login submits at once with the name and password taken from the extras.
        if (autoLogin) {
            attemptLogin();
        }
        attachKeyboardListeners();
        // A level update prefills the user ID from preferences. ZLA mode, an empty login type or
        // an unknown type use the active user, "email" uses the stored email, and "phone" uses the
        // mobile number with a leading "+91" removed, e.g. "+91" plus ten digits becomes just the
        // ten digits.
        if (levelUpdate) {
            findViewById(R.id.welcome_text).setVisibility(View.GONE);
            JioPreferences prefs = JioPreferences.getInstance(LoginActivity.this);
            // This local variable shadows the loginType field.
            String loginType = prefs.getString(AuthenticationManagerImplementation.PREFS_LOGIN_TYPE_KEY);
            if (ZLAUtils.isZLAModeEnabled(this)) {
                String activeUserId = prefs.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
                showElevationPrompt(activeUserId != null ? activeUserId : "");
            } else if (TextUtils.isEmpty(loginType)) {
                String activeUserId = prefs.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
                showElevationPrompt(activeUserId != null ? activeUserId : "");
            } else if (loginType.equalsIgnoreCase("email")) {
                String userId = prefs.getString(AuthenticationManagerImplementation.PREFS_EMAIL_KEY);
                showElevationPrompt(userId != null ? userId : "");
            } else if (loginType.equalsIgnoreCase("phone")) {
                String userId = prefs.getString(AuthenticationManagerImplementation.PREFS_MOBILE_KEY);
                userId = userId != null ? userId : "";
                showElevationPrompt(userId.startsWith("+91") ? userId.substring(3) : userId);
            } else {
                String activeUserId = prefs.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
                showElevationPrompt(activeUserId != null ? activeUserId : "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        // If request 1001 is denied, the screen is left through onBackPressed, which reports
        // cancellation.
        if (requestCode == permissionRequestCode && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onBackPressed();
        }
    }

    /**
     * Reads the password and the visible user name or mobile field, picks the login type from that
     * text and starts the login task. When offline it shows dialog 4 instead.
     */
    private void attemptLogin() {
        final EditText text = (EditText)findViewById(R.id.login_password);
        // The password is trimmed, so leading and trailing spaces do not reach the login task.
        password = text.getText().toString().trim();
        // Reads whichever of the mobile or name fields is visible.
        String typedName = mobileLayout.getVisibility() == View.VISIBLE
            ? mobileNumberField.getText().toString() : usernameField.getText().toString();
        // The type comes from the text, not the selected radio. An email match gives 3, text that
        // passes the mobile check with "+91" prepended and does not start with 0 gives 2, and
        // anything else gives 1. For example, "0987654321" is type 1.
        if (CommonUtils.isEmailValid(typedName.trim())) {
            loginType = 3;
        } else if (CommonUtils.isMobileNumberValid("+91" + typedName)
            && !typedName.startsWith("0")) {
            loginType = 2;
        } else {
            loginType = 1;
        }
        // Disabled so that repeated taps cannot start a second task. It is re-enabled on timeout,
        // by the text watchers, or after the offline delay below.
        loginButton.setEnabled(false);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        if (CommonUtils.networkAvailable(getApplicationContext())) {
            String userName;
            if (loginType == 2) {
                userName = "+91" + typedName;
            } else {
                userName = typedName.trim().toLowerCase();
            }
            String userPassword = text.getText().toString().trim();
            String title = getResources().getString(R.string.sso_login_title);
            String message = getResources().getString(R.string.sso_login_progress_message);
            // onDialogTimedOut treats a timeout of progress id 51 as a login timeout.
            showProgressDialog(51, this, getFragmentManager(), title, message, true);
            startLoginTask(userName, userPassword);
        } else {
            showLoginDialog(4);
            // Re-enables login 2.5 seconds after the offline dialog appears.
            loginButton.postDelayed(new Runnable() {

                @Override
                public void run() {
                    loginButton.setEnabled(true);
                }

            }, 2500L);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Marks a login as in progress, clears the login notification and runs LoginTask, which
     * reports back through loginSucceeded or loginFailed.
     */
    private void startLoginTask(String userName, String password) {
        loginInProgress = true;
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(
            Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID);

        AuthenticationProviderInterface api = AuthenticationProviderFactory
            .createProvider(getApplicationContext());
        loginTask = new LoginTasks.LoginTask(api, this);
        // From Honeycomb on, execute() runs AsyncTasks one at a time, so the thread-pool executor
        // lets the login run alongside other tasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password);
        } else {
            loginTask.execute(userName, password);
        }
        // If the name differs from the value userLoggedInId returns in "get" mode, the stored
        // mobile and mail ID are set to null.
        if (userName.compareTo(JioEnvironmentConfig.userLoggedInId(getApplicationContext(), "", "get")) != 0) {
            if (JioEnvironmentConfig.getUserMobile(LoginActivity.this) != null) {
                JioEnvironmentConfig.setUserMobile(this, null);
            }
            if (JioEnvironmentConfig.getUserMailId(LoginActivity.this) != null) {
                JioEnvironmentConfig.setUserMailId(this, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful sign-up prefills the new user name, trimmed, or empty when the extra is
        // missing, and sets signUpCompleted. Any exception, such as from a null data intent, is
        // only logged.
        if (requestCode == REQUEST_CODE_SIGNUP) {
            if (RESULT_OK == resultCode) {
                try {
                    signUpUserName = data.getStringExtra(SignUpActivity.EXTRA_USER_NAME) != null ? data
                        .getStringExtra(SignUpActivity.EXTRA_USER_NAME).trim() : "";
                    usernameField.setText(signUpUserName);
                    signUpCompleted = true;
                } catch (Exception e) {
                    ErrorLogger.log(getClass(), "", e);
                }
            }
        } else if (requestCode == 101 || requestCode == otpRequestCode) {
            AuthenticationProviderInterface api = AuthenticationProviderFactory
                .createProvider(getApplicationContext());
            // Results 201 and 202 without an active session reset the form to user-ID mode,
            // prefill the returned user ID, focus the password field and show reset-success dialog
            // 7.
            if ((resultCode == 201 || resultCode == 202) && !api.sessionActive()) {
                int type = 0;
                if(data!=null) {
                    type = data.getIntExtra("MODE_TYPE_FORGOT_PASSWORD", 0);
                }
                EditText text = (EditText)findViewById(R.id.login_password);
                RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_group);
                radioGroup.check(R.id.btn_jio_id);
                mobileLayout.setVisibility(View.GONE);
                mobileNumberField.setText("");
                usernameField.setVisibility(View.VISIBLE);
                usernameField.setHint(R.string.sso_login_hint_username);
                usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
                if (data != null) {
                    usernameField.setText(data.getStringExtra(OTPActivity.USER_ID));
                }
                text.requestFocus();
                showLoginDialog(7);
            } else if (resultCode == 204) {
                usernameField.setText(data.getStringExtra(OTPActivity.USER_ID));
            }
            // This chain is checked independently of the one above. 203 fills the ID and logs in,
            // 999 clears the password and shows dialog 11, the OTP-cancelled result finishes, and
            // the relaunch result fills ID and password from the extras and logs in.
            if(resultCode == 203) {
                usernameField.setText(data.getStringExtra(OTPActivity.USER_ID));
                attemptLogin();
            }else if(resultCode == 999) {
                usernameField.setText(data.getStringExtra(OTPActivity.USER_ID));
                final EditText text = (EditText)findViewById(R.id.login_password);
                text.getText().clear();
                showLoginDialog(11);
            }else if(resultCode == AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY_CANCELLED) {
                finish();
            }else if(resultCode == AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY) {
                if (data != null) {
                    usernameField.setText(data.getStringExtra(OTPActivity.USER_ID));
                }
                final EditText text = (EditText)findViewById(R.id.login_password);
                String password = (data == null || data.getExtras() == null) ? null : data.getExtras().getString(
                    "pswd");
                // A missing "pswd" extra sets the field to null, which a TextView shows as empty
                // text.
                text.setText(password);
                attemptLogin();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sso_login_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The change-server item hides the keyboard and opens SettingsPreferenceActivity under
        // request code 111.
        if (item.getItemId() == R.id.login_menu_change_server) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            Intent intent = new Intent(this, SettingsPreferenceActivity.class);
            startActivityForResult(intent, 111);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showLogoutDialog();
        // Re-reads only part of the extras; the level-update and dialog-mode flags keep their
        // onCreate values. The ID goes into a local variable, so the retrievedJioId field is
        // unchanged.
        Bundle args = intent.getExtras();
        if (args != null) {
            startedFromFrs = args.getBoolean(START_FROM_FRS, false);
            String retrievedJioId = args.getString(RETRIEVED_JIOID);
            password = args.getString("pswd");
            startedFromAppCenter = args.getBoolean(START_FROM_APPCENTER, false);
            autoLogin = args.getBoolean("autologin", false);
            pendingFlag = false;
            if (retrievedJioId != null) {
                usernameField.setText(retrievedJioId);
            }
            final EditText text = (EditText)findViewById(R.id.login_password);
            if (password != null) {
                text.setText(password);
                if (password.length() > 0) {
                    loginButton.setEnabled(true);
                }
            }
            if (autoLogin) {
                attemptLogin();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!servicesEnabled) {
            showLoginDialog(15);
        } else if (!startedFromFrs
            && AuthenticationProviderFactory.createProvider(getApplicationContext()).sessionActive() &&
            !levelUpdate) {
            setResult(AuthenticationManagerImplementation.RESULT_LOGIN_SUCCESS);
            finish();
        }
    }

    /**
     * Returns the different-user label filled with the account's display name, or an empty string
     * if the lookup or formatting throws.
     */
    public String displayNameUserName() {
        String name = "";
        try {
            String displayName = displayName();
            name = String.format(getString(R.string.sso_different_user), displayName);
        } catch (Exception e) {
        }
        return name;
    }

    public String displayName() throws JioException {
        AccountManager accountManager = AccountManager.getInstance(this);
        return accountManager.getDisplayName();
    }

    /**
     * Shows ChangeUserDialog with the given name and the default profile picture as PNG bytes. Its
     * positive button arrives as request 561 and starts changeUserLogout.
     */
    public void changeUser(String name) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.sso_my_ac_default_profile_pic);
        // PNG is lossless, so the quality argument of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ChangeUserDialog.ChangeUserDialogBuilder builder = ChangeUserDialog
            .createBuilder(this, getFragmentManager());
        ((ChangeUserDialog.ChangeUserDialogBuilder) builder.setDisplayName(name).setProfilePicture(stream.toByteArray())
            .setRequestCode(changeUserRequestCode)).setCancelableOnTouchOutside(false);
        builder.show();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands mActivityHandler to the next instance across a configuration change.
        return mActivityHandler;
    }

    private void showLogoutDialog() {
        // Built with the application context. Request code 6 routes the positive button to the
        // captive-portal check and then to logout.
        if (AuthenticationProviderFactory.createProvider(getApplicationContext()).sessionActive() && !levelUpdate) {
            SimpleDialogFragmentExt.createBuilder(getApplicationContext(), getFragmentManager())
                .setMessage(R.string.sso_logout_dialog_message)
                .setTitle(R.string.sso_logout_dialog_title)
                .setPositiveButtonText(R.string.sso_logout_action_ok)
                .setRequestCode(6)
                .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides any earlier result so that back reports cancellation.
        setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionPending = false;
        // cancel(false) does not interrupt the background work, but a cancelled AsyncTask delivers
        // onCancelled instead of onPostExecute. The queued handler messages 1, 2, 3, 5 and 6 are
        // also dropped.
        if (loginTask != null) {
            loginTask.cancel(false);
            loginTask = null;
        }
        if (logoutTask != null) {
            logoutTask.cancel(false);
            logoutTask = null;
        }
        if (mActivityHandler != null) {
            mActivityHandler.removeMessages(1);
            mActivityHandler.removeMessages(2);
            mActivityHandler.removeMessages(3);
            mActivityHandler.removeMessages(5);
            mActivityHandler.removeMessages(6);
        }
    }

    @Override
    public int getActionBarMenuId() {
        // This screen has no action-bar menu: the menu id is -1 and there are no items.
        return -1;
    }

    @Override
    public HashMap<Integer, BaseActivityActionBar.JioMenuItem> getMenuItems() {
        return null;
    }

    @Override
    public void onDialogTimedOut(int dialogId) {
        String title = getResources().getString(R.string.sso_login_error_dialog_title);
        String message = getResources().getString(R.string.sso_jio_signup_unable_to_reach_server);
        // A timeout of progress 51 cancels the held login task with interruption and shows the
        // unreachable-server error; it acts only while a task is held. Progress 53, shown for
        // message 2, gets the same error with no task to cancel.
        if (dialogId == 51) {
            if (loginTask != null) {
                loginTask.cancel(true);
                loginTask = null;
                showTimeoutError(title, message);
                loginButton.setEnabled(true);
            }
        } else if (dialogId == 53) {
            showTimeoutError(title, message);
            loginButton.setEnabled(true);
        }
    }

    /** Shows a cancelable progress dialog with the given id, title and message. */
    void showProgress(int dialogId, String title, String message) {
        // LogoutRunnable calls this for logout progress 52.
        showProgressDialog(dialogId, this, getFragmentManager(), title, message, true);
    }

    /** Shows the dialog for the given id; the id is also the dialog's request code. */
    final void showLoginDialog(int id) {

        Context context = getApplicationContext();
        // Returns without showing a dialog when no application context exists.
        if (context == null) {
            return;
        }
        // Any open progress dialog is dismissed first, so the result dialog replaces the spinner.
        dismissProgressDialog(getFragmentManager());

        SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(
            context, getFragmentManager());
        switch (id) {
            case 1:
                builder.setTitle(R.string.sso_login_error_dialog_title);
                // Dialog 1 chooses its message by which login was running and clears only that
                // login's flag.
                if (zlaLoginInProgress) {
                    builder.setMessage(R.string.sso_4G_error);
                    zlaLoginInProgress = false;
                } else {
                    builder.setMessage(R.string.sso_unexpected_error_desc);
                    loginInProgress = false;
                }
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 2:
                builder.setTitle(R.string.sso_logout_error_dialog_title);
                builder.setMessage(R.string.sso_logout_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 3:
                builder.setTitle(R.string.sso_logout_title);
                builder.setMessage(R.string.sso_logout_success_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 4:
                builder.setTitle(R.string.sso_network_availability_title);
                builder.setMessage(R.string.sso_login_network_availability_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 21:
                builder.setTitle(R.string.sso_login_error_dialog_title);
                builder.setMessage(R.string.sso_4G_error);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setCancelable(false);
                break;
            case 17:
                builder.setTitle(R.string.sso_login_error_dialog_title);
                // Dialog 17 reads the ZLA flag without clearing it.
                if (zlaLoginInProgress) {
                    builder.setMessage(R.string.sso_authentication_failed);
                } else {
                    builder.setMessage(R.string.sso_login_error_dialog_message);
                }
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 22:
                builder.setTitle(R.string.sso_login_error_dialog_title);
                builder.setMessage(R.string.sso_authentication_error_account_lock);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setCancelable(false);
                break;
            case 20:
                builder.setTitle(R.string.sso_login_error_inactive_dialog_title);
                builder.setMessage(R.string.sso_password_not_set);
                builder.setPositiveButtonText(R.string.sso_set_password);
                builder.setNegativeButtonText(R.string.sso_cancel);
                builder.setCancelable(false);
                break;
            case DIALOG_REGISTRATION_FAILURE:
                builder.setTitle(R.string.sso_register_error_dialog_title);
                builder.setMessage(R.string.sso_register_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setCancelable(false);
                break;
            case 10:
                builder.setTitle(R.string.sso_pwd_validation_error_dialog_title);
                // Appends a literal list of special characters after the localized description.
                builder.setMessage(getResources().getString(
                    R.string.sso_pwd_validation_error_dialog_description)
                    + " \u00A3`|~!@#$%^&*()_+-={}[];':<>?,./\\\"");
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 12:
                builder.setTitle(R.string.sso_email_validation_error_dialog_title);
                builder.setMessage(R.string.sso_email_id_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 13:
                builder.setTitle(R.string.sso_input_not_valid_title);
                builder.setMessage(R.string.sso_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 14:
                builder.setTitle(R.string.sso_mobile_input_not_valid_title);
                builder.setMessage(R.string.sso_mobile_input_not_valid_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 7:
                builder.setTitle(R.string.sso_pwd_reset_success_dialog_title);
                builder.setMessage(R.string.sso_pwd_reset_success_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 8:
                builder.setTitle(R.string.sso_account_activation_success_dialog_title);
                builder.setMessage(R.string.sso_pwd_reset_success_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                break;
            case 11:
                // Dialog 11 uses fixed English text rather than resources.
                builder.setTitle("Account Activation Error");
                builder.setMessage("Account Activation Failed.");
                builder.setPositiveButtonText("OK");
                break;
            case 15:
                builder.setTitle(R.string.sso_mservices_disabled_title);
                builder.setMessage(R.string.sso_mservices_disabled_description);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setNegativeButtonText(android.R.string.cancel);
                builder.setCancelable(false);
                break;
            case 18:
                builder.setTitle(R.string.sso_alternate_login_title);
                builder.setMessage(R.string.sso_alternate_login_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setCancelable(true);
                break;
            case 19:
                builder.setTitle(R.string.sso_create_password);
                builder.setMessage(R.string.sso_otp_error_dialog_message);
                builder.setPositiveButtonText(R.string.sso_button_ok);
                builder.setCancelable(false);
                break;
            // Dialogs 9 and 16 share title, message and buttons; the positive button of either
            // opens the register-ID page.
            case 9:
            case 16:
                builder.setTitle(R.string.sso_login_error_inactive_dialog_title);
                builder.setMessage(R.string.sso_login_error_inactive_dialog_message);
                builder.setPositiveButtonText(R.string.sso_create_password);
                builder.setNegativeButtonText(R.string.sso_cancel);
                break;
            default:
                // An unknown id is logged and no dialog is shown.
                ErrorLogger.log(getClass(), "Dialog id not found");
                return;
        }
        // A finishing activity gets no dialog, even though the builder is already prepared.
        if (isFinishing()) {
            return;
        }
        // The id becomes the request code that the button callbacks switch on, and the shared tag
        // lets them find and dismiss the dialog.
        builder.setRequestCode(id).setTag("LoginActivity.DIALOG_TAG").show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Positive actions by request code: 6 logs out after a captive-portal check; 20, 9 and 16
        // open the register-ID page; 559 goes back; 15 opens the appcenter detail URI for this
        // package and finishes; 19 and 1003 finish; 561 logs out for a user change; 5 and 18 do
        // nothing; any other code dismisses the tagged dialog.
        switch (requestCode) {
            case DIALOG_REGISTRATION_FAILURE:
            case 18:
                break;
            case 6:
                if (CommonUtils.networkAvailable(getApplicationContext())) {
                    // LogoutCaptivePortalListener runs LogoutRunnable only when no captive portal
                    // is found.
                    CommonUtils.isCaptivePortalConnectionAsynchronous(new LogoutCaptivePortalListener(this));
                } else {
                    showLoginDialog(4);
                }
                break;
            case 20:
                ZLAUtils.launchRegisterIDURL(LoginActivity.this);
                break;
            case 9:
                ZLAUtils.launchRegisterIDURL(LoginActivity.this);
                break;
            case 559:
                onBackPressed();
                break;
            case 15:
                // Forward to Appcenter
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("jio://appcenter/appdetail/" + getApplicationContext().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                finish();
                break;
            case 16:
                ZLAUtils.launchRegisterIDURL(this);
                break;
            case 19:
                finish();
                break;
            case 561:
                changeUserLogout();
                break;
            case 1003:
                finish();
                break;
            default:
                DialogFragment fragment = (DialogFragment)getFragmentManager().findFragmentByTag(
                    "LoginActivity.DIALOG_TAG");
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Every negative button finishes the activity except 18, which only dismisses its dialog,
        // and 561. Codes 1 and 15 set the cancelled result again first.
        switch (requestCode) {
            case 1:
                setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
                break;
            case 15:
                setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
                break;
            case 18:
                DialogFragment fragment = (DialogFragment)getFragmentManager().findFragmentByTag(
                    "LoginActivity.DIALOG_TAG");
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
        if (requestCode != 18 && requestCode != 561) {
            finish();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        // Any neutral button ends the screen.
        finish();
    }

    @Override
    public void onCancelled(int requestCode) {
    }

    @Override
    public void loginSucceeded() {
        // Clears both progress flags so that later dialogs use the regular wording.
        zlaLoginInProgress = false;
        loginInProgress = false;
        String retrievedUserName = null;

        JioResponse response = AuthenticationProviderFactory.createProvider(getApplicationContext()).getActiveUser();
        // Success is reported only when the provider returns the active user; if that lookup
        // fails, the activity stays open and its result is unchanged. A JioException from
        // process() leaves the name null.
        if (response.isSuccess()) {
            try {
                retrievedUserName = (String)response.process();
            } catch (JioException e) {
            }
            setResult(AuthenticationManagerImplementation.RESULT_LOGIN_SUCCESS);
            finish();
            loginTask = null;
            if (signUpCompleted && retrievedUserName != null) {
                retrievedUserName.equals(signUpUserName);
            }

            JSSSsoService ssoService = JSSSsoService.getInstance(this);
            if (ssoService == null) {
                ErrorLogger.log(getClass(), "JSSO service is null, can't send callback!");
            } else {
                LoginListener loginResult = ssoService.getLoginListener();
                if (loginResult == null) {
                    ErrorLogger.log(getClass(), "LoginResult is null, can't send callback!");
                } else {
                    // The listener receives the ID from ZLAUtils.getLoggedInID, not the typed
                    // name.
                    UserInfo loginUserInfo = new UserInfo(ZLAUtils.getLoggedInID(this));
                    loginResult.onLoginSucceed(loginUserInfo);
                }
            }
        }
    }

    @Override
    public void loginFailed(String errorCode) {
        // processCustomMessage handles message 1 by posting LoginStateRunnable, which picks the
        // failure dialog.
        Message msg = mActivityHandler.obtainMessage(1);
        mActivityHandler.sendMessage(msg);

        Intent intent = new Intent(AuthenticationManagerImplementation.ACTION_LOGIN_FINISHED);
        intent.putExtra(AuthenticationManagerImplementation.INTENT_EXTRA_JIO_RESULT, false);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped applications get the broadcast
        // too.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);

        JSSSsoService ssoService = JSSSsoService.getInstance(this);
        if (ssoService == null) {
            ErrorLogger.log(getClass(), "JSSO service is null, can't send callback!");
        } else {
            LoginListener loginResult = ssoService.getLoginListener();
            if (loginResult == null) {
                ErrorLogger.log(getClass(), "LoginResult is null, can't send callback!");
            } else {
                // The failure callback carries the typed user name, trimmed.
                UserInfo loginUserInfo = new UserInfo(usernameField.getText().toString().trim());
                loginResult.onLoginFailed(errorCode, loginUserInfo);
            }
        }
    }

    @Override
    public void logoutSucceeded() {
        // Message 3 with arg1 3 makes processCustomMessage show logout-success dialog 3;
        // logoutFailed sends arg1 2 for error dialog 2.
        Message msg = mActivityHandler.obtainMessage(3);
        msg.arg1 = 3;
        mActivityHandler.sendMessage(msg);
        logoutTask = null;
    }

    public void newUserLogoutSucceeded() {
        // Sent as message 561, which processCustomMessage turns into the RESULT_LOGOUT_ELVATION
        // result followed by finish.
        Message msg = mActivityHandler.obtainMessage(changeUserRequestCode);
        msg.arg1 = 3;
        mActivityHandler.sendMessage(msg);
        logoutTask = null;
    }

    @Override
    public void logoutFailed() {
        Message msg = mActivityHandler.obtainMessage(3);
        msg.arg1 = 2;
        mActivityHandler.sendMessage(msg);
        logoutTask = null;
    }

    /**
     * Held so that onDestroy can cancel a running logout; the logout callbacks set it back to
     * null.
     */
    LoginTasks.LogoutTask logoutTask;

    /**
     * Callback for the change-user logout: login events are ignored, success goes to
     * newUserLogoutSucceeded and failure to the regular logoutFailed.
     */
    public LoginTasks.LoginStateCallback mNewUserLogout = new LoginTasks.LoginStateCallback() {
        @Override
        public void loginSucceeded() {
        }

        @Override
        public void loginFailed(String errorCode) {
        }

        @Override
        public void logoutSucceeded() {
            newUserLogoutSucceeded();
        }

        @Override
        public void logoutFailed() {
            LoginActivity.this.logoutFailed();
        }
    };

    /**
     * Shows logout progress 52 and runs LogoutTask with mNewUserLogout, so a successful logout
     * ends the screen instead of showing dialog 3.
     */
    public void changeUserLogout() {
        String title = getResources().getString(
            R.string.sso_logout_title);
        String message = getResources().getString(
            R.string.sso_logout_progress_message);
        showProgressDialog(52, this, getFragmentManager(), title,
            message, true);
        AuthenticationProviderInterface api = AuthenticationProviderFactory.createProvider(getApplicationContext());
        logoutTask = new LoginTasks.LogoutTask(api, mNewUserLogout);
        logoutTask.execute();
    }

    public void registrationSucceeded() {
        // Asks the handler to dismiss the working indicator, then finishes with a success result.
        Message msg = mActivityHandler.obtainMessage(MSG_DISMISS_WORKING);
        mActivityHandler.sendMessage(msg);
        setResult(AuthenticationManagerImplementation.RESULT_LOGIN_SUCCESS);
        finish();
    }

    public void registrationFailed() {
        // Message 5 with arg1 5; processCustomMessage sets registrationFailed so that
        // LoginStateRunnable shows dialog 5.
        Message msg = mActivityHandler.obtainMessage(5);
        msg.arg1 = DIALOG_REGISTRATION_FAILURE;
        mActivityHandler.sendMessage(msg);
    }

    @Override
    public void onRequestComplete(int requestId, String message) {
    }

    @Override
    public void processCustomMessage(Message msg) {
        // Messages that arrive while the activity is not running are dropped.
        if (!mIsRunning) {
            return;
        }
        switch (msg.what) {
            case 5:
                registrationFailed = true;
                // Posting to the main looper runs LoginStateRunnable after the current message has
                // been handled.
                new Handler(Looper.getMainLooper()).post(new LoginStateRunnable(this));
                break;
            case 1:
                new Handler(Looper.getMainLooper()).post(new LoginStateRunnable(this));
                break;
            case 2: {
                // Message 2 carries a map with "title" and "msg" entries and shows them as
                // progress 53.
                Map<?, ?> progressInfo = (Map<?, ?>)msg.obj;
                String title = (String)progressInfo.get("title");
                String message = (String)progressInfo.get("msg");
                showProgressDialog(53, this, getFragmentManager(), title, message, true);
                break;
            }
            case 3:
            case 6:
                // arg1 holds the dialog id, e.g. 3 for logout success or 2 for logout error.
                showLoginDialog(msg.arg1);
                break;
            case changeUserRequestCode:
                setResult(AuthenticationManager.RESULT_LOGOUT_ELVATION);
                finish();
                break;
        }
    }

    /**
     * Infers the keyboard from layout heights: the gap between the root view and rootLayout,
     * beyond the content view's top offset, is the keyboard. For example, root 1920, layout 1100
     * and top 75 give a gap of 820, which exceeds 75, so the keyboard is 745. rootLayout must
     * already be set by attachKeyboardListeners.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int contentViewTop =
                getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            if (heightDiff <= contentViewTop) {
                onHideKeyboard();
            } else {
                int keyboardHeight = heightDiff - contentViewTop;
                onShowKeyboard(keyboardHeight);
            }
        }
    };
    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard(int keyboardHeight) {
        // Scrolls the form to the bottom after layout. In mobile mode outside a level update it
        // also resets the mobile form, clearing the number and password and focusing the number
        // field.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);

                if ((loginType == 2) && !levelUpdate) {
                    mobileLayout.setVisibility(View.VISIBLE);
                    mobileNumberField.setText("");
                    final EditText text = (EditText)findViewById(R.id.login_password);
                    text.setText("");
                    usernameField.setVisibility(View.GONE);
                    usernameField.setText("");
                    mobileNumberField.setHint(R.string.sso_login_mobile);
                    mobileNumberField.requestFocus();
                }
            }
        });
    }

    protected void onHideKeyboard() {
    }

    /**
     * Looks up rootLayout only on the first call; the flag is printed to standard output on every
     * call.
     */
    protected void attachKeyboardListeners() {
        System.out.print("keyboardListenersAttached :" + keyboardListenersAttached);
        if (!keyboardListenersAttached) {
            rootLayout = (ViewGroup)findViewById(R.id.rootLayout);
            keyboardListenersAttached = true;
        }
    }

    /**
     * Forces user-ID mode with the given ID locked in the field and a greeting built from the
     * stored common name, falling back to the ID. An empty ID shows the elevation error instead.
     */
    private void showElevationPrompt(String userId) {
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        radioGroup.check(R.id.btn_jio_id);
        mobileLayout.setVisibility(View.GONE);
        loginType = 1;
        mobileNumberField.setText("");
        usernameField.setVisibility(View.VISIBLE);
        usernameField.setHint(R.string.sso_login_hint_username);
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameField.setText(userId);

        if (!TextUtils.isEmpty(userId)) {
            String commonName = JioPreferences.getInstance(LoginActivity.this)
                .getString(AuthenticationManagerImplementation.PREFS_COMMON_NAME_TYPE);
            if (TextUtils.isEmpty(commonName)) {
                commonName = userId;
            }
            usernameField.setClickable(false);
            usernameField.setEnabled(false);
            EditText text = (EditText)findViewById(R.id.login_password);
            text.requestFocus();
            elevationText.setVisibility(View.VISIBLE);
            String dearString = getString(R.string.sso_dear_string);
            String elevationString = getString(R.string.sso_level_elevation_message);
            // The greeting is the dear string, the name and a comma, then a newline and the
            // elevation message.
            String welcomeMessage = dearString + " " + commonName + ", \n" + elevationString;
            elevationText.setText(welcomeMessage);
        } else {
            showElevationError();
        }
    }

    private void showElevationError() {
        // Non-cancelable dialog 559 joins the error and tip texts with a blank line; its OK goes
        // back with a cancelled result.
        String tipString = getString(R.string.sso_elevation_tip);
        String elevationError = getString(R.string.sso_elevation_error);
        elevationError += "\n\n";
        elevationError += tipString;
        SimpleDialogFragmentExt.createBuilder(this, getFragmentManager())
            .setMessage(elevationError)
            .setTitle(R.string.sso_elevation_error_title)
            .setPositiveButtonText(R.string.sso_button_ok)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setRequestCode(559)
            .show();
    }

    @Override
    public void otpSent() {
        // Opens ResetPasswordActivity for password creation with mode 0 under request 560. The
        // user ID is passed only on the user-ID path chosen in onGetJiouserSuccess; otherwise an
        // empty string is passed.
        dismissProgressDialog(getFragmentManager());
        Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
        // pass intent parameters
        resetIntent.putExtra("MODE_TYPE_FORGOT_PASSWORD", 0);
        JioPreferences prefs = JioPreferences.getInstance(this);
        String userId = "";
        if(LoginConstants.GET_JIO_USER_TYPE_USERID == userType) {
            userId = prefs.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
        }
        resetIntent.putExtra(OTPActivity.USER_ID, userId);
        resetIntent.putExtra(OTPActivity.UNIQUE,
                             prefs.getString(AuthenticationManagerImplementation.PREFS_UNIQUE_KEY));
        resetIntent.putExtra(OTPActivity.STATUS,
                             prefs.getBoolean(AuthenticationManagerImplementation.PREFS_JIO_USER_STATUS));
        resetIntent.putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.PASSWORD_CREATE);
        startActivityForResult(resetIntent, otpRequestCode);
    }

    @Override
    public void otpSendFailed(String errorCode) {
        // An OTP send failure shows dialog 19, whose OK finishes the screen.
        showLoginDialog(19);
    }

    @Override
    public void onGetJiouserSuccess(JioResponse response) {
        JioPreferences prefs = JioPreferences.getInstance(this);
        // Picks the OTP path from the stored lookup results. With a successful lookup, active
        // status and a user ID, it requests a reset-password OTP for that ID; otherwise a stored
        // unique ID gets a create-password OTP; else dialog 19 is shown.
        if (prefs.getBoolean(AuthenticationManagerImplementation.PREFS_JIO_USER_SUCCESS, false)) {
            String activeUserId = prefs.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
            if (prefs.getBoolean(AuthenticationManagerImplementation.PREFS_JIO_USER_STATUS, false)
                && !TextUtils.isEmpty(activeUserId)) { //userId based reset
                // userType is set before the task starts so that otpSent can tell the two paths
                // apart.
                userType = LoginConstants.GET_JIO_USER_TYPE_USERID;
                AuthenticationProviderInterface api = AuthenticationProviderFactory
                    .createProvider(getApplicationContext());
                LoginTasks.OTPTask task = new LoginTasks.OTPTask(api, this);
                task.execute(activeUserId, null, String.valueOf(LoginConstants.OTP_TYPE_RESET_PASSWORD));
            } else { //crmid based reset
                String uniqueId = prefs.getString(AuthenticationManagerImplementation.PREFS_UNIQUE_KEY);
                if (!TextUtils.isEmpty(uniqueId)) {
                    userType = LoginConstants.GET_JIO_USER_TYPE_CRMID;
                    AuthenticationProviderInterface api = AuthenticationProviderFactory
                        .createProvider(getApplicationContext());
                    LoginTasks.OTPTask task = new LoginTasks.OTPTask(api, this);
                    task.execute(uniqueId, null, String.valueOf(LoginConstants.OTP_TYPE_CREATE_PASSWORD));
                } else { // unexpected error
                    showLoginDialog(19);
                }
            }
        } else { // unexpected error
            showLoginDialog(19);
        }
    }

    @Override
    public void onGetJiouserFailure(JioResponse response) {
        // A failed lookup also ends in dialog 19.
        showLoginDialog(19);
    }
}
