/*
 * Connects MainSignInFragment to its inflated layout. The constructor looks up each required view
 * by id, checks its type, stores it in the fragment's field, and wires three click targets to the
 * fragment's handlers through DebouncingOnClickListener. A missing id or wrong view type throws,
 * and the message names the field or method involved. unbind reverses all of this exactly once.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration;

import jio.cloud.drive.R;

public class MainSignInFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; clearing it marks the binding as used up.
     */
    private MainSignInFragment target;

    /**
     * The three clickable views are kept so unbind can remove the listeners set on them.
     */
    private View viewMoveToJioIdLogin;

    private View viewChangeLanguage;

    private View viewSkipButton;

    @UiThread
    public MainSignInFragment_ViewBinding(final MainSignInFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPagerCustomDuration.class);
        target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'mTextSwitcher'", TextSwitcher.class);
        view = Utils.findRequiredView(source, R.id.login_with_jio_id, "field 'mMoveToJioIdLoginScreen' and method 'moveToNextScreenClickListener'");
        target.mMoveToJioIdLoginScreen = Utils.castView(view, R.id.login_with_jio_id, "field 'mMoveToJioIdLoginScreen'", TextView.class);
        viewMoveToJioIdLogin = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moveToNextScreenClickListener();
            }
        });
        target.mTermsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_service_text, "field 'mTermsOfServiceTextView'", TextView.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
        target.mLoginText = Utils.findRequiredViewAsType(source, R.id.id_auto_login_with_jio_sim, "field 'mLoginText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_language_jio_id, "field 'mChangeLanguage' and method 'changeLanguageClickedInLogin'");
        target.mChangeLanguage = Utils.castView(view, R.id.change_language_jio_id, "field 'mChangeLanguage'", TextView.class);
        viewChangeLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeLanguageClickedInLogin();
            }
        });
        // Only a listener is bound for this button; the fragment has no field for it, so
        // viewSkipButton is the sole reference.
        view = Utils.findRequiredView(source, R.id.login_with_jio, "method 'skipButtonClicked'");
        viewSkipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.skipButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSignInFragment target = this.target;
        // A second call throws, which is why the fragment drops its Unbinder after using it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPager = null;
        target.mTextSwitcher = null;
        target.mMoveToJioIdLoginScreen = null;
        target.mTermsOfServiceTextView = null;
        target.mFragmentContainer = null;
        target.mLoginText = null;
        target.mChangeLanguage = null;

        // Listeners are cleared so the released views no longer reach the fragment through their
        // handlers.
        viewMoveToJioIdLogin.setOnClickListener(null);
        viewMoveToJioIdLogin = null;
        viewChangeLanguage.setOnClickListener(null);
        viewChangeLanguage = null;
        viewSkipButton.setOnClickListener(null);
        viewSkipButton = null;
    }
}
