/*
 * Binds the views of an inflated settings layout to typed, final fields, so callers need no
 * repeated findViewById calls. inflate builds the view tree from LayoutIds3.setting_layout and
 * passes it to bind. bind looks up each required child by id, wraps the heading container in its
 * own SettingsHeaderBinding, and calls the constructor once every lookup has succeeded. The first
 * absent view ends binding with a NullPointerException naming that id, so an instance exists only
 * with every field filled. The class only holds references: it sets no text, listeners, adapters
 * or switch states, and leaves all view setup to whoever holds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import me.relex.circleindicator.CircleIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppSettingBinding implements ViewBinding {
  /**
   * Top view of the layout, taken by casting the view given to bind. getRoot returns it, so the
   * layout's outermost element has to be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Filled from the id app_setting_delete_account, not from an id matching the field name. It is
   * the first lookup in bind, so its absence is the one reported even when every other view is
   * missing too.
   */
  @NonNull
  public final RelativeLayout deleteAccountLayout;

  /**
   * A separate TextView from tvAppVersion. The two come from distinct ids, app_version_text and
   * tvAppVersion, so updating one leaves the other untouched.
   */
  @NonNull
  public final TextView appVersionText;

  /**
   * Declared as ShapeFontButton. The view carrying contact_us_icon must be that class or a
   * subclass, because the assignment in bind casts to it and throws ClassCastException otherwise.
   */
  @NonNull
  public final ShapeFontButton contactUsIcon;

  @NonNull
  public final TextView devicesCountText;

  /**
   * Same button type as contactUsIcon, bound from email_verify_error_icon.
   */
  @NonNull
  public final ShapeFontButton emailVerifyErrorIcon;

  /**
   * Bound from enable_sponsered_content, which is spelled differently from the field, so searching
   * the layout for the field name will not find it.
   */
  @NonNull
  public final SwitchCompat enableSponsoredContent;

  @NonNull
  public final RelativeLayout fragmentAppSettingAppVersionParent;

  /**
   * A TextView despite the Parent suffix, like the help-legal and logout entries below. Only the
   * version, file backup and pin entries with that suffix are RelativeLayouts.
   */
  @NonNull
  public final TextView fragmentAppSettingContactUsParent;

  @NonNull
  public final TextView fragmentAppSettingFileBackupOnOff;

  @NonNull
  public final RelativeLayout fragmentAppSettingFileBackupParent;

  @NonNull
  public final TextView fragmentAppSettingHelpLegalParent;

  @NonNull
  public final TextView fragmentAppSettingLogoutParent;

  /**
   * Bound from an id whose name does not match the field name; oldBrateRiaFilesLayout below
   * follows the same pattern.
   */
  @NonNull
  public final TextView fragmentOldBrateRiaFiles;

  @NonNull
  public final TextView fragmentPinSetting;

  @NonNull
  public final TextView fragmentPinSettingOnOff;

  @NonNull
  public final RelativeLayout fragmentPinSettingParent;

  /**
   * Holds a nested binding rather than a view. bind finds the heading_container view and hands it
   * to SettingsHeaderBinding.bind, so the header's children are reached through this object.
   */
  @NonNull
  public final SettingsHeaderBinding headingContainer;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout langParent;

  @NonNull
  public final TextView langText;

  @NonNull
  public final LinearLayout layoutContactUs;

  /**
   * The ll prefix says nothing about type here: llPreventAutoLock and llSpotlightSub are
   * RelativeLayouts, while llPrivateFolder is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout llPreventAutoLock;

  @NonNull
  public final LinearLayout llPrivateFolder;

  @NonNull
  public final RelativeLayout llSpotlightSub;

  @NonNull
  public final RelativeLayout myDevicesContainer;

  @NonNull
  public final LinearLayout oldBrateRiaFilesLayout;

  /**
   * Likewise, scHeadText and scSubheading are TextViews, while scPreventAutoLock and scSpotlight
   * are the SwitchCompat toggles.
   */
  @NonNull
  public final TextView scHeadText;

  @NonNull
  public final SwitchCompat scPreventAutoLock;

  @NonNull
  public final SwitchCompat scSpotlight;

  @NonNull
  public final TextView scSubheading;

  @NonNull
  public final LinearLayout security;

  @NonNull
  public final LinearLayout securityInner;

  @NonNull
  public final TextView securitySubtext;

  @NonNull
  public final TextView securityText;

  @NonNull
  public final RelativeLayout settingRowCloudBridge;

  @NonNull
  public final RelativeLayout settingRowWhenToBackup;

  /**
   * This class attaches no adapter to the pager and does not link it to indicator; both are used
   * exactly as inflated.
   */
  @NonNull
  public final ViewPager settingSlidePager;

  /**
   * sponseredContentInner and sponsoredContent come from two different ids,
   * sponsered_content_inner and sponsored_content, whose spellings differ by one letter. Mixing
   * them up still compiles.
   */
  @NonNull
  public final RelativeLayout sponseredContentInner;

  @NonNull
  public final LinearLayout sponsoredContent;

  @NonNull
  public final RelativeLayout storageParent;

  /**
   * One of two ProgressBars, the other being webtrashProgressBar; each comes from its own id.
   */
  @NonNull
  public final ProgressBar storageSpaceProgress;

  @NonNull
  public final TextView storageSpaceText;

  @NonNull
  public final TextView tvAppSettingDeleteAccount;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAutoBackup;

  @NonNull
  public final TextView tvBackupSettings;

  @NonNull
  public final TextView tvCloudBridge;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMyDevice;

  @NonNull
  public final TextView tvPreventAutoLockHeader;

  @NonNull
  public final TextView tvPreventAutoLockSub;

  @NonNull
  public final TextView tvPrivateFolder;

  @NonNull
  public final TextView tvPrivateFolderSub;

  @NonNull
  public final TextView tvSpotlightHeader;

  @NonNull
  public final TextView tvSpotlightSub;

  @NonNull
  public final TextView tvStorageTitle;

  @NonNull
  public final TextView userNameText;

  /**
   * Bound from view_trash_discription, spelled as in the field. It is a RelativeLayout, unlike
   * viewTrashTitle, which is a TextView.
   */
  @NonNull
  public final RelativeLayout viewTrashDiscription;

  @NonNull
  public final TextView viewTrashTitle;

  @NonNull
  public final ProgressBar webtrashProgressBar;

  public AppSettingBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout deleteAccountLayout, @NonNull TextView appVersionText,
      @NonNull ShapeFontButton contactUsIcon, @NonNull TextView devicesCountText,
      @NonNull ShapeFontButton emailVerifyErrorIcon,
      @NonNull SwitchCompat enableSponsoredContent,
      @NonNull RelativeLayout fragmentAppSettingAppVersionParent,
      @NonNull TextView fragmentAppSettingContactUsParent,
      @NonNull TextView fragmentAppSettingFileBackupOnOff,
      @NonNull RelativeLayout fragmentAppSettingFileBackupParent,
      @NonNull TextView fragmentAppSettingHelpLegalParent,
      @NonNull TextView fragmentAppSettingLogoutParent, @NonNull TextView fragmentOldBrateRiaFiles,
      @NonNull TextView fragmentPinSetting, @NonNull TextView fragmentPinSettingOnOff,
      @NonNull RelativeLayout fragmentPinSettingParent,
      @NonNull SettingsHeaderBinding headingContainer, @NonNull CircleIndicator indicator,
      @NonNull RelativeLayout langParent, @NonNull TextView langText,
      @NonNull LinearLayout layoutContactUs, @NonNull RelativeLayout llPreventAutoLock,
      @NonNull LinearLayout llPrivateFolder, @NonNull RelativeLayout llSpotlightSub,
      @NonNull RelativeLayout myDevicesContainer, @NonNull LinearLayout oldBrateRiaFilesLayout,
      @NonNull TextView scHeadText, @NonNull SwitchCompat scPreventAutoLock,
      @NonNull SwitchCompat scSpotlight, @NonNull TextView scSubheading,
      @NonNull LinearLayout security, @NonNull LinearLayout securityInner,
      @NonNull TextView securitySubtext, @NonNull TextView securityText,
      @NonNull RelativeLayout settingRowCloudBridge,
      @NonNull RelativeLayout settingRowWhenToBackup, @NonNull ViewPager settingSlidePager,
      @NonNull RelativeLayout sponseredContentInner, @NonNull LinearLayout sponsoredContent,
      @NonNull RelativeLayout storageParent, @NonNull ProgressBar storageSpaceProgress,
      @NonNull TextView storageSpaceText, @NonNull TextView tvAppSettingDeleteAccount,
      @NonNull TextView tvAppVersion, @NonNull TextView tvAutoBackup,
      @NonNull TextView tvBackupSettings, @NonNull TextView tvCloudBridge,
      @NonNull TextView tvLanguage, @NonNull TextView tvMyDevice,
      @NonNull TextView tvPreventAutoLockHeader, @NonNull TextView tvPreventAutoLockSub,
      @NonNull TextView tvPrivateFolder, @NonNull TextView tvPrivateFolderSub,
      @NonNull TextView tvSpotlightHeader, @NonNull TextView tvSpotlightSub,
      @NonNull TextView tvStorageTitle, @NonNull TextView userNameText,
      @NonNull RelativeLayout viewTrashDiscription, @NonNull TextView viewTrashTitle,
      @NonNull ProgressBar webtrashProgressBar) {
    this.root = root;
    this.deleteAccountLayout = deleteAccountLayout;
    this.appVersionText = appVersionText;
    this.contactUsIcon = contactUsIcon;
    this.devicesCountText = devicesCountText;
    this.emailVerifyErrorIcon = emailVerifyErrorIcon;
    this.enableSponsoredContent = enableSponsoredContent;
    this.fragmentAppSettingAppVersionParent = fragmentAppSettingAppVersionParent;
    this.fragmentAppSettingContactUsParent = fragmentAppSettingContactUsParent;
    this.fragmentAppSettingFileBackupOnOff = fragmentAppSettingFileBackupOnOff;
    this.fragmentAppSettingFileBackupParent = fragmentAppSettingFileBackupParent;
    this.fragmentAppSettingHelpLegalParent = fragmentAppSettingHelpLegalParent;
    this.fragmentAppSettingLogoutParent = fragmentAppSettingLogoutParent;
    this.fragmentOldBrateRiaFiles = fragmentOldBrateRiaFiles;
    this.fragmentPinSetting = fragmentPinSetting;
    this.fragmentPinSettingOnOff = fragmentPinSettingOnOff;
    this.fragmentPinSettingParent = fragmentPinSettingParent;
    this.headingContainer = headingContainer;
    this.indicator = indicator;
    this.langParent = langParent;
    this.langText = langText;
    this.layoutContactUs = layoutContactUs;
    this.llPreventAutoLock = llPreventAutoLock;
    this.llPrivateFolder = llPrivateFolder;
    this.llSpotlightSub = llSpotlightSub;
    this.myDevicesContainer = myDevicesContainer;
    this.oldBrateRiaFilesLayout = oldBrateRiaFilesLayout;
    this.scHeadText = scHeadText;
    this.scPreventAutoLock = scPreventAutoLock;
    this.scSpotlight = scSpotlight;
    this.scSubheading = scSubheading;
    this.security = security;
    this.securityInner = securityInner;
    this.securitySubtext = securitySubtext;
    this.securityText = securityText;
    this.settingRowCloudBridge = settingRowCloudBridge;
    this.settingRowWhenToBackup = settingRowWhenToBackup;
    this.settingSlidePager = settingSlidePager;
    this.sponseredContentInner = sponseredContentInner;
    this.sponsoredContent = sponsoredContent;
    this.storageParent = storageParent;
    this.storageSpaceProgress = storageSpaceProgress;
    this.storageSpaceText = storageSpaceText;
    this.tvAppSettingDeleteAccount = tvAppSettingDeleteAccount;
    this.tvAppVersion = tvAppVersion;
    this.tvAutoBackup = tvAutoBackup;
    this.tvBackupSettings = tvBackupSettings;
    this.tvCloudBridge = tvCloudBridge;
    this.tvLanguage = tvLanguage;
    this.tvMyDevice = tvMyDevice;
    this.tvPreventAutoLockHeader = tvPreventAutoLockHeader;
    this.tvPreventAutoLockSub = tvPreventAutoLockSub;
    this.tvPrivateFolder = tvPrivateFolder;
    this.tvPrivateFolderSub = tvPrivateFolderSub;
    this.tvSpotlightHeader = tvSpotlightHeader;
    this.tvSpotlightSub = tvSpotlightSub;
    this.tvStorageTitle = tvStorageTitle;
    this.userNameText = userNameText;
    this.viewTrashDiscription = viewTrashDiscription;
    this.viewTrashTitle = viewTrashTitle;
    this.webtrashProgressBar = webtrashProgressBar;
  }

  /**
   * Returns LinearLayout instead of ViewBinding's View, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Creates a fresh view tree for the settings layout and binds it. If attachToParent is true,
   * parent must be non-null, since addView is called on it. A null parent with false yields a root
   * that has no parent-derived layout parameters.
   */
  @NonNull
  public static AppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself rather than parent, while
    // parent still shapes its layout parameters. Attaching happens separately below, so bind
    // receives that root.
    View root = inflater.inflate(LayoutIds3.setting_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the tree already sits inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree, such as one inflated elsewhere. Ids are checked in a
   * fixed order. Each found view is cast to its declared type, which throws ClassCastException on
   * a mismatch, while an absent view leads to the NullPointerException at the end.
   */
  @NonNull
  public static AppSettingBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the error code.
    // id always holds the id of the lookup tried last, which is the missing one when the block is
    // left early.
    missingId: {
      id = ResourceIds.app_setting_delete_account;
      RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = ResourceIds.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      // Order decides what gets reported: if both contact_us_icon and lang_text are absent, only
      // contact_us_icon is named, since the block is left at the first null.
      id = ResourceIds.contact_us_icon;
      ShapeFontButton contactUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactUsIcon == null) {
        break missingId;
      }

      id = ResourceIds.devices_count_text;
      TextView devicesCountText = ViewBindings.findChildViewById(rootView, id);
      if (devicesCountText == null) {
        break missingId;
      }

      id = ResourceIds.email_verify_error_icon;
      ShapeFontButton emailVerifyErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifyErrorIcon == null) {
        break missingId;
      }

      id = ResourceIds.enable_sponsered_content;
      SwitchCompat enableSponsoredContent = ViewBindings.findChildViewById(rootView, id);
      if (enableSponsoredContent == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_app_version_parent;
      RelativeLayout fragmentAppSettingAppVersionParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingAppVersionParent == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_contact_us_parent;
      TextView fragmentAppSettingContactUsParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingContactUsParent == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_file_backup_on_off;
      TextView fragmentAppSettingFileBackupOnOff = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingFileBackupOnOff == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_file_backup_parent;
      RelativeLayout fragmentAppSettingFileBackupParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingFileBackupParent == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_help_legal_parent;
      TextView fragmentAppSettingHelpLegalParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingHelpLegalParent == null) {
        break missingId;
      }

      id = ResourceIds.fragment_app_setting_logout_parent;
      TextView fragmentAppSettingLogoutParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppSettingLogoutParent == null) {
        break missingId;
      }

      // The local and the field share a name that differs from the layout id, so this line is the
      // only link between them; rename the field and the local together.
      id = ResourceIds.fragment_old_jio_cloud_files;
      TextView fragmentOldBrateRiaFiles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOldBrateRiaFiles == null) {
        break missingId;
      }

      id = ResourceIds.fragment_pin_setting;
      TextView fragmentPinSetting = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPinSetting == null) {
        break missingId;
      }

      id = ResourceIds.fragment_pin_setting_on_off;
      TextView fragmentPinSettingOnOff = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPinSettingOnOff == null) {
        break missingId;
      }

      id = ResourceIds.fragment_pin_setting_parent;
      RelativeLayout fragmentPinSettingParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPinSettingParent == null) {
        break missingId;
      }

      id = ResourceIds.heading_container;
      // Looked up as a plain View, because only the nested binding needs it and that binding's
      // bind accepts a View.
      View headingContainer = ViewBindings.findChildViewById(rootView, id);
      if (headingContainer == null) {
        break missingId;
      }
      // The child binding is made before the remaining lookups, so its work is done even if a
      // later view turns out to be missing.
      SettingsHeaderBinding binding_headingContainer = SettingsHeaderBinding.bind(headingContainer);

      id = ResourceIds.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.lang_parent;
      RelativeLayout langParent = ViewBindings.findChildViewById(rootView, id);
      if (langParent == null) {
        break missingId;
      }

      id = ResourceIds.lang_text;
      TextView langText = ViewBindings.findChildViewById(rootView, id);
      if (langText == null) {
        break missingId;
      }

      id = ResourceIds.layout_contact_us;
      LinearLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = ResourceIds.llPreventAutoLock;
      RelativeLayout llPreventAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (llPreventAutoLock == null) {
        break missingId;
      }

      id = ResourceIds.llPrivateFolder;
      LinearLayout llPrivateFolder = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateFolder == null) {
        break missingId;
      }

      id = ResourceIds.llSpotlightSub;
      RelativeLayout llSpotlightSub = ViewBindings.findChildViewById(rootView, id);
      if (llSpotlightSub == null) {
        break missingId;
      }

      id = ResourceIds.my_devices_container;
      RelativeLayout myDevicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (myDevicesContainer == null) {
        break missingId;
      }

      id = ResourceIds.old_jio_cloud_files_layout;
      LinearLayout oldBrateRiaFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldBrateRiaFilesLayout == null) {
        break missingId;
      }

      id = ResourceIds.sc_head_text;
      TextView scHeadText = ViewBindings.findChildViewById(rootView, id);
      if (scHeadText == null) {
        break missingId;
      }

      id = ResourceIds.scPreventAutoLock;
      SwitchCompat scPreventAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (scPreventAutoLock == null) {
        break missingId;
      }

      id = ResourceIds.scSpotlight;
      SwitchCompat scSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (scSpotlight == null) {
        break missingId;
      }

      id = ResourceIds.sc_subheading;
      TextView scSubheading = ViewBindings.findChildViewById(rootView, id);
      if (scSubheading == null) {
        break missingId;
      }

      id = ResourceIds.security;
      LinearLayout security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = ResourceIds.security_inner;
      LinearLayout securityInner = ViewBindings.findChildViewById(rootView, id);
      if (securityInner == null) {
        break missingId;
      }

      id = ResourceIds.security_subtext;
      TextView securitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (securitySubtext == null) {
        break missingId;
      }

      id = ResourceIds.security_text;
      TextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = ResourceIds.setting_row_cloud_bridge;
      RelativeLayout settingRowCloudBridge = ViewBindings.findChildViewById(rootView, id);
      if (settingRowCloudBridge == null) {
        break missingId;
      }

      id = ResourceIds.setting_row_when_to_backup;
      RelativeLayout settingRowWhenToBackup = ViewBindings.findChildViewById(rootView, id);
      if (settingRowWhenToBackup == null) {
        break missingId;
      }

      id = ResourceIds.setting_slide_pager;
      // Only the presence of the pager is checked; its pages and current item stay as inflated.
      ViewPager settingSlidePager = ViewBindings.findChildViewById(rootView, id);
      if (settingSlidePager == null) {
        break missingId;
      }

      id = ResourceIds.sponsered_content_inner;
      RelativeLayout sponseredContentInner = ViewBindings.findChildViewById(rootView, id);
      if (sponseredContentInner == null) {
        break missingId;
      }

      id = ResourceIds.sponsored_content;
      LinearLayout sponsoredContent = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContent == null) {
        break missingId;
      }

      id = ResourceIds.storage_parent;
      RelativeLayout storageParent = ViewBindings.findChildViewById(rootView, id);
      if (storageParent == null) {
        break missingId;
      }

      id = ResourceIds.storage_space_progress;
      ProgressBar storageSpaceProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceProgress == null) {
        break missingId;
      }

      id = ResourceIds.storage_space_text;
      TextView storageSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceText == null) {
        break missingId;
      }

      id = ResourceIds.tvAppSettingDeleteAccount;
      TextView tvAppSettingDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSettingDeleteAccount == null) {
        break missingId;
      }

      id = ResourceIds.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = ResourceIds.tvAutoBackup;
      TextView tvAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoBackup == null) {
        break missingId;
      }

      id = ResourceIds.tvBackupSettings;
      TextView tvBackupSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupSettings == null) {
        break missingId;
      }

      id = ResourceIds.tv_cloud_bridge;
      TextView tvCloudBridge = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudBridge == null) {
        break missingId;
      }

      id = ResourceIds.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = ResourceIds.tvMyDevice;
      TextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = ResourceIds.tvPreventAutoLockHeader;
      TextView tvPreventAutoLockHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPreventAutoLockHeader == null) {
        break missingId;
      }

      id = ResourceIds.tvPreventAutoLockSub;
      TextView tvPreventAutoLockSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPreventAutoLockSub == null) {
        break missingId;
      }

      id = ResourceIds.tvPrivateFolder;
      TextView tvPrivateFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateFolder == null) {
        break missingId;
      }

      id = ResourceIds.tvPrivateFolderSub;
      TextView tvPrivateFolderSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateFolderSub == null) {
        break missingId;
      }

      id = ResourceIds.tvSpotlightHeader;
      TextView tvSpotlightHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotlightHeader == null) {
        break missingId;
      }

      id = ResourceIds.tvSpotlightSub;
      TextView tvSpotlightSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotlightSub == null) {
        break missingId;
      }

      id = ResourceIds.tvStorageTitle;
      TextView tvStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTitle == null) {
        break missingId;
      }

      id = ResourceIds.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = ResourceIds.view_trash_discription;
      RelativeLayout viewTrashDiscription = ViewBindings.findChildViewById(rootView, id);
      if (viewTrashDiscription == null) {
        break missingId;
      }

      id = ResourceIds.view_trash_title;
      TextView viewTrashTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTrashTitle == null) {
        break missingId;
      }

      id = ResourceIds.webtrash_progress_bar;
      ProgressBar webtrashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webtrashProgressBar == null) {
        break missingId;
      }

      // Arguments are positional and many share the TextView type, so this order must match the
      // constructor's parameter order exactly; swapping two TextViews compiles and silently binds
      // the wrong views. The cast of rootView fails if the root is not a LinearLayout.
      return new AppSettingBinding((LinearLayout) rootView, deleteAccountLayout, appVersionText,
          contactUsIcon, devicesCountText, emailVerifyErrorIcon, enableSponsoredContent,
          fragmentAppSettingAppVersionParent, fragmentAppSettingContactUsParent,
          fragmentAppSettingFileBackupOnOff, fragmentAppSettingFileBackupParent,
          fragmentAppSettingHelpLegalParent, fragmentAppSettingLogoutParent,
          fragmentOldBrateRiaFiles, fragmentPinSetting, fragmentPinSettingOnOff,
          fragmentPinSettingParent, binding_headingContainer, indicator, langParent, langText,
          layoutContactUs, llPreventAutoLock, llPrivateFolder, llSpotlightSub, myDevicesContainer,
          oldBrateRiaFilesLayout, scHeadText, scPreventAutoLock, scSpotlight, scSubheading, security,
          securityInner, securitySubtext, securityText, settingRowCloudBridge,
          settingRowWhenToBackup, settingSlidePager, sponseredContentInner, sponsoredContent,
          storageParent, storageSpaceProgress, storageSpaceText, tvAppSettingDeleteAccount,
          tvAppVersion, tvAutoBackup, tvBackupSettings, tvCloudBridge, tvLanguage, tvMyDevice,
          tvPreventAutoLockHeader, tvPreventAutoLockSub, tvPrivateFolder, tvPrivateFolderSub,
          tvSpotlightHeader, tvSpotlightSub, tvStorageTitle, userNameText, viewTrashDiscription,
          viewTrashTitle, webtrashProgressBar);
    }
    // Turns the numeric id into its full resource name in the form package:id/entry, so a missing
    // lang_text is reported as the app's package followed by :id/lang_text.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers do not have to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
