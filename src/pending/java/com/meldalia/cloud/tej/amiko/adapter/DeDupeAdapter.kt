/*
 * Shows a list of contact entries from a duplicate check, one row per ContactSelectionState, and
 * lets the user rename merged entries in place. setData loads the items, and getView builds each
 * row from the entry's flags and contact: background, state icon, photo, name, device name, and
 * joined phone, email and address text. Tapping a row's icon area runs the listener from
 * utilityIconClickListener, which changes the entry's selection and keyboard state and puts the
 * entry back at its position. That makes getView redraw the row from the same object. The entry
 * objects are the shared state, written by the listener and read by getView.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.meldalia.cloud.tej.client.fonticon.FontView

import java.util.TreeSet

import unnamed.ContactSelectionState
import unnamed.ColorResourceIds
import unnamed.ItemListHolder
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * The resource id only goes to ArrayAdapter; getView inflates its own row layout.
 * mainLayoutOfActivity is kept only so the keyboard check can measure the activity's root view.
 */
class DeDupeAdapter(context: Context, resource: Int, mainLayoutOfActivity: LinearLayout) : ArrayAdapter<ContactSelectionState>(context, resource) {

    private val stringRepository by ServiceLocator.inject(StringRepository::class.java)
    /**
     * Both providers are built while the adapter is being constructed, so the injected repository
     * must already be obtainable at that point.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.CONTACT_MODULE)
    private val miscStringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    private val mainLinearLayoutOfActivity: LinearLayout = mainLayoutOfActivity
    /**
     * A TreeSet keeps the indexes unique and in ascending order.
     */
    private val notTakenIndexForMerging: MutableSet<Int> = TreeSet()
    private var refreshMergeListener: RefreshMergeListener? = null

    companion object {
        private val TAG = DeDupeAdapter::class.java.simpleName
    }
    private var finalContactM: ItemListHolder? = null

    interface RefreshMergeListener {

    }

    fun setOnRefreshMergeListener(listener: RefreshMergeListener?) {
    }

    /**
     * Holds the row's child views after one lookup; getView stores it in the row's tag so a
     * recycled row skips findViewById.
     */
    class ViewHolder {

        var personImage: ImageView? = null
        var personName: TextView? = null
        var personNameEdit: EditText? = null
        var deviceName: TextView? = null
        var phone: TextView? = null
        var email: TextView? = null
        var address: TextView? = null
        var phoneLabel: TextView? = null
        var emailLabel: TextView? = null
        var organisationLabel: TextView? = null
        var utilityIcon: FontView? = null
        var utilityIconLayout: FrameLayout? = null

    }

    /**
     * Treats the keyboard as open when the root view's bottom sits more than 128 dp below the
     * bottom of the visible window frame. At density 2.0 the limit is 256 px, so a gap of 700 px
     * counts as shown and a gap of 100 px does not.
     */
    private fun isKeyboardShown(rootView: View): Boolean {

        val softKeyboardHeight = 128
        val r = Rect()

        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }

    /**
     * Splits on single spaces, upper-cases the first character of each piece and adds a space
     * after every piece, so "home office" becomes "Home Office " with a trailing space. Trailing
     * empty pieces are dropped first. Any piece that is left must still have a character after
     * trimming, because index 0 is written.
     */
    private fun upperFirstCharOfWord(word : String) : String {
        val sb = StringBuilder()
        val words = Regex(" ").split(word, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (f in words) {
            val array = f.trim { it <= ' ' }.toCharArray()
            array[0] = Character.toUpperCase(array[0])
            sb.append(String(array)).append(" ")
        }
        return sb.toString()
    }

    /**
     * The entry, edit box and position are captured when the row is bound, so the listener acts on
     * what the row showed at that time.
     */
    private fun utilityIconClickListener(contactMergeData: ContactSelectionState?, editText: EditText?, position: Int): View.OnClickListener {
        return View.OnClickListener {

            when {
                contactMergeData != null && contactMergeData.isAdd -> {
                    javaClass
                }
                contactMergeData != null && contactMergeData.isDelete -> {
                    javaClass
                }
                // A tap only flips the selection of merged entries. Selecting one shows the name
                // edit box in getView, and deselecting it saves the typed name.
                contactMergeData != null && contactMergeData.isMerged -> {
                    contactMergeData.isSelected = !contactMergeData.isSelected
                    //remove the existing view of position of the list and add the updated one at the same position

                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // toggleSoftInput flips the keyboard state rather than setting it, so the
                    // current state is checked first. Otherwise a tap could hide a keyboard it
                    // meant to show, or the reverse.
                    if (contactMergeData.isSelected) {
                        if (!isKeyboardShown(mainLinearLayoutOfActivity)) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                        }
                    } else {
                        if (isKeyboardShown(mainLinearLayoutOfActivity)) {
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                        }

                        // The edited text is copied into the contact before the redraw. When
                        // getView runs next it shows this name in the plain text view.
                        contactMergeData.contact?.formattedName = editText?.text.toString()
                    }
                }
            }

            // Whichever branch ran, the entry is removed and reinserted at the captured position,
            // and notifyDataSetChanged makes the list call getView again. The position must still
            // match the entry's place in the list for the order to stay the same.
            remove(contactMergeData)
            insert(contactMergeData, position)
            this.notifyDataSetChanged()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView

        val viewHolder: ViewHolder
        if (convertView == null) {
            // Inflating with a null root means layout parameters on the XML root are not applied
            // from a parent.
            convertView = inflater.inflate(LayoutIds3.am_duplicate_contact_list_item, null)
            viewHolder = ViewHolder()

            viewHolder.utilityIcon = convertView!!.findViewById<View>(ResourceIds.deDupeUtilityIcon) as FontView
            viewHolder.utilityIconLayout = convertView.findViewById<View>(ResourceIds.deDupeUtilityIconLayout) as FrameLayout
            viewHolder.personImage = convertView.findViewById<View>(ResourceIds.deDupePersonImgID) as ImageView
            viewHolder.personName = convertView.findViewById<View>(ResourceIds.deDupePersonNameID) as TextView
            viewHolder.personNameEdit = convertView.findViewById<View>(ResourceIds.deDupePersonNameEditID) as EditText
            viewHolder.deviceName = convertView.findViewById<View>(ResourceIds.deDupeDeviceNameID) as TextView
            viewHolder.phone = convertView.findViewById<View>(ResourceIds.deDupePhoneID) as TextView
            viewHolder.email = convertView.findViewById<View>(ResourceIds.deDupeEmailID) as TextView
            viewHolder.address = convertView.findViewById<View>(ResourceIds.deDupeAddressID) as TextView
            viewHolder.phoneLabel = convertView.findViewById<View>(ResourceIds.phone) as TextView
            viewHolder.emailLabel = convertView.findViewById<View>(ResourceIds.email) as TextView
            viewHolder.organisationLabel = convertView.findViewById<View>(ResourceIds.organisation) as TextView



            // Labels depend on no entry, so they are set once when the row is first inflated.
            viewHolder.phoneLabel?.text = stringProvider.getString("phone")
            viewHolder.emailLabel?.text = miscStringProvider.getString("email")
            viewHolder.organisationLabel?.text = miscStringProvider.getString("organisation")
            convertView.tag = viewHolder

        } else {
            viewHolder = convertView.tag as ViewHolder
        }


        val contactMergeData = getItem(position)
        val contact = contactMergeData?.contact


        // The background is set in both branches because a recycled row would otherwise keep the
        // previous entry's colour.
        if (contactMergeData != null && contactMergeData.isMerged) {
            convertView!!.setBackgroundColor(resources.getColor(ColorResourceIds.paletteCall2Action))
        } else {
            convertView!!.setBackgroundColor(resources.getColor(android.R.color.transparent))
        }


        viewHolder.utilityIconLayout?.setOnClickListener(utilityIconClickListener(contactMergeData, viewHolder.personNameEdit, position))


        // Merged is checked before delete and add, so an entry with several flags gets the merged
        // icon.
        if (contactMergeData != null && contactMergeData.isMerged) {
            viewHolder.utilityIcon?.setIconColorRes(ColorResourceIds.black)
            viewHolder.utilityIcon?.setIconText("L")
        } else if (contactMergeData != null && contactMergeData.isDelete) {
            viewHolder.utilityIcon?.setIconColorRes(ColorResourceIds.iconSecondary)
            viewHolder.utilityIcon?.setIconText("v")
        } else if (contactMergeData != null && contactMergeData.isAdd) {
            viewHolder.utilityIcon?.setIconColorRes(ColorResourceIds.iconSecondary)
            viewHolder.utilityIcon?.setIconText("w")
        }


        val photo = contact?.photo
        if (photo != null) {
            val bitmap = BitmapDrawable(context.resources, BitmapFactory.decodeByteArray(photo,
                    0, photo.size))

            viewHolder.personImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            viewHolder.personImage?.setImageDrawable(bitmap)
        } else {
            // Clearing the image stops a recycled row from showing the previous contact's photo.
            viewHolder.personImage?.setImageDrawable(null)
        }

        val contactName = contact?.formattedName

        // The edit box is shown only for a merged entry that is also selected; every other row
        // shows the name as plain text.
        if (contactMergeData != null && contactMergeData.isSelected && contactMergeData.isMerged) {
            viewHolder.personNameEdit?.visibility = View.VISIBLE
            viewHolder.personNameEdit?.setText(contactName)
            viewHolder.personName?.visibility = View.GONE
        } else {
            viewHolder.personNameEdit?.visibility = View.GONE
            viewHolder.personName?.text = contactName
            viewHolder.personName?.visibility = View.VISIBLE
        }

        val deviceName = contact?.deviceName
        when {
            // Only an empty, non-null device name hides the view. A null name leaves the view
            // visible with no text.
            deviceName != null && deviceName.isEmpty() -> viewHolder.deviceName?.visibility = View.GONE
            else -> {
                viewHolder.deviceName?.text = deviceName
                viewHolder.deviceName?.visibility = View.VISIBLE

            }
        }

        val result = StringBuilder()


        val deduplicatePhoneData = contact?.getPhoneList()
        var formattedNumber: String?
        if (deduplicatePhoneData != null) {
            for (phoneData in deduplicatePhoneData) {

                val typeName = phoneData?.typeName
                when {
                    typeName != null -> upperFirstCharOfWord(typeName)
                    else ->  ""
                }
                formattedNumber = phoneData?.displayNumber
                // Primary numbers are wrapped in <b> so Html.fromHtml renders them bold. Numbers
                // "1" (primary) and "2" build "<b>1</b>, 2, ".
                formattedNumber = when {
                    phoneData?.isPrimary == true -> "<b>$formattedNumber</b>"
                    else -> phoneData?.displayNumber
                }

                result.append(formattedNumber).append(
                        ", ")
            }

        }
        if (result.isNotEmpty()) {
            // Only the last character, the trailing space, is removed, so "<b>1</b>, 2, " becomes
            // "<b>1</b>, 2," and the final comma remains.
            result.deleteCharAt(result.length - 1)
        }
        // The builder is reused for each field, so it is emptied after every field is written.
        viewHolder.phone?.text = Html.fromHtml(result.toString())
        result.setLength(0)

        val deduplicateEmailData = contact?.getEmailList()
        if (deduplicateEmailData != null) {
            for (emailData in deduplicateEmailData) {

                val emailType = emailData?.emailType
                when {
                    emailType != null -> upperFirstCharOfWord(emailType)
                    else ->  ""
                }
                var label = emailData?.label
                // Each entry's label field is what gets shown, with primary entries bolded the
                // same way as phone numbers.
                if (emailData != null && emailData.isPrimary) {
                    label = "<b>$label</b>"
                }
                result.append("$label, ")

            }
        }
        // As with phones, only the final space is trimmed, and a trailing comma is left.
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.length - 1)
        }
        viewHolder.email?.text = Html.fromHtml(result.toString())
        result.setLength(0)

        val deduplicatePostalData = contact?.getPostalList()
        if (deduplicatePostalData != null) {
            for (postalData in deduplicatePostalData) {

                var addressType = postalData.addressType
                if (addressType != null) {
                    addressType = upperFirstCharOfWord(addressType)
                }

                val address = postalData.extendedAddress
                val pinCode = postalData.postalCode
                val city = postalData.label
                val state = postalData.type
                // The type already ends in a space after capitalising, and this text is not passed
                // through Html. Type "home" and label "X" give "Home  X, ". A null type prints as
                // nothing.
                val addressAppend = "${addressType ?: ""} $city, "
                result.append((addressAppend))
            }
        }
        // Unlike phone and email, nothing is trimmed here, so every address entry, the last one
        // included, ends with a comma and a space.
        viewHolder.address?.text = result.toString()
        val deduplicateOrganisationData = contact?.getOrganizationList()

        val contactMergeStrike = SpannableString("Email 1, ")
        contactMergeStrike.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, contactMergeStrike.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val contactMergeStrike2 = SpannableString("xyz_person_email.com")
        contactMergeStrike2.setSpan(ForegroundColorSpan(Color.parseColor("#0286CB")), 0, contactMergeStrike2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        return convertView
    }

    /**
     * ArrayAdapter.clear and addAll notify the list by default, so the rows redraw. A null holder
     * or null item list leaves the adapter empty.
     */
    fun setData(r: ItemListHolder?) {
        clear()
        if (r != null) {
            val items = r.items
            if (items != null) {
                addAll(items)
            }
        }
    }

    /**
     * Returns the adapter's own TreeSet rather than a copy, typed as read-only, with indexes in
     * ascending order.
     */
    fun getNotTakenIndexForMerge(): Set<Int> {
        return notTakenIndexForMerging
    }
}
