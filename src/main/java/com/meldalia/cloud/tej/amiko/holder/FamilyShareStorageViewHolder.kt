/*
 * Binds one family member record into a RecyclerView row that holds two layouts, chosen by the
 * constructor flag: a family-share section (name, status, owner label, close icon) or a storage
 * section (name and used space). Strings come from a provider created from a Koin-injected
 * repository at construction. Each call to config shows one section, hides the other, fills it,
 * and rewires the close icon's click for the bound member and position. Profile photos load
 * through ImageUtil with a listener that leaves Glide's default handling in place.
 */
package com.meldalia.cloud.tej.amiko.holder

import unnamed.StringRepository
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.ResourceIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.RowClickListener
import unnamed.SdkModule
import unnamed.StringResourceIds2
import unnamed.hideView
import unnamed.showView
import jio.cloud.drive.R

class FamilyShareStorageViewHolder(
    itemView: View,
    isFromFamilyShare: Boolean,
    itemRowClickListener: RowClickListener
) : RecyclerView.ViewHolder(itemView), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which happens in the init block just below during
     * construction.
     */
    private val stringRepository: StringRepository by inject()
    private val stringProvider : StringProvider
    init {
        stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    }
    /**
     * Assigned from the constructor flag in the second init block. Because it is a var, a later
     * change switches the section that the next config call shows.
     */
    var isFromFamily: Boolean = false
    var listner: RowClickListener
    //family item//
    private val profilePic: ImageView
    private val memberName: TextView
    private val memberStatus: TextView
    private val mOwnerText: TextView
    val iconClose: ShapeFontButton
    private val mFamilyShareSection : ConstraintLayout
    private val mStorageShareSection: ConstraintLayout
    //storage item
    private val profilePicStorage: ImageView
    private val  memberNameStorageSection : TextView
    private val  memberdataUsed : TextView
    init {
        this.isFromFamily = isFromFamilyShare
        listner = itemRowClickListener
        profilePic = itemView.findViewById(ResourceIds.member_profile_pic)
        //family Share
        memberName = itemView.findViewById(ResourceIds.member_user_name)
        memberStatus = itemView.findViewById(ResourceIds.member_status)
        mOwnerText = itemView.findViewById(ResourceIds.owner_text)
        // Hidden for the owner row and shown for all other family rows. The storage branch never
        // touches its visibility.
        iconClose = itemView.findViewById(ResourceIds.ic_close)
        mFamilyShareSection = itemView.findViewById(ResourceIds.family_share_container)
        //storageShare
        mStorageShareSection = itemView.findViewById(ResourceIds.storage_section_container)
        profilePicStorage = itemView.findViewById(ResourceIds.member_profile_pic_storage)
        memberNameStorageSection = itemView.findViewById(ResourceIds.member_name)
        memberdataUsed = itemView.findViewById(ResourceIds.member_data_used)
    }

    fun config(member: FamilyDetails, position: Int) {
        // Reset on every bind because holders are recycled. The non-owner branch clears it again,
        // so a row reused from an owner does not keep the label.
        mOwnerText.text = stringProvider.getString("owner")
        if (isFromFamily) {
            showView(mFamilyShareSection)
            hideView(mStorageShareSection)
            //region familyshareSection
            if (member.firstName.isNotEmpty()) {
                memberName.text = member.firstName + ' ' + member.lastName
            } else {
                memberName.text = member.emailId
            }
            // "O" marks the family owner
            if (member.memberType == "O") {
                hideView(iconClose)
                memberStatus.text = String.format(
                    memberStatus.context.getString(StringResourceIds2.used),
                    Util.getFileSize(member.usedSpace.toLong())
                )
                memberStatus.setTextColor(memberStatus.context.resources.getColor(ColorResourceIds.black))
                // For the owner this overwrites the fallback above, always joining first and last
                // name and appending " - " before the owner label.
                memberName.text = member.firstName + ' ' + member.lastName + " - "
                showView(mOwnerText)
            } else {
                showView(iconClose)
                // "M" marks a joined member; anything else is a pending invitation
                if (member.memberType == "M") {
                    // A joined member shows the same formatted used-space text as the owner, but
                    // keeps the close icon visible.
                    memberStatus.text = String.format(
                        memberStatus.context.getString(StringResourceIds2.used),
                        Util.getFileSize(member.usedSpace.toLong())
                    )
                    memberStatus.setTextColor(memberStatus.context.resources.getColor(ColorResourceIds.black))
                } else {
                    // Any type other than "O" or "M" shows the invite date, formatted by
                    // Util.getDateForPramotions, in the invitation_sent_on string, drawn in the
                    // red palette color.
                    memberStatus.text = String.format(
                        memberStatus.context.getString(StringResourceIds2.invitation_sent_on),
                        Util.getDateForPramotions(member.inviteDate.toLong())
                    )
                    memberStatus.setTextColor(memberStatus.context.resources.getColor(R.color.paletteCall2ActionRed))
                }
                mOwnerText.text=""
            }
            setImage(profilePic, member.profilePhotoPath, "")
            //endregion familyshareSection
        } else {
            hideView(mFamilyShareSection)
            showView(mStorageShareSection)
            //region storageshareSection
            if (member.firstName.isNotEmpty()) {
                memberNameStorageSection.text = member.firstName + ' ' + member.lastName
                memberNameStorageSection.text = member.firstName + ' ' + member.lastName
            } else {
                memberNameStorageSection.text = member.emailId
            }
            // Only the formatted size is shown here, without the used wording of the family
            // section.
            memberdataUsed.text = Util.getFileSize(member.usedSpace.toLong())
            setImage(profilePicStorage, member.profilePhotoPath, "")

            //endregion

        }
        // Re-set on each bind so the click reports this bind's position and member, not those of
        // the row the holder last showed.
        iconClose.setOnClickListener {
            this.listner.onRowClickListner(position, member)
        }
    }

    /**
     * A null path skips loading and leaves the ImageView unchanged. Otherwise the ic_profile
     * drawable and the flags are passed to ImageUtil, which decides how they are used.
     */
    fun setImage(image: ImageView, path: String?, id: String) {
        if (path != null) {
            ImageUtil.loadImage(path, image, ImageView.ScaleType.CENTER_CROP, ProfileImageLoadListener(image),
                image.context, false, image.context.resources.getDrawable(R.drawable.ic_profile),
                true, true, true)
        }
    }


    /**
     * Both callbacks return false, so Glide still sets the loaded drawable or applies its own
     * failure handling.
     */
    class ProfileImageLoadListener(private val imageView: ImageView):
        RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            imageView.context.resources.getDrawable(R.drawable.ic_profile)
            return false
        }

    }
}
