/*
 * Shows a list of EmailData entries in a RecyclerView. Each row is inflated from user_list_row and
 * handled by an EmailViewHolder that shares one click listener. The holder receives the entry and
 * its position when it is bound.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailData
import com.meldalia.cloud.tej.amiko.fragment.OnButtonClickListener
import jio.cloud.drive.R
import unnamed.EmailViewHolder

class AddFamilyMemberAdapter(
    val userList: ArrayList<EmailData>,
    private val onImageClickListener: OnButtonClickListener<EmailData>,

    ) : RecyclerView.Adapter<EmailViewHolder>() {

    val VIEW_TYPE_CONTACT = 0
    /**
     * Set on every bind, so it holds the position bound most recently. That can be a row scrolled
     * in ahead of or behind the one the user is looking at.
     */
    var currentPostion = 0
    /**
     * get current position of an item.
     *
     * @returns int
     */
    fun getCurrentPos(): Int {
        return this.currentPostion;
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    /**
     * The adapter has a single row type, so this returns VIEW_TYPE_CONTACT (0) for every position.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        viewType = VIEW_TYPE_CONTACT
        return viewType
    }

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        // The position is recorded before binding, so getCurrentPos reports the row being bound
        // even while holder.bind is still running.
        currentPostion = position
        val userData = userList[position]
        holder.bind(userData, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_list_row, parent, false)
        return EmailViewHolder(view, onImageClickListener)
    }

}
