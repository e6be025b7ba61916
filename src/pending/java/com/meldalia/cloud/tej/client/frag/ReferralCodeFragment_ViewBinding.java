/*
 * Connects the referral-code entry screen's views to its fragment. The constructor looks up the
 * code input, the error and bonus texts, an image and five balloon views. It routes clicks on the
 * no-referral text and on the apply button to fragment handlers. Only those two clickable views
 * are also kept in this binder, because unbind needs them to remove the listeners. unbind clears
 * each bound fragment field and detaches both listeners, and it throws if the bindings were
 * already cleared.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.meldalia.cloud.tej.client.animation.BalloonView;

import jio.cloud.drive.R;

public class ReferralCodeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled as unbind's first step; a null value marks this binder as
     * already unbound.
     */
    private ReferralCodeFragment fragment;
    /**
     * Held only so unbind can clear their click listeners.
     */
    private View dontHaveReferralView;
    private View applyButtonView;

    /**
     * Requires the UI thread and a source view tree holding every id below; a missing or wrongly
     * typed view makes the lookup throw with the quoted field description.
     */
    @UiThread
    public ReferralCodeFragment_ViewBinding(final ReferralCodeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mEditReferralCode = Utils.findRequiredViewAsType(source, R.id.edit_referral_code, "field 'mEditReferralCode'", EditText.class);
        // A single lookup feeds both the mTxtDontHaveReferral field and its click handler;
        // castView then checks that the view is a TextView.
        View dontHaveReferralView = Utils.findRequiredView(source, R.id.txt_dont_have_referral, "field 'mTxtDontHaveReferral' and method 'onClickDontHaveReferral'");
        fragment.mTxtDontHaveReferral = Utils.castView(dontHaveReferralView, R.id.txt_dont_have_referral, "field 'mTxtDontHaveReferral'", TextView.class);
        this.dontHaveReferralView = dontHaveReferralView;
        dontHaveReferralView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickDontHaveReferral(v);
            }
        });
        View applyButtonView = Utils.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'onClickApplyCodeButton'");
        // The apply button is cast to CircularProgressButton, so the layout must hold that class
        // at apply_button or the cast fails.
        fragment.mApplyButton = Utils.castView(applyButtonView, R.id.apply_button, "field 'mApplyButton'", CircularProgressButton.class);
        this.applyButtonView = applyButtonView;
        // Debounced so that rapid repeat taps are ignored until the listener re-enables itself,
        // which keeps one burst of taps from calling onClickApplyCodeButton twice.
        applyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickApplyCodeButton(v);
            }
        });
        // The remaining views are bound as fields only, with no listeners, so unbind only has to
        // null them.
        fragment.mTxtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'mTxtError'", TextView.class);
        fragment.mProfileName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mProfileName'", TextView.class);
        fragment.mImgCongratulations = Utils.findRequiredViewAsType(source, R.id.img_congratulation, "field 'mImgCongratulations'", ImageView.class);
        fragment.mTextBonusSpace1 = Utils.findRequiredViewAsType(source, R.id.txt_bonus_space_1, "field 'mTextBonusSpace1'", TextView.class);
        fragment.mWelcomeText = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'mWelcomeText'", TextView.class);
        fragment.mTextBonusSpace2 = Utils.findRequiredViewAsType(source, R.id.txt_bonus_space_2, "field 'mTextBonusSpace2'", TextView.class);
        // Field names and ids differ here: mUserTotalSpace reads txt_bonus_space_3 and
        // mTxtDescription reads txt_settings, so renaming either side must keep this mapping.
        fragment.mUserTotalSpace = Utils.findRequiredViewAsType(source, R.id.txt_bonus_space_3, "field 'mUserTotalSpace'", TextView.class);
        fragment.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_settings, "field 'mTxtDescription'", TextView.class);
        fragment.mTextHeadEarnBonusSpace = Utils.findRequiredViewAsType(source, R.id.tv_earn_bonus_space, "field 'mTextHeadEarnBonusSpace'", TextView.class);
        // The five BalloonView fields come from ids ballon1 to ballon5, and each id must exist
        // with that exact spelling.
        fragment.mBalloonView = Utils.findRequiredViewAsType(source, R.id.ballon1, "field 'mBalloonView'", BalloonView.class);
        fragment.mBalloonView2 = Utils.findRequiredViewAsType(source, R.id.ballon2, "field 'mBalloonView2'", BalloonView.class);
        fragment.mBalloonView3 = Utils.findRequiredViewAsType(source, R.id.ballon3, "field 'mBalloonView3'", BalloonView.class);
        fragment.mBalloonView4 = Utils.findRequiredViewAsType(source, R.id.ballon4, "field 'mBalloonView4'", BalloonView.class);
        fragment.mBalloonView5 = Utils.findRequiredViewAsType(source, R.id.ballon5, "field 'mBalloonView5'", BalloonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checking through a local copy lets a second call fail fast with IllegalStateException
        // before any field is touched.
        ReferralCodeFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mEditReferralCode = null;
        fragment.mTxtDontHaveReferral = null;
        fragment.mApplyButton = null;
        fragment.mTxtError = null;
        fragment.mProfileName = null;
        fragment.mImgCongratulations = null;
        fragment.mTextBonusSpace1 = null;
        fragment.mWelcomeText = null;
        fragment.mTextBonusSpace2 = null;
        fragment.mUserTotalSpace = null;
        fragment.mTxtDescription = null;
        fragment.mTextHeadEarnBonusSpace = null;
        fragment.mBalloonView = null;
        fragment.mBalloonView2 = null;
        fragment.mBalloonView3 = null;
        fragment.mBalloonView4 = null;
        fragment.mBalloonView5 = null;
        // Listeners are cleared before the view references are dropped, so the views no longer
        // hold closures over the fragment.
        this.dontHaveReferralView.setOnClickListener(null);
        this.dontHaveReferralView = null;
        this.applyButtonView.setOnClickListener(null);
        this.applyButtonView = null;
    }
}
