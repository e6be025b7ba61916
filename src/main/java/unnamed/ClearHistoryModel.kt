package unnamed

import com.galsavik.coresdk.subsystems.state.model.Header

/** The "clear history" row above the recent searches (ClearHistoryItem), made from the section's header. */
class ClearHistoryModel(val header: Header) : CellModel("TYPE_CLEAR_HISTORY") {

    companion object {
        fun from(header: Header): ClearHistoryModel = ClearHistoryModel(header)
    }
}
