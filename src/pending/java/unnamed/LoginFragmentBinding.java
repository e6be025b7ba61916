/*
 * Holds typed references to the views of the login screen layout, with a RelativeLayout as the
 * root. inflate builds that layout from LayoutIds3.fragment_login_jio_id and hands the root to
 * bind. bind looks up each required child by its id, in a fixed order, and throws at the first one
 * it cannot find. Once every lookup succeeds, the constructor stores all the references in final
 * fields, and getRootView returns the root. No view is created or changed after construction, so
 * the binding is only a lookup table over views the inflater made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is set once in the constructor and never reassigned. Each one refers to a view
 * inside rootView, so the binding is tied to one inflated layout.
 */
public final class LoginFragmentBinding implements ViewBinding {

  /**
   * The root of the layout. bind casts the inflated view to this type, so the layout's top element
   * must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final TextView changeLanguageText;
  @NonNull
  public final ImageView cloudImage;
  @NonNull
  public final TextView createIdText;
  @NonNull
  public final TextView facebookText;
  @NonNull
  public final ImageView facebookIcon;
  @NonNull
  public final TextView forgotPasswordText;
  @NonNull
  public final RelativeLayout fragmentLayout;
  @NonNull
  public final ImageView googleIcon;
  @NonNull
  public final TextView googleText;
  @NonNull
  public final LinearLayout facebookContainer;
  @NonNull
  public final LinearLayout googleContainer;
  /**
   * This is the one field whose type is a custom button class rather than a platform widget.
   */
  @NonNull
  public final JioCustomButton loginButton;
  @NonNull
  public final FrameLayout loginFragmentContainer;
  @NonNull
  public final TextView loginMoveToNextFragment;
  @NonNull
  public final EditText passwordInput;
  @NonNull
  public final EditText usernameInput;
  @NonNull
  public final LinearLayout otherAccountLayout;
  @NonNull
  public final TextView otherLoginOptionsText;
  @NonNull
  public final RelativeLayout facebookLayout;
  @NonNull
  public final RelativeLayout googleLayout;
  @NonNull
  public final TextView termsOfServiceText;

  /**
   * Only stores the references it is given. It does no lookup or null checking of its own; bind is
   * the method that checks every view before calling it.
   */
  public LoginFragmentBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView changeLanguageText,
      @NonNull ImageView cloudImage,
      @NonNull TextView createIdText,
      @NonNull TextView facebookText,
      @NonNull ImageView facebookIcon,
      @NonNull TextView forgotPasswordText,
      @NonNull RelativeLayout fragmentLayout,
      @NonNull ImageView googleIcon,
      @NonNull TextView googleText,
      @NonNull LinearLayout facebookContainer,
      @NonNull LinearLayout googleContainer,
      @NonNull JioCustomButton loginButton,
      @NonNull FrameLayout loginFragmentContainer,
      @NonNull TextView loginMoveToNextFragment,
      @NonNull EditText passwordInput,
      @NonNull EditText usernameInput,
      @NonNull LinearLayout otherAccountLayout,
      @NonNull TextView otherLoginOptionsText,
      @NonNull RelativeLayout facebookLayout,
      @NonNull RelativeLayout googleLayout,
      @NonNull TextView termsOfServiceText) {
    this.rootView = rootView;
    this.changeLanguageText = changeLanguageText;
    this.cloudImage = cloudImage;
    this.createIdText = createIdText;
    this.facebookText = facebookText;
    this.facebookIcon = facebookIcon;
    this.forgotPasswordText = forgotPasswordText;
    this.fragmentLayout = fragmentLayout;
    this.googleIcon = googleIcon;
    this.googleText = googleText;
    this.facebookContainer = facebookContainer;
    this.googleContainer = googleContainer;
    this.loginButton = loginButton;
    this.loginFragmentContainer = loginFragmentContainer;
    this.loginMoveToNextFragment = loginMoveToNextFragment;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.otherAccountLayout = otherAccountLayout;
    this.otherLoginOptionsText = otherLoginOptionsText;
    this.facebookLayout = facebookLayout;
    this.googleLayout = googleLayout;
    this.termsOfServiceText = termsOfServiceText;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false here. Adding the view by hand below lets this method return the layout's own
    // root instead of the parent.
    View root = inflater.inflate(LayoutIds3.fragment_login_jio_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same lookup and checks run on it.
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it runs. If a view is missing, id therefore still holds the
    // id that failed, and the code after the block uses it in the error message.
    int id;
    // A break from this labelled block skips the successful return and goes straight to the throw
    // after the block. The block only completes normally by returning a binding.
    missingId: {
      id = ResourceIds.change_language_jio_id;
      // findChildViewById searches rootView's descendants and gives null when nothing has the id.
      // A view with the right id but a different type fails the cast with a ClassCastException
      // rather than taking the null path.
      TextView changeLanguageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageText == null) {
        break missingId;
      }

      id = ResourceIds.cloud;
      ImageView cloudImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImage == null) {
        break missingId;
      }

      id = ResourceIds.create_jio_id;
      TextView createIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createIdText == null) {
        break missingId;
      }

      id = ResourceIds.facText;
      TextView facebookText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = ResourceIds.facebook_icon;
      ImageView facebookIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      // The checks run in declaration order, so when several views are missing, only the first one
      // in this sequence is reported.
      id = ResourceIds.forgot_password;
      TextView forgotPasswordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = ResourceIds.fragment_layout;
      RelativeLayout fragmentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = ResourceIds.google_icon;
      ImageView googleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = ResourceIds.googleText;
      TextView googleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (googleText == null) {
        break missingId;
      }

      id = ResourceIds.linFacebookParent;
      LinearLayout facebookContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (facebookContainer == null) {
        break missingId;
      }

      id = ResourceIds.linGoogleParent;
      LinearLayout googleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (googleContainer == null) {
        break missingId;
      }

      id = ResourceIds.login;
      // The cast requires the layout to declare this exact button class, or a subclass of it,
      // under the login id. A plain Button with that id would throw here.
      JioCustomButton loginButton = (JioCustomButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ResourceIds.login_fragment_container;
      FrameLayout loginFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.login_move_to_next_fragment;
      TextView loginMoveToNextFragment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginMoveToNextFragment == null) {
        break missingId;
      }

      id = ResourceIds.login_password;
      // The username and password fields are both EditText, so swapping their ids in the layout
      // would still pass the checks and give each field the other's view.
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.login_username;
      EditText usernameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = ResourceIds.non_jio_layout;
      LinearLayout otherAccountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherAccountLayout == null) {
        break missingId;
      }

      id = ResourceIds.other_login_options;
      TextView otherLoginOptionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherLoginOptionsText == null) {
        break missingId;
      }

      id = ResourceIds.relFacebook;
      RelativeLayout facebookLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = ResourceIds.relGoogle;
      RelativeLayout googleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = ResourceIds.terms_of_service_text;
      TextView termsOfServiceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      // Reached only when all 21 child views were found. The cast of rootView throws
      // ClassCastException if the layout root is not a RelativeLayout, even though every child was
      // present.
      return new LoginFragmentBinding((RelativeLayout) rootView, changeLanguageText, cloudImage,
          createIdText, facebookText, facebookIcon, forgotPasswordText, fragmentLayout,
          googleIcon, googleText, facebookContainer, googleContainer, loginButton,
          loginFragmentContainer, loginMoveToNextFragment, passwordInput, usernameInput,
          otherAccountLayout, otherLoginOptionsText, facebookLayout, googleLayout, termsOfServiceText);
    }
    // The id of the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if login_password is absent, the message carries the resource name of
    // ResourceIds.login_password, because id was last set to it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
