/*
 * Holds direct references to the views of the one-time-code entry layout, obtained either by
 * inflating that layout or by binding a root that is already inflated. inflate always inflates
 * detached, adds the result to the parent only when asked, and then hands the root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. The root itself fills both rootView and
 * enterOtpLayout, so those two fields share one instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnterOtpBinding implements ViewBinding {

  /**
   * Root of the bound layout, returned by getRoot; bind passes the same object here and as
   * enterOtpLayout.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * Filled by bind from the child whose id is enterOtpBack.
   */
  @NonNull public final ShapeFontButton enterOtpButton;

  @NonNull public final EditText enterOtpEditText;

  @NonNull public final TextView enterOtpErrorTextView;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same instance as
   * rootView.
   */
  @NonNull public final ConstraintLayout enterOtpLayout;

  @NonNull public final ProgressBar enterOtpProgress;

  @NonNull public final View enterOtpUnderline;

  @NonNull public final TextView otpSubtext;

  @NonNull public final TextView otpTitle;

  @NonNull public final Button resendOtpButton;

  @NonNull public final Button submitOtpButton;

  public EnterOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFontButton enterOtpButton, @NonNull EditText enterOtpEditText,
      @NonNull TextView enterOtpErrorTextView, @NonNull ConstraintLayout enterOtpLayout,
      @NonNull ProgressBar enterOtpProgress, @NonNull View enterOtpUnderline,
      @NonNull TextView otpSubtext, @NonNull TextView otpTitle, @NonNull Button resendOtpButton,
      @NonNull Button submitOtpButton) {
    this.rootView = rootView;
    this.enterOtpButton = enterOtpButton;
    this.enterOtpEditText = enterOtpEditText;
    this.enterOtpErrorTextView = enterOtpErrorTextView;
    this.enterOtpLayout = enterOtpLayout;
    this.enterOtpProgress = enterOtpProgress;
    this.enterOtpUnderline = enterOtpUnderline;
    this.otpSubtext = otpSubtext;
    this.otpTitle = otpTitle;
    this.resendOtpButton = resendOtpButton;
    this.submitOtpButton = submitOtpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than the
    // parent, which bind needs; attaching is done separately below.
    View root = inflater.inflate(LayoutIds3.fragment_enter_otp, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterOtpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id, so breaking out of this labeled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = ResourceIds.enterOtpBack;
      ShapeFontButton enterOtpButton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (enterOtpButton == null) {
        break missingId;
      }

      id = ResourceIds.enterOtpEditText;
      EditText enterOtpEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enterOtpEditText == null) {
        break missingId;
      }

      id = ResourceIds.enterOtpErrorTextView;
      TextView enterOtpErrorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterOtpErrorTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException before
      // the remaining lookups run.
      ConstraintLayout enterOtpLayout = (ConstraintLayout) rootView;

      id = ResourceIds.enterOtpProgress;
      ProgressBar enterOtpProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (enterOtpProgress == null) {
        break missingId;
      }

      id = ResourceIds.enterOtpUnderline;
      View enterOtpUnderline = ViewBindings.findChildViewById(rootView, id);
      if (enterOtpUnderline == null) {
        break missingId;
      }

      id = ResourceIds.getOtpSubtext;
      TextView otpSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otpSubtext == null) {
        break missingId;
      }

      id = ResourceIds.getOtpTitle;
      TextView otpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otpTitle == null) {
        break missingId;
      }

      id = ResourceIds.resend_otp_passphrase;
      Button resendOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resendOtpButton == null) {
        break missingId;
      }

      id = ResourceIds.submit_otp_passphrase;
      Button submitOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitOtpButton == null) {
        break missingId;
      }

      // Reached only when all nine child lookups returned a view.
      return new EnterOtpBinding((ConstraintLayout) rootView, enterOtpButton, enterOtpEditText,
          enterOtpErrorTextView, enterOtpLayout, enterOtpProgress, enterOtpUnderline, otpSubtext,
          otpTitle, resendOtpButton, submitOtpButton);
    }
    // Turns the failing id into its full resource name for the message; for example, if only the
    // progress bar is absent, the first three lookups pass and the message names enterOtpProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
