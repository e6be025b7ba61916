package unnamed

/**
 * The media kinds that auto backup handles; the name is stored as the media_type of a row. The
 * files screens name a document's category File.
 */
enum class FileCategory { Images, Video, Audio, Document, File }
