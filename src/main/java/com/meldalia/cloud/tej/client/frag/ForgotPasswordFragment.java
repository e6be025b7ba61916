/*
 * A password-reset screen where the user enters an email address and asks for a reset. An email
 * passed to setEmail before the view exists fills the field in onViewCreated, and a text watcher
 * enables or disables the submit button as the text changes. Pressing the button or the keyboard's
 * Go action runs submit, which checks connectivity, then that the field is not blank, then the
 * email format, and only then posts a ForgotPasswordRequestEvent on the event bus. The reply
 * arrives as a ForgotPasswordResponseEvent after onResume has registered the fragment. onDestroy
 * unregisters the fragment and then drops every view reference.
 */
package com.meldalia.cloud.tej.client.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.meldalia.cloud.tej.client.app.LoginActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.ForgotPasswordRequestEvent;
import unnamed.ForgotPasswordResponseEvent;
import unnamed.BaseLoginFragment;

public class ForgotPasswordFragment extends BaseLoginFragment {
    /**
     * These four fields are filled by ForgotPasswordFragment_ViewBinding when onViewCreated binds
     * the view, and clearViews sets them back to null.
     */
    @BindView(R.id.back_button)
    ShapeFontButton backButton;
    @BindView(R.id.email)
    EditText mEmailView;
    @BindView(R.id.email_strokes)
    View mEmailStrokes;
    @BindView(R.id.forgot_password_button)
    Button mForgotPasswordButton;

    /**
     * Only onViewCreated reads this field, so setEmail changes the field only if it is called
     * before the view is created.
     */
    private String email;

    /**
     * Sets the email prefilled when the view is created. Returns this for chaining.
     */
    public ForgotPasswordFragment setEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind the annotated views
        unbinder = ButterKnife.bind(this, view);

        mEmailView.setText(email);
        mEmailView.setSelection(email == null ? 0 : email.trim().length());

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).clearBackStack();
            }
        });
        Util
                .showKeyboard(getActivity(), mEmailView);
        mEmailStrokes.setBackgroundColor(getResources().getColor(R.color.iconSecondary));

        mEmailView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
                // The text is trimmed here, so a field holding only spaces reaches
                // updateSubmitState as length 0 and disables the button.
                String text = c.toString().trim();

                updateSubmitState(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        mEmailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Go action is handled. Returning false for blank input lets the default
                // editor action run and leaves the button state as it is.
                if (id == EditorInfo.IME_ACTION_GO) {
                    if (TextUtils.isEmpty(mEmailView.getText().toString().trim())) {
                        return false;
                    }
                    submit();
                    handled = true;
                }
                return handled;
            }
        });
        // Sets the starting button state from the text already in the field, so an empty field
        // starts disabled and a prefilled email starts enabled.
        updateSubmitState(mEmailView.getText());
        mForgotPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void updateSubmitState(CharSequence text) {
        if (text.length() > 0) {
            // Text that is not empty but is only whitespace passes the first test and fails this
            // one, so the button keeps whatever state it already had.
            if (!TextUtils.isEmpty(mEmailView.getText().toString().trim())) {
                enableSubmit();
            }
        } else {
            disableSubmit();
        }
    }

    private void disableSubmit() {
        mForgotPasswordButton.setEnabled(false);
    }

    private void enableSubmit() {
        mForgotPasswordButton.setEnabled(true);
    }

    private void submit() {

        View focusView = null;
        boolean cancel = false;

        // The activity's content root is the anchor for every snackbar shown in submit.
        View hostView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        // Connectivity is checked before validation, so an offline user sees the no-connectivity
        // message even when the field is blank.
        if (Util.isNetworkAvailable(getActivity().getApplicationContext())) {

            String emailAddress = mEmailView.getText().toString().trim();

            if (TextUtils.isEmpty(emailAddress)) {
                CustomSnackBar.make(hostView, getString(R.string.error_field_mandatory), Snackbar.LENGTH_SHORT).show();
                // focusView is set on each failing branch together with cancel, so it is never
                // null when it gets focus below.
                focusView = mEmailView;
                cancel = true;
            } else if (!Util.isValidEmail((CharSequence) emailAddress)) {
                CustomSnackBar.make(hostView, getString(R.string.error_invalid_email), Snackbar.LENGTH_SHORT).show();
                focusView = mEmailView;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // The fragment only posts the request; the result comes back later through
                // onEventMainThread.
                getEventBus().post(new ForgotPasswordRequestEvent(emailAddress));
            }
        } else {
            CustomSnackBar.make(hostView, getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onResume() {
        // register for events only once
        try {
            // The fragment is unregistered only in onDestroy, so onResume can run again after a
            // pause; this check stops a second registration.
            if (!getEventBus().isRegistered(this)) {
                if (!getEventBus().hasSubscriberForEvent(this
                        .getClass())) {
                    getEventBus().register(this);
                }
            }

        } catch (Exception e) {
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before clearViews, so no response event arrives after the views have
        // been set to null.
        getEventBus().unregister(this);
        clearViews();
        super.onDestroy();
    }


    /**
     * Called by the event bus for each ForgotPasswordResponseEvent. On success it shows a message
     * and clears the back stack; on failure it shows the registration error and stays on this
     * screen.
     */
    public void onEventMainThread(ForgotPasswordResponseEvent event) {
        View hostView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (event.success) {
            CustomSnackBar.make(hostView, getString(R.string.forgot_password_succes), Snackbar.LENGTH_SHORT).show();
            ((LoginActivity) getActivity()).clearBackStack();
        } else {
            CustomSnackBar.make(hostView, getString(R.string.email_register_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Detaches the listeners and drops the views and the stored email, so a reused instance needs
     * setEmail again.
     */
    public void clearViews() {
        backButton.setOnClickListener(null);

        mEmailView.setOnEditorActionListener(null);
        mEmailView.addTextChangedListener(null);

        backButton = null;
        mEmailView = null;
        mEmailStrokes = null;
        mForgotPasswordButton = null;
        email = null;
    }
}
