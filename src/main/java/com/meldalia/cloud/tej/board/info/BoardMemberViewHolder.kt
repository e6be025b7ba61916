/*
 * Binds one board member into a list row: the name (or a "you" string for the current user),
 * initials in a fallback icon, a profile picture, and either an owner badge or a remove button.
 * bind stores the member so that a later tap on the remove button can pass it to
 * MemberListClickListener. The remove button is shown only for members who are not the owner, and
 * only when the viewing user owns the board. onDestroy drops the listener and calls dispose, which
 * also detaches the click handler.
 */
package com.meldalia.cloud.tej.board.info

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardAdapterHost
import com.bumptech.glide.load.DataSource
import unnamed.DrawableIds2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ColorResourceIds
import unnamed.MemberItemBinding
import unnamed.ResourceIds
import unnamed.StringResourceIds2

class BoardMemberViewHolder(private val mContext: Context, itemView: MemberItemBinding, private var mMemberListClickListener: MemberListClickListener?):
    BoardAdapterHost(itemView.root),View.OnClickListener{
    var mImgMemberProfilePic: ImageView
    var mTxtMemberName: TextView
    var txtDefaultIcon: AMTextView
    var mImgRemoveMember: ShapeFontButton
    var mTxtOwner: TextView
    private var mMemberItem: JioBoardMember? = null
    init {
        mImgMemberProfilePic = itemView.imgMemberProfilePic
        mTxtMemberName = itemView.txtMemberName
        txtDefaultIcon = itemView.txtDefaultIcon
        mImgRemoveMember = itemView.imgRemoveMember
        mTxtOwner = itemView.txtOwner

        // The holder is the remove button's click listener, so onClick below must filter by view
        // id.
        mImgRemoveMember.setOnClickListener(this)
        mImgRemoveMember.setIconColor(
            ContextCompat.getColor(mContext, ColorResourceIds.paletteSecondary))


    }
    /**
     * Checks whether the viewing user, not the row's member, owns the board, by comparing the
     * owner id with the user's title.
     */
    private fun checkIfThisMemberIsOwner(jioBoardAndFile: JioBoardAndFileOwner, user: JioUser?): Boolean {
        return jioBoardAndFile.ownerUserId == user?.title
    }

    private fun loadMemberProfilePic(profilePic: String?) {
        if (!TextUtils.isEmpty(profilePic)) {
            Util.loadImage(profilePic, mImgMemberProfilePic, ImageView.ScaleType.CENTER_CROP, ProfilePicLoadListener(), mImgMemberProfilePic.context, false, ContextCompat.getDrawable(mContext, DrawableIds2.transparent_drawable), true, false, true)
        }
    }

    private fun setDefaultPicText(item: JioBoardMember) {
        val sb = StringBuilder()
        var showText: String? = ""
        // Builds at most two letters. For example, first "Abc" and last "Xyz" give "AX", first
        // name only "Abc" gives "Ab", and "A" gives "A", because the length guard keeps
        // substring(0, 2) in range. With no usable first name the text stays empty.
        if (!TextUtils.isEmpty(item.firstName?.trim()) && !TextUtils.isEmpty(item.lastName?.trim())) {
            showText = item.firstName?.trim()?.substring(0, 1)+ item.lastName?.trim()?.substring(0, 1)
        } else if (!TextUtils.isEmpty(item.firstName?.trim())) {
            showText = item.firstName?.trim()?.substring(0, if (item.firstName?.trim()?.length == 1) 1 else 2)
        }
        sb.append(showText)
        txtDefaultIcon.text = sb.toString()
    }

    private fun setMemberName(user: JioUser?, item: JioBoardMember) {
        if (user?.title.equals(item.userId)) {
            mTxtMemberName.text = mContext.getString(StringResourceIds2.you_text)
        } else {
            // A null last name adds nothing, so no trailing space appears after the first name.
            val name = item.firstName + (item.lastName?.let { " $it" } ?: "")
            mTxtMemberName.text = name
        }
    }

    fun bind(jioBoardAndFileOwner: JioBoardAndFileOwner, user: JioUser?, member: JioBoardMember) {
        mMemberItem = member
        setMemberName(user, member)
        setDefaultPicText(member)
        loadMemberProfilePic("${member.profilePic}")
        // "O" marks the board owner
        if ("O" == member.memberType) {
            mImgRemoveMember.visibility = View.GONE
            mTxtOwner.visibility = View.VISIBLE
        } else {
            mTxtOwner.visibility = View.GONE
            // For other members, the button's visibility depends on the viewer owning the board.
            if (checkIfThisMemberIsOwner(jioBoardAndFileOwner, user)) {
                mImgRemoveMember.visibility = View.VISIBLE
            } else {
                mImgRemoveMember.visibility = View.GONE
            }
        }
    }



    /**
     * Both callbacks return false, which lets Glide continue its normal handling: setting the
     * image on success and the error or placeholder drawable on failure.
     */
    class ProfilePicLoadListener: RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    interface MemberListClickListener{
        fun onRemoveClick(item:JioBoardMember?)
    }

    override fun onDestroy() {
        // Nulling the listener stops later taps from calling back into the host after destruction.
        mMemberListClickListener=null
        dispose()
    }

    override fun onClick(v: View) {
        // Passes the member from the last bind call, or null if bind never ran.
        if(v.id==ResourceIds.img_remove_member){
            mMemberListClickListener?.onRemoveClick(mMemberItem)
        }
    }

    override fun dispose() {
        super.dispose()
        // Removing the listener releases the button's reference to this holder.
        mImgRemoveMember.setOnClickListener(null)
    }
}
