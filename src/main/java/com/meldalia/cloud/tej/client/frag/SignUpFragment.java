/*
 * Runs the account sign-up screen: it collects a name, email and password, validates them in
 * attemptSignUp and posts a SignUpEvent on the shared event bus. When registered, the fragment
 * receives its own SignUpEvent to lock the controls. It then receives a SignUpResponseEvent; on
 * success it builds a JioSession from the SDK's stored user and hands it to the session handler,
 * which saves the session and posts UserLoggedInEvent. View fields are assigned by ButterKnife in
 * onViewCreated and nulled in clearViews, so they hold views only between those calls.
 */
package com.meldalia.cloud.tej.client.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.LoginActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BaseLoginFragment;
import unnamed.JioSession;
import unnamed.SessionManager;
import unnamed.SignUpEvent;
import unnamed.SignUpResponseEvent;
import unnamed.UserLoggedInEvent;

public class SignUpFragment extends BaseLoginFragment {

    @BindView(R.id.back_button)
    ShapeFontButton backButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.user_name)
    EditText mUserNameView;
    @BindView(R.id.user_strokes)
    View mUserStrokes;
    @BindView(R.id.email)
    EditText mEmailView;
    @BindView(R.id.email_strokes)
    View mEmailStrokes;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.password_icon)
    ShapeFontButton mPasswordIcon;
    @BindView(R.id.password_strokes)
    View mPasswordStrokes;
    @BindView(R.id.sign_up_button)
    Button mSignUpButton;
    @BindView(R.id.sign_in_message)
    TextView mSignInMessage;
    /**
     * Copied into the email field in onViewCreated, so it must be set through setPrefillEmail
     * before the view is created; left null, the field simply starts empty.
     */
    private String prefillEmail;
    /**
     * Attached to all three input fields but switches only on the password id. Gaining focus shows
     * the visibility icon through highlightField; losing it hides the icon through
     * resetFieldIfEmpty, which also restores the secondary colours when the trimmed text is empty.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The cast holds because the listener is only attached to EditText fields.
            final String value = ((EditText) view).getText().toString().trim();
            switch (view.getId()) {
                case R.id.password:
                    if (hasFocus) {
                        highlightField(mPasswordIcon, mPasswordStrokes);
                    } else {
                        resetFieldIfEmpty(value, mPasswordIcon, mPasswordStrokes);
                    }
                    break;
            }

        }
    };

    /**
     * Returns this so the call can be chained onto construction before the fragment is shown.
     */
    public SignUpFragment setPrefillEmail(String prefillEmail) {
        this.prefillEmail = prefillEmail;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers at most once, and not while the bus holds a sticky event keyed by this
        // fragment's class; the matching unregister is in onDestroy.
        if (!getEventBus().isRegistered(this) && getEventBus().getStickyEvent(getClass()) == null) {
            getEventBus().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Fills the @BindView fields through SignUpFragment_ViewBinding and keeps the returned
        // Unbinder in the base class; every view access below depends on this running first.
        unbinder = ButterKnife.bind(this, rootView);
        mEmailView.setText(prefillEmail);
        Util.showKeyboard(getActivity(), mUserNameView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).clearBackStack();
            }
        });
        // The password visibility icon starts hidden and appears only once the password field
        // gains focus.
        mPasswordIcon.setVisibility(View.GONE);
        mUserStrokes.setBackgroundColor(getResources().getColor(R.color.strokeSecondary));
        mUserNameView.setOnFocusChangeListener(focusChangeListener);
        mEmailView.setOnFocusChangeListener(focusChangeListener);
        mPasswordView.setOnFocusChangeListener(focusChangeListener);
        mPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by comparing the icon's current glyph text. The hide glyph switches the
                // field to plain text and shows the show glyph; any other glyph masks the text
                // again. Either way the cursor is moved to the end of the trimmed text, e.g. index
                // 3 for "abc ", after the transformation change.
                if (mPasswordIcon.getIconText().toString().equalsIgnoreCase(getResources().getString(R.string.icon_password_hide))) {
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordIcon.setIconText(getResources().getString(R.string.icon_password_show));
                    mPasswordView.setSelection(mPasswordView.getText().toString().trim().length());
                } else {
                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordIcon.setIconText(getResources().getString(R.string.icon_password_hide));
                    mPasswordView.setSelection(mPasswordView.getText().toString().trim().length());
                }

            }
        });
        mUserNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A non-empty edit enables the button only if all three trimmed fields are filled,
                // and never disables it; blanking this field disables it. For example, with name
                // "Ann", an empty email and password "x", typing in the name leaves the button
                // disabled until the email is filled. The email and password watchers below repeat
                // this check for their own field.
                if (s.toString().trim().length() > 0) {
                    String userName = mUserNameView.getText().toString().trim();
                    String email = mEmailView.getText().toString().trim();
                    String password = mPasswordView.getText().toString().trim();

                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
                        mSignUpButton.setEnabled(true);
                    }
                } else {
                    mSignUpButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().trim().length() > 0) {
                    String userName = mUserNameView.getText().toString().trim();
                    String email = mEmailView.getText().toString().trim();
                    String password = mPasswordView.getText().toString().trim();

                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
                        mSignUpButton.setEnabled(true);
                    }
                } else {
                    mSignUpButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().trim().length() > 0) {
                    String userName = mUserNameView.getText().toString().trim();
                    String email = mEmailView.getText().toString().trim();
                    String password = mPasswordView.getText().toString().trim();

                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
                        mSignUpButton.setEnabled(true);
                    }
                } else {
                    mSignUpButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's Go action submits like the button, but only when all three
                // trimmed fields are non-empty; returning false otherwise leaves the action to the
                // default handling.
                if (id == EditorInfo.IME_ACTION_GO && !TextUtils.isEmpty(mUserNameView.getText().toString().trim()) && !TextUtils.isEmpty(mEmailView.getText().toString().trim()) && !TextUtils.isEmpty(mPasswordView.getText().toString().trim())) {
                    attemptSignUp();
                    Util.hideKeyboard(getActivity(), mPasswordView);
                    return true;
                }
                return false;
            }
        });
        // Starts disabled because the fields begin empty; the text watchers and hideProgress
        // enable it later.
        mSignUpButton.setEnabled(false);
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(getActivity(), mPasswordView);
                attemptSignUp();
            }
        });
        mSignInMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).clearBackStack();
            }
        });
    }

    /**
     * Checks connectivity, then validates the fields in a fixed order and stops at the first
     * failure, showing a toast and focusing that field. Only when every check passes is a
     * SignUpEvent posted, which this fragment also receives to show progress.
     */
    private void attemptSignUp() {
        if (Util.isNetworkAvailable(getActivity().getApplicationContext())) {
            String name = mUserNameView.getText().toString().trim();
            String email = mEmailView.getText().toString().trim();
            String password = mPasswordView.getText().toString().trim();
            View focusView = null;
            boolean cancel = false;
            String firstName;
            String lastName;
            // Split the full name at the first space into first and last name
            if (name.indexOf(' ') != -1) {
                // For example "Ann Marie Lee" gives first name "Ann" and last name "Marie Lee",
                // while "Cher" gives first name "Cher" and an empty last name.
                firstName = name.substring(0, name.indexOf(' ')).trim();
                lastName = name.substring(name.indexOf(' ') + 1).trim();
            } else {
                firstName = name.trim();
                lastName = "";
            }

            if (TextUtils.isEmpty(name)) {
                Util.showToast(getActivity(), getString(R.string.error_field_mandatory), Toast.LENGTH_SHORT);
                focusView = mUserNameView;
                cancel = true;
            } else if (TextUtils.isEmpty(email)) {
                Util.showToast(getActivity(), getString(R.string.error_field_mandatory), Toast.LENGTH_SHORT);
                focusView = mEmailView;
                cancel = true;
            } else if (!Util.isValidEmail(email)) {
                Util.showToast(getActivity(), getString(R.string.error_invalid_email), Toast.LENGTH_SHORT);
                focusView = mEmailView;
                cancel = true;
            } else if (TextUtils.isEmpty(password)) {
                Util.showToast(getActivity(), getString(R.string.error_field_mandatory), Toast.LENGTH_SHORT);
                focusView = mPasswordView;
                cancel = true;
            } else if (mPasswordView.length() < 8 || mPasswordView.length() > 100) {
                Util.showToast(getActivity(), getString(R.string.error_invalid_password), Toast.LENGTH_SHORT);
                focusView = mPasswordView;
                cancel = true;
            } else if (mPasswordView.getText().toString().startsWith(" ") || mPasswordView.getText().toString().endsWith(" ")) {
                Util.showToast(getActivity(), getString(R.string.error_invalid_password_spaces), Toast.LENGTH_SHORT);
                focusView = mPasswordView;
                cancel = true;
            }
            // Each failing branch sets both cancel and focusView, so focusView is never null here.
            if (cancel) {
                focusView.requestFocus();
            } else {
                getEventBus().post(new SignUpEvent(email, password, firstName, lastName, null));
            }
        } else {
            Util.showToast(getActivity(), getString(R.string.no_connectivity), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The parameters shadow the fields of the same name; the focus listener passes the password
     * icon and strokes. An empty value also resets the stroke and icon colours, and both branches
     * hide the icon.
     */
    private void resetFieldIfEmpty(String value, ShapeFontButton mPasswordIcon, View mPasswordStrokes) {
        if (TextUtils.isEmpty(value)) {
            mPasswordStrokes.setBackgroundColor(getResources().getColor(R.color.strokeSecondary));
            mPasswordIcon.setIconColor(getResources().getColor(R.color.iconSecondary));
            mPasswordIcon.setVisibility(View.GONE);
        } else {
            mPasswordIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the icon for the focused field and sets the same secondary colours used for an empty
     * field.
     */
    private void highlightField(ShapeFontButton mPasswordIcon, View mPasswordStrokes) {
        mPasswordStrokes.setBackgroundColor(getResources().getColor(R.color.strokeSecondary));
        mPasswordIcon.setIconColor(getResources().getColor(R.color.iconSecondary));
        mPasswordIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored unless the fragment is visible. On success it reads the user the SDK stored; a
     * non-null title is taken as a usable login and forwarded straight to the JioSession handler
     * below, not through the bus. Any other outcome shows the response's error text and re-enables
     * the controls.
     */
    public void onEventMainThread(SignUpResponseEvent event) {
        if (isVisible()) {
            if (event.isSuccess()) {
                JioUser user = JioDriveAPI.getUserInformation(getActivity());
                if (user.title != null) {
                    JioSession loginResponse = new JioSession(user.title, user.token, user);
                    onEventMainThread(loginResponse);
                } else {
                    Util.showToast(getActivity(), event.getResponse().optString("error"), Toast.LENGTH_SHORT);
                    hideProgress();
                }
            } else {
                // A response code equal to this constant shows the f_name_l_name_invalid string
                // instead of the response's error text.
                if ("TEJVF0002".equalsIgnoreCase(event.getResponse().optString("code"))) {
                    Util.showToast(getActivity(), getResources().getString(R.string.f_name_l_name_invalid), Toast.LENGTH_SHORT);
                } else {
                    Util.showToast(getActivity(), event.getResponse().optString("error"), Toast.LENGTH_SHORT);
                }
                hideProgress();
            }
        }
    }

    /**
     * Only a non-empty token counts as a login. The session is saved and committed before
     * UserLoggedInEvent is posted, so the stored session exists when that event goes out. On this
     * path the progress state stays shown.
     */
    public void onEventMainThread(JioSession loginResponse) {
        if (isVisible()) {
            if (!TextUtils.isEmpty(loginResponse.getToken())) {
                // The sdk keeps the user id in title and the root folder key in region.
                SessionManager.getInstance().saveSession(loginResponse.getUserDetails().title, loginResponse.getUserDetails().region);
                SessionManager.getInstance().commitSession();
                getEventBus().post(new UserLoggedInEvent());
                App.setLoggedIn(true);
            } else {
                Util.showToast(getActivity(), getString(R.string.error_unknown), Toast.LENGTH_SHORT);
                hideProgress();
            }

        }
    }

    /**
     * Runs for the SignUpEvent this fragment posts and locks the controls while the request is
     * pending; the failure paths in the response handlers unlock them through hideProgress.
     */
    public void onEventMainThread(SignUpEvent signUpEvent) {
        showProgress();
    }

    /**
     * Reverses showProgress: hides the spinner and re-enables the sign-up button, the sign-in link
     * and the back button together.
     */
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
        mSignUpButton.setEnabled(true);
        mSignInMessage.setEnabled(true);
        backButton.setEnabled(true);
    }

    /**
     * Disables every control that can submit or leave the screen, so a second request cannot start
     * while one is pending.
     */
    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSignUpButton.setEnabled(false);
        mSignInMessage.setEnabled(false);
        backButton.setEnabled(false);
    }

    /**
     * Nothing extra to release here; view references are dropped by clearViews from onDestroy.
     */
    @Override
    protected void onUnbindViews() {
    }

    @Override
    public void onDestroy() {
        // Unregisters before the views are nulled below, so no bus event reaches a handler that
        // would touch a cleared view.
        getEventBus().unregister(this);
        backButton.setOnClickListener(null);
        mUserNameView.setOnFocusChangeListener(null);
        mEmailView.setOnFocusChangeListener(null);
        mPasswordView.setOnFocusChangeListener(null);
        mPasswordIcon.setOnClickListener(null);
        mUserNameView.addTextChangedListener(null);
        mEmailView.addTextChangedListener(null);
        mPasswordView.addTextChangedListener(null);
        mPasswordView.setOnEditorActionListener(null);
        mSignUpButton.setOnClickListener(null);
        mSignInMessage.setOnClickListener(null);
        clearViews();
        super.onDestroy();
    }

    /**
     * Nulls every view field and the prefill email; after this any code that touches a view field
     * finds null.
     */
    public void clearViews() {
        backButton = null;
        mProgressBar = null;
        mUserNameView = null;
        mUserStrokes = null;
        mEmailView = null;
        mEmailStrokes = null;
        mPasswordView = null;
        mPasswordIcon = null;
        mPasswordStrokes = null;
        mSignUpButton = null;
        mSignInMessage = null;
        prefillEmail = null;
    }
}
