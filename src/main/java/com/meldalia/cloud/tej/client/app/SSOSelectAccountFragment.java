/*
 * Shows a choice between the signed-in user and a previously signed-in user, both taken from the
 * fragment arguments, and reports which one is tapped. onAttach picks the listener first.
 * onViewCreated binds the views, reads the two users and passes them to bindUsers, which fills in
 * each row or hides it. The click handlers then hand the stored user objects to the listener, or
 * open another screen to add an account. The view fields are only filled between onViewCreated and
 * the first unbind, so code that touches them must run in that window.
 */
package com.meldalia.cloud.tej.client.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.common.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import jio.cloud.drive.R;

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import unnamed.AppStateHelper;
import unnamed.ScreenNavigator;

public class SSOSelectAccountFragment extends Fragment {

    @BindView(R.id.img_other_profile_icon)
    ImageView currentUserImageView;

    @BindView(R.id.txt_other_user_id)
    TextView currentUserNameTextView;

    @BindView(R.id.txt_other_email)
    TextView currentUserEmailTextView;

    @BindView(R.id.img_last_profile_icon)
    ImageView previousUserImageView;

    @BindView(R.id.txt_last_user_id)
    TextView previousUserNameTextView;

    @BindView(R.id.txt_last_email)
    TextView previousUserEmailTextView;

    @BindView(R.id.txt_last_data_backed)
    TextView backupQuotaTextView;

    @BindView(R.id.add_another_acc_button_rl)
    View addAccount;

    @BindView(R.id.current_user_ll)
    View currentUserView;

    @BindView(R.id.previous_user_ll)
    View previousUserView;

    @BindView(R.id.divider_previous_user)
    View currentUserDivider;


    private JioUser currentUser;
    private JioUser previousUser;

    /**
     * Never null once onAttach has run, because loadListener always assigns either the host
     * activity or a listener that does nothing.
     */
    private AccountSelectListener listener;

    /**
     * Kept so that both onDestroyView and onDestroy can release the bindings; it is set to null
     * after the first release.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadListener();
    }

    private void loadListener() {

        // If the host activity implements the interface, taps go to it. Otherwise a do-nothing
        // listener is used, so the click handlers never call a method on a null listener.
        if (getActivity() instanceof AccountSelectListener) {
            listener = (AccountSelectListener) getActivity();
        } else {

            listener = new AccountSelectListener() {
                @Override
                public void onAccountSelected(JioUser jioUser) {

                }

                @Override
                public void onAccountSelectedWithFlag(JioUser jioUser, boolean isCheckNeeded) {

                }
            };
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sso_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before bindUsers, because bindUsers writes into the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Each key is optional. When the current user is missing, its row collapses. When the
        // previous user is missing, the previous row keeps the text from the layout.
        Bundle bundle = getArguments();
        if (bundle.containsKey("com.meldalia.cloud.tej.current_user")) {

            currentUser = bundle.getParcelable("com.meldalia.cloud.tej.current_user");
        }
        if (bundle.containsKey("com.meldalia.cloud.tej.previous_user")) {

            previousUser = bundle.getParcelable("com.meldalia.cloud.tej.previous_user");
        }


        bindUsers(currentUser, previousUser);
    }

    /**
     * The parameters shadow the fields of the same name. onViewCreated passes the fields in, so
     * both refer to the same objects.
     */
    private void bindUsers(JioUser currentUser, JioUser previousUser) {

        //set current user view
        if (currentUser != null) {
            // A null first name becomes empty and the last name is added after a space. For
            // example, first "A" and last "B" give "A B", first null and last "B" give " B", and
            // both null give "".
            String name = currentUser.firstName == null ? "" : currentUser.firstName;
            if (currentUser.lastName != null) {
                name += " " + currentUser.lastName;
            }
            currentUserNameTextView.setText(name);

            //set email id

            currentUserEmailTextView.setText(currentUser.getEmail());


        } else {

            // With no current user, the add-account entry, the current-user row and its divider
            // are all hidden. The previous-user row is given the bgColor background so that it
            // stands alone.
            addAccount.setVisibility(View.GONE);
            currentUserView.setVisibility(View.GONE);
            previousUserView.setBackground(new ColorDrawable(Util.getColor(getActivity(), R.color.bgColor)));
            currentUserDivider.setVisibility(View.GONE);

        }


        //set previous user view


        if (previousUser != null) {
            String name;
            name = previousUser.firstName == null ? "" : previousUser.firstName;
            if (previousUser.lastName != null)
                name += " " + previousUser.lastName;

            previousUserNameTextView.setText(name);
            previousUserEmailTextView.setVisibility(View.VISIBLE);

            // The e-mail shown is the stored "loginId" preference, defaulting to empty, not a
            // field of the previous user object.
            previousUserEmailTextView.setText(LoginPrefManager.getInstance(App.getContext()).getString("loginId", ""));
            try {
                // previousUser.used is divided by 1024 squared and truncated to an int. For
                // example, used = 209715200 gives 200.
                int usegb = (int) (previousUser.used / (Math.pow(1024.0, 2)));
                // Day, short month name and four-digit year, formatted in the default locale.
                DateFormat simple = new SimpleDateFormat("dd MMM yyyy");

                String usage = Util.formatFileSize(getActivity(), previousUser.used);

                // The test is strictly greater than 100. A result of 200 shows the quota message
                // with the formatted usage and the last login date. A result of exactly 100 shows
                // the other message, which has the date only.
                if (usegb > 100)
                    backupQuotaTextView.setText(String.format(getString(R.string.sso_backup_quota_msg), usage, simple.format(previousUser.lastLoginTime)));
                else
                    backupQuotaTextView.setText(String.format(getString(R.string.sso_no_backup_quota_msg), simple.format(previousUser.lastLoginTime)));

            } catch (Exception e) {
                // If the size formatting, the date formatting or the string lookup throws, the
                // whole quota line is hidden rather than left with stale or partial text.
                backupQuotaTextView.setVisibility(View.GONE);

            }


        }
    }


    @OnClick(R.id.current_user_rl)
    public void onCurrentUserSelect(View view) {

        // The current user is reported with the flag set to true, while the previous user goes
        // through the variant without a flag.
        listener.onAccountSelectedWithFlag(currentUser, true);
    }

    @OnClick(R.id.previous_user_rl)
    public void onPreviousUserSelect(View view) {

        listener.onAccountSelected(previousUser);
    }

    @OnClick(R.id.add_another_acc_button)
    public void onAddAccountClick(View view) {

        // Opens the next screen with this extra set to true.
        ScreenNavigator.startWithExtra(getActivity(), "com.meldalia.cloud.tej.IS_NOT_CHECK_FOR_ACCOUNT_SELECTION", true);


    }


    @Override
    public void onDestroyView() {
        // Both onDestroyView and onDestroy reach this point. The null check and reset stop a
        // second unbind, which would throw IllegalStateException from the binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();


    }

    /**
     * Implemented by the host activity so it receives the chosen user; the boolean variant is used
     * only for the current user.
     */
    interface AccountSelectListener {

        void onAccountSelected(JioUser user);

        void onAccountSelectedWithFlag(JioUser user, boolean isCheckNeeded);
    }


    private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {


            switch (resultCode) {
                case 101: {
                    ScreenNavigator.start(getActivity());
                    AppStateHelper.clearState(getActivity());
                    getActivity().finish();
                    break;
                }
            }

        }
    };


}
