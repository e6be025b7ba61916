package com.meldalia.cloud.tej.board.info

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.BaseCarouselAdapter
import unnamed.MemberItemBinding

/**
 * The board's members on its info screen, the owner marked; taps on a member's remove button go to
 * the listener. members is the board's live member list.
 */
class BoardMemberListAdapter(
    private val owner: JioBoardAndFileOwner,
    private val members: List<JioBoardMember>?,
    private val listener: BoardMemberViewHolder.MemberListClickListener?
) : BaseCarouselAdapter<BoardMemberViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardMemberViewHolder =
        BoardMemberViewHolder(
            parent.context,
            MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    override fun onBindViewHolder(holder: BoardMemberViewHolder, position: Int) {
        val member = members?.get(position) ?: return
        holder.bind(owner, JioUtils.fetchUserDetails(holder.itemView.context), member)
    }

    override fun getItemCount(): Int = members?.size ?: 0

    override fun onDestroy() {}
}
