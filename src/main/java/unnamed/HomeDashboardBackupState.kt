package unnamed

/**
 * The home dashboard's sticky backup banner for one state (HomescreenBackupAction): string keys of
 * its title, description and button, the analytics event it reports and the action label it
 * reports with.
 */
data class HomeDashboardBackupState(
    val bannerTitle: String,
    val bannerDescription: String,
    val bannerCta: String,
    val bannerActionEvent: String,
    val vmAction: String
)
