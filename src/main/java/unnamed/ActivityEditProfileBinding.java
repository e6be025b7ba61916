/*
 * Wraps an inflated layout so other code can reach each of its views through typed final fields
 * instead of repeated id lookups. The static inflate methods turn the layout resource into a view
 * tree and hand its root to bind. bind finds every required child by resource id, types it to the
 * matching field and passes all of them, in one fixed order, to the constructor. If any child is
 * absent, bind throws instead of returning, so a binding object built through bind always has
 * every field filled. An instance holds no state besides these view references, and getRoot hands
 * back the top FrameLayout of the tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Meets the ViewBinding contract through getRoot. Every field is final and is assigned exactly
 * once in the constructor, so a binding is a fixed set of references tied to the one view tree it
 * was built from.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The top of the bound tree and the value getRoot returns. When built through bind it is the
   * same object as flEditRoot, because bind passes the root it was given in both places.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up under the id backup_error_icon_new. Several fields, such as icBack, icErrorEmail,
   * icErrorJUID and icErrorPhone, have names that differ from their layout ids, so search bind for
   * the field name to find which id it comes from.
   */
  @NonNull
  public final ShapeFontButton backupErrorIcon;

  @NonNull
  public final Button btnManage;

  @NonNull
  public final Button btnViewPlans;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself, so this field
   * and rootView point to one FrameLayout.
   */
  @NonNull
  public final FrameLayout flEditRoot;

  @NonNull
  public final ShapeFontButton icErrorEmail;

  @NonNull
  public final EditText firstnameEditText;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final FrameLayout flEditableView;

  /**
   * Bound from fragment_backup_preference_back_button, an id whose name does not match this
   * field's name.
   */
  @NonNull
  public final ShapeFontButton icBack;

  @NonNull
  public final AMTextView headerText;

  @NonNull
  public final ShapeFontButton icCopyJUID;

  @NonNull
  public final ShapeFontButton icEdit;

  @NonNull
  public final ShapeFontButton icNext;

  @NonNull
  public final ShapeFontButton icNextBackup;

  @NonNull
  public final ShapeFontButton icNextPhone;

  @NonNull
  public final ShapeFontButton icErrorJUID;

  @NonNull
  public final EditText lastnameEditText;

  @NonNull
  public final LinearLayoutCompat layoutBackup;

  @NonNull
  public final LinearLayout layoutBackupPhone;

  @NonNull
  public final FrameLayout layoutBuyStorage;

  @NonNull
  public final LinearLayout layoutEditProfile;

  @NonNull
  public final TextView lblBackupInfo;

  @NonNull
  public final TextView lblBackupPhone;

  @NonNull
  public final TextView lblEmail;

  @NonNull
  public final TextView lblEmailInfo;

  @NonNull
  public final TextView lblFirstName;

  @NonNull
  public final TextView lblJuid;

  @NonNull
  public final TextView lblJuidInfo;

  @NonNull
  public final TextView lblLastName;

  @NonNull
  public final TextView lblMobile;

  @NonNull
  public final TextView lblMobileInfo;

  @NonNull
  public final ProgressBar otpProgressBar;

  @NonNull
  public final ImageView partFileImageThumbnail;

  @NonNull
  public final ShapeFontButton icErrorPhone;

  @NonNull
  public final ProgressBar profileImageProgress;

  @NonNull
  public final RelativeLayout profileImageThumbLayout;

  @NonNull
  public final TextView pvtInfoSubtext;

  @NonNull
  public final TextView pvtInfoTxt;

  @NonNull
  public final RelativeLayout relBackUp;

  @NonNull
  public final RelativeLayout relEmail;

  @NonNull
  public final RelativeLayout relJUID;

  @NonNull
  public final RelativeLayout relPhone;

  @NonNull
  public final RelativeLayout rlBackup;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlJUID;

  @NonNull
  public final RelativeLayout rlManage;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final RelativeLayout rlNonPremium;

  @NonNull
  public final RelativeLayout rlPremium;

  @NonNull
  public final RelativeLayout rlViewPlans;

  @NonNull
  public final TextView tvJC;

  @NonNull
  public final TextView tvJCPrem;

  @NonNull
  public final TextView tvJcPremium;

  @NonNull
  public final TextView tvJcPremiumLbl;

  @NonNull
  public final TextView tvPlanEnd;

  @NonNull
  public final TextView tvPlanStart;

  @NonNull
  public final TextView txtBackup;

  @NonNull
  public final TextView txtBackupVerify;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtEmailVerify;

  @NonNull
  public final TextView txtJuid;

  @NonNull
  public final TextView txtJuidVerify;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtPhoneVerify;

  /**
   * One of two AMTextView fields, along with headerText. bind assigns the lookup result to that
   * type, so the layout must declare these ids on that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AMTextView verifyText;

  /**
   * Declared as plain View, so bind accepts a view of any class under the viewLineMobile id.
   */
  @NonNull
  public final View viewLineMobile;

  public ActivityEditProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeFontButton backupErrorIcon, @NonNull Button btnManage,
      @NonNull Button btnViewPlans, @NonNull FrameLayout flEditRoot,
      @NonNull ShapeFontButton icErrorEmail, @NonNull EditText firstnameEditText,
      @NonNull FrameLayout flEdit, @NonNull FrameLayout flEditableView,
      @NonNull ShapeFontButton icBack, @NonNull AMTextView headerText,
      @NonNull ShapeFontButton icCopyJUID, @NonNull ShapeFontButton icEdit,
      @NonNull ShapeFontButton icNext, @NonNull ShapeFontButton icNextBackup,
      @NonNull ShapeFontButton icNextPhone, @NonNull ShapeFontButton icErrorJUID,
      @NonNull EditText lastnameEditText, @NonNull LinearLayoutCompat layoutBackup,
      @NonNull LinearLayout layoutBackupPhone, @NonNull FrameLayout layoutBuyStorage,
      @NonNull LinearLayout layoutEditProfile, @NonNull TextView lblBackupInfo,
      @NonNull TextView lblBackupPhone, @NonNull TextView lblEmail,
      @NonNull TextView lblEmailInfo, @NonNull TextView lblFirstName,
      @NonNull TextView lblJuid, @NonNull TextView lblJuidInfo, @NonNull TextView lblLastName,
      @NonNull TextView lblMobile, @NonNull TextView lblMobileInfo,
      @NonNull ProgressBar otpProgressBar, @NonNull ImageView partFileImageThumbnail,
      @NonNull ShapeFontButton icErrorPhone, @NonNull ProgressBar profileImageProgress,
      @NonNull RelativeLayout profileImageThumbLayout, @NonNull TextView pvtInfoSubtext,
      @NonNull TextView pvtInfoTxt, @NonNull RelativeLayout relBackUp,
      @NonNull RelativeLayout relEmail, @NonNull RelativeLayout relJUID,
      @NonNull RelativeLayout relPhone, @NonNull RelativeLayout rlBackup,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlJUID,
      @NonNull RelativeLayout rlManage, @NonNull RelativeLayout rlMobile,
      @NonNull RelativeLayout rlNonPremium, @NonNull RelativeLayout rlPremium,
      @NonNull RelativeLayout rlViewPlans, @NonNull TextView tvJC, @NonNull TextView tvJCPrem,
      @NonNull TextView tvJcPremium, @NonNull TextView tvJcPremiumLbl, @NonNull TextView tvPlanEnd,
      @NonNull TextView tvPlanStart, @NonNull TextView txtBackup,
      @NonNull TextView txtBackupVerify, @NonNull TextView txtEmail,
      @NonNull TextView txtEmailVerify, @NonNull TextView txtJuid,
      @NonNull TextView txtJuidVerify, @NonNull TextView txtMobile,
      @NonNull TextView txtPhoneVerify, @NonNull AMTextView verifyText,
      @NonNull View viewLineMobile) {
    this.rootView = rootView;
    this.backupErrorIcon = backupErrorIcon;
    this.btnManage = btnManage;
    this.btnViewPlans = btnViewPlans;
    this.flEditRoot = flEditRoot;
    this.icErrorEmail = icErrorEmail;
    this.firstnameEditText = firstnameEditText;
    this.flEdit = flEdit;
    this.flEditableView = flEditableView;
    this.icBack = icBack;
    this.headerText = headerText;
    this.icCopyJUID = icCopyJUID;
    this.icEdit = icEdit;
    this.icNext = icNext;
    this.icNextBackup = icNextBackup;
    this.icNextPhone = icNextPhone;
    this.icErrorJUID = icErrorJUID;
    this.lastnameEditText = lastnameEditText;
    this.layoutBackup = layoutBackup;
    this.layoutBackupPhone = layoutBackupPhone;
    this.layoutBuyStorage = layoutBuyStorage;
    this.layoutEditProfile = layoutEditProfile;
    this.lblBackupInfo = lblBackupInfo;
    this.lblBackupPhone = lblBackupPhone;
    this.lblEmail = lblEmail;
    this.lblEmailInfo = lblEmailInfo;
    this.lblFirstName = lblFirstName;
    this.lblJuid = lblJuid;
    this.lblJuidInfo = lblJuidInfo;
    this.lblLastName = lblLastName;
    this.lblMobile = lblMobile;
    this.lblMobileInfo = lblMobileInfo;
    this.otpProgressBar = otpProgressBar;
    this.partFileImageThumbnail = partFileImageThumbnail;
    this.icErrorPhone = icErrorPhone;
    this.profileImageProgress = profileImageProgress;
    this.profileImageThumbLayout = profileImageThumbLayout;
    this.pvtInfoSubtext = pvtInfoSubtext;
    this.pvtInfoTxt = pvtInfoTxt;
    this.relBackUp = relBackUp;
    this.relEmail = relEmail;
    this.relJUID = relJUID;
    this.relPhone = relPhone;
    this.rlBackup = rlBackup;
    this.rlEmail = rlEmail;
    this.rlJUID = rlJUID;
    this.rlManage = rlManage;
    this.rlMobile = rlMobile;
    this.rlNonPremium = rlNonPremium;
    this.rlPremium = rlPremium;
    this.rlViewPlans = rlViewPlans;
    this.tvJC = tvJC;
    this.tvJCPrem = tvJCPrem;
    this.tvJcPremium = tvJcPremium;
    this.tvJcPremiumLbl = tvJcPremiumLbl;
    this.tvPlanEnd = tvPlanEnd;
    this.tvPlanStart = tvPlanStart;
    this.txtBackup = txtBackup;
    this.txtBackupVerify = txtBackupVerify;
    this.txtEmail = txtEmail;
    this.txtEmailVerify = txtEmailVerify;
    this.txtJuid = txtJuid;
    this.txtJuidVerify = txtJuidVerify;
    this.txtMobile = txtMobile;
    this.txtPhoneVerify = txtPhoneVerify;
    this.verifyText = verifyText;
    this.viewLineMobile = viewLineMobile;
  }

  /**
   * The return type is narrowed to FrameLayout. This holds for bindings made by bind, which casts
   * the root to FrameLayout before constructing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's own layout_ attributes then have no
   * parent to build LayoutParams from, so whatever container later receives the root supplies its
   * defaults unless the caller sets params.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is harmless here, because with attachToParent false the parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it, optionally adding the root to parent. When attachToParent is
   * true, parent must be non-null, since parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build
    // LayoutParams for the root from its XML. Attaching is done by hand below, which lets this
    // method keep the inflated root itself rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(LayoutIds3.activity_edit_profile, parent, false);
    // The root is added before bind runs. If bind then throws for a missing child, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind; inflate only produces the tree and optionally
    // attaches it.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree, such as one produced by inflate. rootView must be a
   * FrameLayout, or the cast at the flEditRoot step throws ClassCastException. Every required id
   * must also be found below it, or bind ends in the NullPointerException at the bottom. Because
   * the lookups run in a fixed order, that order decides which id the message names when several
   * are missing.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search
    // and its resource name is reported.
    int id;
    // The labeled block replaces a deep chain of nested ifs. Each break missingId jumps past the
    // return to the error code after the block, and the only normal way out of the block is that
    // return. So the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup, not after, so at a break it still holds the id that was not
      // found. It is declared outside the block so that value stays readable after the jump.
      id = ResourceIds.backup_error_icon_new;
      // findChildViewById returns null when nothing below rootView has the id. Its result is
      // assigned to the declared type through a generic cast, so a view of the wrong class under
      // the right id shows up as a ClassCastException here, not as a missing view.
      ShapeFontButton backupErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (backupErrorIcon == null) {
        break missingId;
      }

      id = ResourceIds.btnManage;
      Button btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = ResourceIds.btnViewPlans;
      Button btnViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPlans == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself becomes flEditRoot. The cast comes after
      // three lookups. So a root that is not a FrameLayout, and that also lacks
      // backup_error_icon_new, fails with the missing-view error rather than the cast error.
      FrameLayout flEditRoot = (FrameLayout) rootView;

      id = ResourceIds.email_verify_error_icon_new;
      ShapeFontButton icErrorEmail = ViewBindings.findChildViewById(rootView, id);
      if (icErrorEmail == null) {
        break missingId;
      }

      id = ResourceIds.firstname_edit_text;
      EditText firstnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameEditText == null) {
        break missingId;
      }

      id = ResourceIds.flEdit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = ResourceIds.flEditableView;
      FrameLayout flEditableView = ViewBindings.findChildViewById(rootView, id);
      if (flEditableView == null) {
        break missingId;
      }

      // This id's name does not match the field; the binding exposes the view as icBack.
      id = ResourceIds.fragment_backup_preference_back_button;
      ShapeFontButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = ResourceIds.header_text;
      AMTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.icCopyJUID;
      ShapeFontButton icCopyJUID = ViewBindings.findChildViewById(rootView, id);
      if (icCopyJUID == null) {
        break missingId;
      }

      id = ResourceIds.icEdit;
      ShapeFontButton icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = ResourceIds.icNext;
      ShapeFontButton icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = ResourceIds.icNextBackup;
      ShapeFontButton icNextBackup = ViewBindings.findChildViewById(rootView, id);
      if (icNextBackup == null) {
        break missingId;
      }

      id = ResourceIds.icNextPhone;
      ShapeFontButton icNextPhone = ViewBindings.findChildViewById(rootView, id);
      if (icNextPhone == null) {
        break missingId;
      }

      // The lookups follow the constructor's parameter order, which is why icErrorJUID, found
      // under juid_error_icon_new, comes here after icNextPhone rather than next to the field it
      // is named after.
      id = ResourceIds.juid_error_icon_new;
      ShapeFontButton icErrorJUID = ViewBindings.findChildViewById(rootView, id);
      if (icErrorJUID == null) {
        break missingId;
      }

      id = ResourceIds.lastname_edit_text;
      EditText lastnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEditText == null) {
        break missingId;
      }

      id = ResourceIds.layoutBackup;
      LinearLayoutCompat layoutBackup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackup == null) {
        break missingId;
      }

      id = ResourceIds.layoutBackupPhone;
      LinearLayout layoutBackupPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackupPhone == null) {
        break missingId;
      }

      id = ResourceIds.layoutBuyStorage;
      FrameLayout layoutBuyStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyStorage == null) {
        break missingId;
      }

      id = ResourceIds.layoutEditProfile;
      LinearLayout layoutEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditProfile == null) {
        break missingId;
      }

      id = ResourceIds.lbl_backup_info;
      TextView lblBackupInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblBackupInfo == null) {
        break missingId;
      }

      id = ResourceIds.lbl_backup_phone;
      TextView lblBackupPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblBackupPhone == null) {
        break missingId;
      }

      id = ResourceIds.lbl_email;
      TextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = ResourceIds.lbl_email_info;
      TextView lblEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailInfo == null) {
        break missingId;
      }

      id = ResourceIds.lbl_first_name;
      TextView lblFirstName = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstName == null) {
        break missingId;
      }

      id = ResourceIds.lbl_juid;
      TextView lblJuid = ViewBindings.findChildViewById(rootView, id);
      if (lblJuid == null) {
        break missingId;
      }

      id = ResourceIds.lbl_juid_info;
      TextView lblJuidInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblJuidInfo == null) {
        break missingId;
      }

      id = ResourceIds.lbl_last_name;
      TextView lblLastName = ViewBindings.findChildViewById(rootView, id);
      if (lblLastName == null) {
        break missingId;
      }

      id = ResourceIds.lbl_mobile;
      TextView lblMobile = ViewBindings.findChildViewById(rootView, id);
      if (lblMobile == null) {
        break missingId;
      }

      id = ResourceIds.lbl_mobile_info;
      TextView lblMobileInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMobileInfo == null) {
        break missingId;
      }

      id = ResourceIds.otp_progress_bar;
      ProgressBar otpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (otpProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.part_file_image_thumbnail;
      ImageView partFileImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (partFileImageThumbnail == null) {
        break missingId;
      }

      // icErrorPhone is found under phone_verify_error_icon_new, between the thumbnail and the
      // progress bar rather than beside the other error icons. Adding a view means adding a field,
      // a constructor parameter, an assignment, a lookup here and an argument below, all at
      // matching positions.
      id = ResourceIds.phone_verify_error_icon_new;
      ShapeFontButton icErrorPhone = ViewBindings.findChildViewById(rootView, id);
      if (icErrorPhone == null) {
        break missingId;
      }

      id = ResourceIds.profile_image_progress;
      ProgressBar profileImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileImageProgress == null) {
        break missingId;
      }

      id = ResourceIds.profile_image_thumb_layout;
      RelativeLayout profileImageThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageThumbLayout == null) {
        break missingId;
      }

      id = ResourceIds.pvt_info_subtext;
      TextView pvtInfoSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pvtInfoSubtext == null) {
        break missingId;
      }

      id = ResourceIds.pvt_info_txt;
      TextView pvtInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (pvtInfoTxt == null) {
        break missingId;
      }

      id = ResourceIds.relBackUp;
      RelativeLayout relBackUp = ViewBindings.findChildViewById(rootView, id);
      if (relBackUp == null) {
        break missingId;
      }

      id = ResourceIds.relEmail;
      RelativeLayout relEmail = ViewBindings.findChildViewById(rootView, id);
      if (relEmail == null) {
        break missingId;
      }

      id = ResourceIds.relJUID;
      RelativeLayout relJUID = ViewBindings.findChildViewById(rootView, id);
      if (relJUID == null) {
        break missingId;
      }

      id = ResourceIds.relPhone;
      RelativeLayout relPhone = ViewBindings.findChildViewById(rootView, id);
      if (relPhone == null) {
        break missingId;
      }

      id = ResourceIds.rlBackup;
      RelativeLayout rlBackup = ViewBindings.findChildViewById(rootView, id);
      if (rlBackup == null) {
        break missingId;
      }

      id = ResourceIds.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = ResourceIds.rlJUID;
      RelativeLayout rlJUID = ViewBindings.findChildViewById(rootView, id);
      if (rlJUID == null) {
        break missingId;
      }

      id = ResourceIds.rlManage;
      RelativeLayout rlManage = ViewBindings.findChildViewById(rootView, id);
      if (rlManage == null) {
        break missingId;
      }

      id = ResourceIds.rlMobile;
      RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlMobile == null) {
        break missingId;
      }

      id = ResourceIds.rlNonPremium;
      RelativeLayout rlNonPremium = ViewBindings.findChildViewById(rootView, id);
      if (rlNonPremium == null) {
        break missingId;
      }

      id = ResourceIds.rlPremium;
      RelativeLayout rlPremium = ViewBindings.findChildViewById(rootView, id);
      if (rlPremium == null) {
        break missingId;
      }

      id = ResourceIds.rlViewPlans;
      RelativeLayout rlViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (rlViewPlans == null) {
        break missingId;
      }

      id = ResourceIds.tvJC;
      TextView tvJC = ViewBindings.findChildViewById(rootView, id);
      if (tvJC == null) {
        break missingId;
      }

      id = ResourceIds.tvJCPrem;
      TextView tvJCPrem = ViewBindings.findChildViewById(rootView, id);
      if (tvJCPrem == null) {
        break missingId;
      }

      id = ResourceIds.tvJcPremium;
      TextView tvJcPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvJcPremium == null) {
        break missingId;
      }

      id = ResourceIds.tvJcPremiumLbl;
      TextView tvJcPremiumLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvJcPremiumLbl == null) {
        break missingId;
      }

      id = ResourceIds.tvPlanEnd;
      TextView tvPlanEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEnd == null) {
        break missingId;
      }

      id = ResourceIds.tvPlanStart;
      TextView tvPlanStart = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanStart == null) {
        break missingId;
      }

      id = ResourceIds.txt_backup;
      TextView txtBackup = ViewBindings.findChildViewById(rootView, id);
      if (txtBackup == null) {
        break missingId;
      }

      id = ResourceIds.txt_backup_verify;
      TextView txtBackupVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtBackupVerify == null) {
        break missingId;
      }

      id = ResourceIds.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = ResourceIds.txt_email_verify;
      TextView txtEmailVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailVerify == null) {
        break missingId;
      }

      id = ResourceIds.txt_juid;
      TextView txtJuid = ViewBindings.findChildViewById(rootView, id);
      if (txtJuid == null) {
        break missingId;
      }

      id = ResourceIds.txt_juid_verify;
      TextView txtJuidVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtJuidVerify == null) {
        break missingId;
      }

      id = ResourceIds.txt_mobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = ResourceIds.txt_phone_verify;
      TextView txtPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneVerify == null) {
        break missingId;
      }

      id = ResourceIds.verify_text;
      AMTextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // Last of the lookups. If only this one is absent, every earlier find is dropped and the
      // message names the viewLineMobile id.
      id = ResourceIds.viewLineMobile;
      View viewLineMobile = ViewBindings.findChildViewById(rootView, id);
      if (viewLineMobile == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the first parameter
      // and also arrives as flEditRoot, so getRoot and flEditRoot return the same object. The
      // arguments are positional and many share a type, such as the TextView and RelativeLayout
      // runs. Swapping two of them would still compile and would bind fields to the wrong views.
      return new ActivityEditProfileBinding((FrameLayout) rootView, backupErrorIcon, btnManage,
          btnViewPlans, flEditRoot, icErrorEmail, firstnameEditText, flEdit, flEditableView, icBack,
          headerText, icCopyJUID, icEdit, icNext, icNextBackup, icNextPhone, icErrorJUID,
          lastnameEditText, layoutBackup, layoutBackupPhone, layoutBuyStorage, layoutEditProfile,
          lblBackupInfo, lblBackupPhone, lblEmail, lblEmailInfo, lblFirstName, lblJuid, lblJuidInfo,
          lblLastName, lblMobile, lblMobileInfo, otpProgressBar, partFileImageThumbnail,
          icErrorPhone, profileImageProgress, profileImageThumbLayout, pvtInfoSubtext, pvtInfoTxt,
          relBackUp, relEmail, relJUID, relPhone, rlBackup, rlEmail, rlJUID, rlManage, rlMobile,
          rlNonPremium, rlPremium, rlViewPlans, tvJC, tvJCPrem, tvJcPremium, tvJcPremiumLbl,
          tvPlanEnd, tvPlanStart, txtBackup, txtBackupVerify, txtEmail, txtEmailVerify, txtJuid,
          txtJuidVerify, txtMobile, txtPhoneVerify, verifyText, viewLineMobile);
    }
    // Runs only after a break, with id holding the last id tried. getResourceName gives the
    // package:type/entry form. For example, if every view is present except btnViewPlans, the
    // message ends in the full name of that id rather than a bare number. An id unknown to these
    // resources would make getResourceName itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, callers of bind and of both inflate methods either receive a binding
    // with every lookup filled or get an exception. They never get a null or partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
