/*
 * Binds the welcome-back fragment's views into its fields and routes taps on the lets-go button to
 * the fragment. The constructor looks up the quota bar, the three text views, the button and the
 * five balloon views by id, casting each one to its field type. The button gets a debounced
 * listener that calls onclickLetsGoButton with the clicked view. The button view is also kept here
 * so unbind can detach that listener after it has nulled every field. A second unbind throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.meldalia.cloud.tej.client.animation.BalloonView;

import jio.cloud.drive.R;

public class WelcomeBackFragment_ViewBinding implements Unbinder {
    private WelcomeBackFragment target;
    /**
     * Kept only so unbind can remove the button's click listener.
     */
    private View letsGoButtonView;

    @UiThread
    public WelcomeBackFragment_ViewBinding(final WelcomeBackFragment target, View source) {
        this.target = target;
        target.mQuotaProgressBar = Utils.findRequiredViewAsType(source, R.id.storage_space_progress, "field 'mQuotaProgressBar'", ProgressBar.class);
        target.mUserNameWelcomeBack = Utils.findRequiredViewAsType(source, R.id.tv_user_name_new, "field 'mUserNameWelcomeBack'", TextView.class);
        target.mStorageConsumedText = Utils.findRequiredViewAsType(source, R.id.space_consumed_text, "field 'mStorageConsumedText'", TextView.class);
        target.mStorageConsumedTotalText = Utils.findRequiredViewAsType(source, R.id.space_used_text, "field 'mStorageConsumedTotalText'", TextView.class);
        // One lookup serves both the CircularProgressButton field and the click handler, which is
        // why the error description names both.
        View view = Utils.findRequiredView(source, R.id.lets_go_button, "field 'mLetsGoButton' and method 'onclickLetsGoButton'");
        target.mLetsGoButton = Utils.castView(view, R.id.lets_go_button, "field 'mLetsGoButton'", CircularProgressButton.class);
        this.letsGoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickLetsGoButton(clicked);
            }
        });
        // The fragment's balloon animation reads all five of these, so each must exist in the
        // layout.
        target.mBalloonView = Utils.findRequiredViewAsType(source, R.id.ballon1, "field 'mBalloonView'", BalloonView.class);
        target.mBalloonView2 = Utils.findRequiredViewAsType(source, R.id.ballon2, "field 'mBalloonView2'", BalloonView.class);
        target.mBalloonView3 = Utils.findRequiredViewAsType(source, R.id.ballon3, "field 'mBalloonView3'", BalloonView.class);
        target.mBalloonView4 = Utils.findRequiredViewAsType(source, R.id.ballon4, "field 'mBalloonView4'", BalloonView.class);
        target.mBalloonView5 = Utils.findRequiredViewAsType(source, R.id.ballon5, "field 'mBalloonView5'", BalloonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeBackFragment target = this.target;
        // Unbinding twice is an error, because the first call has already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the check above.
        this.target = null;
        target.mQuotaProgressBar = null;
        target.mUserNameWelcomeBack = null;
        target.mStorageConsumedText = null;
        target.mStorageConsumedTotalText = null;
        target.mLetsGoButton = null;
        target.mBalloonView = null;
        target.mBalloonView2 = null;
        target.mBalloonView3 = null;
        target.mBalloonView4 = null;
        target.mBalloonView5 = null;
        // Removing the listener stops the button from holding the fragment through the anonymous
        // listener.
        this.letsGoButtonView.setOnClickListener(null);
        this.letsGoButtonView = null;
    }
}
