/*
 * Binds contact rows from a Cursor into a RecyclerView with alphabetical section headings, a
 * trailing total-contacts footer, fast-scroll bubble titles and a contact action mode that selects
 * rows. Each row is keyed by its global_unique_id column: selectView toggles that id in
 * mSelectedIds and the Contact built from the row in mSelectedContactList, and handleSelection
 * repaints the avatar to match. onBindViewHolder attaches click and long-click listeners that
 * capture the row's layout position at bind time. Clicks go through ActionClickListener to
 * onCabItemBound, which toggles selection only in multi-select mode, reports to ItemClickCallback
 * and then rebinds the whole list. Search mode turns off sections and the footer, and
 * highlightText bolds the first match of the text set through TextHighlighter.copyFrom.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.privilix.StringProvider

import java.util.Locale
import java.util.SortedMap
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

import jio.cloud.drive.log.JioLog

import jio.cloud.drive.R
import unnamed.CabActionListener
import unnamed.ColorResourceIds
import unnamed.ContactViewHolder
import unnamed.DrawableIds2
import unnamed.FileProviderUris
import unnamed.LayoutIds3
import unnamed.SdkModule
import unnamed.SectionHeadingViewHolder
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.TotalContactsViewHolder

@Suppress("UNREACHABLE_CODE", "PackageDirectoryMismatch", "RedundantVisibilityModifier", "RedundantNullableReturnType", "RedundantSemicolon", "CascadeIf", "DEPRECATED_JAVA_ANNOTATION", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class CABCursorRecyclerAdapter(private val mActivity: Activity, cursor: Cursor?, autoReQuery: Boolean) : SectionCursorRecyclerAdapter<RecyclerView.ViewHolder>(cursor), View.OnLongClickListener, FastScrollRecyclerView.SectionedAdapter {

    /**
     * Last title shown in the fast-scroll bubble; getSectionName returns it unchanged when no
     * section can be found for a position.
     */
    public var bubbleTitle: String = "#"

    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)

    /**
     * Reading .value here resolves the lazy repository during construction, so the service must be
     * available before the adapter is built.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    /**
     * Read by getItemCount and getItemViewType on every call, so a change takes effect at the next
     * layout pass.
     */
    private var isInSearchMode: Boolean = false

    /**
     * When true, a plain click toggles selection and onBindViewHolder hides the options button.
     */
    private var isMultiSelect: Boolean = false

    private var mItemClickCallback: ItemClickCallback? = null

    /**
     * Holds global_unique_id values of selected rows; selectedCount reports its size.
     */
    public var mSelectedIds: HashSet<String> = HashSet()

    /**
     * Keyed by the same id as mSelectedIds, but can hold fewer entries, because selectView still
     * adds the id when getCursorToContact returns null.
     */
    private val mSelectedContactList = ConcurrentHashMap<String, Contact>()

    /**
     * Set only through TextHighlighter.copyFrom; highlightText reads it at each bind.
     */
    private var mTextToHighlightString: CharSequence? = null
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mActivity)

    public val textHighlight: TextHighlighter = TextHighlighter()

    internal var contactOptionsMenuCallback: CabActionListener? = null


    /**
     * Overwritten on every highlightText call; no span outlives the row it was built for.
     */
    private var spannable: SpannableString? = null

    /**
     * Avatar background colours picked by position modulo the array size, so with 5 colours
     * position 7 uses index 2.
     */
    internal val mColorArray: IntArray = mActivity.resources.getIntArray(R.array.cab_color_array)
    /**
     * Background of the avatar when its row is selected.
     */
    private val cabItemColor = mActivity.resources.getColor(ColorResourceIds.iconActive)

    private val checked = stringProvider.getString("cd_contact_checked") // Content description when contact item is selected
    private val unchecked = stringProvider.getString("cd_contact_unchecked") // Content description when contact item is unselected

    // Returns the start position of the section that contains the given item position
    private fun getSectionPositionForItemPosition(pos: Int): Int {
        // Section start positions; null when the section map is null.
        val position: Set<Int>? = mSections?.keys ?: null

        // Keys arrive in ascending order because mSections is a SortedMap, so prevPos ends as the
        // largest section start not above pos. With starts 0, 5 and 12, pos 7 returns 5 once key
        // 12 is reached. The result is -1 when the map is null.
        var prevPos = 0
        if (position != null) {
            for (i in position) {
                val item: Int? = i

                // Keys from the set are never null, so the non-null assertion holds for every
                // element.
                if (item!! <= pos) {
                    prevPos = item
                } else if (item > prevPos)
                    return prevPos

            }
            // Reached when every key is at or below pos, or when the map is empty, in which case 0
            // is returned.
            return prevPos
        }
        return -1
    }

    /**
     * Section rows take their title straight from mSections; other rows find their section start
     * first and cache it per position.
     */
    override fun getSectionName(pos: Int): String {
        if (isSection(pos)) {
            bubbleTitle = mSections?.get(pos).toString()
            JioLog.d("SectionTitle", "Section Title::$bubbleTitle Position::$pos")
        } else {
            // Int.MIN_VALUE marks a position with no cached section start yet; the scan result is
            // stored so later calls for the same position skip the linear walk.
            val sectionPos: Int = if (sectionPositionForItem != null && sectionPositionForItem!!.get(pos, Int.MIN_VALUE) == Int.MIN_VALUE) {
                val position = getSectionPositionForItemPosition(pos)
                sectionPositionForItem?.put(pos, position)
                position
            } else { sectionPositionForItem!!.get(pos) }

            // A start with no entry in mSections, such as -1, leaves bubbleTitle at its previous
            // value.
            val sectionObject = mSections?.get(sectionPos)
            if (sectionObject != null) {
                bubbleTitle = sectionObject.toString()
            }
        }
        return bubbleTitle
    }

    /**
     * Returns "" for an empty list, null when the name is null, and otherwise the first uppercased
     * character if it is a Latin letter or "#" if not; for "émile" the first character "É" fails
     * [A-Za-z] and gives "#".
     */
    private fun getTextToShowInBubble(pos: Int): String? {
        if (itemCount == 0) {
            return ""
        }
        val item = getItem(pos) as Cursor?
        val name: String? = item?.getString(item.getColumnIndexOrThrow("display_name"))
        if (name != null) {
            val first = name.uppercase(Locale.getDefault())[0]
            return if (Pattern.matches("[A-Za-z]", first.toString())) first.toString() else "#"
        }
        return null
    }

    private fun setContentDescription(desc: String, container: View) {
        container.contentDescription = desc

    }


    private fun setProfileImageDescription(desc: String, viewById: ImageView) {
        viewById.contentDescription = desc

    }

    private fun setProfileContentDescription(profileImageDescription: String, viewById: ShapeFontButton) {
        viewById.contentDescription = profileImageDescription

    }

    /**
     * Sections are switched off while searching, so search results show no headings; this does not
     * rebind the list itself.
     */
    public fun setInSearchMode(inSearchMode: Boolean) {
        isInSearchMode = inSearchMode
        enableSections(!inSearchMode)

    }

    public fun setOptionsMenuClickCallback(contactOptionsMenuCallback: CabActionListener?) {
        this.contactOptionsMenuCallback = contactOptionsMenuCallback

    }

    public fun setCABItemClickCallback(itemClickCallback: ItemClickCallback?) {
        mItemClickCallback = itemClickCallback

    }

    /**
     * Does not rebind; rows already on screen keep their options-button visibility until they are
     * bound again.
     */
    public fun setIsMultiSelect(isMultiSelect: Boolean) {
        this.isMultiSelect = isMultiSelect

    }

    /**
     * Both selection stores are cleared together, and the full rebind returns every avatar to its
     * unselected look.
     */
    public fun removeSelection() {
        mSelectedIds.clear()
        mSelectedContactList.clear()
        notifyDataSetChanged()

    }

    /**
     * A selected row hides initials and photo and shows a check icon on cabItemColor. An
     * unselected row gets a colour from mColorArray, then either a generic profile icon when the
     * placeholder text is empty or the placeholder text as initials.
     */
    private fun handleSelection(contactViewHolder: ContactViewHolder, globalUId: String, position: Int, placeHolderText: String) {
        if (mSelectedIds.contains(globalUId)) {
            contactViewHolder.initialView.visibility = View.INVISIBLE
            contactViewHolder.profileImage.visibility = View.INVISIBLE
            contactViewHolder.shapeFontButton.setIconText(mActivity.getString(StringResourceIds2.icon_check))
            contactViewHolder.shapeFontButton.setIconColor(ColorStateList.valueOf(mActivity.resources.getColor(ColorResourceIds.strokeOther)))
            contactViewHolder.shapeFontButton.setIconColorBackground(ColorStateList.valueOf(cabItemColor))
        } else {
            contactViewHolder.shapeFontButton.setIconColorBackground(ColorStateList.valueOf(mColorArray[position % mColorArray.size]))
            contactViewHolder.profileImage.visibility = View.VISIBLE
            if (TextUtils.isEmpty(placeHolderText)) {
                contactViewHolder.shapeFontButton.setIconText(mActivity.getString(StringResourceIds2.icon_userProfile))
                contactViewHolder.initialView.visibility = View.INVISIBLE
                // Overrides the colour picked from mColorArray above, so rows without placeholder
                // text all share the iconSecondary background.
                contactViewHolder.shapeFontButton.setIconColorBackground(mActivity.resources.getColor(ColorResourceIds.iconSecondary))
            } else {
                contactViewHolder.initialView.visibility = View.VISIBLE
                contactViewHolder.initialView.text = placeHolderText
                contactViewHolder.shapeFontButton.setIconText(null)
            }
        }
    }

    /**
     * Animates the shadow only when the row at position is selected and a target view is given;
     * otherwise nothing happens.
     */
    public fun animateLayout(viewHolder: ContactViewHolder, first: View?, position: Int) {
        val item = getItem(position) as Cursor?
        val globalUId: String? = item?.getString(item.getColumnIndexOrThrow("global_unique_id"))
        if (globalUId != null && mSelectedIds.contains(globalUId) && first != null) {
            viewHolder.animateShadowToPosition(viewHolder.itemView, first)
        }

    }

    /**
     * In search mode the count is the raw cursor row count, 0 when data is invalid or the cursor
     * is null, with no headings or footer added.
     */
    override fun getItemCount(): Int {
        return if (isInSearchMode) {
            var count = 0
            if (dataValid && cursor != null) {
                cursor?.let {
                    count = it.count
                }
            }
            count

        } else
            super.getItemCount()
    }

    /**
     * Outside search, the last position becomes the footer once there are at least two items; with
     * itemCount 10, position 9 is the footer, and a single item gets no footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!isInSearchMode) {
            if (itemCount > 1 && position == itemCount - 1)
                TYPE_FOOTER
            else
                super.getItemViewType(position)
        } else VIEW_TYPE_ITEM

    }
    /**
     * Exposes the live section map rather than a copy.
     */
    public val cabSections: SortedMap<Int, Any?>?
        get() = mSections

    /**
     * These three indexer methods return fixed values; section titles for fast scrolling come from
     * getSectionName instead.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        return 0
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getSections(): Array<Any?>? {
        return arrayOf()
    }

    /**
     * Groups a row by the first uppercased character of display_name. Digits and the listed
     * punctuation go to "#", and any other character is returned as a Char, so "42 Street" gives
     * "#" and "anna" gives 'A'. Unlike getTextToShowInBubble, letters outside A–Z such as "É" form
     * their own section; a null name gives null.
     */
    override fun getSectionFromCursor(item: Cursor?): Any? {
        val name: String? = if (item != null) item.getString(item.getColumnIndex("display_name")) else null
        if (name != null) {
            val first = name.uppercase(Locale.getDefault())[0]
            if (!Pattern.matches("[-.\\+*?\\[^\\]$(){}=!<>|:\\\\0-9]", first.toString())) {
                return first
            } else {
                return "#"
            }
        } else {
            return null
        }
    }

    /**
     * Returns the live selection map, so later selection changes show through it.
     */
    public val selectedContact: ConcurrentHashMap<*, *>
        get() = mSelectedContactList

    public val selectedCount: Int
        get() = mSelectedIds.size

    /**
     * Returns false so the click is not consumed; per-row long clicks are handled by the lambdas
     * set in onBindViewHolder.
     */
    public override fun onLongClick(v: View): Boolean {
        return false
    }

    /**
     * With no search text the whole name gets a NORMAL span, so a recycled row shows no bold left
     * over from an earlier query.
     */
    private fun highlightText(pStrDisplayText: String, pTvDisplay: TextView) {
        if (null == mTextToHighlightString || mTextToHighlightString == null || mTextToHighlightString!!.length <= 0) {
            spannable = SpannableString(pStrDisplayText)
            spannable!!.setSpan(StyleSpan(Typeface.NORMAL), 0, pStrDisplayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            pTvDisplay.setText(spannable, TextView.BufferType.SPANNABLE)
            return
        }


        val stringToMatch = mTextToHighlightString!!.toString()
        val charSequence = stringToMatch
        // Trim leading and trailing whitespace from the search text
        var isStart = false
        var startIndex = 0
        var endIndex = charSequence.length - 1
        while (startIndex <= endIndex) {
            val match = if (!isStart) charSequence[startIndex] else charSequence[endIndex]
            // Any character at or below a space, including control characters, counts as
            // whitespace, as String.trim does.
            val startMatch = match <= ' '
            if (!isStart) {
                if (!startMatch) {
                    isStart = true
                } else {
                    startIndex++
                }
            } else if (!startMatch) {
                break
            } else {
                endIndex--
            }
        }

        // Text that is all whitespace ends with startIndex past endIndex, which yields an empty
        // search string.
        val searchTextString = charSequence.subSequence(startIndex, endIndex + 1).toString()
        val pLocationText = pStrDisplayText.lowercase(Locale.getDefault())
        val pLocationPattern = searchTextString.lowercase(Locale.getDefault())
        // The match position comes from a locale-lowercased indexOf; a miss falls back to 0.
        var begin = pLocationText.indexOf(pLocationPattern, 0, false)
        var end = searchTextString.length
        if (begin == -1) {
            begin = 0
        }
        // The end is begin plus the search length, or the rest of the name when the search is at
        // least as long as the name. For "Annabel" and "nab", begin is 2 and end is 5, bolding
        // "nab".
        if (end >= pStrDisplayText.length) {
            end = pStrDisplayText.length - begin
        } else {
            end += begin
        }
        spannable = SpannableString(pStrDisplayText)
        // Escape regex metacharacters in the search text before matching
        val pattern = java.util.regex.Pattern.compile(Regex("[-.\\+*?\\[^\\]$(){}=!<>|:\\\\]").replace(searchTextString, "\\\\$0"), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(pStrDisplayText)
        // The escaped regex only decides whether to bold; the span bounds come from the indexOf
        // result above.
        if (matcher.find()) {
            spannable!!.setSpan(StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        pTvDisplay.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Toggles the row's id in both selection stores without notifying the adapter; callers repaint
     * through handleSelection or notifyDataSetChanged.
     */
    private fun selectView(position: Int) {
        val item = getItem(position) as? Cursor
        if (item != null) {
            val globalUid = item.getString(item.getColumnIndex("global_unique_id"))
            if (!mSelectedIds.contains(globalUid)) {
                val contact = getCursorToContact(item)
                mSelectedIds.add(globalUid)
                if (contact != null) {
                    mSelectedContactList.put(globalUid, contact)
                }
            } else {
                mSelectedIds.remove(globalUid)
                mSelectedContactList.remove(globalUid)
            }
        }


    }

    /**
     * Queries the ContactInfo content URI for the row whose _id equals userContactInfoId. The
     * result holds at most one contact keyed by its uid, or is null when there is no app context,
     * the query returns null or no row matches. It does not touch the adapter's own selection.
     */
    public fun getSelectedContact(userContactInfoId: Int): ConcurrentHashMap<*, *>? {
        var cursor: Cursor? = null
        val selectionClause = StringBuilder()
        selectionClause.append("_id")
        selectionClause.append(" = '").append(userContactInfoId).append("'")
        val context = App.getAppContext()
        if (null != context) {
            // The id is placed in the selection string inside quotes rather than passed as a
            // selection argument.
            cursor = context.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(), null, selectionClause.toString(), null, null, null)
        }
        if (cursor == null) return null
        val selectedContactList = ConcurrentHashMap<String, Contact>()
        try {
            if (!cursor.moveToFirst()) {
                cursor.close()
                return null
            }
            val contact = getCursorToContact(cursor)
            if (contact != null) {
                contact.uid?.let { selectedContactList.put(it, contact) }
            }
        } finally {
            cursor.close()
        }
        return selectedContactList
    }

    /**
     * Builds a Contact from the cursor's current row without moving it. Any exception while
     * reading columns is logged and gives null, and the server version is stored as a string.
     */
    private fun getCursorToContact(cursor: Cursor?): Contact? {
        if (cursor != null) {
            try {
                val globalUid = cursor.getString(cursor.getColumnIndex("global_unique_id"))
                val version = cursor.getInt(cursor.getColumnIndex("server_contact_version"))
                val accountName = cursor.getString(cursor.getColumnIndex("account_name"))
                val accountType = cursor.getString(cursor.getColumnIndex("account_type"))
                val localDbContactId = cursor.getInt(cursor.getColumnIndex("_id"))
                val formattedName = cursor.getString(cursor.getColumnIndex("display_name"))
                val imgUrl = cursor.getString(cursor.getColumnIndex("img_url"))
                val fullHash = cursor.getString(cursor.getColumnIndex("full_hash"))
                val pBinaryHash = cursor.getString(cursor.getColumnIndex("binary_hash"))
                val contact = Contact()
                contact.uid = globalUid
                contact.version = version.toString()
                contact.formattedName = formattedName
                contact.accountName = accountName
                contact.accountType = accountType
                contact.localDbContactId = localDbContactId.toLong()
                contact.photoURL = imgUrl
                contact.fullHash = fullHash
                contact.profileBinaryHash = pBinaryHash
                return contact
            } catch (e: Exception) {
                JioLog.writeLog(CABCursorRecyclerAdapter::class.java.simpleName, JioLog.getStackTrace(e), Log.ERROR)
                return null
            }

        }
        return null
    }

    /**
     * The footer type is checked first; any type other than footer or section inflates a contact
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val totalContactsView: View
        val userView: View
        val sectionView: View
        return when (viewType) {
            TYPE_FOOTER -> {
                totalContactsView = mLayoutInflater.inflate(LayoutIds3.am_cab_total_contacts_layout, parent, false)
                TotalContactsViewHolder(totalContactsView)
            }
            VIEW_TYPE_SECTION -> {
                sectionView = mLayoutInflater.inflate(LayoutIds3.am_cab_section_item, parent, false)
                sectionView.setTag(VIEW_TYPE_SECTION)
                SectionHeadingViewHolder(sectionView)
            }
            else -> {
                userView = mLayoutInflater.inflate(LayoutIds3.am_cab_list_item, parent, false)
                userView.setTag(VIEW_TYPE_ITEM)
                ContactViewHolder(userView)
            }
        }

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        textHighlight.clear()
    }
    /**
     * Rows are dispatched by exact class, so a subclass of these holders matches no branch. Any
     * exception is printed and leaves the row partly bound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Cursor?) {
        try {
            if (viewHolder?.javaClass == ContactViewHolder::class.java) {
                val contactViewHolder = viewHolder as ContactViewHolder
                val pStrDisplayText = item?.getString(item.getColumnIndex("display_name"))
                val pStrContentDesc = "$pStrDisplayText More Options"
                val profileImageDescription = "Contact Profile Photo " + pStrDisplayText
                setProfileContentDescription(profileImageDescription, contactViewHolder.shapeFontButton)
                setProfileImageDescription(profileImageDescription, contactViewHolder.profileImage)
                setContentDescription(pStrContentDesc, contactViewHolder.optionsContainer)
                if (pStrDisplayText != null) {
                    highlightText(pStrDisplayText, contactViewHolder.nameView)
                }
                if (isMultiSelect) {
                    contactViewHolder.optionsContainer.visibility = View.INVISIBLE
                } else {
                    contactViewHolder.optionsContainer.visibility = View.VISIBLE
                }
                // This position is captured by the listeners below and stays in use until the row
                // is bound again, which is why click handling rebinds the whole list.
                val position2 = contactViewHolder.layoutPosition
                try {
                    // Hides the divider on the last row before a heading; the catch covers
                    // failures from the superclass section check.
                    contactViewHolder.itemDivider.visibility = if (isSection(position2 + 1)) View.INVISIBLE else View.VISIBLE
                } catch (ex: Exception) {
                    val message = if (TextUtils.isEmpty(ex.message)) "Exception in disabling cab divider" else ex.message
                    JioLog.d(TAG, message)
                }

                val contactInfoId = item?.getColumnIndexOrThrow("_id")
                val globalUId = item?.getString(item.getColumnIndexOrThrow("global_unique_id"))
                val placeHolderText = item?.getString(item.getColumnIndexOrThrow("place_holder_text"))
                // _id is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException into the outer catch.
                val mParsedContactId: Int? = if (contactInfoId != null) item?.getString(contactInfoId)?.toInt() else null
                contactViewHolder.itemView.setOnClickListener(ActionClickListener(this, position2, globalUId, placeHolderText, contactViewHolder, mParsedContactId))
                // A long click toggles selection even outside multi-select mode, repaints only
                // this row, informs the callback and returns true to consume the event; unlike a
                // plain click it does not rebind the list.
                contactViewHolder.itemView.setOnLongClickListener {
                    toggleSelection(position2)
                    if (globalUId != null && placeHolderText != null)
                        handleSelection(contactViewHolder, globalUId, position2, placeHolderText)
                    if (mParsedContactId != null) {
                        mItemClickCallback?.cabItemLongClicked(position2, mParsedContactId, contactViewHolder)
                    }

                    true
                }
                val columnImage = item?.getColumnIndex("img_url")
                var shouldInvalidateCache: String? = null
                // getColumnIndex gives -1 when img_url is absent, which leaves the image path
                // null.
                if (columnImage != null && columnImage != -1) {
                    shouldInvalidateCache = item?.getString(columnImage)
                }
                // When JioUtils finds a base URL, it is stripped so that only the relative path is
                // appended to the download base URL below.
                if (JioUtils.getBaseUrl(shouldInvalidateCache).isNotEmpty()) {
                    shouldInvalidateCache = JioUtils.removeBaseUrl(shouldInvalidateCache)
                }
                // Clears the image first so a recycled row never shows the previous contact's
                // photo while the new one loads.
                contactViewHolder.profileImage.setImageDrawable(null)
                if (!TextUtils.isEmpty(shouldInvalidateCache)) {
                    contactViewHolder.profileImage.visibility = View.VISIBLE
                    val pUid = shouldInvalidateCache

                    contactViewHolder.profileImage.setImageDrawable(null)
                    App.getAppContext()?.let { it1 ->
                        Util.loadImage(AppUrls.instance.baseDownloadUrl + pUid, contactViewHolder.profileImage, ImageView.ScaleType.CENTER_CROP, null,
                                it1, false, ContextCompat.getDrawable(mActivity, DrawableIds2.transparent_drawable), true, true)
                    }

                }
                // Runs after the photo is set, so a selected row still hides its photo; rows
                // missing an id or placeholder text skip the repaint.
                if (globalUId != null && null != placeHolderText)
                    handleSelection(contactViewHolder, globalUId, position2, placeHolderText)
                val mFileUrl = shouldInvalidateCache
                // The menu gets the same mColorArray colour as this row's avatar, picked with the
                // same position modulo.
                contactViewHolder.optionsContainer.setOnClickListener {
                    if (mParsedContactId != null) {
                        Util.openCabMenu(mActivity, mParsedContactId.toLong(), placeHolderText, pStrDisplayText, contactOptionsMenuCallback, mFileUrl,
                                ColorStateList.valueOf(mColorArray[position2 % mColorArray.size]))
                    }
                }
            } else if (viewHolder?.javaClass == TotalContactsViewHolder::class.java) {
                val totalContactsViewHolder = viewHolder as TotalContactsViewHolder
                // The footer row's count is read from its first_name column and parsed as an
                // integer for the total_contacts format string.
                val contactId = item?.getString(item.getColumnIndexOrThrow("first_name"))
                val numberOfContacts = if (contactId != null) Integer.parseInt(contactId) else null
                totalContactsViewHolder.totalContactsText.text = String.format(stringProvider.getString("total_contacts"), numberOfContacts)
            } else if (viewHolder?.javaClass == SectionHeadingViewHolder::class.java) {
                val sectionHeadingViewHolder = viewHolder as SectionHeadingViewHolder
                // The heading is looked up by adapter position; a missing entry prints as "null".
                sectionHeadingViewHolder.headingText.text = mSections?.get(sectionHeadingViewHolder.adapterPosition).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun swapCursor(newCursor: Cursor?): Cursor? {
        return super.swapCursor(newCursor)
    }

    private fun toggleSelection(position: Int) {
        selectView(position)

    }

    /**
     * Holds search text in its own field; the adapter uses it only after copyFrom passes a
     * highlighter's text into mTextToHighlightString, and nothing here rebinds rows.
     */
    inner class TextHighlighter {
        @JvmField
        var text: CharSequence? = null

        public fun copyFrom(c: TextHighlighter?) {
            if (c != null) {
                mTextToHighlightString = c.text
            }
        }

        /**
         * Returns this so calls can be chained.
         */
        public fun setText(text: CharSequence?): TextHighlighter {
            this.text = text

            return this

        }

        public fun clear() {

        }
    }

    /**
     * userId and contactId receive the contact's _id parsed from the cursor, and pos is the layout
     * position captured at bind time.
     */
    public interface ItemClickCallback {
        fun cabItemClicked(position: Int, userId: Int, viewHolder: ContactViewHolder?)

        fun cabItemLongClicked(pos: Int, contactId: Int, viewHolder: ContactViewHolder?)

    }

    /**
     * Keeps the values captured when the row was bound and hands them to onCabItemBound on click.
     */
    internal class ActionClickListener (private val levelRecyclerAdapter: CABCursorRecyclerAdapter,
                                        private val pos: Int, private val pGlobalUId: String?,
                                        private val pPlaceHolderText: String?, private val ug: ContactViewHolder, private val pCursorPos: Int?) : View.OnClickListener {

        override fun onClick(v: View) {
            ug.let { onCabItemBound(levelRecyclerAdapter, pos, pGlobalUId, pPlaceHolderText, it, pCursorPos) }

        }

    }

    companion object {
        private val TAG = CABCursorRecyclerAdapter::class.java.simpleName
        /**
         * onCreateViewHolder checks this value before the section and item types.
         */
        private val TYPE_FOOTER = Integer.MAX_VALUE

        /**
         * In multi-select mode the row is toggled and repainted first. The callback then gets the
         * contact id when one was parsed, and the full rebind refreshes every row along with the
         * positions captured by its listeners.
         */
        private fun onCabItemBound(caBLevelRecyclerAdapter: CABCursorRecyclerAdapter, pos: Int, pGlobalUId: String?,
                                   pPlaceHolderText: String?, ug: ContactViewHolder, pCursorPos: Int?) {

            if (caBLevelRecyclerAdapter.isMultiSelect) {
                caBLevelRecyclerAdapter.toggleSelection(pos)
                if (pGlobalUId != null && null != pPlaceHolderText)
                    caBLevelRecyclerAdapter.handleSelection(ug, pGlobalUId, pos, pPlaceHolderText)
            }

            if (pCursorPos != null) {
                caBLevelRecyclerAdapter.mItemClickCallback?.cabItemClicked(pos, pCursorPos, ug)

            }

            caBLevelRecyclerAdapter.notifyDataSetChanged()
        }
    }
}
