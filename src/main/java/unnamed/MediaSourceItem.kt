/*
 * Adapts an AttachmentSource into a LocatedItem, using the source id as the item id and the title
 * as its summary.
 */
package unnamed

class MediaSourceItem(mediaSourceType: AttachmentSource, val iconResId: Int, title: String) :
    LocatedItem(mediaSourceType.id.toLong(), null, null) {

    var mediaSourceType: AttachmentSource? = mediaSourceType
    
    init {
        this.summary = title
    }
}
