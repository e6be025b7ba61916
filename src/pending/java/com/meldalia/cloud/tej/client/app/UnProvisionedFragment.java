/*
 * Shows a welcome line for a user and offers a sign-in button. onViewCreated binds the text view,
 * then picks the name to greet from the argument user if one is given, or else from the login
 * service. The sign-in tap starts sign-in through the session manager's auth handler. onDestroy
 * releases the cleanup helper and then the view bindings.
 */
package com.meldalia.cloud.tej.client.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallelia.jio.jiosdk.system.JioUser;

import jio.cloud.drive.R;

import unnamed.CleanupHelper;
import unnamed.SessionManager;
import com.vallelia.jio.jiosdk.network.implementations.service.LoginService;

public class UnProvisionedFragment extends Fragment {


    /**
     * Set in onViewCreated and reset to null after the only unbind it performs.
     */
    private Unbinder unbinder;


    @BindView(R.id.welcome_text)
    TextView mUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unprovisioned, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        JioUser user = null;
        // The arguments, and the user inside them, are both optional; either one missing leaves
        // user null.
        if (getArguments() != null) {
            user = getArguments().getParcelable("com.meldalia.cloud.tej.jio_user");
        }
        String userName;
        // The login service's e-mail is the default. It is replaced only when an argument user
        // exists: by that user's e-mail if it is not empty, otherwise by the first name, even if
        // the first name is empty too.
        userName = LoginService.getInstance().getUserEmail();
        if (user != null) {
            if (TextUtils.isEmpty(user.getEmailId())) {
                userName = user.getFirstName();
            } else {
                userName = user.getEmailId();
            }
        }
        // An empty or null name still fills welcome_text, with "" in place of the name, so the
        // format placeholder is never left unfilled.
        if (!TextUtils.isEmpty(userName)) {
            mUserName.setText(String.format(getString(R.string.welcome_text), userName));
        } else {
            mUserName.setText(String.format(getString(R.string.welcome_text), ""));

        }
    }

    @OnClick(R.id.sign_in_again)
    public void onSignInClick(View view) {
        // Starts sign-in with this fragment's activity.
        SessionManager.getInstance().getAuthHandler().signIn(getActivity());
    }

    @Override
    public void onDestroy() {
        // The order here is the superclass call, then CleanupHelper.release, then unbind.
        super.onDestroy();
        CleanupHelper.release();

        // Unbinding only once matters, because the binding's unbind throws when called a second
        // time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
