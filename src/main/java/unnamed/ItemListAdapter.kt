/*
 * Turns the rows of a Cursor into a RecyclerView list. onCreateViewHolder inflates a
 * FileItemBinding row and wraps it with the activity in a DeviceItemViewHolder, and
 * onBindViewHolder passes the cursor to that holder to fill the row.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import com.meldalia.cloud.tej.amiko.adapter.CursorRecyclerAdapter

class ItemListAdapter(cursor: Cursor?, mActivity: Activity) : CursorRecyclerAdapter<DeviceItemViewHolder>(cursor) {
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    lateinit var binding: FileItemBinding
    private var activity: Activity = mActivity

    private val layoutInflater: LayoutInflater

    init {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun onBindViewHolder(holder: DeviceItemViewHolder, cursor: Cursor?) {
        // A row is bound only when a cursor is supplied.
        if (cursor != null) {
            holder.bind(cursor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceItemViewHolder {
        // Passing false leaves the row detached, because RecyclerView attaches it to the parent
        // itself.
        binding = FileItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return DeviceItemViewHolder(binding, activity)
    }
}
