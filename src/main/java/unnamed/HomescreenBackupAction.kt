/*
 * Maps each homescreen backup banner action to a fixed HomeDashboardBackupState holding its string
 * keys, event name and view-model action label.
 */
package unnamed

/**
 * All three constants share the same bannerActionEvent, so only vmAction and the banner strings
 * tell them apart.
 */
enum class HomescreenBackupAction(val data: HomeDashboardBackupState){
    START_FAST_BACKUP(
        HomeDashboardBackupState(
            bannerTitle = "auto_lock_homescreen_fast_backup_with_emoji",
            bannerDescription ="auto_lock_homescreen_fast_backup_subtext",
            bannerCta = "auto_lock_homescreen_fast_backup",
            bannerActionEvent = "User_HBS_action_taken",
            vmAction = "Start fast backup"
        )
    ),

    RESUME_FAST_BACKUP(
        HomeDashboardBackupState(
            bannerTitle = "auto_lock_homescreen_backup_paused_with_emoji",
            bannerDescription = "auto_lock_homescreen_backup_paused_subtext",
            bannerCta = "auto_lock_homescreen_backup_paused_cta",
            bannerActionEvent = "User_HBS_action_taken",
            vmAction = "Resume fast backup"
        )
    ),

    /**
     * bannerTitle is empty here, so this banner has description and CTA keys but no title key.
     */
    DISABLED_AUTO_LOCK(
        HomeDashboardBackupState(
            bannerTitle = "",
            bannerDescription = "auto_lock_homescreen_disable_auto_lock",
            bannerCta = "auto_lock_homescreen_disable_auto_lock_cta",
            bannerActionEvent = "User_HBS_action_taken",
            vmAction = "Disable auto lock"
        )
    )
}
