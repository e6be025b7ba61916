/*
 * Shows a flat list of JioLocalMessage rows with no header, each bound by position to its phone
 * number, formatted created date and one-line text. A tap on a row reports its thread id and phone
 * number to the RowClickListener. updateList and updateOtherMessageList both just replace the list
 * reference and notify nothing. The list must be set before RecyclerView asks for the item count.
 */
package com.meldalia.cloud.tej.messages.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.meldalia.cloud.tej.common.Util
import unnamed.OtherMessagesRowBinding

class OtherMessagesAdapter(private val mActivity: Activity?,
                           private val mOnMessagesRowViewClick: RowClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * getItemCount asserts this is non-null, so set it before the adapter is attached.
     */
    private var mMessageObjectLinkedList:List<JioLocalMessage>?=null
    /**
     * Holds only the most recently inflated binding; each holder keeps its own views, so this does
     * not track any particular row.
     */
    var binding: OtherMessagesRowBinding?=null



    interface RowClickListener  {

        fun onMessagesRowViewClickListener(threadId: String?,phoneNo:String?)

    }

    override fun getItemCount(): Int {
       return mMessageObjectLinkedList!!.size

    }

    inner class OtherMessageViewHolder(view: OtherMessagesRowBinding): RecyclerView.ViewHolder(view.root){

        val titleView =  view.titleView
        val descriptionView = view.descriptionView
        val dateTime = view.dateTime

        val classTypeParent = view.classTypeParent

    }

    override fun onBindViewHolder(
        itemViewHolder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates OtherMessageViewHolder.
        val holder = itemViewHolder as OtherMessageViewHolder
        holder.titleView.text=mMessageObjectLinkedList?.get(position)?.phoneNo
        // When createdDate is null the date view keeps whatever text it already had.
        mMessageObjectLinkedList?.get(position)?.createdDate?.let {
            holder.dateTime.text=Util.getDate(it.toLong())
        }
        holder.descriptionView.text=mMessageObjectLinkedList?.get(position)?.text
        // Reads the list at tap time with the bound position and, unlike the header adapter,
        // reports the tap even when phoneNo is null.
        holder.classTypeParent?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                mOnMessagesRowViewClick.onMessagesRowViewClickListener(
                    mMessageObjectLinkedList?.get(position)?.threadId,
                    mMessageObjectLinkedList?.get(position)?.phoneNo
                )
            }
        } )
        holder.descriptionView.maxLines=1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding=OtherMessagesRowBinding.inflate(LayoutInflater.from(mActivity),viewGroup,false)
        return OtherMessageViewHolder(binding!!)
    }

    fun updateList(mMessageObjectLinkedList: List<JioLocalMessage>?){
       this.mMessageObjectLinkedList=mMessageObjectLinkedList
    }



    /**
     * Does the same as updateList.
     */
    fun updateOtherMessageList(mMessageObjectLinkedList: List<JioLocalMessage>?) {
        this.mMessageObjectLinkedList = mMessageObjectLinkedList
    }

}
