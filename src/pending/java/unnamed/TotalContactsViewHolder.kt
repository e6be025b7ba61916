package unnamed

import android.view.View
import com.meldalia.cloud.tej.amiko.customui.AMTextView

class TotalContactsViewHolder(itemView: View) : BaseViewHolder3(itemView) {
    /**
     * Construction fails if the id is missing or the view is not an AMTextView.
     */
    val totalContactsText: AMTextView = itemView.findViewById<View>(ResourceIds.total_contacts_text) as AMTextView
}
