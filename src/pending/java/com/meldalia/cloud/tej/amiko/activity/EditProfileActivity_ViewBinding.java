/*
 * Wires the views of an edit-profile screen into fields of an EditProfileActivity and routes
 * back-button clicks to its onClickBackArrow method. The constructor looks up each view in the
 * given source view by resource id, casts it to the field's type and stores it on the target.
 * Unbind later clears those same fields and the click listener. The binding holds the target until
 * unbind, so unbind must be called once, after the views are no longer needed, and a second call
 * fails.
 */
package com.meldalia.cloud.tej.amiko.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. It becomes null once unbind has run, which is
   * how a repeated unbind is detected.
   */
  private EditProfileActivity target;

  /**
   * Holds the back button so unbind can detach its listener, since the activity has no field of
   * its own for this view.
   */
  private View backButtonView;

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the view to exist in source with the stated type. The quoted description
    // names the field in the error raised when it does not.
    target.mProfileNameText = Utils.findRequiredViewAsType(source, R.id.part_file_tv_title, "field 'mProfileNameText'", TextView.class);
    target.mProfilePicImage = Utils.findRequiredViewAsType(source, R.id.part_file_image_thumbnail, "field 'mProfilePicImage'", ImageView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target.profileProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_image_progress, "field 'profileProgressBar'", ProgressBar.class);
    target.mVerifyText = Utils.findRequiredViewAsType(source, R.id.verify_text, "field 'mVerifyText'", AMTextView.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mNumberEditText = Utils.findRequiredViewAsType(source, R.id.number_edit_text, "field 'mNumberEditText'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.otp_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNumberErrorButton = Utils.findRequiredViewAsType(source, R.id.numver_verify_error_icon, "field 'mNumberErrorButton'", ShapeFontButton.class);
    target.mEmailErrorButton = Utils.findRequiredViewAsType(source, R.id.email_verify_error_icon, "field 'mEmailErrorButton'", ShapeFontButton.class);
    target.mTxtEmailMaxLimitError = Utils.findRequiredViewAsType(source, R.id.txt_email_max_limit_error, "field 'mTxtEmailMaxLimitError'", AMTextView.class);
    target.mTxtMobileMaxLimitError = Utils.findRequiredViewAsType(source, R.id.txt_mobile_max_limit_error, "field 'mTxtMobileMaxLimitError'", AMTextView.class);
    // Only the view is looked up here, with no cast, because it is used just as a click source.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one quick gesture does not invoke the
    // back handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackArrow(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against a second unbind, which would otherwise reset fields on an activity that is no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileNameText = null;
    target.mProfilePicImage = null;
    target.mHeaderText = null;
    target.profileProgressBar = null;
    target.mVerifyText = null;
    target.mEmailEditText = null;
    target.mNumberEditText = null;
    target.mProgressBar = null;
    target.mNumberErrorButton = null;
    target.mEmailErrorButton = null;
    target.mTxtEmailMaxLimitError = null;
    target.mTxtMobileMaxLimitError = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener, which captures target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
