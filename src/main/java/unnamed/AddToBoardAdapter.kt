package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.meldalia.cloud.tej.board.addboard.AddToBoardViewHolder
import com.vallelia.jio.jioboardsdk.system.JioBoard
import jio.cloud.drive.R

/**
 * The boards a file can be added to; taps go to listener. With selection enabled (the share flow
 * picks a board before adding), the row selectItem names shows as selected.
 */
class AddToBoardAdapter(
    private val activity: Activity?,
    private val boards: List<JioBoard>,
    private val listener: BoardAdapterHost.OnItemClickListener?
) : BaseCarouselAdapter<AddToBoardViewHolder>() {

    private var selectOptionEnabled = false
    private var selectedPosition = -1

    fun setSelectOptionEnabled(enabled: Boolean) {
        selectOptionEnabled = enabled
    }

    /** Marks the board at position as the selected one (only while selection is enabled). */
    fun selectItem(position: Int) {
        if (!selectOptionEnabled) return
        val previous = selectedPosition
        selectedPosition = position
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddToBoardViewHolder =
        AddToBoardViewHolder(
            LayoutInflater.from(activity ?: parent.context).inflate(R.layout.add_to_board_item, parent, false),
            listener
        )

    override fun onBindViewHolder(holder: AddToBoardViewHolder, position: Int) {
        holder.bindBoard(boards[position], selectOptionEnabled && position == selectedPosition)
    }

    override fun getItemCount(): Int = boards.size

    override fun onDestroy() {}
}
