/*
 * Drives the first sign-in screen. After binding its views in onViewCreated, it clears the logout
 * flag and builds the agreement text with two clickable links. On each resume it refreshes the
 * auto-login label, attaches the promo banner rotator and sets the language toggle; onPause
 * detaches the rotator. The auto-login button checks connectivity, Wi-Fi and the operator network,
 * then either asks AppStartActivity to start auto login or shows one of two failure dialogs. The
 * JioID entry, the SIM-failure dialog result and a declined permission all lead to
 * JioDebugSignInFragment in the login container.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.AppStartActivity;
import com.meldalia.cloud.tej.client.manager.PermissionManager;
import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import unnamed.DialogHelper;
import unnamed.BaseLoginFragment;
import unnamed.PromoBannerRotator;
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment;
import unnamed.AppPreferences;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager;
import com.galsavik.mhood.services.api.common.JioException;

/**
 * The first login screen. It offers auto login, the JioID sign-in screen (JioDebugSignInFragment), a
 * two-way language toggle and links to the terms and privacy pages.
 */
public class MainSignInFragment extends BaseLoginFragment implements BackupDialogFragment.DialogActionListener {
    /**
     * Request code passed with permissionCategories when okClicked asks PermissionManager for
     * permissions.
     */
    int permissionRequestCode = 1001;
    /**
     * Null until onViewCreated sets it to the single PHONE category that okClicked requests.
     */
    PermissionManager.PermissionCategory[] permissionCategories = null;
    @BindView(R.id.container)
    ViewPagerCustomDuration mViewPager;
    @BindView(R.id.textSwitcher)
    TextSwitcher mTextSwitcher;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.id_auto_login_with_jio_sim)
    TextView mLoginText;
    @BindView(R.id.terms_of_service_text)
    TextView mTermsOfServiceTextView;
    @BindView(R.id.login_with_jio_id)
    TextView mMoveToJioIdLoginScreen;
    @BindView(R.id.change_language_jio_id)
    TextView mChangeLanguage;
    public static String fragmentTag = "MainSignInFragment";
    /**
     * Set in onViewCreated and cleared in onDestroyView. The binding's unbind throws
     * IllegalStateException on a second call, so the reference is nulled after use.
     */
    protected Unbinder unbinder;
    /**
     * Result of the dialog from showJioSimLoginFailure(). It closes the dialog and goes on to
     * JioDebugSignInFragment. new Handler() binds to the looper of the thread that creates the
     * fragment, and results arrive there.
     */
    private ResultReceiver jioSimLoginReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            DialogHelper.dismissDialog();
            moveToNextScreenClickListener();
        }
    };

    /**
     * Result of the dialog from showWifiLoginFailure(). Unlike jioSimLoginReceiver, it only closes
     * the dialog and leaves the user on this screen.
     */
    private ResultReceiver wifiLoginReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            DialogHelper.dismissDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupTermsOfService, which writes into mTermsOfServiceTextView.
        unbinder = ButterKnife.bind(this, view);

        permissionCategories = new PermissionManager.PermissionCategory[]{PermissionManager.PermissionCategory.PHONE};
        // Resets the stored IS_FROM_LOGOUT flag to false every time this screen's view is created.
        LoginPrefManager.getInstance(App.getInstance()).putBoolean("IS_FROM_LOGOUT", false);
        setupTermsOfService();
    }

    @Override
    protected void initialize() {

    }

    /**
     * Called from onResume, so the label is read from resources again on each return to the
     * screen.
     */
    private void updateLoginText() {
        mLoginText.setText(getString(R.string.auto_login_with_jio_sim));
    }

    /**
     * The toggle names the language the user would switch to. A stored English code shows the
     * Hindi label; any other stored code, unknown ones included, shows the English label.
     */
    private void updateLanguageToggle() {
        if (getLanguage().equalsIgnoreCase(DriveConstants.Language.ENGLISH.code)) {
            mChangeLanguage.setText(getString(R.string.lang_hindi_hindi));
        } else {
            mChangeLanguage.setText(getString(R.string.lang_english));
        }

        // ORs in the underline flag and keeps the other paint flags, so repeated calls from
        // onResume and the click handler change nothing more.
        mChangeLanguage.setPaintFlags(mChangeLanguage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onDestroyView() {
        // The null check stops a repeated onDestroyView from calling unbind twice, which the
        // binding rejects.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateLoginText();
        // Attached here and detached in onPause, so the rotator drives mViewPager and
        // mTextSwitcher only while the fragment is resumed.
        PromoBannerRotator.initialize(getActivity()).attachViews(mViewPager, mTextSwitcher, getChildFragmentManager());
        updateLanguageToggle();
    }

    @OnClick(R.id.change_language_jio_id)
    public void changeLanguageClickedInLogin() {
        // Two-way flip: English becomes Hindi and any other code becomes English. The analytics
        // event records the new language and the "Login" screen name.
        if (getLanguage().equalsIgnoreCase(DriveConstants.Language.ENGLISH.code)) {
            setLanguage(DriveConstants.Language.HINDI.code);
            JioAnalyticUtil.logSelectedLanguageEvent(App.getInstance(), getString(R.string.lang_hindi), "Login");
        } else {
            setLanguage(DriveConstants.Language.ENGLISH.code);
            JioAnalyticUtil.logSelectedLanguageEvent(App.getInstance(), getString(R.string.lang_english), "Login");
        }
        updateLanguageToggle();

        // NEW_TASK with CLEAR_TASK clears the current task, this fragment included, and starts
        // AppStartActivity again after the new language has been saved.
        Intent intent = new Intent(getContext(), AppStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Both accessors go through AppPreferences for the current context, so the toggle and its
     * click handler see the same stored code.
     */
    void setLanguage(String language) {
        AppPreferences.getInstance(getContext()).setLanguage(language);
    }

    String getLanguage() {
        return AppPreferences.getInstance(getContext()).getLanguage();
    }

    /** The sign-in library's own check: the device is on the operator's network. */
    private boolean hasJioSim() {
        try {
            return AuthenticationManager.getInstance(getContext()).isJioNetwork();
        } catch (JioException e) {
            // A JioException counts as not being on the operator network, so callers show the SIM
            // failure dialog rather than attempting auto login.
            return false;
        }
    }

    @OnClick(R.id.login_with_jio)
    public void skipButtonClicked() {


        // With no network, a snackbar is shown. On mobile data, the operator network starts auto
        // login and anything else shows the SIM failure dialog. On Wi-Fi, no operator network
        // shows the SIM failure dialog and the operator network shows the Wi-Fi failure dialog, so
        // auto login runs only off Wi-Fi.
        if (Util.isNetworkAvailable(getActivity())) {
            if(!Util.isWifiConnected(getContext())){
                // The host must be AppStartActivity, which owns prepareAutoLogin and
                // startAutoLogin. Those are called in that order; with any other host, the tap
                // does nothing.
                if (getActivity() != null && getActivity() instanceof AppStartActivity) {
                    if (hasJioSim()) {
                        ((AppStartActivity) getActivity()).prepareAutoLogin();
                        ((AppStartActivity) getActivity()).startAutoLogin();
                    } else {
                        showJioSimLoginFailure();
                    }
                }
            }else {

                if (!hasJioSim()) {
                    showJioSimLoginFailure();
                } else {
                    showWifiLoginFailure();
                }
            }
        } else {
            Util.showMessage(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.login_with_jio_id)
    public void moveToNextScreenClickListener() {
        if (getActivity() != null) {
            JioDebugSignInFragment jioIDSignInFragment = new JioDebugSignInFragment();
            // The user id and password form that sends them (as FragmentFetchOTP's user id entry opens it).
            jioIDSignInFragment.isDirectLogin = true;
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The JioID sign-in screen is handed to the transaction only when the host is
            // AppStartActivity.
            if (getActivity() instanceof AppStartActivity) {
                fragmentTransaction.replace(R.id.login_fragment_container, jioIDSignInFragment, JioDebugSignInFragment.TAG);
            }
            // The entry under fragmentTag lets Back pop the JioID screen and return here.
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
            // mFragmentContainer is null after onDestroyView, so the check lets this method run
            // from dialog callbacks when no view is bound.
            if (mFragmentContainer != null) {
                mFragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupTermsOfService() {
        // Both link words are passed as format arguments to login_agreement_text, and their
        // positions are found afterward by searching the formatted string.
        String wordOne = getString(R.string.terms_and_condition);
        String wordTwo = getString(R.string.privacy_policy);

        String str = getString(R.string.login_agreement_text, wordOne, wordTwo);
        SpannableString ss = new SpannableString(str);

        // A transparent highlight hides the colour LinkMovementMethod would otherwise draw behind
        // a tapped span.
        mTermsOfServiceTextView.setHighlightColor(Color.TRANSPARENT);

        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Connectivity is checked on each tap rather than at setup, so the link works once
                // the network returns.
                if (Util.isNetworkAvailable(getActivity())) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        // The two spans differ only in the WebUrl value given to JioWebViewFragment.
                        bundle.putInt("WebUrl", 100);
                        JioWebViewFragment fragment = new JioWebViewFragment();
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.login_fragment_container, fragment)
                                .addToBackStack("TAG")
                                .commit();
                    }
                } else {
                    Util.showMessage(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Both links are drawn underlined in typoOther, applied after the default link
                // style from super.
                ds.setColor(getResources().getColor(R.color.typoOther));
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (Util.isNetworkAvailable(getActivity())) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("WebUrl", 101);
                        JioWebViewFragment fragment = new JioWebViewFragment();
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.login_fragment_container, fragment)
                                .addToBackStack("TAG")
                                .commit();
                    }
                } else {
                    Util.showMessage(getActivity(), getString(R.string.internet_not_connected), Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.typoOther));
            }
        };

        // Each span covers the first occurrence of its word, so both words must appear in the
        // formatted text. indexOf returns -1 otherwise, and setSpan rejects that range. For
        // example, "Terms" found at 11 gets a span from 11 to 16.
        int idx1 = str.indexOf(wordOne);
        int idx2 = str.indexOf(wordTwo);

        ss.setSpan(clickableSpanTerms, idx1, idx1 + wordOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpanPrivacy, idx2, idx2 + wordTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTermsOfServiceTextView.setText(ss);
        // LinkMovementMethod routes taps to the ClickableSpans; without it, the links would be
        // drawn but not respond.
        mTermsOfServiceTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void okClicked() {
        // Requests only the PHONE category set in onViewCreated, under permissionRequestCode.
        PermissionManager.requestPermissions(getActivity(), permissionCategories, permissionRequestCode);
    }

    @Override
    public void cancelClicked() {
        // Declining the permission still moves on to the JioID sign-in screen.
        moveToNextScreenClickListener();
    }

    private void showJioSimLoginFailure() {
        // Shows the SIM failure message with an OK button. Its result goes to jioSimLoginReceiver,
        // which continues to the JioID screen.
        DialogHelper.showDialog(1, jioSimLoginReceiver, "", getString(R.string.jio_sim_login_fail), -1, null, null, getString(R.string.ok_button_text), false, getActivity(), false, -1);
    }
    private void showWifiLoginFailure() {
        // Same dialog form with the Wi-Fi failure message. wifiLoginReceiver only dismisses it.
        DialogHelper.showDialog(1, wifiLoginReceiver, "", getString(R.string.wifi_login_fail), -1, null, null, getString(R.string.ok_button_text), false, getActivity(), false, -1);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with attachViews in onResume, so each resume and pause attaches and detaches the
        // rotator once.
        PromoBannerRotator.initialize(getActivity()).detachViews();
    }
}
