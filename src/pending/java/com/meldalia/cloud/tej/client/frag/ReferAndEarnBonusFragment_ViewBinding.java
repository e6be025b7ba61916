/*
 * Wires the refer-and-earn screen's views into its fragment, routes their clicks to fragment
 * methods, and later undoes that wiring. The constructor looks up each view in the given root and
 * stores typed references in the fragment's fields. It attaches a debounced click listener for the
 * copy, terms and four share actions, and keeps each clicked view in a field of its own. unbind
 * must follow construction and may run only once: it clears the fragment's view fields and
 * detaches each listener, so the fragment and its views no longer point at each other.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class ReferAndEarnBonusFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how a second unbind call is
     * detected.
     */
    private ReferAndEarnBonusFragment fragment;
    /**
     * These views are kept only so unbind can detach their listeners; apart from the copy-code
     * view, the fragment has no field for them.
     */
    private View copyCodeView;
    private View termsAndConditionsView;
    private View shareToMessageView;
    private View shareToFacebookView;
    private View shareToWhatsAppView;
    private View shareToOtherAppsView;

    /**
     * Must run on the UI thread with source as the root holding every id used here; a missing id
     * or wrong view type makes the lookup throw, and the quoted text names the field or method in
     * that error.
     */
    @UiThread
    public ReferAndEarnBonusFragment_ViewBinding(final ReferAndEarnBonusFragment fragment, View source) {
        this.fragment = fragment;
        fragment.tv_referralCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_referralCode'", TextView.class);
        // One lookup serves both the tv_CopyCode field and the copyCode listener, so the view is
        // found once and then cast to TextView.
        View tv_CopyCode_view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tv_CopyCode' and method 'copyCode'");
        fragment.tv_CopyCode = Utils.castView(tv_CopyCode_view, R.id.tv_copy_code, "field 'tv_CopyCode'", TextView.class);
        this.copyCodeView = tv_CopyCode_view;
        // The debouncing listener ignores further taps until it re-enables itself, so a double tap
        // does not run copyCode twice.
        tv_CopyCode_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.copyCode();
            }
        });
        fragment.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        fragment.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
        fragment._noInternetLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field '_noInternetLayout'", FrameLayout.class);
        // The terms view is bound only for its click, so it is found as a plain View and never
        // cast.
        View tv_tnc = Utils.findRequiredView(source, R.id.terms_and_conditions_tv, "method 'termsAndConditions'");
        this.termsAndConditionsView = tv_tnc;
        tv_tnc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.termsAndConditions();
            }
        });
        // The four share handlers receive the tapped view v, unlike copyCode and
        // termsAndConditions, which take no argument.
        View shareToMessageView = Utils.findRequiredView(source, R.id.shareToMessage, "method 'shareToMessage'");
        this.shareToMessageView = shareToMessageView;
        shareToMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.shareToMessage(v);
            }
        });
        View shareToFacebookView = Utils.findRequiredView(source, R.id.shareToFacebook, "method 'shareToFacebook'");
        this.shareToFacebookView = shareToFacebookView;
        shareToFacebookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.shareToFacebook(v);
            }
        });
        View shareToWhatsAppView = Utils.findRequiredView(source, R.id.shareToWhatsApp, "method 'shareToWhatsApp'");
        this.shareToWhatsAppView = shareToWhatsAppView;
        shareToWhatsAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.shareToWhatsApp(v);
            }
        });
        View shareToOtherAppsView = Utils.findRequiredView(source, R.id.shareToOtherApps, "method 'shareToOtherApps'");
        this.shareToOtherAppsView = shareToOtherAppsView;
        shareToOtherAppsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.shareToOtherApps(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before anything is cleared, so a second call
        // hits the null check and throws instead of touching released views.
        ReferAndEarnBonusFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.tv_referralCode = null;
        fragment.tv_CopyCode = null;
        fragment.center_tv = null;
        fragment.last_tv = null;
        fragment._noInternetLayout = null;
        // Listeners are detached before the references are dropped; otherwise the views would keep
        // anonymous listeners that still hold the fragment.
        this.copyCodeView.setOnClickListener(null);
        this.copyCodeView = null;
        this.termsAndConditionsView.setOnClickListener(null);
        this.termsAndConditionsView = null;
        this.shareToMessageView.setOnClickListener(null);
        this.shareToMessageView = null;
        this.shareToFacebookView.setOnClickListener(null);
        this.shareToFacebookView = null;
        this.shareToWhatsAppView.setOnClickListener(null);
        this.shareToWhatsAppView = null;
        this.shareToOtherAppsView.setOnClickListener(null);
        this.shareToOtherAppsView = null;
    }
}
