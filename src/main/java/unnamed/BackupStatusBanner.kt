/*
 * Renders a backup-status banner from a WifiBannerModel into a WifiBannerCell holder. config first
 * sets the widths, button labels, title and message. It then shows the upgrade button only when no
 * enterprise user is found, and applies the theme. Last, it resets and toggles the containers,
 * buttons and animation for the model's backupStatus. getMessageForStatus and
 * getDescriptionForStatus turn a status string into provider strings, falling back to the model's
 * own text. The click methods pass an action string to clickHandler, and the storage-full tap also
 * logs an analytics event.
 */
package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.galsavik.filesdk.components.banner.WifiBannerCell
import com.privilix.StringProvider

class BackupStatusBanner(
    model: WifiBannerModel,
    themeModel: ThemeModel?,
    stringProvider: StringProvider,
    columns: String,
    margin: String,
    padding: String
) :
    CellItem() {
    override val model: WifiBannerModel

    /**
     * May be null; it is passed as-is to applyThemeChange on every bind.
     */
    private var themeModel: ThemeModel? = null
    private val stringProvider: StringProvider
    private val columns: String
    /**
     * margin and padding are forwarded unchanged to setWidth in config.
     */
    private val margin: String
    private val padding: String

    init {
        this.model = model
        this.themeModel = themeModel
        this.stringProvider = stringProvider
        this.columns = columns
        this.margin = margin
        this.padding = padding
        // The cell id mirrors the model id, and type returns the same value, so every banner with
        // a different id reports a different type.
        id = model.id
    }


    override val type: String get() {
        return model.id
    }

    override val aspectRatio: Double get() {
        return -1.0
    }


    /**
     * Only WifiBannerCell holders are touched; any other holder type is left unchanged.
     */
    override fun config(holder: BaseViewHolder) {
        if (holder is WifiBannerCell) {
            val backupStatusViewHolder = holder as WifiBannerCell
            backupStatusViewHolder.setWidth("1.0", padding, margin)
            // The "manage" label is a default that the check below may replace with the
            // storage-full upgrade text.
            backupStatusViewHolder.upgradeBtn.setText(stringProvider.getString("manage"))
            backupStatusViewHolder.settingBtnText.setText(stringProvider.getString("wifi_settings"))
            backupStatusViewHolder.title.setVisibility(View.VISIBLE)
            // A null status or count becomes "", so a null status falls through to model.text. For
            // example, status BackupStatusPausedWaitingWifi with count "12" gives "12 " followed
            // by the pending_files string.
            backupStatusViewHolder.title.setText(
                getMessageForStatus(
                    model.backupStatus ?: "",
                    model.backupCount?:"",
                    model.text
                )
            )
            backupStatusViewHolder.message.setVisibility(View.VISIBLE)
            backupStatusViewHolder.message.setText(
                getDescriptionForStatus(
                    model.backupStatus ?: "",
                    model.pendingFileMessage
                )
            )
            // The upgrade button is visible only when getEnterpriseUser returns null; otherwise it
            // is GONE for the whole bind.
            if (JioUtils.getEnterpriseUser(holder.rootView.context) == null) {
                backupStatusViewHolder.upgradeBtn.setVisibility(View.VISIBLE)
                val jioUser: JioUser? = JioDriveAPI.getUserInformation(holder.rootView.context)
                // The check is case-insensitive, so "y" matches too. A null user or null
                // serviceName compares as false and keeps the "manage" label.
                if ((jioUser?.serviceName).equals(
                        "Y",
                        true
                    )
                ) {
                    backupStatusViewHolder.upgradeBtn.setText(stringProvider.getString("upgrade_storage_full"))
                }
            } else {
                backupStatusViewHolder.upgradeBtn.setVisibility(View.GONE)
            }

            // The theme is applied after the texts and the upgrade button have been set, and
            // before the status-specific visibility toggles.
            backupStatusViewHolder.applyThemeChange(themeModel)

            // The views the branches change are reset first. A status outside these cases keeps
            // the reset state.
            if (model.backupStatus != null) {
                backupStatusViewHolder.otherCardContainer.showView()
                backupStatusViewHolder.storageFullCardContainer.hideViewGone()
                backupStatusViewHolder.settingBtn.hideViewGone()
                backupStatusViewHolder.settingBtnText.hideViewGone()
                backupStatusViewHolder.cancleBackup.hideViewGone()
                // When backupStatus is null this whole block is skipped, so a reused holder keeps
                // whatever visibility it already had.
                when (model.backupStatus) {
                    "BackupStatusDisabled" -> {
                        // The disabled, waiting-for-Wi-Fi and waiting-for-network branches give
                        // the same layout: the settings button and its text plus the Wi-Fi
                        // animation. Hiding cancel again only repeats the reset above.
                        backupStatusViewHolder.settingBtn.showView()
                        backupStatusViewHolder.settingBtnText.showView()
                        backupStatusViewHolder.cancleBackup.hideViewGone()
                        backupStatusViewHolder.left_animation_view.setAnimation(R.raw.wifi)
                    }

                    "BackupStatusPausedStorageFull" -> {
                        // Storage-full swaps the containers and writes the same title and
                        // description into the storage-full views. The left animation is not
                        // changed here.
                        backupStatusViewHolder.otherCardContainer.hideViewGone()
                        backupStatusViewHolder.storageFullCardContainer.showView()
                        backupStatusViewHolder.titleStorageFull.setText(
                            getMessageForStatus(
                                model.backupStatus ?: "",
                                model.backupCount?:"",
                                model.text
                            )
                        )
                        // getDescriptionForStatus has no storage-full case, so this subtitle is
                        // always model.pendingFileMessage.
                        backupStatusViewHolder.subtitleStorageFull.setText(
                            getDescriptionForStatus(
                                model.backupStatus ?: "",
                                model.pendingFileMessage
                            )
                        )
                    }

                    "BackupStatusPausedWaitingWifi" -> {
                        backupStatusViewHolder.settingBtn.showView()
                        backupStatusViewHolder.settingBtnText.showView()
                        backupStatusViewHolder.cancleBackup.hideViewGone()
                        backupStatusViewHolder.left_animation_view.setAnimation(R.raw.wifi)
                    }

                    "BackupStatusInProgress" -> {
                        // In-progress and low-battery show cancel; the settings button stays
                        // hidden.
                        backupStatusViewHolder.left_animation_view.setAnimation(R.raw.spinner)
                        backupStatusViewHolder.cancleBackup.showView()
                    }

                    "BackupStatusPausedLowBattery" -> {
                        backupStatusViewHolder.left_animation_view.setAnimation(R.raw.low_battery)
                        backupStatusViewHolder.cancleBackup.showView()
                    }

                    "BackupStatusPausedWaitingNetwork" -> {
                        backupStatusViewHolder.settingBtn.showView()
                        backupStatusViewHolder.settingBtnText.showView()
                        backupStatusViewHolder.cancleBackup.hideViewGone()
                        backupStatusViewHolder.left_animation_view.setAnimation(R.raw.wifi)
                    }
                }
            }
            // The listeners are reattached on every bind whatever the status, so each tap uses the
            // model bound at that moment.
            backupStatusViewHolder.settingBtn.setOnClickListener { view -> onBackupSettingClick(view) }
            backupStatusViewHolder.upgradeBtn.setOnClickListener(View.OnClickListener { view -> onStorageFullClick(holder, view) })
            backupStatusViewHolder.cancleBackup.setOnClickListener { view -> onCancelWifiClick(view) }
        }
    }

    /**
     * If actionItems is null or rightItems is empty this passes the string "null", which the
     * caller takes as a tap that follows the item's link.
     */
    fun onBackupSettingClick(view: View?) {
        clickHandler?.invoke(this, model.actionItems?.rightItems?.firstOrNull().toString())
    }

    /**
     * Sends the same action string as the settings tap, then logs the upgrade event with fixed
     * labels using the holder's context.
     */
    fun onStorageFullClick(holder: BaseViewHolder, view: View?) {
        clickHandler?.invoke(
            this,
            model.actionItems?.rightItems?.firstOrNull().toString()
        )
        JioAnalyticUtil.upgradeClickEvent(
            holder.rootView.context,
            AnalyticsEvents.UPGRADE_CLICKED,
            "Mobile",
            "Stoarge_full_Banner"
        )
    }

    /**
     * Sends the raw value of ActionTypes.cancelWifiBanner instead of a value from the model's
     * actionItems.
     */
    fun onCancelWifiClick(view: View?) {
        clickHandler?.invoke(this, ActionTypes.cancelWifiBanner.rawValue)
    }

    /**
     * Only four statuses get provider text. Every other status, including in-progress and
     * storage-full, returns defaultValue unchanged.
     */
    fun getDescriptionForStatus(backupStatus: String, defaultValue: String): String {
        return when (backupStatus) {
            "BackupStatusPausedWaitingWifi" -> {
                stringProvider.getString("waiting_for_wifi")
            }

            "BackupStatusPausedLowBattery" -> {
                stringProvider.getString("backup_paused_low_battery")
            }

            "BackupStatusPausedWaitingNetwork" -> {
                stringProvider.getString("waiting_for_wificelluler")
            }

            "BackupStatusDisabled" -> {
                stringProvider.getString("backup_disabled_description")
            }

            else -> {
                defaultValue
            }
        }
    }

    /**
     * In the two waiting branches an empty count still keeps the separating space, so the text
     * then begins with " ". In-progress and unknown statuses return defaultValue.
     */
    fun getMessageForStatus(backupStatus: String, count: String, defaultValue: String): String {
        return when (backupStatus) {
            "BackupStatusPausedWaitingWifi" -> {
                count + " " + stringProvider.getString("pending_files")
            }

            "BackupStatusPausedLowBattery" -> {
                stringProvider.getString("low_battery_msg")
            }

            "BackupStatusPausedWaitingNetwork" -> {
                count + " " + stringProvider.getString("pending_files")
            }

            "BackupStatusDisabled" -> {
                stringProvider.getString("backup_disabled")
            }

            "BackupStatusPausedStorageFull"->{
                stringProvider.getString("storage_full")
            }

            else -> {
                defaultValue
            }
        }
    }
}
