/*
 * Enumerates home card events: backup status, suggested boards, and per-type recents updates.
 */
package unnamed

enum class HomeCardEvent {
    BACKUP_STATUS_CARD,
    RECENTS_PHOTO_UPDATED,
    RECENTS_VIDEO_UPDATED,
    RECENTS_AUDIO_UPDATED,
    RECENTS_DOCUMENT_UPDATED,
    RECENTS_ACCESSED_FILES_UPDATED,
    SUGGESTED_BOARDS_CARD,
}
