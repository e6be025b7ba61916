/*
 * Shows JioLocalMessage rows in a RecyclerView, optionally preceded by one clickable header row at
 * position 0. The hasHeader flag, set through setHasHeader, drives the item count, the view type,
 * the position offset and which holder is created. updateList and setHasHeader only replace state
 * and notify nothing, so callers must ask the adapter to refresh afterwards. Binding a row fills
 * its phone number, formatted created date and one-line text. Row taps report the thread id and
 * phone number to the row listener, and header taps go to the optional header listener.
 */
package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.meldalia.cloud.tej.common.Util
import unnamed.OtherMessagesHeaderBinding
import unnamed.OtherMessagesRowBinding

class MessagesHeaderAdapter(
    private val mActivity: Activity?,
    private val mOtherMessagesViewClick: HeaderClickListener?,
    private val mOnMessagesRowViewClick: MessageRowClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Assigned directly or through updateList; while the header is off it must be non-null before
     * the adapter is counted, because getItemCount asserts it.
     */
    var messages: List<JioLocalMessage>? = null
    // Row positions are shifted by one while the header is shown: with a header, position 3
    // shows messages[2].
    private val headerOffset get() = if (hasHeader) 1 else 0
    /**
     * Read by getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder, so flipping
     * it changes all four at once.
     */
    private var hasHeader = false

    interface HeaderClickListener{
        fun onHeaderClick()
    }

    /**
     * Checks the position alone; getItemViewType pairs it with hasHeader so that position 0 stays
     * a message row when there is no header.
     */
    fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }


    fun setHasHeader(hasHeader: Boolean) {
        this.hasHeader = hasHeader
    }

    override fun getItemCount(): Int {
        // With a header, three messages give 4 items, and a null list still counts 1 for the
        // header.
        return if (hasHeader) (messages?.size ?: 0) + 1 else messages!!.size
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_MESSAGE = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasHeader && isHeaderPosition(position)) TYPE_HEADER else TYPE_MESSAGE
    }
    interface MessageRowClickListener  {
        fun onMessagesRowViewClickListener(threadId: String?,phoneNo:String?)

    }
    inner class MessageViewHolder(view: OtherMessagesRowBinding): RecyclerView.ViewHolder(view.root){
        val titleView = view.titleView
        val descriptionView = view.descriptionView
        val dateTime = view.dateTime
        val classTypeParentView = view.classTypeParent
    }

    inner class HeaderViewHolder( itemView: OtherMessagesHeaderBinding ): RecyclerView.ViewHolder(itemView.root) {
        val titleView = itemView.titleView
        val parentView = itemView.root
    }



    /**
     * Views are reused, so the click listener is replaced on every bind; it looks the message up
     * again at tap time using the bound position i.
     */
    override fun onBindViewHolder(itemViewHolder: RecyclerView.ViewHolder, i: Int) {

        if(itemViewHolder is MessageViewHolder) {
            val holder =itemViewHolder
            holder.titleView.text= messages?.get(i - headerOffset)?.phoneNo
            holder.dateTime.text = messages?.get(i - headerOffset)?.createdDate?.let {
                Util.getDate(it.toLong())
            }
            holder.descriptionView.text=messages?.get(i - headerOffset)?.text
            holder.descriptionView?.maxLines=1
            holder.classTypeParentView?.setOnClickListener{
                // A tap is reported only when the message has a phone number; otherwise nothing
                // happens.
                messages?.get(i - headerOffset)?.phoneNo?.let {
                    mOnMessagesRowViewClick.onMessagesRowViewClickListener(
                        messages?.get(i - headerOffset)?.threadId,it
                    )
                }
            }
        }else if(hasHeader && itemViewHolder is HeaderViewHolder){
            // Set visible on each bind so a reused header root always shows.
            itemViewHolder?.parentView?.visibility=View.VISIBLE
            itemViewHolder?.parentView?.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    mOtherMessagesViewClick?.onHeaderClick()

                }
            })
        }

    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_MESSAGE) {
            val binding = OtherMessagesRowBinding.inflate(
                LayoutInflater.from(mActivity),
                viewGroup, false
            )
            return MessageViewHolder(binding)
        } else if (hasHeader && viewType == TYPE_HEADER) {
            val bindingHeader = OtherMessagesHeaderBinding.inflate(
                LayoutInflater.from(mActivity),
                viewGroup, false
            )
            return HeaderViewHolder(bindingHeader)
        }
        // Reached when TYPE_HEADER is requested while hasHeader is false, so that request also
        // yields a message row.
        val binding = OtherMessagesRowBinding.inflate(
            LayoutInflater.from(mActivity),
            viewGroup, false
        )
        return MessageViewHolder(binding)

    }

    /**
     * Only swaps the reference; call a notify method afterwards so the list redraws.
     */
    fun updateList(messages: List<JioLocalMessage>?){
        this.messages=messages
    }

}
