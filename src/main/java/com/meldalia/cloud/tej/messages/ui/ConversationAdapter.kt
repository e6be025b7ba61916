/*
 * Feeds a RecyclerView from a list of items, turning each one into a date row, an outgoing message
 * row or an incoming message row. getItemViewType picks the row kind by casting the item and
 * reading its message type. onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * casts the same item again to fill it. Both steps trust the view type chosen earlier, so the item
 * at a position must keep its class between these calls.
 */
package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.meldalia.cloud.tej.common.Util
import unnamed.DateHeader
import unnamed.MessageHolder
import unnamed.DateRowBinding
import unnamed.ListRowLeftBinding
import unnamed.OutgoingRowBinding
import unnamed.SharedDefaults

/**
 * MessageHolder items become message rows; every other item is expected to be a
 * DateHeader.
 */
class ConversationAdapter(
    var mActivity: Activity?,
    private var listObjects: List<SharedDefaults>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as empty, so no position is ever requested from it.
     */
    override fun getItemCount(): Int {
        return listObjects?.size ?: 0
    }

    // View types: 0 = date row, 1 = outgoing message, 2 = incoming message
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a MessageHolder fails the cast and falls into the catch as a date
        // row; for example, a DateHeader at position 3 yields 0.
        return try {
            val msgNode = listObjects?.get(position) as MessageHolder
            when {
                // A msgType containing "incoming" is checked first. Otherwise anything other than
                // exactly "1", including a null type or message, counts as outgoing, and "1" is
                // incoming. For example, "2" gives 1 and "1" gives 2.
                msgNode.message?.msgType?.contains("incoming") == true -> 2
                msgNode.message?.msgType != "1" -> 1
                else -> 2
            }
        } catch (e: Exception) {
            0
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        when (viewHolder.itemViewType) {
            2 -> {
                val dateNode = listObjects?.get(i) as MessageHolder
                (viewHolder as IncomingMessagesViewHolder).bind(dateNode.message)
            }
            1 -> {
                val messageNode = listObjects?.get(i) as MessageHolder
                (viewHolder as OutGoingMessageViewHolder).bind(messageNode.message)
            }
            0 -> {
                // Every item routed to view type 0 is cast to DateHeader, so an item that is
                // neither a MessageHolder nor a DateHeader throws here.
                val dateModel = listObjects?.get(i) as DateHeader
                (viewHolder as DateViewHolder).bindDate(dateModel.getDate())
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mActivity)
        // A view type outside 0 to 2 gives null, which the !! below turns into a
        // NullPointerException.
        val viewHolder : RecyclerView.ViewHolder? = when (i) {
            0 -> {
                // Inflate the date row using DateRowBinding.
                val dateRowBinding = DateRowBinding.inflate(
                    LayoutInflater.from(mActivity),
                    viewGroup, /* attachToRoot= */
                    false
                )
                DateViewHolder(dateRowBinding)
            }
            1 -> {
                // Inflate the outgoing row using OutgoingRowBinding.
                val outgoingRowBinding = OutgoingRowBinding.inflate(
                    LayoutInflater.from(mActivity),
                    viewGroup, /* attachToRoot= */
                    false
                )
                OutGoingMessageViewHolder(outgoingRowBinding)
            }
            2 -> {
                // Inflate the incoming row using ListRowLeftBinding.
                val incomingRowBinding = ListRowLeftBinding.inflate(
                    LayoutInflater.from(mActivity),
                    viewGroup, /* attachToRoot= */
                    false
                )
                IncomingMessagesViewHolder(incomingRowBinding)
            }
           else -> null
        }
        return viewHolder!!
    }

    /**
     * Holds the text and time views of an outgoing row, which bind refills each time the holder is
     * reused.
     */
    inner class OutGoingMessageViewHolder constructor(
        itemView: OutgoingRowBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        private val TAG = OutGoingMessageViewHolder::class.java.simpleName
        var rightMessagesTitle: TextView = itemView.rightTextDesc
        var time: TextView = itemView.time

        fun bind(message: JioLocalMessage?) {
            rightMessagesTitle.text = message?.text
            // createdDate is converted to a Long before formatting; a null message or date leaves
            // the time text empty.
            time.text = message?.createdDate?.let { Util.getTimeForMsgConversationViw(it.toLong()) }
        }
    }

    inner class IncomingMessagesViewHolder constructor(
        itemView: ListRowLeftBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        private val TAG = OutGoingMessageViewHolder::class.java.simpleName
        var leftMessagesTitle: TextView = itemView.leftTextDesc
        var time: TextView = itemView.timeText

        fun bind(message: JioLocalMessage?) {
            leftMessagesTitle.text = message?.text
            time.text = message?.createdDate?.let { Util.getTimeForMsgConversationViw(it.toLong()) }
        }
    }

    inner class DateViewHolder constructor(
        itemView: DateRowBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        var dateText: TextView = itemView.date

        fun bindDate(date: String?) {
            // A null date clears the text.
            dateText.text = date
        }
    }
}
