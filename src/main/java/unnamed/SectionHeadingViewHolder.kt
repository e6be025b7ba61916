/*
 * Recycler view holder for a section heading. Construction tags the root view with true and looks
 * up its heading text view once.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

class SectionHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var headingText: TextView

    init {
        itemView.tag = true
        headingText = itemView.findViewById<View>(ResourceIds.section_heading_tv) as TextView
    }
}
