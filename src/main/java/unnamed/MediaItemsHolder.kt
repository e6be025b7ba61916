package unnamed

/** The media items a picker grid shows (AudioPickerFragment's list, which GalleryAdapter reads). */
class MediaItemsHolder {
    var mediaItems: List<LocatedItem>? = null
}
