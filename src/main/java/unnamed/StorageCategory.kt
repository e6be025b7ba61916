package unnamed

/** Represents the various categories of files. */
enum class StorageCategory { Cloud, Images, Videos, Audio, Downloads, Native }
