/*
 * Holds typed references to the views of the fragment_send_otp layout so callers can reach them
 * without their own lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands its root to bind, or from bind directly on a root that is already inflated. bind looks up
 * each child id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. When every id is found, it passes all the views to the constructor, which
 * only stores them. getRoot then returns the RelativeLayout at the top of the tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a view tree inflated again needs a new
 * binding rather than a reused one.
 */
public final class FragmentSendOtpBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind fills it with the view it was given,
   * cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final JioCustomButton btnSendOtp;

  @NonNull
  public final JioCustomButton btnSigninJioid;

  @NonNull
  public final RelativeLayout btnSigninJioidLayout;

  @NonNull
  public final RadioButton businessToggle;

  @NonNull
  public final TextView changeLanguageJioId;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final TextView createJioId;

  @NonNull
  public final LinearLayout debugSigninLayout;

  @NonNull
  public final ShapeFontButton directIcon;

  @NonNull
  public final LottieAnimationView enterpriseAnimation;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView facText;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final RelativeLayout fragmentLayout;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final TextView googleText;

  @NonNull
  public final LinearLayout jioIdLayout;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class carrying this id, and
   * callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View jioLogoSmall;

  @NonNull
  public final ShapeFontButton jioidIcon;

  @NonNull
  public final LinearLayout layoutSendOtp;

  @NonNull
  public final LinearLayout linFacebookParent;

  @NonNull
  public final LinearLayout linGoogleParent;

  @NonNull
  public final FrameLayout loginFragmentContainer;

  @NonNull
  public final TextView loginMoveToNextFragment;

  @NonNull
  public final ShapeFontButton mobileVerifyErrorIconNew;

  @NonNull
  public final LinearLayout newUserLayout;

  @NonNull
  public final LinearLayout nonJioLayout;

  @NonNull
  public final TextView otherLoginOptions;

  @NonNull
  public final RadioButton personalToggle;

  // Same view as rootView, bound under its own id.
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout relFacebook;

  @NonNull
  public final RelativeLayout relGoogle;

  @NonNull
  public final LinearLayout socialLoginLayout;

  @NonNull
  public final RadioGroup tabLayoutContainer;

  @NonNull
  public final TextView termsOfServiceText;

  @NonNull
  public final AMTextView troubleSignIn;

  @NonNull
  public final TextView tvNewUser;

  @NonNull
  public final TextView tvWIthJioSim;

  @NonNull
  public final TextView tvWithJioId;

  @NonNull
  public final TextView tvWithUnPw;

  @NonNull
  public final EditText txtMobileNumber;

  @NonNull
  public final LinearLayout zlaLayout;

  @NonNull
  public final ShapeFontButton zlaLoginIcon;

  @NonNull
  public final LinearLayout zlaLoginLayout;

  public FragmentSendOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull JioCustomButton btnSendOtp, @NonNull JioCustomButton btnSigninJioid,
      @NonNull RelativeLayout btnSigninJioidLayout, @NonNull RadioButton businessToggle,
      @NonNull TextView changeLanguageJioId, @NonNull ImageView cloud, @NonNull TextView createJioId,
      @NonNull LinearLayout debugSigninLayout, @NonNull ShapeFontButton directIcon,
      @NonNull LottieAnimationView enterpriseAnimation, @NonNull LinearLayout errorContainer,
      @NonNull TextView errorText, @NonNull TextView facText, @NonNull ImageView facebookIcon,
      @NonNull RelativeLayout fragmentLayout, @NonNull ImageView googleIcon,
      @NonNull TextView googleText, @NonNull LinearLayout jioIdLayout,
      @NonNull View jioLogoSmall, @NonNull ShapeFontButton jioidIcon,
      @NonNull LinearLayout layoutSendOtp, @NonNull LinearLayout linFacebookParent,
      @NonNull LinearLayout linGoogleParent, @NonNull FrameLayout loginFragmentContainer,
      @NonNull TextView loginMoveToNextFragment,
      @NonNull ShapeFontButton mobileVerifyErrorIconNew, @NonNull LinearLayout newUserLayout,
      @NonNull LinearLayout nonJioLayout, @NonNull TextView otherLoginOptions,
      @NonNull RadioButton personalToggle, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout relFacebook, @NonNull RelativeLayout relGoogle,
      @NonNull LinearLayout socialLoginLayout, @NonNull RadioGroup tabLayoutContainer,
      @NonNull TextView termsOfServiceText, @NonNull AMTextView troubleSignIn,
      @NonNull TextView tvNewUser, @NonNull TextView tvWIthJioSim, @NonNull TextView tvWithJioId,
      @NonNull TextView tvWithUnPw, @NonNull EditText txtMobileNumber,
      @NonNull LinearLayout zlaLayout, @NonNull ShapeFontButton zlaLoginIcon,
      @NonNull LinearLayout zlaLoginLayout) {
    // Plain assignments in declaration order; each final field is set exactly once here.
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.btnSigninJioid = btnSigninJioid;
    this.btnSigninJioidLayout = btnSigninJioidLayout;
    this.businessToggle = businessToggle;
    this.changeLanguageJioId = changeLanguageJioId;
    this.cloud = cloud;
    this.createJioId = createJioId;
    this.debugSigninLayout = debugSigninLayout;
    this.directIcon = directIcon;
    this.enterpriseAnimation = enterpriseAnimation;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.facText = facText;
    this.facebookIcon = facebookIcon;
    this.fragmentLayout = fragmentLayout;
    this.googleIcon = googleIcon;
    this.googleText = googleText;
    this.jioIdLayout = jioIdLayout;
    this.jioLogoSmall = jioLogoSmall;
    this.jioidIcon = jioidIcon;
    this.layoutSendOtp = layoutSendOtp;
    this.linFacebookParent = linFacebookParent;
    this.linGoogleParent = linGoogleParent;
    this.loginFragmentContainer = loginFragmentContainer;
    this.loginMoveToNextFragment = loginMoveToNextFragment;
    this.mobileVerifyErrorIconNew = mobileVerifyErrorIconNew;
    this.newUserLayout = newUserLayout;
    this.nonJioLayout = nonJioLayout;
    this.otherLoginOptions = otherLoginOptions;
    this.personalToggle = personalToggle;
    this.rootLayout = rootLayout;
    this.relFacebook = relFacebook;
    this.relGoogle = relGoogle;
    this.socialLoginLayout = socialLoginLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.termsOfServiceText = termsOfServiceText;
    this.troubleSignIn = troubleSignIn;
    this.tvNewUser = tvNewUser;
    this.tvWIthJioSim = tvWIthJioSim;
    this.tvWithJioId = tvWithJioId;
    this.tvWithUnPw = tvWithUnPw;
    this.txtMobileNumber = txtMobileNumber;
    this.zlaLayout = zlaLayout;
    this.zlaLoginIcon = zlaLoginIcon;
    this.zlaLoginLayout = zlaLoginLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which Java's covariant
   * returns allow, so callers get the layout class without casting; it is the same object as
   * rootLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Entry point for building the binding from a LayoutInflater; the returned binding's root is
   * either attached to parent or left detached for the caller to add.
   */
  @NonNull
  public static FragmentSendOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the layout's own root
    // rather than parent; parent is still passed so the root's layout parameters are generated
    // from it.
    View root = inflater.inflate(LayoutIds3.fragment_send_otp, parent, false);
    // Attaching is done by hand afterwards, so a true flag with a null parent ends in a
    // NullPointerException from addView; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated and performs every lookup once, up front, so later
   * access to a field is a plain read.
   */
  @NonNull
  public static FragmentSendOtpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each lookup, after a break
    // it names the first view that was not found.
    int id;
    // Labeled block used as a jump target: any failed lookup breaks out to the error path below,
    // and only the return inside the block avoids it. The label shares its name with the String
    // declared after the block, which Java allows because labels live in a separate namespace.
    missingId: {
      id = ResourceIds.btn_send_otp;
      // ViewBindings.findChildViewById searches the root's children, not the root itself, and
      // returns null when rootView is not a ViewGroup; in that case this first lookup fails and
      // the error reports btn_send_otp.
      JioCustomButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = ResourceIds.btn_signin_jioid;
      JioCustomButton btnSigninJioid = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninJioid == null) {
        break missingId;
      }

      id = ResourceIds.btn_signin_jioid_layout;
      RelativeLayout btnSigninJioidLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninJioidLayout == null) {
        break missingId;
      }

      id = ResourceIds.business_toggle;
      RadioButton businessToggle = ViewBindings.findChildViewById(rootView, id);
      if (businessToggle == null) {
        break missingId;
      }

      id = ResourceIds.change_language_jio_id;
      TextView changeLanguageJioId = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageJioId == null) {
        break missingId;
      }

      id = ResourceIds.cloud;
      ImageView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = ResourceIds.create_jio_id;
      TextView createJioId = ViewBindings.findChildViewById(rootView, id);
      if (createJioId == null) {
        break missingId;
      }

      id = ResourceIds.debug_signin_layout;
      LinearLayout debugSigninLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugSigninLayout == null) {
        break missingId;
      }

      id = ResourceIds.direct_icon;
      ShapeFontButton directIcon = ViewBindings.findChildViewById(rootView, id);
      if (directIcon == null) {
        break missingId;
      }

      id = ResourceIds.enterprise_animation;
      // No lookup depends on another, so reordering them only changes which id is reported when
      // several views are missing at once.
      LottieAnimationView enterpriseAnimation = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAnimation == null) {
        break missingId;
      }

      id = ResourceIds.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = ResourceIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.facText;
      TextView facText = ViewBindings.findChildViewById(rootView, id);
      if (facText == null) {
        break missingId;
      }

      id = ResourceIds.facebook_icon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = ResourceIds.fragment_layout;
      RelativeLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = ResourceIds.google_icon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = ResourceIds.googleText;
      TextView googleText = ViewBindings.findChildViewById(rootView, id);
      if (googleText == null) {
        break missingId;
      }

      id = ResourceIds.jio_id_layout;
      LinearLayout jioIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (jioIdLayout == null) {
        break missingId;
      }

      id = ResourceIds.jio_logo_small;
      // The generic result is checked against View here, which every view passes, so this lookup
      // can only fail by returning null.
      View jioLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (jioLogoSmall == null) {
        break missingId;
      }

      id = ResourceIds.jioid_icon;
      ShapeFontButton jioidIcon = ViewBindings.findChildViewById(rootView, id);
      if (jioidIcon == null) {
        break missingId;
      }

      id = ResourceIds.layout_send_otp;
      LinearLayout layoutSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendOtp == null) {
        break missingId;
      }

      id = ResourceIds.linFacebookParent;
      LinearLayout linFacebookParent = ViewBindings.findChildViewById(rootView, id);
      if (linFacebookParent == null) {
        break missingId;
      }

      id = ResourceIds.linGoogleParent;
      LinearLayout linGoogleParent = ViewBindings.findChildViewById(rootView, id);
      if (linGoogleParent == null) {
        break missingId;
      }

      id = ResourceIds.login_fragment_container;
      FrameLayout loginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.login_move_to_next_fragment;
      TextView loginMoveToNextFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginMoveToNextFragment == null) {
        break missingId;
      }

      id = ResourceIds.mobile_verify_error_icon_new;
      ShapeFontButton mobileVerifyErrorIconNew = ViewBindings.findChildViewById(rootView, id);
      if (mobileVerifyErrorIconNew == null) {
        break missingId;
      }

      id = ResourceIds.new_user_layout;
      LinearLayout newUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUserLayout == null) {
        break missingId;
      }

      id = ResourceIds.non_jio_layout;
      LinearLayout nonJioLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonJioLayout == null) {
        break missingId;
      }

      id = ResourceIds.other_login_options;
      TextView otherLoginOptions = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginOptions == null) {
        break missingId;
      }

      id = ResourceIds.personal_toggle;
      RadioButton personalToggle = ViewBindings.findChildViewById(rootView, id);
      if (personalToggle == null) {
        break missingId;
      }

      // rootLayout is the root view itself, and the child search would never return it, so it is
      // cast directly. A root that is not a RelativeLayout throws ClassCastException here only
      // after every earlier lookup has succeeded.
      RelativeLayout rootView2 = (RelativeLayout) rootView;
      id = ResourceIds.relFacebook;
      RelativeLayout relFacebook = ViewBindings.findChildViewById(rootView, id);
      if (relFacebook == null) {
        break missingId;
      }

      id = ResourceIds.relGoogle;
      RelativeLayout relGoogle = ViewBindings.findChildViewById(rootView, id);
      if (relGoogle == null) {
        break missingId;
      }

      id = ResourceIds.social_login_layout;
      LinearLayout socialLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginLayout == null) {
        break missingId;
      }

      id = ResourceIds.tabLayoutContainer;
      RadioGroup tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = ResourceIds.terms_of_service_text;
      TextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = ResourceIds.trouble_sign_in;
      // Each lookup's generic result is cast to the declared type of its local, so a view of
      // another class at this id throws ClassCastException instead of breaking to the missing-view
      // path.
      AMTextView troubleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (troubleSignIn == null) {
        break missingId;
      }

      id = ResourceIds.tvNewUser;
      TextView tvNewUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUser == null) {
        break missingId;
      }

      id = ResourceIds.tvWIthJioSim;
      TextView tvWIthJioSim = ViewBindings.findChildViewById(rootView, id);
      if (tvWIthJioSim == null) {
        break missingId;
      }

      id = ResourceIds.tvWithJioId;
      TextView tvWithJioId = ViewBindings.findChildViewById(rootView, id);
      if (tvWithJioId == null) {
        break missingId;
      }

      id = ResourceIds.tvWithUnPw;
      TextView tvWithUnPw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithUnPw == null) {
        break missingId;
      }

      id = ResourceIds.txt_mobile_number;
      // Typed as EditText so callers can read and change its text directly; a plain TextView at
      // this id would fail the cast here.
      EditText txtMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileNumber == null) {
        break missingId;
      }

      id = ResourceIds.zla_layout;
      LinearLayout zlaLayout = ViewBindings.findChildViewById(rootView, id);
      if (zlaLayout == null) {
        break missingId;
      }

      id = ResourceIds.zla_login_icon;
      ShapeFontButton zlaLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (zlaLoginIcon == null) {
        break missingId;
      }

      // Last required id. A layout that drops any of these views or changes its id makes bind
      // throw on every call, so a field and its lookup have to be removed together.
      id = ResourceIds.zla_login_layout;
      LinearLayout zlaLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (zlaLoginLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again here, and
      // rootView2 fills the rootLayout parameter, so both fields point at one object.
      return new FragmentSendOtpBinding((RelativeLayout) rootView, btnSendOtp, btnSigninJioid,
          btnSigninJioidLayout, businessToggle, changeLanguageJioId, cloud, createJioId,
          debugSigninLayout, directIcon, enterpriseAnimation, errorContainer, errorText, facText,
          facebookIcon, fragmentLayout, googleIcon, googleText, jioIdLayout, jioLogoSmall,
          jioidIcon, layoutSendOtp, linFacebookParent, linGoogleParent, loginFragmentContainer,
          loginMoveToNextFragment, mobileVerifyErrorIconNew, newUserLayout, nonJioLayout,
          otherLoginOptions, personalToggle, rootView2, relFacebook, relGoogle,
          socialLoginLayout, tabLayoutContainer, termsOfServiceText, troubleSignIn, tvNewUser,
          tvWIthJioSim, tvWithJioId, tvWithUnPw, txtMobileNumber, zlaLayout, zlaLoginIcon,
          zlaLoginLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full
    // package:type/entry name for the message; an id with no resource makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either builds the binding or throws here, so callers must catch
    // the exception rather than test the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
