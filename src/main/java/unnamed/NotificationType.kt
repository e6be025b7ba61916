package unnamed

/**
 * What the sticky backup screen (StickyNotificationActivity) last reported about the backup: the conditions its
 * view model maps the phone's state to (StickyNotificationViewModel.fetchDeviceStateFromConditions) and the
 * notification it posts when the screen goes to the background (createNotification).
 */
enum class NotificationType {
    NONE,
    NO_NETWORK,
    LOW_BATTERY,
    OVERHEATING,
    STORAGE_FULL,
    COMPLETE
}
