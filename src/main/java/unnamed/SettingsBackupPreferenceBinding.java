/*
 * Binds the fragment_app_setting_backup_prefernce layout into typed view references, including a
 * nested HeadingBinding for the header subtree. inflate builds the view tree and passes its root
 * to bind. bind resolves forty-one ids in a fixed order and wraps the header view with
 * HeadingBinding.bind as soon as it is found; only then does it call the constructor. The first id
 * that does not resolve ends the search and is reported by name through a NullPointerException, so
 * later ids are never looked up. Instances keep no static state, only the references handed to the
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBackupPreferenceBinding implements ViewBinding {
  /**
   * The root RelativeLayout; getRoot returns it, and bind obtains it by casting the view passed
   * in.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView additionalSettings;

  @NonNull
  public final RelativeLayout additionalSettingsTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout backgroundActivityButton;

  @NonNull
  public final ShapeFontButton backgroundActivityButtonIcon;

  @NonNull
  public final TextView backgroundActivityButtonText;

  @NonNull
  public final RelativeLayout backgroundActivityLayout;

  @NonNull
  public final TextView backgroundActivitySubtext;

  @NonNull
  public final TextView backgroundActivityText;

  /**
   * Filled from the id backup_network_warning_message1; the field name lacks the trailing 1, so
   * searching for the id's name will not lead to this field.
   */
  @NonNull
  public final TextView backupNetworkWarningMessage;

  @NonNull
  public final RelativeLayout batteryOptimisationButton;

  @NonNull
  public final ShapeFontButton batteryOptimisationButtonIcon;

  @NonNull
  public final TextView batteryOptimisationButtonText;

  @NonNull
  public final RelativeLayout batteryOptimisationLayout;

  @NonNull
  public final TextView batteryOptimisationSubtext;

  @NonNull
  public final TextView batteryOptimisationText;

  /**
   * A nested binding, not a View: bind finds the header view by id and hands it to
   * HeadingBinding.bind, so the header's inner views are reached through this object.
   */
  @NonNull
  public final HeadingBinding layoutSettingsHeader;

  /**
   * The only LinearLayout among the fields; the view under net_settings_layout must be of that
   * class, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout netSettingsLayout;

  @NonNull
  public final TextView networkSettings;

  @NonNull
  public final RelativeLayout networkSettingsTitle;

  @NonNull
  public final RelativeLayout notificationSettingButton;

  @NonNull
  public final ShapeFontButton notificationSettingButtonIcon;

  @NonNull
  public final TextView notificationSettingButtonText;

  @NonNull
  public final RelativeLayout notificationSettingLayout;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View notificationSettingSeperator;

  @NonNull
  public final TextView notificationSettingSubtext;

  @NonNull
  public final TextView notificationSettingText;

  /**
   * The three rl-prefixed layouts are resolved after all the notification views, so a missing one
   * is reported only when everything before it is present.
   */
  @NonNull
  public final RelativeLayout rlBackgroundActivityButtonSub;

  @NonNull
  public final RelativeLayout rlBatteryOptimisationButtonSub;

  @NonNull
  public final RelativeLayout rlNotificationSettingButtonSub;

  /**
   * The three Check buttons and the three SelectRadio layouts are separate fields, each looked up
   * by its own id; nothing in this class links a check to its row.
   */
  @NonNull
  public final ShapeFontButton settingsOptionWifiAndDataCheck;

  @NonNull
  public final ShapeFontButton settingsOptionWifiAndFreeDataCheck;

  @NonNull
  public final ShapeFontButton settingsOptionWifiOnlyCheck;

  @NonNull
  public final RelativeLayout settingsWifiAndDataSelectRadio;

  @NonNull
  public final RelativeLayout settingsWifiAndFreeDataSelectRadio;

  @NonNull
  public final RelativeLayout settingsWifiOnlySelectRadio;

  /**
   * Bound from the mixed-case id visit_FAQs, while visitFaqsLayout comes from the all-lowercase
   * visit_faqs_layout.
   */
  @NonNull
  public final TextView visitFAQs;

  @NonNull
  public final RelativeLayout visitFaqsLayout;

  @NonNull
  public final TextView wifiAndCellularNetwork;

  @NonNull
  public final TextView wifiAndFreeCellularNetwork;

  @NonNull
  public final TextView wifiOnly;

  /**
   * Assigns the forty-two arguments to the fields of the same names, without checks. When called
   * from bind, every view has already been found and the header has already been wrapped.
   */
  public SettingsBackupPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalSettings, @NonNull RelativeLayout additionalSettingsTitle,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout backgroundActivityButton,
      @NonNull ShapeFontButton backgroundActivityButtonIcon,
      @NonNull TextView backgroundActivityButtonText,
      @NonNull RelativeLayout backgroundActivityLayout,
      @NonNull TextView backgroundActivitySubtext, @NonNull TextView backgroundActivityText,
      @NonNull TextView backupNetworkWarningMessage,
      @NonNull RelativeLayout batteryOptimisationButton,
      @NonNull ShapeFontButton batteryOptimisationButtonIcon,
      @NonNull TextView batteryOptimisationButtonText,
      @NonNull RelativeLayout batteryOptimisationLayout,
      @NonNull TextView batteryOptimisationSubtext, @NonNull TextView batteryOptimisationText,
      @NonNull HeadingBinding layoutSettingsHeader, @NonNull LinearLayout netSettingsLayout,
      @NonNull TextView networkSettings, @NonNull RelativeLayout networkSettingsTitle,
      @NonNull RelativeLayout notificationSettingButton,
      @NonNull ShapeFontButton notificationSettingButtonIcon,
      @NonNull TextView notificationSettingButtonText,
      @NonNull RelativeLayout notificationSettingLayout,
      @NonNull View notificationSettingSeperator, @NonNull TextView notificationSettingSubtext,
      @NonNull TextView notificationSettingText,
      @NonNull RelativeLayout rlBackgroundActivityButtonSub,
      @NonNull RelativeLayout rlBatteryOptimisationButtonSub,
      @NonNull RelativeLayout rlNotificationSettingButtonSub,
      @NonNull ShapeFontButton settingsOptionWifiAndDataCheck,
      @NonNull ShapeFontButton settingsOptionWifiAndFreeDataCheck,
      @NonNull ShapeFontButton settingsOptionWifiOnlyCheck,
      @NonNull RelativeLayout settingsWifiAndDataSelectRadio,
      @NonNull RelativeLayout settingsWifiAndFreeDataSelectRadio,
      @NonNull RelativeLayout settingsWifiOnlySelectRadio, @NonNull TextView visitFAQs,
      @NonNull RelativeLayout visitFaqsLayout, @NonNull TextView wifiAndCellularNetwork,
      @NonNull TextView wifiAndFreeCellularNetwork, @NonNull TextView wifiOnly) {
    this.rootView = rootView;
    this.additionalSettings = additionalSettings;
    this.additionalSettingsTitle = additionalSettingsTitle;
    this.appBar = appBar;
    this.backgroundActivityButton = backgroundActivityButton;
    this.backgroundActivityButtonIcon = backgroundActivityButtonIcon;
    this.backgroundActivityButtonText = backgroundActivityButtonText;
    this.backgroundActivityLayout = backgroundActivityLayout;
    this.backgroundActivitySubtext = backgroundActivitySubtext;
    this.backgroundActivityText = backgroundActivityText;
    this.backupNetworkWarningMessage = backupNetworkWarningMessage;
    this.batteryOptimisationButton = batteryOptimisationButton;
    this.batteryOptimisationButtonIcon = batteryOptimisationButtonIcon;
    this.batteryOptimisationButtonText = batteryOptimisationButtonText;
    this.batteryOptimisationLayout = batteryOptimisationLayout;
    this.batteryOptimisationSubtext = batteryOptimisationSubtext;
    this.batteryOptimisationText = batteryOptimisationText;
    // Stores the nested binding, not the header's root view.
    this.layoutSettingsHeader = layoutSettingsHeader;
    this.netSettingsLayout = netSettingsLayout;
    this.networkSettings = networkSettings;
    this.networkSettingsTitle = networkSettingsTitle;
    this.notificationSettingButton = notificationSettingButton;
    this.notificationSettingButtonIcon = notificationSettingButtonIcon;
    this.notificationSettingButtonText = notificationSettingButtonText;
    this.notificationSettingLayout = notificationSettingLayout;
    this.notificationSettingSeperator = notificationSettingSeperator;
    this.notificationSettingSubtext = notificationSettingSubtext;
    this.notificationSettingText = notificationSettingText;
    this.rlBackgroundActivityButtonSub = rlBackgroundActivityButtonSub;
    this.rlBatteryOptimisationButtonSub = rlBatteryOptimisationButtonSub;
    this.rlNotificationSettingButtonSub = rlNotificationSettingButtonSub;
    this.settingsOptionWifiAndDataCheck = settingsOptionWifiAndDataCheck;
    this.settingsOptionWifiAndFreeDataCheck = settingsOptionWifiAndFreeDataCheck;
    this.settingsOptionWifiOnlyCheck = settingsOptionWifiOnlyCheck;
    this.settingsWifiAndDataSelectRadio = settingsWifiAndDataSelectRadio;
    this.settingsWifiAndFreeDataSelectRadio = settingsWifiAndFreeDataSelectRadio;
    this.settingsWifiOnlySelectRadio = settingsWifiOnlySelectRadio;
    this.visitFAQs = visitFAQs;
    this.visitFaqsLayout = visitFaqsLayout;
    this.wifiAndCellularNetwork = wifiAndCellularNetwork;
    this.wifiAndFreeCellularNetwork = wifiAndFreeCellularNetwork;
    this.wifiOnly = wifiOnly;
  }

  /**
   * Returns the stored RelativeLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the layout's own root and uses
   * parent only for layout params; the root is then added to parent by hand. When attachToParent
   * is true, parent must be non-null.
   */
  @NonNull
  public static SettingsBackupPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_setting_backup_prefernce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing, the exception is thrown while the view is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Resolves the ids in the order the fields are declared and builds the binding only after all
   * forty-one succeed. For example, if notification_setting_seperator is missing, the twenty-four
   * lookups before it succeed and the break leaves id set to that id, which the exception message
   * names. The notification subtext, the notification text and every later id are not looked up.
   */
  @NonNull
  public static SettingsBackupPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only path to the throw after it; success returns from
    // inside.
    missingId: {
      id = R.id.additional_settings;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at the assignment instead of taking the missing-id path.
      TextView additionalSettings = ViewBindings.findChildViewById(rootView, id);
      if (additionalSettings == null) {
        break missingId;
      }

      id = R.id.additional_settings_title;
      RelativeLayout additionalSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalSettingsTitle == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Only the presence and class of the app bar are checked here.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background_activity_button;
      RelativeLayout backgroundActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivityButton == null) {
        break missingId;
      }

      id = R.id.background_activity_button_icon;
      ShapeFontButton backgroundActivityButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivityButtonIcon == null) {
        break missingId;
      }

      id = R.id.background_activity_button_text;
      TextView backgroundActivityButtonText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivityButtonText == null) {
        break missingId;
      }

      id = R.id.background_activity_layout;
      RelativeLayout backgroundActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivityLayout == null) {
        break missingId;
      }

      id = R.id.background_activity_subtext;
      TextView backgroundActivitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivitySubtext == null) {
        break missingId;
      }

      id = R.id.background_activity_text;
      TextView backgroundActivityText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundActivityText == null) {
        break missingId;
      }

      // This id ends in 1 while the local and field names do not; renaming either side means
      // updating this line.
      id = R.id.backup_network_warning_message1;
      TextView backupNetworkWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (backupNetworkWarningMessage == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_button;
      RelativeLayout batteryOptimisationButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationButton == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_button_icon;
      ShapeFontButton batteryOptimisationButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationButtonIcon == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_button_text;
      TextView batteryOptimisationButtonText = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationButtonText == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_layout;
      RelativeLayout batteryOptimisationLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationLayout == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_subtext;
      TextView batteryOptimisationSubtext = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationSubtext == null) {
        break missingId;
      }

      id = R.id.battery_optimisation_text;
      TextView batteryOptimisationText = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimisationText == null) {
        break missingId;
      }

      // The header view is checked for presence as a plain View before it is wrapped.
      id = R.id.layout_settings_header;
      View layoutSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsHeader == null) {
        break missingId;
      }
      // HeadingBinding.bind then resolves the header's own children; any exception it throws
      // propagates out of this method, and the lookups that follow never run.
      HeadingBinding binding_layoutSettingsHeader = HeadingBinding.bind(layoutSettingsHeader);

      id = R.id.net_settings_layout;
      LinearLayout netSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (netSettingsLayout == null) {
        break missingId;
      }

      id = R.id.network_settings;
      TextView networkSettings = ViewBindings.findChildViewById(rootView, id);
      if (networkSettings == null) {
        break missingId;
      }

      id = R.id.network_settings_title;
      RelativeLayout networkSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkSettingsTitle == null) {
        break missingId;
      }

      id = R.id.notification_setting_button;
      RelativeLayout notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      id = R.id.notification_setting_button_icon;
      ShapeFontButton notificationSettingButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButtonIcon == null) {
        break missingId;
      }

      id = R.id.notification_setting_button_text;
      TextView notificationSettingButtonText = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButtonText == null) {
        break missingId;
      }

      id = R.id.notification_setting_layout;
      RelativeLayout notificationSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingLayout == null) {
        break missingId;
      }

      // Looked up as a plain View, so only the id's presence matters, not the view's class.
      id = R.id.notification_setting_seperator;
      View notificationSettingSeperator = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingSeperator == null) {
        break missingId;
      }

      id = R.id.notification_setting_subtext;
      TextView notificationSettingSubtext = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingSubtext == null) {
        break missingId;
      }

      id = R.id.notification_setting_text;
      TextView notificationSettingText = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingText == null) {
        break missingId;
      }

      id = R.id.rl_background_activity_button_sub;
      RelativeLayout rlBackgroundActivityButtonSub = ViewBindings.findChildViewById(rootView, id);
      if (rlBackgroundActivityButtonSub == null) {
        break missingId;
      }

      id = R.id.rl_battery_optimisation_button_sub;
      RelativeLayout rlBatteryOptimisationButtonSub = ViewBindings.findChildViewById(rootView, id);
      if (rlBatteryOptimisationButtonSub == null) {
        break missingId;
      }

      id = R.id.rl_notification_setting_button_sub;
      RelativeLayout rlNotificationSettingButtonSub = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationSettingButtonSub == null) {
        break missingId;
      }

      // The three Check buttons are resolved before the three SelectRadio layouts, so with both
      // kinds missing, a Check id is the one reported.
      id = R.id.settings_option_wifi_and_data_check;
      ShapeFontButton settingsOptionWifiAndDataCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptionWifiAndDataCheck == null) {
        break missingId;
      }

      id = R.id.settings_option_wifi_and_free_data_check;
      ShapeFontButton settingsOptionWifiAndFreeDataCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptionWifiAndFreeDataCheck == null) {
        break missingId;
      }

      id = R.id.settings_option_wifi_only_check;
      ShapeFontButton settingsOptionWifiOnlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptionWifiOnlyCheck == null) {
        break missingId;
      }

      id = R.id.settings_wifi_and_data_select_radio;
      RelativeLayout settingsWifiAndDataSelectRadio = ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiAndDataSelectRadio == null) {
        break missingId;
      }

      id = R.id.settings_wifi_and_free_data_select_radio;
      RelativeLayout settingsWifiAndFreeDataSelectRadio = ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiAndFreeDataSelectRadio == null) {
        break missingId;
      }

      id = R.id.settings_wifi_only_select_radio;
      RelativeLayout settingsWifiOnlySelectRadio = ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiOnlySelectRadio == null) {
        break missingId;
      }

      // The id keeps its mixed case, visit_FAQs, unlike the lowercase visit_faqs_layout looked up
      // next.
      id = R.id.visit_FAQs;
      TextView visitFAQs = ViewBindings.findChildViewById(rootView, id);
      if (visitFAQs == null) {
        break missingId;
      }

      id = R.id.visit_faqs_layout;
      RelativeLayout visitFaqsLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitFaqsLayout == null) {
        break missingId;
      }

      id = R.id.wifi_and_cellular_network;
      TextView wifiAndCellularNetwork = ViewBindings.findChildViewById(rootView, id);
      if (wifiAndCellularNetwork == null) {
        break missingId;
      }

      id = R.id.wifi_and_free_cellular_network;
      TextView wifiAndFreeCellularNetwork = ViewBindings.findChildViewById(rootView, id);
      if (wifiAndFreeCellularNetwork == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, no path leads to the throw.
      id = R.id.wifi_only;
      TextView wifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnly == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another class fails with
      // ClassCastException rather than the missing-id exception. The arguments must follow the
      // constructor's parameter order; many share TextView or RelativeLayout, so a swapped pair
      // would compile but fill the wrong fields.
      return new SettingsBackupPreferenceBinding((RelativeLayout) rootView, additionalSettings,
          additionalSettingsTitle, appBar, backgroundActivityButton, backgroundActivityButtonIcon,
          backgroundActivityButtonText, backgroundActivityLayout, backgroundActivitySubtext,
          backgroundActivityText, backupNetworkWarningMessage, batteryOptimisationButton,
          batteryOptimisationButtonIcon, batteryOptimisationButtonText, batteryOptimisationLayout,
          batteryOptimisationSubtext, batteryOptimisationText, binding_layoutSettingsHeader,
          netSettingsLayout, networkSettings, networkSettingsTitle, notificationSettingButton,
          notificationSettingButtonIcon, notificationSettingButtonText, notificationSettingLayout,
          notificationSettingSeperator, notificationSettingSubtext, notificationSettingText,
          rlBackgroundActivityButtonSub, rlBatteryOptimisationButtonSub,
          rlNotificationSettingButtonSub, settingsOptionWifiAndDataCheck,
          settingsOptionWifiAndFreeDataCheck, settingsOptionWifiOnlyCheck,
          settingsWifiAndDataSelectRadio, settingsWifiAndFreeDataSelectRadio,
          settingsWifiOnlySelectRadio, visitFAQs, visitFaqsLayout, wifiAndCellularNetwork,
          wifiAndFreeCellularNetwork, wifiOnly);
    }
    // id holds the last id assigned, which is the one whose lookup failed; getResourceName renders
    // it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, for example the wifi_only
    // entry when only the final lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
