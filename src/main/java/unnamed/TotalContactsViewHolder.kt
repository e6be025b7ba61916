/*
 * Holds a total-contacts row's AMTextView, which is looked up once at construction; the cast
 * throws if the view is absent.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.meldalia.cloud.tej.amiko.customui.AMTextView

class TotalContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val totalContactsText: AMTextView = itemView.findViewById<View>(ResourceIds.total_contacts_text) as AMTextView
}
