package unnamed

/** Represents the various categories of files. */
enum class FileCategory3 { Cloud, Images, Videos, Audio, Downloads, Native }
