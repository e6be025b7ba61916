/*
 * An email-and-password sign-in screen that drives login through the shared event bus.
 * onViewCreated binds the views and wires the listeners. The text watchers enable the sign-in
 * button once both trimmed fields hold text, and the button or the IME Go action calls
 * attemptLogin, which validates the input and posts a LoginRequest. Every LoginRequest seen on the
 * bus, including this fragment's own, switches the screen to its busy state. A later JioSession
 * event either stores the session and announces the login, or clears the password and re-enables
 * the controls. The fragment registers on the bus in onCreate, and onDestroy unregisters it and
 * then nulls the bound views.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.vallelia.jio.jiosdk.util.JioConstant;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.LoginActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BaseFragment;
import unnamed.ConnectivityErrorEvent;
import unnamed.LoginRequest;
import unnamed.JioSession;
import unnamed.SessionManager;
import unnamed.UserLoggedInEvent;

public class SigninFragment extends BaseFragment {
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

  @BindView(R.id.login_sign_in_button)
  Button mSignInButton;

  @BindView(R.id.g_login_button)
  View mGLoginButton;

  @BindView(R.id.fb_login_button)
  View mFBLoginButton;

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  @BindView(R.id.login_sign_up_button)
  TextView mSignUpButton;

  @BindView(R.id.forgot_password_button)
  TextView mForgotPasswordButton;

  @BindView(R.id.login_social_title)
  TextView mLoginSocialTitle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration is skipped if this instance is already registered or if the bus reports a
    // subscriber for events of this fragment's class, so a repeated onCreate does not register the
    // same object twice.
    if (!getEventBus().isRegistered(this) && !getEventBus().hasSubscriberForEvent(getClass()))
      getEventBus().register(this);
  }

  @Override
  public void onDestroy() {
    // Unregistering comes first so that no JioSession, LoginRequest or ConnectivityErrorEvent
    // handler can reach the views that releaseViews nulls a few steps later.
    getEventBus().unregister(this);
    mGLoginButton.setOnClickListener(null);
    mFBLoginButton.setOnClickListener(null);
    mPasswordView.setOnEditorActionListener(null);
    mPasswordView.setOnEditorActionListener(null);
    mEmailView.setOnFocusChangeListener(null);
    mEmailView.addTextChangedListener(null);
    mPasswordIcon.setOnClickListener(null);
    mSignInButton.setOnClickListener(null);
    mForgotPasswordButton.setOnClickListener(null);
    mSignUpButton.setOnClickListener(null);
    // After this call every bound field is null, so nothing that runs later in teardown may touch
    // them.
    releaseViews();
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to container
    // itself.
    return inflater.inflate(R.layout.fragment_signin, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every listener below depends on this bind, since the annotated fields stay null until it
    // assigns them; the returned Unbinder is kept in the inherited unbinder field.
    unbinder = ButterKnife.bind(this, view);
    ((LoginActivity) getActivity()).hideKeyboard();
    // The reveal icon starts hidden, and highlightPasswordField shows it once the password field
    // gains focus.
    mPasswordIcon.setVisibility(View.GONE);
    mGLoginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startGoogleLogin();
      }
    });
    mFBLoginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startFacebookLogin();
      }
    });

    mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Only IME_ACTION_GO with both trimmed fields non-empty starts a login and consumes the
        // action. Any other action id, or a blank field, returns false and leaves the editor's
        // default handling in place.
        if (id == EditorInfo.IME_ACTION_GO) {
          if (!TextUtils.isEmpty(mEmailView.getText().toString().trim()) && !TextUtils.isEmpty(mPasswordView.getText().toString().trim())) {
            attemptLogin();
            return true;
          }
        }
        return false;
      }
    });

    mEmailStrokes.setBackgroundColor(getResources().getColor(R.color.iconSecondary));
    mEmailView.setOnFocusChangeListener(focusListener);
    mPasswordView.setOnFocusChangeListener(focusListener);
    // The button starts disabled, and the watchers below enable it once both fields hold non-blank
    // text.
    mSignInButton.setEnabled(false);
    mSignInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        attemptLogin();
      }
    });

    mPasswordIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current icon glyph decides the direction. The hide glyph switches the field to plain
        // text and shows the show glyph; otherwise the field is masked again. Either way the
        // cursor is placed at the trimmed text length.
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

    mEmailView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button is enabled only when both fields are non-blank after trimming; a field left
        // with only whitespace, such as "   ", trims to "" and disables it. Typing an email while
        // the password is empty changes nothing.
        String string = charSequence.toString().trim();
        if (string.length() > 0) {
          String email = mEmailView.getText().toString().trim();
          String password = mPasswordView.getText().toString().trim();
          if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            mSignInButton.setEnabled(true);
          }
        } else {
          mSignInButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    mPasswordView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // This mirrors the email watcher, so the enabled state depends on both fields no matter
        // which one was edited last.
        String string = charSequence.toString().trim();
        if (string.length() > 0) {
          String email = mEmailView.getText().toString().trim();
          String password = mPasswordView.getText().toString().trim();
          if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            mSignInButton.setEnabled(true);
          }
        } else {
          mSignInButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    mForgotPasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((LoginActivity) getActivity()).showForgotPassword(mEmailView.getText().toString().trim());
      }
    });

    mSignUpButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((LoginActivity) getActivity()).showSignUp(mEmailView.getText().toString().trim());
      }
    });
  }

  /**
   * The checks run in order: network, empty email, email format, empty password. The first failure
   * shows its snackbar, focuses the offending field and posts nothing. For example, if
   * Util.isValidEmail rejects "user@x", error_invalid_email is shown and the email field gets
   * focus.
   */
  private void attemptLogin() {
    boolean cancel = false;
    View focusView = null;
    ((LoginActivity) getActivity()).hideKeyboard();
    if (!Util.isNetworkAvailable(getActivity().getApplicationContext())) {
      Util.showMessage(getActivity(), getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT);
    } else {
      String email = mEmailView.getText().toString().trim();
      String password = mPasswordView.getText().toString().trim();
      String jmToken = Util.getJmToken();

      if (TextUtils.isEmpty(email)) {
        Util.showMessage(getActivity(), getString(R.string.error_field_mandatory), Snackbar.LENGTH_SHORT);
        focusView = mEmailView;
        cancel = true;
      } else if (!Util.isValidEmail((CharSequence) email)) {
        Util.showMessage(getActivity(), getString(R.string.error_invalid_email), Snackbar.LENGTH_SHORT);
        focusView = mEmailView;
        cancel = true;
      } else if (TextUtils.isEmpty(password)) {
        Util.showMessage(getActivity(), getString(R.string.error_field_mandatory), Snackbar.LENGTH_SHORT);
        focusView = mPasswordView;
        cancel = true;
      }

      // focusView is non-null here, because every branch that sets cancel also sets it.
      if (cancel) {
        focusView.requestFocus();
      } else {
        // The request carries the trimmed credentials, provider TEJ and the token read above.
        // Posting it also reaches onEventMainThread(LoginRequest) in this fragment, which disables
        // the controls.
        getEventBus().post(new LoginRequest(email, password, JioConstant.AuthProvider.TEJ, null, jmToken, false));
      }
    }
  }


  @SuppressWarnings("unused")
  @Override
  public void onEventMainThread(JioSession loginResponse) {
    // On success, the controls stay disabled while the session is saved, SessionManager is told,
    // UserLoggedInEvent is posted, the app flag is set and the keyboard is hidden.
    if (loginResponse.isSuccess()) {
      // The sdk keeps the user id in title and the root folder key in region.
      SessionManager.getInstance().saveUserSession(loginResponse.getUserDetails().title, loginResponse.getUserDetails().region);
      SessionManager.getInstance().onUserLoggedIn();
      getEventBus().post(new UserLoggedInEvent());
      App.setLoggedIn(true);
      hideKeyboard();
    } else {
      //Auth Failed, return to UI
      mPasswordView.setText("");
      View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
      // optString returns an empty string when the response has no "error" key, so the snackbar
      // can show empty text.
      String errorMessage = loginResponse.getLastResponse().optString("error");
      CustomSnackBar.make(rootView, errorMessage, Snackbar.LENGTH_SHORT).show();
      enableLoginControls();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LoginRequest loginRequest) {
    // The busy state starts from the bus event rather than inside attemptLogin, so any poster of a
    // LoginRequest disables this screen.
    disableLoginControls();
  }

  /**
   * This undoes disableLoginControls and is called after a failed login and after a
   * ConnectivityErrorEvent.
   */
  public void enableLoginControls() {
    mProgressBar.setVisibility(View.GONE);
    mGLoginButton.setEnabled(true);
    mFBLoginButton.setEnabled(true);
    mSignInButton.setEnabled(true);
    mSignUpButton.setEnabled(true);
  }

  private void disableLoginControls() {
    mProgressBar.setVisibility(View.VISIBLE);
    mGLoginButton.setEnabled(false);
    mFBLoginButton.setEnabled(false);
    mSignInButton.setEnabled(false);
    mSignUpButton.setEnabled(false);
  }

  /**
   * The listener is attached to both EditTexts, which makes the cast safe, but only the password
   * id has a case; focus changes on the email field do nothing.
   */
  private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View view, boolean b) {
      String string = ((EditText) view).getText().toString().trim();
      switch (view.getId()) {
        case R.id.password:
          if (b) {
            highlightPasswordField(mPasswordIcon, mPasswordStrokes);
          } else {
            checkPasswordField(string, mPasswordIcon, mPasswordStrokes);
          }
          break;
      }
    }
  };

  /**
   * The parameters shadow the fields of the same names. When focus leaves the field the icon is
   * hidden in both branches, and an empty field also gets its stroke and icon colours reset.
   */
  private void checkPasswordField(String text, ShapeFontButton mPasswordIcon, View mPasswordStrokes) {
    if (TextUtils.isEmpty(text)) {
      mPasswordStrokes.setBackgroundColor(getResources().getColor(R.color.strokeSecondary));
      mPasswordIcon.setIconColor(getResources().getColor(R.color.iconSecondary));
      mPasswordIcon.setVisibility(View.GONE);
    } else {
      mPasswordIcon.setVisibility(View.GONE);
    }
  }

  /**
   * The keyboard is hidden only when the activity has a focused view, because that view's window
   * token is needed.
   */
  public void hideKeyboard() {
    InputMethodManager inputManager = (InputMethodManager)
            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (getActivity().getCurrentFocus() != null)
      inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
  }

  /**
   * This runs when the password field gains focus, making the reveal icon visible with the
   * secondary colours.
   */
  private void highlightPasswordField(ShapeFontButton mPasswordIcon, View mPasswordStrokes) {
    mPasswordStrokes.setBackgroundColor(getResources().getColor(R.color.strokeSecondary));
    mPasswordIcon.setIconColor(getResources().getColor(R.color.iconSecondary));
    mPasswordIcon.setVisibility(View.VISIBLE);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ConnectivityErrorEvent connectivityErrorEvent) {
    // The controls are re-enabled first, and the no-connectivity message is shown only if the
    // network is actually down.
    enableLoginControls();
    if (!Util.isNetworkAvailable(App.getAppContext()))
      Util.showMessage(getActivity(), getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT);
  }

  @Override
  public void releaseViews() {
    mEmailView = null;
    mEmailStrokes = null;
    mPasswordView = null;
    mPasswordIcon = null;
    mPasswordStrokes = null;
    mSignInButton = null;
    mGLoginButton = null;
    mFBLoginButton = null;
    mProgressBar = null;
    mSignUpButton = null;
    mForgotPasswordButton = null;
    mLoginSocialTitle = null;
    super.releaseViews();
  }
}
