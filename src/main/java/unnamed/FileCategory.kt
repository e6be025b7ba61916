package unnamed

/** The media kinds that auto backup handles; the name is stored as the media_type of a row. */
enum class FileCategory { Images, Video, Audio, Document }
