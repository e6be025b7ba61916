package unnamed

import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItemState

/** One file of an uploader's list: its upload state and the message shown with it. */
data class FileUploaderListItemEntity(
    val state: JDSFileUploaderItemState = JDSFileUploaderItemState.Loading,
    val message: String = "",
)
