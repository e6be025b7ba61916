package unnamed

/**
 * The kinds of data the first-run setup offers to back up; each is saved as one backup setting.
 */
enum class BackupDataType {
    MESSAGES,
    PHOTOS,
    VIDEOS,
    AUDIOS,
    CONTACTS,
    DOCUMENTS
}
