/*
 * View binding for the email verification layout, whose root is a ScrollView holding texts, two
 * inputs, a close icon and a send button. inflate builds the layout detached, can add it to the
 * parent, then hands the root to bind. bind looks up all eight children in a fixed order and stops
 * at the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEmailVerifyBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView helloText;

  @NonNull
  public final ShapeFontButton iconClose;

  @NonNull
  public final TextView securityText;

  @NonNull
  public final JioCustomButton sendOtpEmailButton;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final TextView verifyEmailText;

  /**
   * Every field is final and non-null, so a binding exists only once bind has found all eight
   * children.
   */
  public FragmentEmailVerifyBinding(@NonNull ScrollView rootView, @NonNull TextView helloText,
      @NonNull ShapeFontButton iconClose, @NonNull TextView securityText,
      @NonNull JioCustomButton sendOtpEmailButton, @NonNull TextView skipText,
      @NonNull EditText emailInput, @NonNull EditText mobileInput,
      @NonNull TextView verifyEmailText) {
    this.rootView = rootView;
    this.helloText = helloText;
    this.iconClose = iconClose;
    this.securityText = securityText;
    this.sendOtpEmailButton = sendOtpEmailButton;
    this.skipText = skipText;
    this.emailInput = emailInput;
    this.mobileInput = mobileInput;
    this.verifyEmailText = verifyEmailText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs to
    // search; addView below does the attaching when it is asked for.
    View root = inflater.inflate(LayoutIds3.fragment_email_verify, parent, false);
    // Passing true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks out of this block with id set to the id that failed. Because the
    // lookups run in declaration order, only the first missing view is reported, even when several
    // are absent.
    missingId: {
      id = ResourceIds.hello_text;
      TextView helloText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helloText == null) {
        break missingId;
      }

      id = ResourceIds.iconClose;
      // The casts here assume the layout declares these ids with the matching view classes; a
      // different class under the same id throws ClassCastException rather than the missing-view
      // error.
      ShapeFontButton iconClose = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = ResourceIds.security_text;
      TextView securityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = ResourceIds.sendOTPEmail;
      // sendOTPEmail is the resource id name as it stands in the layout.
      JioCustomButton sendOtpEmailButton = (JioCustomButton) ViewBindings.findChildViewById(rootView, id);
      if (sendOtpEmailButton == null) {
        break missingId;
      }

      id = ResourceIds.tvSkip;
      TextView skipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = ResourceIds.txt_email_input;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // The mobile input field is also required, so the binding cannot be built without it.
      id = ResourceIds.txtMobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = ResourceIds.verify_email_text;
      TextView verifyEmailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailText == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentEmailVerifyBinding((ScrollView) rootView, helloText, iconClose,
          securityText, sendOtpEmailButton, skipText, emailInput, mobileInput, verifyEmailText);
    }
    // getResourceName turns the failed id back into its resource name for the exception message,
    // so a missing view is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
