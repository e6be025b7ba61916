/*
 * Drives the login screen: a username and password form, Google and Facebook sign-in buttons,
 * links that open pages inside the screen, a language toggle and a pager of slides. Form logins
 * either push a LoginRequest onto SessionManager's request stream or call LoginService directly,
 * depending on whether its certificate is initialized. Social logins feed provider tokens into
 * that same stream. Responses come back through SessionManager's response stream, which
 * subscribeToLoginResults attaches to loginResultConsumer before an attempt starts. Google sign-in
 * first checks the contacts permission, then picks an account through AccountManager, an account
 * picker or a Google sign-in intent, with answers routed through onActivityResult. Social button
 * visibility follows two preference flags and the is_myjio intent extra, and changes live through
 * the FilesHelper setting listener.
 */
package com.meldalia.cloud.tej.client.frag;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.vallelia.jio.jiosdk.util.JioConstant;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.AppStartActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.manager.PermissionManager;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.util.ArrayList;
import java.util.Arrays;

import jio.cloud.drive.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import unnamed.ArtworkLoadTask;
import unnamed.AccountFetchTask;
import unnamed.BaseLoginFragment;
import unnamed.LanguagePreferences;
import unnamed.LanguageSetter;
import unnamed.LoginRequest;
import unnamed.LoginResponse;
import com.vallelia.jio.jiosdk.network.implementations.service.LoginService;
import unnamed.KeyboardUtil;
import unnamed.PreferenceHelper;
import unnamed.SessionManager;
import unnamed.UserLoggedInEvent;
import unnamed.ViewPagerController;
import unnamed.WebViewFragment;
import unnamed.amb;
import unnamed.amc;
import unnamed.dfx;
import unnamed.dgi;
import unnamed.dti;
import unnamed.zj;
import unnamed.zk;

public class JioIDSignInFragment extends BaseLoginFragment implements FilesHelper.SettingChangeListener {
    public static String TAG = "JioIDSignInFragment";
    protected Unbinder unbinder;
    @BindView (R.id.login_fragment_container)
    FrameLayout mFragmentLayout;
    @BindView(R.id.create_jio_id)
    TextView mCreateJioIdText;
    @BindView(R.id.non_jio_layout)
    LinearLayout mSocialLoginLayout;
    @BindView(R.id.facebook_icon)
    ShapeFontButton mFaceBookLogin;
    @BindView(R.id.google_icon)
    ShapeFontButton mGoogleLogin;
    @BindView(R.id.login_password)
    EditText mTextPassword;
    @BindView(R.id.login_username)
    EditText mTextUserName;
    @BindView(R.id.login_with_jio)
    JioCustomButton mLoginButton;
    @BindView(R.id.terms_of_service_text)
    TextView mTermsOfServiceTextView;

    @BindView(R.id.textSwitcher)
    TextSwitcher mTextSwitcher;

    @BindView(R.id.container)
    ViewPagerCustomDuration mViewPager;

    /**
     * Created only when the device has no Google account; kept so a later attempt, or onStop, can
     * stop auto-management and disconnect it.
     */
    GoogleApiClient googleApiClient;
    /**
     * Created in onCreate and handed every activity result that none of onActivityResult's own
     * request code branches claims.
     */
    protected zj callbackManager;
    /**
     * Holds the AccountFetchTask started on the single-account path and the request 1001 path; the
     * picker result path starts its task without storing it here.
     */
    private AccountFetchTask accountTask;
    /**
     * Non-null while subscribed to SessionManager's login responses; subscribeToLoginResults
     * checks it so repeated clicks do not stack subscriptions.
     */
    private dfx loginSubscription;
    /**
     * Set only by startSocialLogin; the credential path shows progress through AppStartActivity
     * instead, so dismissProgressDialog may find this null.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.change_language_jio_id)
    TextView mChangeLanguage;
    /**
     * True when the launching intent carries is_myjio; every visibility helper guards its VISIBLE
     * branch with this flag, so in that case the social layout and buttons are never shown.
     */
    private boolean isMyJio;

    @Override
    protected void onInitialized() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the registration at the end of onCreate and before onActivityResult
        // forwards unclaimed results to it.
        callbackManager = zj.a.a();

        // The three a methods split the outcome: the one taking an amc starts a social login with
        // the current AccessToken, the no-argument one shows login_cancelled, and the one taking a
        // FacebookException maps its message to a snackbar.
        zk<amc> loginCallback =
                new zk<amc>() {
                    @Override
                    public void a(amc loginResult) {
                        String deviceId = Util.getDeviceId();
                        // Goes through startSocialLogin, which shows a progress dialog and pushes
                        // a Facebook LoginRequest carrying this token onto SessionManager's
                        // stream.
                        startSocialLogin(AccessToken.a().b(), JioConstant.AuthProvider.Facebook, deviceId);
                    }

                    @Override
                    public void a() {
                        Util.showSnackBar(getActivity(), getResources().getString(R.string.login_cancelled), Snackbar.LENGTH_SHORT);
                    }

                    @Override
                    public void a(FacebookException error) {
                        // The first test is a substring match and the second an exact,
                        // case-insensitive match: "net::ERR_NAME_NOT_RESOLVED" hits the first,
                        // "NET::ERR_SSL_PROTOCOL_ERROR" hits the second, but
                        // "net::ERR_SSL_PROTOCOL_ERROR x" falls through to the generic message.
                        if (error.getMessage().contains("ERR_NAME_NOT_RESOLVED")) {
                            Util.showSnackBar(getActivity(), getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT);
                        } else if (error.getMessage().equalsIgnoreCase("net::ERR_SSL_PROTOCOL_ERROR")) {
                            Util.showSnackBar(getActivity(), getResources().getString(R.string.login_error_msg_fb), Snackbar.LENGTH_SHORT);
                        } else {
                            Util.showSnackBar(getActivity(), getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
                        }
                    }
                };

        // Hands callbackManager and the callback to amb.a().a; the same callbackManager later
        // receives the activity results that onActivityResult does not claim.
        amb.a().a(callbackManager, loginCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_jio_id, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, so every @BindView field is null until onViewCreated runs; the
        // click handlers and visibility helpers all rely on this binding.
        unbinder = ButterKnife.bind(this, view);
        if (getActivity() != null) {
            // All of the setup below needs an attached activity; without one the views keep their
            // inflated state and no setting listener is registered.
            isMyJio = getActivity().getIntent().getBooleanExtra("is_myjio", false);
            // Both logout markers are reset to false each time the login screen's view is created.
            PreferenceHelper.getInstance(App.getInstance()).putBoolean("IS_FROM_LOGOUT", false);
            PreferenceHelper.getInstance(App.getInstance()).putBoolean("IS_FROM_TEJ_LOGOUT", false);
            // Lets onSettingChanged update the social buttons while the screen exists; the
            // matching unregister call is in onDestroy.
            SessionManager.getInstance().getFilesHelper().registerListener(this);
            // MyJio launches remove the whole social layout with GONE, and no later helper sets it
            // visible while isMyJio is true.
            if (isMyJio) {
                mSocialLoginLayout.setVisibility(View.GONE);
            } else {
                mSocialLoginLayout.setVisibility(View.VISIBLE);
            }
            updateSocialLoginLayout();
            // Both flags default to true, so with neither preference stored the Facebook and
            // Google buttons are hidden, and updateSocialLoginLayout has already made the layout
            // INVISIBLE.
            applyFacebookLoginVisibility(PreferenceHelper.getInstance(getContext()).getBoolean("hideThirdPartyLogin", true));
            updateGoogleLoginVisibility(PreferenceHelper.getInstance(getContext()).getBoolean("disableGoogleLogin", true));
            // The login button starts disabled here and stays so until both fields hold text.
            setupTextWatchers();
            setupTermsText();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionManager.getInstance().getFilesHelper().unregisterListener(this);
    }

    /**
     * Formats the agreement line with the two link phrases as arguments, then lays a ClickableSpan
     * over each phrase so a tap opens the matching page in login_fragment_container.
     */
    private void setupTermsText() {
        final String termsAndConditions = getString(R.string.terms_and_condition);
        final String privacyText = getString(R.string.privacy_policy);
        String text = getString(R.string.login_agreement_text, termsAndConditions, privacyText);
        SpannableString spannableString = new SpannableString(text);
        // A transparent highlight keeps the pressed phrase from being tinted when
        // LinkMovementMethod handles the tap.
        mTermsOfServiceTextView.setHighlightColor(Color.TRANSPARENT);
        ClickableSpan blueClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (Util.isNetworkAvailable(getContext())) {
                    // Checks isAdded as well as getActivity before touching the fragment manager;
                    // the privacy span below checks only getActivity.
                    if (JioIDSignInFragment.this.isAdded() && getActivity() != null) {
                        Bundle bundle = new Bundle();
                        // The terms span passes WebUrl 100 and the privacy span 101. The fragment
                        // manager call chain then receives the container id and the new fragment,
                        // and the container is made visible.
                        bundle.putInt("WebUrl", 100);
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().a().b(R.id.login_fragment_container, webViewFragment).a("TAG").d();
                        mFragmentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Util.showSnackBar(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // getResources throws once the fragment is detached, so without an activity the
                // paint is left untouched instead.
                if (getActivity() != null) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.typoOther));
                }
            }
        };
        ClickableSpan blueClickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (Util.isNetworkAvailable(getContext())) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("WebUrl", 101);
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().a().b(R.id.login_fragment_container, webViewFragment).a("TAG").d();
                        mFragmentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Util.showSnackBar(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (getActivity() != null) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.typoOther));
                }
            }
        };

        int termsAndConditionIndex = text.indexOf(termsAndConditions);
        int privacyPolicyIndex = text.indexOf(privacyText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing if text is later inserted at
        // either of its edges.
        spannableString.setSpan(blueClickableSpan, termsAndConditionIndex, termsAndConditionIndex + termsAndConditions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blueClickableSpan1, privacyPolicyIndex, privacyPolicyIndex + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTermsOfServiceTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        mTermsOfServiceTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sends the same credentials by one of two routes. When LoginService reports its certificate
     * initialized, a LoginRequest is pushed and the response reaches loginResultConsumer.
     * Otherwise the button is disabled and LoginService.login is called directly, and this method
     * makes no subscription.
     */
    @OnClick(R.id.login_with_jio)
    public void loginWithJioID() {
        KeyboardUtil.hideKeyboard(App.getInstance(), mLoginButton);
        if (Util.isNetworkAvailable(getContext())) {
            String userName = mTextUserName.getText().toString().trim();
            // Bare 10-digit mobile numbers get the +91 country code
            if (TextUtils.isDigitsOnly(userName) && (userName.length() == 10)) {
                // For example "1234567890" becomes "+911234567890", while "12345", "user@x" or an
                // already prefixed number pass through unchanged.
                userName = "+91" + userName;
            }
            // Trimming means a password of only spaces is sent empty, even though the text
            // watchers counted it as text and enabled the button.
            String password = mTextPassword.getText().toString().trim();

            boolean isCertInit = LoginService.getInstance().isCertificateInitialized();
            if (isCertInit) {
                String deviceId = Util.getDeviceId();
                // Attaches loginResultConsumer before the request is pushed; the call does nothing
                // when an earlier attempt already subscribed.
                subscribeToLoginResults();
                // The final true flag separates this credential request from startSocialLogin's,
                // which passes false with a null username and password.
                SessionManager.getInstance().getLoginRequests().onNext(new LoginRequest(userName, password, JioConstant.AuthProvider.NONE, null, deviceId, true));
            } else {
                if (getActivity() == null) {
                    return;
                }
                // Only an AppStartActivity host gets the disabled button and its progress
                // indicator; enableLoginButton is the public way to turn the button back on.
                if (getActivity() instanceof AppStartActivity) {
                    mLoginButton.setEnabled(false);
                    ((AppStartActivity) getActivity()).showLoginProgress();
                }
                loginWithCredentials(userName, password);
            }
        } else {
            Util.showSnackBar(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.google_icon)
    public void loginWithGoogle() {
        // Subscribes before starting, so the response to this attempt reaches loginResultConsumer;
        // the Facebook handler below follows the same order.
        subscribeToLoginResults();
        proceedWithGoogleSignIn();
    }

    @OnClick(R.id.facebook_icon)
    public void loginWithFaceBook() {
        subscribeToLoginResults();
        startFacebookLogin();
    }


    @OnClick(R.id.create_jio_id)
    public void signUp() {
        // Like forgotPassword, it opens a WebViewFragment with its own WebUrl value (1002 here,
        // 1001 there) in login_fragment_container. With no network it hides the keyboard and shows
        // the offline snackbar instead.
        if (Util.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("WebUrl", 1002);
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().a().b(R.id.login_fragment_container, webViewFragment).a("TAG").d();
                mFragmentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            KeyboardUtil.hideKeyboard(getContext(), mCreateJioIdText);
            Util.showSnackBar(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.forgot_password_exp)
    public void forgotPassword() {
        if (Util.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("WebUrl", 1001);
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().a().b(R.id.login_fragment_container, webViewFragment).a("TAG").d();
                mFragmentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The keyboard is hidden through mCreateJioIdText, the same view signUp uses, even
            // though this handler belongs to the forgot password link.
            KeyboardUtil.hideKeyboard(getContext(), mCreateJioIdText);
            Util.showSnackBar(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Re-enables the button that loginWithJioID disables on the direct LoginService path.
     */
    public void enableLoginButton() {
        mLoginButton.setEnabled(true);
    }

    /**
     * Both watchers apply one rule on every change: the button is enabled only when both untrimmed
     * fields are non-empty, so "a" with " " enables it while an empty password disables it.
     */
    private void setupTextWatchers() {
        mLoginButton.setEnabled(false);
        mTextUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextPassword.getText().toString().isEmpty() || mTextUserName.getText().toString().isEmpty()) {
                    mLoginButton.setEnabled(false);
                } else {
                    mLoginButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextPassword.getText().toString().isEmpty() || mTextUserName.getText().toString().isEmpty() ) {
                    mLoginButton.setEnabled(false);
                } else {
                    mLoginButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Unlike the stream path, this sets up no subscription or progress dialog; the caller has
     * already shown AppStartActivity's progress.
     */
    private void loginWithCredentials(final String userName, final String password) {
        LoginService.getInstance().login(userName, password);
    }

    /**
     * Checks the contacts read permission before starting the Google sign-in.
     */
    public void proceedWithGoogleSignIn() {
        if (getActivity() != null) {
            if (!Util.isNetworkAvailable(getActivity().getApplicationContext())) {
                Util.showSnackBar(getActivity(), getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_LONG);
            } else {
                FragmentActivity activity = getActivity();
                boolean shouldShowOnRequestPermissionRationale = false;
                boolean shouldRequestPermission = false;

                // Sized for every category, but only CONTACT_READ can be added, so requestSize
                // ends at 0 or 1 and the copy below trims the array to that size.
                PermissionManager.PermissionCategory[] permissionsToRequest = new PermissionManager.PermissionCategory[PermissionManager.PermissionCategory.values().length];
                int requestSize = 0;
                /*
                 Contacts Read PermissionCategory: status 1 shows the rationale first, status 2 requests it directly
                 */
                if ((PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 2)
                        || PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 1) {
                    permissionsToRequest[requestSize++] = PermissionManager.PermissionCategory.CONTACT_READ;
                    // The status is read up to three times. Status 2 sets only
                    // shouldRequestPermission, so a one-element request follows. Any status other
                    // than 1 or 2 leaves both flags false and goes straight to startGoogleSignIn.
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 1) {
                        shouldShowOnRequestPermissionRationale = true;
                        shouldRequestPermission = true;
                    } else {
                        shouldRequestPermission = true;
                    }
                }

                final PermissionManager.PermissionCategory[] permissionCategories = new PermissionManager.PermissionCategory[requestSize];
                System.arraycopy(permissionsToRequest, 0, permissionCategories, 0, requestSize);

                // The rationale path ignores permissionCategories and builds its own one-element
                // array when OK is tapped.
                if (shouldShowOnRequestPermissionRationale) {
                    showPermissionRationale();
                } else if (shouldRequestPermission) {
                    requestContactPermissions(permissionCategories);
                } else {
                    startGoogleSignIn();
                }
            }
        }
    }

    /**
     * Maps each category to its manifest permission name and asks with request code 1; the answer
     * comes back through onRequestPermissionsResult.
     */
    private void requestContactPermissions(@NotNull PermissionManager.PermissionCategory[] permissions) {
        String[] permissionArray = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            permissionArray[i] = permissions[i].getManifestPermission();
        }
        requestPermissions(permissionArray, 1);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        final Activity activity = getActivity();
        // The listener ignores the granted and denied lists and re-reads the CONTACT_READ status.
        // A status equal to PERMISSION_GRANTED continues into startGoogleSignIn; any other value
        // shows the permission settings dialog.
        PermissionManager.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, new PermissionManager.PermissionsResultListener() {
            @Override
            public void onPermissionsResult(ArrayList<PermissionManager.PermissionCategory> grantedPermissions, ArrayList<PermissionManager
                    .PermissionCategory> deniedPermissions, ArrayList<PermissionManager.PermissionCategory>
                                  permanentlyDeniedPermissions, int requestCode) {
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == PackageManager
                        .PERMISSION_GRANTED) {
                    startGoogleSignIn();
                } else {
                    Util.showPermissionSettingsDialog(activity, 14);
                }
            }
        });
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a custom dialog that touches outside it do not close. OK requests CONTACT_READ
     * through requestContactPermissions, and Cancel opens the permission settings dialog.
     */
    private void showPermissionRationale() {
        String contactRationaleMsg = getResources().getString(R.string.rational_message_login_google);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogDetails = (TextView) dialogView.findViewById(R.id.dialog_details);
        dialogDetails.setVisibility(View.VISIBLE);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.dialog_ok));
        // The rationale string is parsed as HTML, so markup in the resource is rendered rather
        // than shown literally.
        dialogDetails.setText(Html.fromHtml(contactRationaleMsg));

        final Activity activity = getActivity();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionManager.PermissionCategory[] permissions = {PermissionManager.PermissionCategory
                        .CONTACT_READ};
                requestContactPermissions(permissions);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Util.showPermissionSettingsDialog(activity, 14);
            }
        });

        dialog.show();
    }


    /**
     * Branches on the device's Google accounts. Exactly one starts an AccountFetchTask for it at
     * once, two or more open an account picker with request code 101, and none opens a Google
     * sign-in intent with request code 102.
     */
    protected void startGoogleSignIn() {
        if (getActivity() != null) {
            if (Util.isNetworkAvailable(getActivity().getApplicationContext())) {
                String[] googleAccountNames = getGoogleAccountNames();

                if (googleAccountNames.length == 1) {
                    accountTask = new AccountFetchTask(this, googleAccountNames[0]);
                    accountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    AccountManager accountManager = AccountManager.get(getActivity());
                    // The list is fetched again here; the single-account case has already been
                    // handled above, so a positive length means two or more accounts.
                    Account[] accountsByType = accountManager.getAccountsByType("com.google");
                    int length = accountsByType.length;

                    if (length > 0) { // show account type chooser dialog
                        // The fourth argument makes the picker prompt even when it could choose on
                        // its own; the chosen name returns under request code 101.
                        Intent googleAccountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(googleAccountIntent, 101);
                    } else {// show google login
                        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

                        try {
                            // An earlier client is released first, because enableAutoManage allows
                            // only one auto-managed client per activity under the same id, and a
                            // second registration would throw.
                            if (googleApiClient != null) {
                                googleApiClient.stopAutoManage(getActivity());
                                googleApiClient.disconnect();
                            }
                            googleApiClient = new GoogleApiClient.Builder(getActivity())
                                    .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                                        @Override
                                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                                        }
                                    })
                                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                                    .build();
                            Intent googleIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                            startActivityForResult(googleIntent, 102);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Util.showSnackBar(getActivity(), getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes are tested in order. 1001 goes to handleSignInResult, and 101 fetches the
        // picked account on success. 102 retries proceedWithGoogleSignIn if a Google account now
        // exists. Any other result carrying a non-empty account name fetches it on success, and
        // everything else reaches callbackManager.
        if (requestCode == 1001) {
            handleSignInResult(resultCode, data);
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String otherAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // Uses ArtworkLoadTask's cached executor rather than the thread pool executor used
                // by the single-account and 1001 paths.
                new AccountFetchTask(this, otherAccountName).executeOnExecutor(ArtworkLoadTask
                        .CACHED_THREAD_EXECUTOR);
            }
        } else if (102 == requestCode) {
            // resultCode is not checked here. For example, after the sign-in intent adds the
            // device's first account, the count is 1, so proceedWithGoogleSignIn runs the
            // permission check and then the single-account path.
            AccountManager accountManager = AccountManager.get(getActivity());
            Account[] accountsByType = accountManager.getAccountsByType("com.google");
            int length = accountsByType.length;
            if (length > 0) {
                proceedWithGoogleSignIn();
            }

        } else if (data != null && !TextUtils.isEmpty(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))) {
            String otherAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (resultCode == Activity.RESULT_OK) {
                new AccountFetchTask(this, otherAccountName).executeOnExecutor(ArtworkLoadTask.CACHED_THREAD_EXECUTOR);
            }

        } else {
            callbackManager.a(requestCode, resultCode, data);
        }
    }

    /**
     * Shared entry for provider tokens. It stores a progress dialog for loginResultConsumer or the
     * error path to dismiss, then pushes a request with no username or password and false as the
     * final flag.
     */
    public void startSocialLogin(String token, JioConstant.AuthProvider authProvider, String deviceId) {
        progressDialog = ProgressDialog.show(getActivity(), null, "Please wait ...");
        SessionManager.getInstance().getLoginRequests().onNext(new LoginRequest(null, null, authProvider, token, deviceId, false));
    }

    private void handleSignInResult(int resultCode, Intent data) {
        // The null check comes before resultCode, so even RESULT_OK without data reports an
        // unknown error.
        if (data == null) {
            showMessage(getResources().getString(R.string.error_unknown));
        } else if (resultCode == Activity.RESULT_OK) { // SUCCESS
            String otherAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            accountTask = new AccountFetchTask(this, otherAccountName);
            accountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (resultCode == Activity.RESULT_CANCELED) { // FAILED
            showMessage(getResources().getString(R.string.user_authorization_reject));
            // On RESULT_CANCELED a LoginResponse with two nulls is posted on the event bus after
            // the message is shown.
            getEventBus().post(new LoginResponse(null, null));
        } else { // Unknown error
            showMessage(getResources().getString(R.string.error_unknown));
        }
    }

    public void showMessage(final String message) {
        if (getActivity() != null) {
            // Posts to the UI thread so callers on other threads can use it. Concatenating with ""
            // turns a null message into the text "null".
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.showSnackBar(getActivity(), "" + message, Snackbar.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Returns an empty array when no Google account exists; startGoogleSignIn handles any count
     * other than one by querying AccountManager again.
     */
    private String[] getGoogleAccountNames() {
        AccountManager manager = AccountManager.get(getActivity());
        Account[] accounts = manager.getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }

    /**
     * Passes this fragment and four permission names to amb.a().a. Without an activity nothing
     * happens, and without network only a snackbar appears.
     */
    protected void startFacebookLogin() {
        if (getActivity() != null) {
            if (Util.isNetworkAvailable(getActivity().getApplicationContext())) {
                amb.a().a(this,
                        Arrays.asList("email", "public_profile",
                                "user_friends", "user_mobile_phone"));
            } else {
                Util.showSnackBar(getActivity(), getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * The subscription is created once per fragment and reused by every later login attempt. The
     * error path dismisses the progress dialog and clears the subscription field, so the next
     * attempt subscribes again.
     */
    private void subscribeToLoginResults() {
        if (loginSubscription == null) {
            // loginResultConsumer is a field initialized when the fragment is constructed, so it
            // is non-null by the time any click handler reaches this subscribe call.
            loginSubscription = SessionManager.getInstance().getLoginResponses().subscribeOn(dti.b()).subscribe(loginResultConsumer, new dgi() {
                @Override
                public void accept(Object o) throws Exception {
                    handleLoginError((Throwable) o);
                }

                public void handleLoginError(Throwable throwable) {
                    loginSubscription = null;
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Handles every response on this fragment's subscription. It dismisses any progress dialog,
     * and only while the fragment is visible does it re-enable the social buttons and act on the
     * outcome.
     */
    private dgi<LoginResponse> loginResultConsumer = new dgi() {

        @Override
        public void accept(Object o) throws Exception {
            handleLoginResponse((LoginResponse) o);
        }

        public void handleLoginResponse(LoginResponse loginResponse) throws JSONException {
            // A detached fragment drops the response before the progress dialog is touched.
            if (getActivity() == null) {
                return;
            }
            dismissProgressDialog();
            // When the fragment is not visible, both the feedback and the session setup are
            // skipped, so a successful response received then does not log the user in here.
            if (isVisible()) {
                mGoogleLogin.setClickable(true);
                mFaceBookLogin.setClickable(true);
                // The activity's content view anchors the CustomSnackBar messages on the success
                // path; failures use Util.showSnackBar with the context instead.
                View viewById = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                if (!loginResponse.isSuccessful()) {
                    // Only the codes "SCLN0006" and "TEJVF0002" map to the wrong-username message.
                    // Any other failure shows the generic error.
                    if (loginResponse.getResponseJson() != null && loginResponse.getResponseJson().has("code") && (loginResponse.getResponseJson().get("code").equals("SCLN0006") ||
                            loginResponse.getResponseJson().get("code").equals("TEJVF0002"))) {
                        Util.showSnackBar(getContext(), getString(R.string.wrong_username), Snackbar.LENGTH_SHORT);
                    } else
                        Util.showSnackBar(getContext(), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
                } else {
                    try {
                        // A successful login needs a non-empty "userId" in the response JSON. If
                        // the key is missing, getString throws JSONException, and the unknown
                        // error message is shown.
                        if (!TextUtils.isEmpty(loginResponse.getResponseJson().getString("userId"))) {
                            // Stores the user, then calls onUserLoggedIn, posts UserLoggedInEvent
                            // and sets App's logged-in flag, in that order. userId is checked in
                            // the raw JSON, but the stored values come from getUserInfo.
                            SessionManager.getInstance().setUser(loginResponse.getUserInfo().getUserId(), loginResponse.getUserInfo().getRootFolderKey());
                            SessionManager.getInstance().onUserLoggedIn();
                            getEventBus().post(new UserLoggedInEvent());
                            App.setLoggedIn(true);
                        } else {
                            CustomSnackBar.make(viewById, getString(R.string.error_unknown),
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomSnackBar.make(viewById, getString(R.string.error_unknown),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Handles both a dialog that was never created and one already dismissed, since the credential
     * path never creates one and both the success and error consumers call this.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Hides the Facebook button when the flag is true. When it is false the button is shown only
     * outside MyJio; otherwise its current state is kept. applyFacebookLoginVisibility applies the
     * same rule at view creation.
     */
    private void updateFacebookLoginVisibility(boolean isHideForBuild) {
        if (isHideForBuild) {
            mFaceBookLogin.setVisibility(View.GONE);
        } else {
            if (!isMyJio) {
                mFaceBookLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule for the Google button; it is used both at view creation and on setting changes.
     */
    private void updateGoogleLoginVisibility(boolean isHideForBuild) {
        if (isHideForBuild) {
            mGoogleLogin.setVisibility(View.GONE);
        } else {
            if (!isMyJio) {
                mGoogleLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSettingChanged(String key, boolean value) {
        // Only the two known keys change a button, but the layout is re-evaluated for any key,
        // reading both flags from PreferenceHelper rather than from value.
        switch (key) {
            case "disableGoogleLogin":
                updateGoogleLoginVisibility(value);
                break;
            case "hideThirdPartyLogin":
                updateFacebookLoginVisibility(value);
                break;
            default:
                break;
        }
        updateSocialLoginLayout();
    }

    public void showPlayServicesError(final int errorCode) {
        if (getActivity()==null)
            return;
        // Runs on the UI thread with this fragment as the target of the error dialog; cancelling
        // the dialog does nothing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GooglePlayServicesUtil.showErrorDialogFragment(errorCode, getActivity(), JioIDSignInFragment.this, 0x3ea,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }
        });
    }

    private void updateSocialLoginLayout() {
        // INVISIBLE keeps the layout's space when both flags are true. For example,
        // hideThirdPartyLogin false and disableGoogleLogin true shows the layout outside MyJio,
        // with only the Facebook button visible.
        if (PreferenceHelper.getInstance(getContext()).getBoolean("hideThirdPartyLogin", true) && PreferenceHelper.getInstance(getContext()).getBoolean("disableGoogleLogin", true)) {
            mSocialLoginLayout.setVisibility(View.INVISIBLE);
        } else {
            if (!isMyJio) {
                mSocialLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyFacebookLoginVisibility(boolean hide) {
        if (hide) {
            mFaceBookLogin.setVisibility(View.GONE);
        } else {
            if (!isMyJio) {
                mFaceBookLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager controller runs only between onResume and onPause, where it is stopped.
        ViewPagerController.getInstance(getActivity()).start(mViewPager, mTextSwitcher, getChildFragmentManager());
        updateLanguageLabel();
    }

    private void updateLanguageLabel() {
        // The label names the language a tap would switch to: while English is current it shows
        // the Hindi label, and for any other code it shows English. The underline flag is OR-ed in
        // so the other paint flags survive.
        String lang = getLanguage();
        if (lang.equalsIgnoreCase(JioConstant.Language.ENGLISH.getCode())) {
            mChangeLanguage.setText(getString(R.string.lang_hindi_hindi));
        } else {
            mChangeLanguage.setText(getString(R.string.lang_english));
        }
        mChangeLanguage.setPaintFlags(mChangeLanguage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.change_language_jio_id)
    public void changeLanguageClickedInLogin() {
        // Toggles between two codes only: English switches to Hindi, and any other stored code,
        // not only Hindi, switches to English. The task is then cleared and AppStartActivity
        // started again, so the screens are rebuilt in the new language.
        String lang = getLanguage();
        if (lang.equalsIgnoreCase(JioConstant.Language.ENGLISH.getCode())) {
            setLanguage(JioConstant.Language.HINDI.getCode());
            LanguageSetter.applyLanguage(App.getInstance(), getString(R.string.lang_hindi));
        } else {
            setLanguage(JioConstant.Language.ENGLISH.getCode());
            LanguageSetter.applyLanguage(App.getInstance(), getString(R.string.lang_english));
        }
        updateLanguageLabel();
        Intent intent = new Intent(getContext(), AppStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Both wrappers read and write the code through LanguagePreferences for this fragment's
     * context.
     */
    void setLanguage(String code) {
        LanguagePreferences.getInstance(getContext()).setLanguageCode(code);
    }

    String getLanguage() {
        return LanguagePreferences.getInstance(getContext()).getLanguageCode();
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewPagerController.getInstance(getActivity()).stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected client is released here; one that never connected stays in the field
        // until startGoogleSignIn replaces it.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }
}
