/*
 * Abstract RecyclerView view holder that only wraps the given item view.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
