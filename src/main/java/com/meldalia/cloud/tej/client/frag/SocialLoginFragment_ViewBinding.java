/*
 * Connects the social login fragment to its inflated layout and then undoes that connection. The
 * constructor looks up each required view by id in the source tree, casting it where the field has
 * a specific type. It attaches debounced click listeners to the Google and Facebook layouts, and
 * each listener calls a handler method on the fragment. Those two layout views are also kept in
 * this object so unbind can detach their listeners. Unbind clears every field the constructor set
 * and can run only once per binding.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SocialLoginFragment_ViewBinding implements Unbinder {
    private SocialLoginFragment target;
    /**
     * Held only so unbind can remove this view's click listener; the fragment field alone would
     * not be enough, because unbind nulls it first.
     */
    private View googleLoginLayoutView;
    private View facebookLoginLayoutView;

    @UiThread
    public SocialLoginFragment_ViewBinding(final SocialLoginFragment target, View source) {
        this.target = target;
        // A required lookup fails when the id is absent from source, and the quoted description
        // names the field in the error.
        target.mGoogleLogin = Utils.findRequiredView(source, R.id.google_login_button, "field 'mGoogleLogin'");
        target.mFacebookLogin = Utils.findRequiredView(source, R.id.facebook_login, "field 'mFacebookLogin'");
        // One lookup feeds both the typed field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.google_login_layout, "field 'mGoogleLoginLayout' and method 'googleLoginLayoutOnClick'");
        target.mGoogleLoginLayout = Utils.castView(view, R.id.google_login_layout, "field 'mGoogleLoginLayout'", LinearLayout.class);
        this.googleLoginLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.googleLoginLayoutOnClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.facebook_login_layout, "field 'mFacebookLoginLayout' and method 'facebookLoginLayout'");
        target.mFacebookLoginLayout = Utils.castView(view2, R.id.facebook_login_layout, "field 'mFacebookLoginLayout'", LinearLayout.class);
        this.facebookLoginLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.facebookLoginLayout();
            }
        });
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.jio_login, "field 'mLinearLayout'", LinearLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.img_default = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'img_default'", ImageView.class);
        target.txt_login = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txt_login'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialLoginFragment target = this.target;
        // The target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGoogleLogin = null;
        target.mFacebookLogin = null;
        target.mGoogleLoginLayout = null;
        target.mFacebookLoginLayout = null;
        target.mLinearLayout = null;
        target.webview = null;
        target.img_default = null;
        target.txt_login = null;
        // Detaching the listener drops the view's reference, held through the anonymous class, to
        // the fragment.
        this.googleLoginLayoutView.setOnClickListener(null);
        this.googleLoginLayoutView = null;
        this.facebookLoginLayoutView.setOnClickListener(null);
        this.facebookLoginLayoutView = null;
    }
}
