package unnamed

/** One section of the device's media: its header (the tab id it is shown under) and its files. */
class LocalMediaFolder(val tabId: String, val mediaFiles: ArrayList<MediaItem>)
