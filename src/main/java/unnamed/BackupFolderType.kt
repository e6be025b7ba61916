package unnamed

/** The media folders auto-backup uploads; the names key the per-folder counts and settings. */
enum class BackupFolderType {
    Images,
    Video,
    Audio,
    Document
}
