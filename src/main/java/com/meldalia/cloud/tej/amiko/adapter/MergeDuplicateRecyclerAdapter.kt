/*
 * Feeds a RecyclerView of contacts offered for a merge, one row per DuplicateContactModel handed
 * in through setContactDuplicate. Each row shows the name, a photo or initials, a check button and
 * a stack of field rows: at most two phones, two emails, one organization and one postal address.
 * countDisplayRows decides how many field rows there are, and whichDataToSet gives each row its
 * kind. Selection lives in DeDupeMergeManager.duplicateContacts rather than in the adapter, so a
 * tap on the row or the check button changes that shared map and the row is redrawn from it. The
 * "view more" link passes the contact to DeDupeMergeManager.addContact and opens
 * ContactDetailActivity.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.EmailData
import com.vallelia.jio.jiosdk.contact.OrganizationData
import com.vallelia.jio.jiosdk.contact.PhoneData
import com.vallelia.jio.jiosdk.contact.PostalData
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ColorResourceIds
import unnamed.DeDupeMergeManager
import unnamed.DrawableIds2
import com.bumptech.glide.Glide
import unnamed.LayoutIds3
import com.bumptech.glide.request.RequestOptions
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The Activity serves as the context for inflation, string and colour lookups, Glide loads,
 * snackbars and starting the detail screen.
 */
class MergeDuplicateRecyclerAdapter(
    private val context: Activity,
    deSelectedContactArray: java.util.HashMap<String, DuplicateContactModel>?
) : RecyclerView.Adapter<MergeDuplicateRecyclerAdapter.DuplicateViewHolder>() {
    /**
     * Row labels, accessibility suffixes and the snackbar text come from the contact module's
     * StringProvider, looked up by key.
     */
    private val stringRepository = ServiceLocator[StringRepository::class.java]
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    /**
     * Stays null until setContactDuplicate is called, and getItemCount reports 0 until then.
     */
    private var duplicateContactList: ArrayList<DuplicateContactModel>? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These four lists are scratch copies of the contact being bound, written by whichDataToSet
     * and countDisplayRows. They belong to the adapter, so every holder shares them. The phone
     * branch of bind reads phoneList after whichDataToSet has set it for the current contact.
     */
    private var phoneList: List<PhoneData>? = null
    private var emailList: List<EmailData>? = null
    private var organizationList: List<OrganizationData>? = null
    private var postalList: List<PostalData>? = null
    private val resources: Resources = context.resources

    /**
     * Kind of a single field row. NONE comes back when a position lies past every group.
     */
    enum class FieldKind {
        PHONE, EMAIL, ORGANIZATION, ADDRESS, NONE
    }

    /**
     * Maps a field-row position to its kind by walking the groups in a fixed order. Phones take
     * positions 0 until min(size, 2), and emails take the next min(size, 2). Then come one
     * organization row and one address row, each only if its list is non-empty. For 3 phones, 1
     * email, an organization and an address, positions 0-1 are PHONE, 2 is EMAIL, 3 is
     * ORGANIZATION and 4 is ADDRESS.
     */
    private fun whichDataToSet(position: Int, contact: Contact?): FieldKind {
        var kind = FieldKind.NONE
        phoneList = contact?.phoneList
        var phoneLength = 0
        if (phoneList != null && phoneList!!.size > 2) phoneLength = 2
        else if (phoneList != null)
            phoneLength = phoneList!!.size
        if ((position < phoneLength) && phoneLength != 0) return FieldKind.PHONE
        emailList = contact?.emailList
        var emailLength = 0
        if (emailList != null && emailList!!.size > 2) emailLength = 2
        else if (emailList != null)
            emailLength = emailList!!.size
        if ((position - phoneLength) < emailLength && emailLength != 0) return FieldKind.EMAIL
        // Once a position is past the phone and email rows, the contact is required to be
        // non-null.
        organizationList = contact!!.organizationList
        var organizationLength = 0
        if (organizationList != null && organizationList!!.size != 0) organizationLength = 1
        if ((position - (phoneLength + emailLength)) < organizationLength && organizationLength != 0)
            return FieldKind.ORGANIZATION
        postalList = contact.postalList
        var addressLength = 0
        if (postalList != null && postalList!!.size != 0) addressLength = 1
        // The extra minus one skips the organization row. With no organization, the address sits
        // at position phone plus email, which gives -1 here and still yields ADDRESS because the
        // organization check has already failed.
        if (((position - 1) - (phoneLength + emailLength)) < addressLength &&
            addressLength != 0
        )
            return FieldKind.ADDRESS

        return kind
    }

    /**
     * Holds views
     */
    inner class DuplicateViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Point at the data and type TextViews of the field row that bind is filling; they are
         * reassigned for each row.
         */
        var dataView: TextView? = null
        var typeView: TextView? = null
        val rootView: View = itemView
        val nameView: TextView = rootView.findViewById(ResourceIds.contact_name)
        val profileImage: ImageView = rootView.findViewById(ResourceIds.contact_profile)
        val profileButton: ShapeFontButton = rootView.findViewById(ResourceIds.cab_contact_profile_shapefontbutton)
        val initialsView: AMTextView = rootView.findViewById(ResourceIds.contact_initial_tv)
        val checkButton: ShapeFontButton = rootView.findViewById(ResourceIds.select_contact_checkbox)
        /**
         * Holds the field rows. bind reuses its children across rebinds and clears them only when
         * there are more than it needs.
         */
        val fieldContainer: LinearLayout? =
            rootView.findViewById<View>(ResourceIds.contact_field_container) as LinearLayout
        val moreView: TextView = rootView.findViewById(ResourceIds.view_more_view)

        /**
         * The link label is set once per holder because it does not depend on the bound contact.
         */
        init {
            moreView.text = stringProvider.getString("view_more")
        }

        /**
         * Checked state: palette colour, filled icon and white row. Unchecked state: black icon
         * and inactive background. Both are driven only by membership in DeDupeMergeManager.duplicateContacts.
         */
        fun updateSelectionView(duplicateContactModel: DuplicateContactModel) {
            if (DeDupeMergeManager.duplicateContacts.containsKey(duplicateContactModel.contactId)) {
                checkButton.setIconColor(ColorStateList.valueOf(resources.getColor(ColorResourceIds.paletteCall2Out)))
                checkButton.setIconText(
                    context.getString(StringResourceIds2.icon_checked_filled)
                ) // icon_checked_filled
                // The description uses this model's contact name, not an adapter-wide value.
                checkButton.contentDescription = (duplicateContactModel.contact?.formattedName.toString() + " select").toString()
                rootView.setBackgroundColor(resources.getColor(ColorResourceIds.white))
            } else {
                checkButton.setIconColor(ColorStateList.valueOf(resources.getColor(ColorResourceIds.black)))
                checkButton.setIconText(
                    context.getString(StringResourceIds2.icon_select_All_inActive)
                )
                checkButton.contentDescription = (duplicateContactModel.contact?.formattedName.toString() + " unselect").toString()
                rootView.setBackgroundColor(resources.getColor(ColorResourceIds.iconInactive_inviteContributor))
            }
        }

        /**
         * handle check box click
         */
        private fun onCheckboxClick(
            holder: DuplicateViewHolder,
            duplicateContactModel: DuplicateContactModel,
            view: View
        ) {
            // The row and the check button both lead to toggleSelection, so either tap selects or
            // deselects.
            holder.toggleSelection(duplicateContactModel)
        }

        private fun onRowClick(holder: DuplicateViewHolder, duplicateContactModel: DuplicateContactModel, view: View) {
            holder.toggleSelection(duplicateContactModel)
        }
        /**
         * Selection state lives in DeDupeMergeManager.duplicateContacts, keyed by contactId, so it
         * survives view recycling. Deselecting is allowed only while more than 2 are selected,
         * which keeps at least two for a merge; otherwise a snackbar is shown and nothing changes.
         */
        fun toggleSelection(duplicateContactModel: DuplicateContactModel) {
            if (DeDupeMergeManager.duplicateContacts.containsKey(duplicateContactModel.contactId)) {
                if (DeDupeMergeManager.duplicateContacts.size > 2)
                {
                    DeDupeMergeManager.duplicateContacts.remove(duplicateContactModel.contactId)
                    this.updateSelectionView(duplicateContactModel)
                } else {
                    Util.showCustomSnackBar(context, stringProvider.getString("minimum_two_contacts"), Snackbar.LENGTH_SHORT)
                }
            } else {
                // A model without a contactId is not added to the map, but the view is still
                // refreshed.
                duplicateContactModel.contactId?.let {
                    DeDupeMergeManager.duplicateContacts[it] = duplicateContactModel
                }
                this.updateSelectionView(duplicateContactModel)
            }

        }

        /**
         * Before the detail screen starts, the contact is handed to DeDupeMergeManager.addContact.
         * The intent carries only the flags bundle under "bundleContact" and an initials colour.
         */
        private fun openContactDetail(
            duplicateContactModel: DuplicateContactModel,
            adapter: MergeDuplicateRecyclerAdapter,
            view: View
        ) {
            DeDupeMergeManager.addContact(duplicateContactModel.contact)
            val intent = Intent(adapter.context, ContactDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("contactData", true)
            bundle.putBoolean("show_contact_not_found", false)
            bundle.putBoolean("hide_bottom_panel", true)
            intent.putExtra("bundleContact", bundle)
            intent.putExtra(
                "contact_initials_color",
                adapter.resources.getColor(ColorResourceIds.paletteCall2Action)
            )
            adapter.context.startActivity(intent)
        }

        /**
         * Rebinds every view of a possibly recycled holder: text, selection look, photo or
         * initials, field rows and click listeners.
         */
        fun bind(duplicateContactModel: DuplicateContactModel) {

            val contact = duplicateContactModel.contact
            if (contact != null) {
                nameView.text = contact.formattedName
                moreView.contentDescription =
                    contact.formattedName + stringProvider.getString("view_more")
                checkButton.contentDescription = contact.formattedName
                this.updateSelectionView(duplicateContactModel)

                // Profile image present ?
                val thumbnailUri = duplicateContactModel.imageUrl
                // TextUtils.isEmpty treats null and empty alike, so both go to the branch that
                // clears the image.
                if (!TextUtils.isEmpty(thumbnailUri)) {
                    profileImage.visibility = View.VISIBLE
                    // Dropping the old drawable first keeps a recycled row from showing the
                    // previous contact's photo while the new one loads.
                    profileImage.setImageDrawable(null)
                    // content: URIs go straight to Glide with automatic disk caching and a
                    // cross-fade. Any other string is passed to Util.loadImage with a transparent
                    // placeholder drawable.
                    if (thumbnailUri != null && thumbnailUri.startsWith("content")) {
                        context.let { context ->
                            Glide.with(context)
                                .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                .load(Uri.parse(thumbnailUri))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(profileImage)
                        }
                    } else {
                        Util.loadImage(
                            Uri.parse(thumbnailUri).toString(),
                            profileImage,
                            ImageView.ScaleType.CENTER_CROP,
                            null,
                            context,
                            false,
                            ContextCompat.getDrawable(context, DrawableIds2.transparent_drawable),
                            true,
                            true
                        )
                    }
                } else {
                    // Clearing Glide's request on this view stops an earlier load from filling the
                    // image after the row has been rebound to a contact without a photo.
                    Glide.with(context).clear(profileImage)
                    profileImage.setImageDrawable(null)
                }
                // With no placeholder string, the initials view is hidden and the profile button
                // icon takes the strokePrimary colour. Otherwise the initials are shown and that
                // icon is tinted transparent.
                if (TextUtils.isEmpty(contact.placeHolderString)) {
                    initialsView.visibility = View.INVISIBLE
                    profileButton.setIconColor(ColorStateList.valueOf(
                        context.resources.getColor(ColorResourceIds.strokePrimary)
                    ))
                } else {
                    initialsView.text = contact.placeHolderString
                    initialsView.visibility = View.VISIBLE
                    profileButton.setIconColor(ColorStateList.valueOf(
                        context.resources.getColor(ColorResourceIds.transparent)
                    ))
                }

                // Listeners are set on every bind, so they capture the model now shown, not the
                // one the holder was first bound to.
                checkButton.setOnClickListener { view ->
                    onCheckboxClick(this, duplicateContactModel, view)
                }



                val mutatedFieldGroupChildCount = fieldContainer?.childCount
                val numberOfFieldsToSet = countDisplayRows(contact)
                // When the container holds more rows than needed, all of them are cleared at once.
                // When it holds fewer or the same number, existing children are reused and missing
                // ones are inflated. For 5 old rows and 3 needed, all 5 go and 3 new rows are
                // inflated.
                if (mutatedFieldGroupChildCount != null && mutatedFieldGroupChildCount - numberOfFieldsToSet > 0) {
                    fieldContainer?.removeAllViews()
                }
                // index walks within the current group. It runs 0,1 for a group of two, stays 0
                // for a group of one and is back at 0 when the next group starts, so organization
                // and address rows read element 0.
                var index = 0

                for (i in 0 until numberOfFieldsToSet) {
                    // ViewGroup.getChildAt returns null past the last child, and only then is a
                    // new row inflated, without attaching it.
                    var view: View? = fieldContainer?.getChildAt(i)
                    if (view == null) {
                        view = inflater.inflate(LayoutIds3.am_merge_contact_item, fieldContainer, false)
                    }


                    // Update view
                    dataView = view?.findViewById<View>(ResourceIds.data) as TextView
                    typeView = view.findViewById<View>(ResourceIds.type) as TextView
                    // The kind comes from the position alone; index supplies which element of that
                    // kind to show.
                    val fieldKind: FieldKind = whichDataToSet(i, contact)
                    when (fieldKind) {
                        FieldKind.PHONE -> {
                            val phoneData: PhoneData? = contact.phoneList?.get(index)

                            dataView?.text = phoneData?.data
                            // Custom types show the stored label, and built-in types map to the
                            // platform's type label resource.
                            val phoneType =
                                if (phoneData != null && phoneData.type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                                    phoneData.label
                                } else if (phoneData != null) {
                                    context.getString(
                                        ContactsContract.CommonDataKinds.Phone
                                            .getTypeLabelResource(phoneData.type)
                                    )
                                } else
                                    null
                            typeView?.text = phoneType
                            // With 3 phones, row 0 reads phone 0 and sets index to 1, then row 1
                            // reads phone 1 and resets it to 0. With one phone, index stays 0.
                            // phoneList here is the shared field that whichDataToSet just set to
                            // this contact's phones.
                            index = if (index == 1 || phoneList?.size ?: 0 == 1) 0 else index + 1
                        }
                        FieldKind.EMAIL -> {
                            val emailData = contact.emailList?.get(index)
                            dataView?.text = emailData?.data
                            typeView?.text =
                                if (emailData != null && emailData.type == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
                                    emailData.label
                                } else if (emailData != null)
                                    context.getString(
                                        ContactsContract.CommonDataKinds.Email
                                            .getTypeLabelResource(emailData.type)
                                    )
                                else
                                    null
                            // Same reset rule as for phones, but checked against the contact's own
                            // email list.
                            index = if (index == 1 || contact.emailList?.size ?: 0 == 1) 0 else index + 1
                        }
                        FieldKind.ORGANIZATION -> {
                            // Only the first organization is shown. Its phoneticName goes through
                            // OrganizationData.getDisplayFormattedData, and a single trailing
                            // newline is cut from the result.
                            val organization: OrganizationData? = contact.organizationList?.get(index)
                            val displayName = organization?.phoneticName
                            var formattedBuffer =
                                if (organization != null && displayName != null) {
                                    OrganizationData.getDisplayFormattedData(displayName)
                                } else null
                            if (formattedBuffer != null && formattedBuffer.endsWith("\n")) {
                                formattedBuffer =
                                    formattedBuffer.substring(0, formattedBuffer.length - 1)
                            }
                            dataView?.text = formattedBuffer
                            // The type column shows a fixed label here, not the organization's own
                            // type.
                            typeView?.text =
                                stringProvider.getString("organisation")
                            index = 0
                        }
                        FieldKind.ADDRESS -> {
                            // The first postal entry is serialized and turned into display text by
                            // PostalData.getDisplayFormattedData. A null entry leaves the text
                            // null.
                            val postalData: PostalData? = contact.postalList?.get(index)
                            dataView?.text =
                                postalData?.serialize()?.let { PostalData.getDisplayFormattedData(it) }
                            typeView?.text =
                                if (postalData != null && postalData.type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
                                    postalData.label
                                } else if (postalData != null) {
                                    context.getString(
                                        ContactsContract.CommonDataKinds.StructuredPostal
                                            .getTypeLabelResource(postalData.type)
                                    )
                                } else
                                    null
                            index = 0
                        }
                        // A NONE row sets no text, so a reused child keeps whatever it showed
                        // before.
                        FieldKind.NONE -> {
                        }
                    }
                    // Removing and re-adding at i keeps a reused child at its slot (the same view
                    // is detached and attached again) and puts a newly inflated row at slot i.
                    val previousChild = fieldContainer?.getChildAt(i)
                    if (previousChild != null) fieldContainer?.removeViewAt(i)
                    fieldContainer?.addView(view, i)
                }

                // Listen for clicks
                rootView.setOnClickListener {view ->
                   onRowClick(this, duplicateContactModel, view)
                }
                // The row itself toggles selection like the check button. The more link leaves
                // selection alone and opens the detail screen.
                moreView.setOnClickListener { view ->
                    openContactDetail(duplicateContactModel, this@MergeDuplicateRecyclerAdapter, view)
                }
            }
        }
        /**
         * Counts field rows as min(phones, 2) + min(emails, 2), plus 1 if there is any
         * organization and 1 if there is any address, with null lists counted as empty. For
         * example, 3 phones, 1 email, 2 organizations and no address give 2+1+1+0 = 4. It also
         * writes the shared list fields. Its caps must match those in whichDataToSet, or positions
         * map to the wrong kind.
         */
        fun countDisplayRows(contact: Contact): Int {
            phoneList = contact.phoneList
            emailList = contact.emailList
            organizationList = contact.organizationList
            postalList = contact.postalList
            var phoneListCount = 0
            var emailListSize = 0
            var organisationListSize = 0
            var addressListSize = 0
            // Phone
            if (phoneList != null && phoneList!!.size > 2)
                phoneListCount = 2
            else if (phoneList != null)
                phoneListCount = phoneList!!.size

            // email
            if (emailList != null && emailList!!.size > 2)
                emailListSize = 2
            else if (emailList != null)
                emailListSize = emailList!!.size

            //Organization
            organisationListSize = if(organizationList!=null && !organizationList!!.isEmpty()) {
                1
            } else {
                0
            }
            //Address
            addressListSize = if(postalList!=null && !postalList!!.isEmpty()) {
                1
            } else {
                0
            }
            return phoneListCount+emailListSize+organisationListSize+addressListSize
        }
    }

    override fun getItemCount(): Int {
        return if (duplicateContactList != null) {
            duplicateContactList!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: DuplicateViewHolder, position: Int) {
        val item = duplicateContactList?.get(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateViewHolder {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the holder's view itself.
        val view = inflater.inflate(LayoutIds3.duplicate_merge_item, parent, false)
        return DuplicateViewHolder(view)
    }

    /**
     * Only swaps the reference and calls no notify method, so rows already bound keep their
     * content until the adapter is told to refresh.
     */
    fun setContactDuplicate(duplicateContactList: java.util.ArrayList<DuplicateContactModel>?) {
        this.duplicateContactList = duplicateContactList
    }


}
