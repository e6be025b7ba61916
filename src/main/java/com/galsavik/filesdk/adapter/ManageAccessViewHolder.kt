/*
 * Binds one share recipient into a manage-access row: profile picture, display name, access label,
 * owner marker and background colour. bind chooses the label from recipientRole and shows either
 * the access dropdown or the owner text. Tapping the access area sends the recipient and its
 * bind-time position to the binder, unless the label reads as owner, and then hides the soft
 * keyboard. setImage loads the picture through ImageUtil with a profile drawable as fallback.
 */
package com.galsavik.filesdk.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import unnamed.ViewIds
import unnamed.ItemBinder2
import unnamed.ResourceStrings
import com.privilix.StringProvider
import jio.cloud.drive.R

class ManageAccessViewHolder(
        itemView: View,
        val onDropDownClickListener: ItemBinder2<ShareRecipientsResponse>,
        stringProvider: StringProvider
) : RecyclerView.ViewHolder(itemView) {

    val profilePic: ImageView = itemView.findViewById(ViewIds.profile_pic)
    val emailText: TextView = itemView.findViewById(ViewIds.user_email)
    val dropDown: ShapeFontButton = itemView.findViewById(ViewIds.icon_dropdown_person_permission)
    /**
     * accessTypeText and editAccessTypeText both look up edit_access_type, so they refer to the
     * same TextView.
     */
    val accessTypeText: TextView = itemView.findViewById(ViewIds.edit_access_type)
    val accessTypeContainer: RelativeLayout = itemView.findViewById(ViewIds.acces_type_container)
    val editAccessTypeText: TextView = itemView.findViewById(ViewIds.edit_access_type)
    val ownerText: TextView = itemView.findViewById(ViewIds.edit_access_owner)


    init {
        // bind always sets this same view's text again, so the can_edit text stays only until the
        // first bind.
        editAccessTypeText.setText(stringProvider.getString(ResourceStrings.can_edit))
        ownerText.setText(stringProvider.getString(ResourceStrings.owner))
    }

    fun bind(user: ShareRecipientsResponse, position: Int) {
        // setImage does nothing when recipientProfilePic is null.
        setImage(profilePic,user.recipientProfilePic,"")
        // A non-empty first name shows as first plus last name. An empty one falls back to
        // recipientId.
        if (user.firstName.length > 0) {
            emailText.setText(user.firstName + " " + user.lastName)
        } else {
            emailText.setText(user.recipientId)
        }
        // Role codes map V to can_read, E to can_edit and R to remove. Any other value, including
        // O, gets the owner label.
        if (user.recipientRole == "V") {
            accessTypeText.setText(
                accessTypeText.context.getString(
                    ResourceStrings.can_read))
        } else if (user.recipientRole
                == "E"
        ) {
            accessTypeText.setText(
                accessTypeText.context.getString(
                    ResourceStrings.can_edit))
        } else if (user.recipientRole
                == "R"
        ) {
            accessTypeText.setText(
                accessTypeText.context.getString(
                    R.string.remove))
        } else {
            accessTypeText.setText(
                accessTypeText.context.getString(
                    ResourceStrings.owner))
        }

        // Only role O hides the access area and dropdown and shows the owner label. Every other
        // role shows the dropdown.
        if (user.recipientRole == "O") {
            accessTypeContainer.visibility = View.GONE
            dropDown.visibility = View.GONE
            ownerText.visibility = View.VISIBLE
        } else {
            accessTypeContainer.visibility = View.VISIBLE
            dropDown.visibility = View.VISIBLE
            ownerText.visibility = View.GONE
        }

        // Owner rows do not report clicks, but the keyboard is still hidden
        accessTypeContainer.setOnClickListener { view ->
            if (!accessTypeText.text
                            .equals(
                                    accessTypeText.context.getString(
                                            ResourceStrings.owner
                                    )
                            )
            ) {
                // Sends the position captured when the row was bound, which is out of date if the
                // list changed since then.
                onDropDownClickListener.bind(user, position)
            }
            val imm =
                    itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 hides the keyboard without extra conditions, using this row's window token.
            imm.hideSoftInputFromWindow(itemView.windowToken, 0)
        }

        // Recipients whose recipientKey is N get the pink row background. All others get the
        // normal one.
        if (user.recipientKey == "N") {
            itemView.setBackgroundColor(
                itemView.context.resources.getColor(
                    R.color.bg_manage_access_row_pink
                )
            )
        } else {
            itemView.setBackgroundColor(
                itemView.context.resources.getColor(
                    R.color.bg_manage_access_row
                )
            )
        }
    }

    fun setImage(
            image: ImageView,
            url: String?,
            id: String
    ) {

        url?.let {
            ImageUtil.loadImage(url, image, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                ): Boolean {
                    image.context.resources.getDrawable(
                        R.drawable.ic_profile)
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable on the target itself.
                    return false
                }
            }, image.context, false, image.context.resources
        .getDrawable(R.drawable.ic_profile), true, true, true)}
    }
}
