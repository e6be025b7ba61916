/*
 * Displays one contact's details as a header plus a scrolling list, and offers to copy the contact
 * to the device or save a merged contact. setData or setContactData feeds bindData, which updates
 * the header and bottom panel, rebuilds per-mimetype DetailViewEntry lists in buildEntries,
 * collapses duplicates and flattens everything into mAllEntries for ViewAdapter to draw by
 * viewType. Taps on rows and action buttons are passed as intents to the IntentListener rather
 * than started here. Copy and merge outcomes are handled by SDK hook objects registered from
 * onCreate onward and removed in onDestroy. A merge success navigates to DeDupeActivity through a
 * delayed handler message, or in onStart through shouldDismiss and isSuccess if the fragment was
 * stopped meanwhile.
 */
package com.meldalia.cloud.tej.amiko.contactdetail

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.os.ResultReceiver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AddressBookInfo
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.ImppData
import com.vallelia.jio.jiosdk.contact.OrganizationData
import com.vallelia.jio.jiosdk.contact.PostalData
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.DeDupeActivity
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.ContactActionDialogFragment
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel
import com.meldalia.cloud.tej.client.fonticon.FontView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.AMDeDupeAndMergeHelper
import com.privilix.StringProvider

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import jio.cloud.drive.log.JioLog

import unnamed.ServiceLocator
import unnamed.DeviceCapabilities
import unnamed.DeDupeMergeManager
import unnamed.StringResourceIds2
import unnamed.MapAddressHelper
import unnamed.DrawableIds2
import unnamed.ContactListHelper
import unnamed.StringRepository
import unnamed.DimenIds
import unnamed.WebAddress
import unnamed.LayoutIds3
import unnamed.CabDataRequest
import unnamed.TypePrecedence
import unnamed.SdkModule
import unnamed.ResourceIds
import unnamed.ColorResourceIds
import unnamed.FileProviderUris

/**
 * Acts as the list's item-click listener and as the click listener for the copy and merge buttons;
 * its key-down handler never consumes a key.
 */
class ContactDetailFragment : Fragment(), ContactDetailActivity.KeyDownHandler, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Root of the inflated layout; bindData does nothing while it is null, so data set before
     * onCreateView is bound only when onCreateView itself calls bindData.
     */
    private var mView: View? = null
    private var mAdapter: ViewAdapter? = null
    private var mContactNotPresentLayout: RelativeLayout? = null
    private var mContactNotPresentDivider: View? = null
    private var mContactNotPresentTextView: AMTextView? = null
    private var mContactNameTextView: AMTextView? = null
    private var mProfilePicture: ShapeFontButton? = null
    private var mContactProfileImageView: ImageView? = null
    private var mProfileInitialsText: TextView? = null
    private var mQuickFix: QuickFix? = null
    private var mInflater: LayoutInflater? = null
    private var mStaticPhotoContainer: ViewGroup? = null
    private var mDefaultCountryIso: String? = null
    private var mListView: ListView? = null
    /**
     * List scroll state restored from the saved bundle in onCreate; bindData applies it once to
     * mListView and then clears it, so later rebinds keep the current scroll position.
     */
    private var mListState: Parcelable? = null
    /**
     * Fallback source for the header and the entries, used only while contactData is null.
     */
    private var mContact: Contact? = null
    /**
     * Local id checked against DatabaseHelper in bindData to decide whether the not-in-device
     * layout applies; it is written to and read back from the saved state.
     */
    private var contactId: Int = 0
    /**
     * Loaded contact; when non-null it wins over mContact for the name, photo, initials and detail
     * entries.
     */
    private var contactData: ContactLoaderViewModel.Result? = null
    private var mContactBottomBar: View? = null
    private var mMergeButtonPanel: View? = null
    private var mMergeSaveButton: Button? = null
    private var mCopyToDevcice: AMTextView? = null
    /**
     * Built in onAttach; while it is null, row padding is left as inflated.
     */
    private var mViewEntryDimensions: ViewEntryDimensions? = null
    /**
     * Created anew in each onCreateView and added to the activity's fragment manager by
     * onCopySelected.
     */
    private var mCabDialogFragment: ContactActionDialogFragment? = null
    /**
     * Handed to the list only in onCreateView, so setVerticalScrollListener must be called before
     * the view is created to take effect.
     */
    private var mVerticalScrollListener: AbsListView.OnScrollListener? = null
    /**
     * Device capabilities re-read at the start of every buildEntries; together with mHasSms and
     * mHasSip they decide which call, SMS and SIP intents are attached to rows.
     */
    private var mHasPhone: Boolean = false
    private var mHasSms: Boolean = false
    private var mHasSip: Boolean = false
    private var mCopyView: View? = null
    private var mShowStaticPhoto = true
    /**
     * True when exactly one phone entry remains after duplicates are collapsed.
     */
    private var mIsUniqueNumber: Boolean = false
    private var mIsUniqueEmail: Boolean = false
    /**
     * Receives the intents of tapped rows and action buttons; when null, row clicks are ignored in
     * onItemClick and the button listeners do nothing.
     */
    internal var listener: IntentListener? = null
    private var mPrimaryPhoneUri: Uri? = null
    private var mContactDetailOverflowBar: Toolbar? = null
    private var mCloseButton: View? = null
    /**
     * When set, the merge panel and overflow bar are hidden and no merge hook is registered during
     * binding.
     */
    private var mHideBottomPanel: Boolean = false
    /**
     * Built in initHook and registered with the SDK's dedupe-merge helper from
     * hideUnHideContactNotInDeviceLayout; removed again in onDestroy.
     */
    private var mContactMergeHook: AMDeDupeAndMergeHelper.MergeActionHook? = null
    private var mActivity: Activity? = null
    /**
     * Set in onAttach and returned by the getContext override, so context stays null before
     * attach.
     */
    private var mContext: Context? = null
    /**
     * Set by the merge hooks; onStart reads it together with isSuccess to finish a result that
     * arrived while the fragment was stopped, and ActivityHandler clears it after navigating.
     */
    private var shouldDismiss: Boolean = false
    private var isSuccess: Boolean = false
    /**
     * Own visibility flag, true between onStart and onStop; ActivityHandler and the merge fault
     * callback check it before touching the UI.
     */
    private var isVisible: Boolean = false
    private var mActivityHandler: ActivityHandler? = null
    /**
     * Defaults to true and is overwritten by the show_contact_not_found argument in onCreateView
     * whenever arguments exist.
     */
    private var mShowContactNotFoundView: Boolean = true

    abstract class QuickFix

    /**
     * Receives the intents of the clicked list entries.
     */
    interface IntentListener {
        /**
         * Every caller in this class passes a non-null intent; starting it is left to the
         * implementer.
         */
        fun onIntentSelected(intent: Intent?)
    }

    /**
     * Cache of the children views of a detail row from the [mListView].
     */
    class DetailViewCache(view: View,
                          primaryActionClickListener: View.OnClickListener?,
                          secondaryActionClickListener: View.OnClickListener?,
                          tertiaryActionClickListener: View.OnClickListener?) {
        // Build a cache of the child views of the row.
        val typeView: TextView = view.findViewById<View>(ResourceIds.type) as TextView
        val dataView: TextView = view.findViewById<View>(ResourceIds.data) as TextView
        val actionsViewContainer: View = view.findViewById(ResourceIds.actions_view_container)
        val primaryActionView: View = view.findViewById(ResourceIds.primary_action_view)
        val secondaryActionViewContainer: View = view.findViewById(ResourceIds.secondary_action_view_container)
        val secondaryActionButton: FontView = view.findViewById<View>(ResourceIds.secondary_action_button) as FontView
        val tertiaryActionViewContainer: View = view.findViewById(ResourceIds.tertiary_action_view_container)
        val tertiaryActionButton: FontView = view.findViewById<View>(ResourceIds.tertiary_action_button) as FontView

        /**
         * Listeners are attached once when the row view is created; the clicked DetailViewEntry is
         * found later through the container's tag, which bindDetailView sets on every bind, so
         * recycled rows need no new listeners.
         */
        init {
            actionsViewContainer.apply {
                setOnClickListener(primaryActionClickListener)
            }

            secondaryActionViewContainer.apply {
                setOnClickListener(secondaryActionClickListener)
            }

            tertiaryActionViewContainer.apply {
                setOnClickListener(tertiaryActionClickListener)
            }
        }
    }

    /**
     * Cache of the children views of a Jio item row from the [mListView].
     */
    class JioViewCache(view: View, jio1ClickListener: View.OnClickListener?, jio2ClickListener: View.OnClickListener?) {
        // Build a cache of the child views of the row.
        val chatLayout: LinearLayout = view.findViewById<View>(ResourceIds.jio_chat_layout) as LinearLayout
        val chatIcon: FontView
        val chatDescription: TextView
        val joinLayout: LinearLayout
        val joinIcon: FontView
        val joinDescription: TextView

        /**
         * As with DetailViewCache, both layouts keep their listeners across recycling; bindJioItem
         * puts the current JioItemViewEntry in their tags.
         */
        init {
            chatLayout.apply {
                setOnClickListener(jio1ClickListener)
            }
            chatIcon = view.findViewById<View>(ResourceIds.jio_chat_icon) as FontView
            chatDescription = view.findViewById<View>(ResourceIds.jio_chat_icon_description) as TextView
            joinLayout = view.findViewById<View>(ResourceIds.jio_join_layout) as LinearLayout
            joinLayout.apply {
                setOnClickListener(jio2ClickListener)
            }
            joinIcon = view.findViewById<View>(ResourceIds.jio_join_icon) as FontView
            joinDescription = view.findViewById<View>(ResourceIds.jio_join_icon_description) as TextView
        }
    }

    /**
     * Cache of the children views of the list header.
     */
    class HeaderViewCache(view: View?, layoutResourceInflated: Int) {
        // Build a cache of the child views of the row.
        val photo: FrameLayout? = view?.findViewById<View>(ResourceIds.photo) as FrameLayout
        /**
         * Compared by getHeaderEntryView with the layout it wants; a recycled header inflated from
         * another layout is discarded and inflated again.
         */
        val layoutResourceInflated: Int = layoutResourceInflated
        /**
         * Throws when the header view is null, since view is force-unwrapped here.
         */
        val profileImageView: ImageView = view!!.findViewById<View>(ResourceIds.contact_profile_imageview) as ImageView
    }

    /**
     * Base type of all rows shown in the details list.
     */
    open class ListEntry(val viewType: Int) {
        /**
         * Default false; the adapter's isEnabled reports this per position, so only subclasses
         * that set it true can be pressed.
         */
        var isEnabled: Boolean = false
        open var isInSubSection: Boolean = false
        /**
         * Returned by the adapter's getItemId; stays -1 until set.
         */
        var id: Long = -1L

        /**
         * Does nothing by default; only DetailViewEntry turns a tap into an intent.
         */
        open fun click(view: View?, listener: IntentListener?) {
        }
    }

    class SeparatorViewEntry : ListEntry(VIEW_TYPE_SEPARATOR_ENTRY)

    /**
     * textStyle selects styling in getKindTitleEntryView: TITLE_TEXT adds a color and top padding,
     * SUB_TITLE_TEXT only sets size and text.
     */
    class KindTitleViewEntry(val title: String?, val textStyle: Int) : ListEntry(VIEW_TYPE_KIND_TITLE_ENTRY)

    class JioItemViewEntry : ListEntry(VIEW_TYPE_JIO_DETAIL_ENTRY) {
        var chatIcon: String? = null
        var chatDescription: String? = null
        var chatIntent: Intent? = null
        var joinIcon: String? = null
        var joinDescription: String? = null
        var joinIntent: Intent? = null

        companion object {}

        init {
            // Enabled so the list lets its row be pressed; its chat and join layouts carry their
            // own listeners.
            isEnabled = true
        }
    }

    /**
     * Pixel sizes read once from resources in onAttach and used for the horizontal padding of
     * detail and separator rows.
     */
    class ViewEntryDimensions(resources: Resources) {
        @JvmField
        val sideMargin: Int = resources.getDimensionPixelSize(DimenIds.detail_item_side_margin)

        @JvmField
        val verticalMargin: Int = resources.getDimensionPixelSize(DimenIds.detail_item_vertical_margin)

        /**
         * Sum of three dimensions; for example an icon margin of 8, a side margin of 16 and an
         * icon size of 24 give 48 px.
         */
        @JvmField
        val networkIconMargin: Int = resources.getDimensionPixelSize(DimenIds.detail_item_icon_margin) + sideMargin +
                resources.getDimensionPixelSize(DimenIds.detail_network_icon_size)

        /**
         * Same as sideMargin, so rows get equal start and end padding.
         */
        @JvmField
        val endMargin: Int = sideMargin

        @JvmField
        val bottomMargin: Int = resources.getDimensionPixelSize(DimenIds.detail_item_bottom_margin)

        fun getPaddingStart(): Int {
            return sideMargin
        }

        fun getPaddingEnd(): Int {
            return endMargin
        }
    }

    /**
     * [ListEntry] that represents a single contact detail.
     */
    class DetailViewEntry : ListEntry(VIEW_TYPE_DETAIL_ENTRY), EntryCollapser.Collapsible<DetailViewEntry> {
        /**
         * Bit mask set by buildImActions from chat_capability; bindDetailView tests it to choose a
         * video or audio icon when the entry has no secondary icon of its own.
         */
        var chatCapability: Int = 0
        /**
         * Counts how many entries were folded into this one by collapseWith.
         */
        var collapseCount: Int = 0
        var context: Context? = null
        var data: String? = null
        var intent: Intent? = null
        override var isInSubSection: Boolean = false
        var isPrimary: Boolean = false
        var kind: String? = null
        var mimetype: String? = null
        var secondaryIntent: Intent? = null
        var tertiaryIntent: Intent? = null
        var typeString: String? = null
        /**
         * Stays -1 when the kind has no type column in the values.
         */
        var type: Int = -1
        /**
         * A value of 1 makes the data single-line with an end ellipsis; larger values allow
         * wrapping up to that many lines.
         */
        var maxLines: Int = 1
        /**
         * String resource id of the icon text, or -1 for none; tertiaryActionIcon follows the same
         * rule.
         */
        var secondaryActionIcon: Int = -1
        /**
         * Key looked up through stringProvider for the button's content description.
         */
        var secondaryActionDescription: String? = ""
        var tertiaryActionIcon: Int = -1
        var tertiaryActionDescription: String? = ""
        /**
         * Ids of the entries merged into this one; its own id is not added.
         */
        var ids: ArrayList<Long> = ArrayList()
        /**
         * Presence status compared by precedence in collapseWith; -1 when unknown.
         */
        var presence: Int = -1

        init {
            isEnabled = true
        }

        /**
         * Fires only the primary intent; phone and email entries get a null intent in
         * buildEntries, so tapping those rows does nothing and their actions live on the secondary
         * and tertiary buttons.
         */
        override fun click(view: View?, listener: IntentListener?) {
            if (listener != null) {
                val i = intent
                if (i != null) {
                    listener.onIntentSelected(i)
                }
            }
        }

        /**
         * Two entries merge only when ContactDataHelper judges their data alike, the mimetypes are
         * equal and both primary and secondary intents are equal; tertiary intents are not
         * compared. Two phone rows with the same number and the same SMS intent would merge.
         */
        override fun shouldCollapseWith(entry: DetailViewEntry?): Boolean {
            if (entry == null) return false
            return ContactDataHelper.shouldCollapse(mimetype, data, entry.mimetype, entry.data) &&
                    TextUtils.equals(mimetype, entry.mimetype) &&
                    ContactDataHelper.areIntentsEqual(intent, entry.intent)
                    && ContactDataHelper.areIntentsEqual(secondaryIntent, entry.secondaryIntent)
        }

        /**
         * Folds entry into this one and reports whether it did; on false nothing changes.
         */
        override fun collapseWith(entry: DetailViewEntry?): Boolean {
            if (!shouldCollapseWith(entry)) {
                return false
            }
            // Choose "best entry" between current and new object
            if (entry != null) {
                val entryType = entry.type
                // The lower precedence value wins: if this entry ranks 3 and the other ranks 1,
                // this entry takes over the other's type, kind and type label.
                if (TypePrecedence.getTypePrecedence(mimetype, type) > TypePrecedence.getTypePrecedence(entry.mimetype, entryType)) {
                    type = entryType
                    kind = entry.kind
                    typeString = entry.typeString
                }
            }
            if (entry != null) {
                // Keeps the larger line limit so the merged row shows at least as much as either
                // source.
                maxLines = Math.max(maxLines, entry.maxLines)
            }

            // Keeps whichever presence has the higher precedence.
            if (entry != null && ContactsContract.StatusUpdates.getPresencePrecedence(presence) <
                    ContactsContract.StatusUpdates.getPresencePrecedence(entry.presence)) {
                presence = entry.presence
            }
            // The merged entry is primary if either source was.
            isPrimary = entry != null && entry.isPrimary || isPrimary

            if (entry != null) {
                ids.add(entry.id)
            }

            // Counts every successful merge into this entry.
            collapseCount++
            return true
        }

        companion object {
            /**
             * Builds an entry from one data row: id, context and mimetype as given, the kind title
             * as section name, the display text formatted by the kind's actionBody, and a type
             * label taken from the kind's type list.
             */
            fun fromValues(context: Context?, mimeType: String?, kind: DataKind?, dataId: Long, values: ContentValues): DetailViewEntry {
                val entry = DetailViewEntry()
                entry.id = dataId
                entry.context = context
                entry.mimetype = mimeType
                val kindString: CharSequence? = kind?.titleKey

                // A non-empty titleKey is looked up through stringProvider, an empty titleKey
                // yields an empty string, and a null kind or null titleKey yields null.
                entry.kind = if (kind == null || kindString == null || kindString.length <= 0) {
                    val emptyKindString: CharSequence? = kind?.titleKey
                    if (kind != null && emptyKindString != null && emptyKindString.length == 0) {
                        ""
                    } else {
                        val stringResource: String? = kind?.titleKey
                        if (kind != null && stringResource != null) {
                            stringProvider.getString(stringResource)
                        } else {
                            null
                        }
                    }
                } else {
                    stringProvider.getString(kindString.toString())
                }
                // Null when the kind has no actionBody; the non-organization branches of
                // buildEntries then skip the row because its data is empty.
                entry.data = getDataFromKind(kind, values, context)

                // The type is read only when the kind names a type column and the values contain
                // it; otherwise typeString is empty and type stays -1.
                if (kind?.typeColumn != null && values.containsKey(kind.typeColumn)) {
                    entry.type = values.getAsInteger(kind.typeColumn)
                    entry.typeString = ""

                    // Use the label of the first type option matching the stored type
                    var hasTypeLabel = false
                    // Only the first option whose rawValue equals the stored type is used. With a
                    // customColumn the label is the text stored in that column, otherwise the
                    // option's label resource; stored type 2 matching an option without
                    // customColumn yields that option's resource string.
                    kind.typeList?.forEach { typeOption ->
                        if (!hasTypeLabel && typeOption != null && typeOption.rawValue == entry.type) {
                            if (typeOption.customColumn == null) {
                                entry.typeString = context?.getString(typeOption.labelRes)
                            } else {
                                entry.typeString = values.getAsString(typeOption.customColumn)
                            }
                            hasTypeLabel = true
                        }
                    }
                } else {
                    entry.typeString = ""
                }
                return entry
            }
        }
    }

    /**
     * Title row for one account in the networks section; icon and label are resolved once here,
     * and the row is never clickable.
     */
    class NetworkTitleViewEntry(context: Context?, accountType: AccountType) : ListEntry(VIEW_TYPE_NETWORK_TITLE_ENTRY) {

        val icon: Drawable? = accountType.getDisplayIcon(context)
        val label: CharSequence? = accountType.getDisplayLabel(context)

        init {
            this.isEnabled = false
        }
    }

    /**
     * Cache of the children views of a network title row from the [mListView].
     */
    class NetworkTitleViewCache(view: View) {
        val titleView: AMTextView = view.findViewById<View>(ResourceIds.network_title) as AMTextView
        val iconView: ImageView = view.findViewById<View>(ResourceIds.network_icon) as ImageView
    }

    /**
     * Cache of the children views of a kind title row from the [mListView].
     */
    class KindTitleViewCache(view: View) {
        // Build a cache of the child views of the row.
        val titleView: TextView = view.findViewById<View>(ResourceIds.title) as TextView
    }

    /**
     * Opens the merge screen once a merge has been saved.
     */
    class ActivityHandler(contactDetailFragment: ContactDetailFragment) : Handler() {
        /**
         * Weak so a queued message does not keep a destroyed fragment in memory.
         */
        @JvmField
        var fragmentReference: WeakReference<ContactDetailFragment> = WeakReference(contactDetailFragment)

        /**
         * Runs the delayed navigation sent by the merge-success hook. It acts only when the
         * fragment still exists, has an activity, is added and its own isVisible flag is set;
         * otherwise the message is dropped and onStart handles the pending result through
         * shouldDismiss.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentReference.get()
            if (fragment != null && fragment.activity != null && fragment.isVisible && fragment.isAdded) {
                WaitingDialog.getInstance()?.hide()
                val intent = Intent(fragment.mContext, DeDupeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                fragment.startActivity(intent)
                // Cleared so onStart does not navigate a second time.
                fragment.shouldDismiss = false
            }
        }
    }

    /**
     * Inner so it can read mAllEntries, mInflater, mContext and listener directly; it holds no
     * list of its own, so bindData must rebuild mAllEntries before calling notifyDataSetChanged.
     */
    inner class ViewAdapter : BaseAdapter() {

        private val mPrimaryActionClickListener: View.OnClickListener
        private val mSecondaryActionClickListener: View.OnClickListener
        private val mTertiaryActionClickListener: View.OnClickListener
        private val mJioChatClickListener: View.OnClickListener
        private val mJioJoinClickListener: View.OnClickListener
        /**
         * Pixel sizes for the data row's top margin, computed once when the adapter is created;
         * both are null without a context, and the margin is then left as inflated.
         */
        private val SIX_DP: Int? = mContext?.let { Utils.convertDpToPixel(6f, it).toInt() }
        private val TWELVE_DP: Int? = mContext?.let { Utils.convertDpToPixel(12f, it).toInt() }

        init {
            // Each listener reads its entry from the clicked view's tag and forwards a non-null
            // intent to listener; a tag of another type or a missing intent makes the click a
            // no-op.
            mPrimaryActionClickListener = View.OnClickListener { view ->
                val entry = view.tag as? DetailViewEntry
                entry?.click(view, listener)
            }
            mSecondaryActionClickListener = View.OnClickListener { view ->
                val intent = (view.tag as? DetailViewEntry)?.secondaryIntent
                if (intent != null) {
                    listener?.onIntentSelected(intent)
                }
            }
            mTertiaryActionClickListener = View.OnClickListener { view ->
                val intent = (view.tag as? DetailViewEntry)?.tertiaryIntent
                if (intent != null) {
                    listener?.onIntentSelected(intent)
                }
            }
            mJioChatClickListener = View.OnClickListener { view ->
                val intent = (view.tag as? JioItemViewEntry)?.chatIntent
                if (intent != null) {
                    listener?.onIntentSelected(intent)
                }
            }
            mJioJoinClickListener = View.OnClickListener { view ->
                val intent = (view.tag as? JioItemViewEntry)?.joinIntent
                if (intent != null) {
                    listener?.onIntentSelected(intent)
                }
            }
        }

        /**
         * Fills one detail row from entry: type label, data text, top margin, line limit, and the
         * optional secondary and tertiary action buttons.
         */
        private fun bindDetailView(position: Int, view: View, entry: DetailViewEntry) {
            var isSubsectionEntryAndNonInitial = false
            val resources = mContext?.resources
            val previousEntry = if (position > 0) getItem(position - 1) else null

            // A row directly under a kind title counts as a subsection start, decided by comparing
            // class simple names; it gets the 6 dp top margin and any other row 12 dp. The first
            // postal row after its title gets 6 dp, the second 12 dp.
            if (position > 0 && previousEntry != null && previousEntry.javaClass.simpleName == KindTitleViewEntry::class.java.simpleName)
                isSubsectionEntryAndNonInitial = true

            val cache = view.tag as DetailViewCache

            if (!TextUtils.isEmpty(entry.typeString)) {
                cache.typeView.text = entry.typeString
                cache.typeView.visibility = View.VISIBLE
            } else {
                cache.typeView.visibility = View.GONE
            }
            // The whole data text is wrapped in a NORMAL style span; no span is added when data is
            // null.
            val body = SpannableString(entry.data)
            entry.data?.length?.let {
                body.setSpan(
                        StyleSpan(android.graphics.Typeface.NORMAL), 0, it,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val layoutParams = cache.dataView.layoutParams as LinearLayout.LayoutParams
            val marginTop: Int? = if (isSubsectionEntryAndNonInitial) SIX_DP else TWELVE_DP

            if (marginTop != null) {
                layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin)
            }
            cache.dataView.layoutParams = layoutParams
            cache.dataView.setText(body, TextView.BufferType.SPANNABLE)

            // Set maximum lines
            setMaxLines(cache.dataView, entry.maxLines)

            val actionsViewContainer = cache.actionsViewContainer
            actionsViewContainer.tag = entry
            // Registered on every bind so the container takes part in the fragment's context menu,
            // with the entry reachable from its tag.
            registerForContextMenu(actionsViewContainer)

            var secondaryActionButtonContentDescription: String? = null

            var content: String? = null

            val subActionButton = cache.secondaryActionButton
            // Icon choice in order: the kind's own secondary icon, then the video icon when the
            // camera capability bit is set, then the audio icon for the voice bit. With no icon
            // and capability 0, content stays null.
            if (entry.secondaryActionIcon != -1) {
                content = resources?.getString(entry.secondaryActionIcon)
                secondaryActionButtonContentDescription = entry.secondaryActionDescription?.let { stringProvider.getString(it) }
            } else if ((entry.chatCapability and ContactsContract.CommonDataKinds.Im.CAPABILITY_HAS_CAMERA) != 0) {
                content = resources?.getString(StringResourceIds2.icon_video)
                secondaryActionButtonContentDescription = stringProvider.getString("video_chat")
            } else if ((ContactsContract.CommonDataKinds.Im.CAPABILITY_HAS_VOICE and entry.chatCapability) != 0) {
                content = resources?.getString(StringResourceIds2.icon_audio)
                secondaryActionButtonContentDescription = stringProvider.getString("audio_chat")
            }
            val subActionViewContainer = cache.secondaryActionViewContainer
            // The button appears only with both an intent and icon text; an IM entry with a
            // secondary intent but no icon and no matching capability bit keeps it hidden.
            if (entry.secondaryIntent != null && content != null) {
                subActionButton.setIconText(content)
                subActionButton.setContentDescription(secondaryActionButtonContentDescription)
                subActionViewContainer.setTag(entry)
                subActionViewContainer.visibility = View.VISIBLE
            } else {
                subActionViewContainer.visibility = View.GONE
            }

            var actionText: String? = null
            var contentDescription: String? = null
            val tertiaryActionButton = cache.tertiaryActionButton
            // The tertiary button has no capability fallback; it needs the kind's icon as well as
            // a tertiary intent.
            if (entry.tertiaryActionIcon != -1) {
                actionText = resources?.getString(entry.tertiaryActionIcon)
                contentDescription = entry.tertiaryActionDescription?.let { stringProvider.getString(it) }
            }

            val tertiaryActionViewContainer = cache.tertiaryActionViewContainer

            if (entry.tertiaryIntent != null && actionText != null) {
                tertiaryActionButton.setIconText(actionText)
                tertiaryActionButton.setContentDescription(contentDescription)
                tertiaryActionViewContainer.setTag(entry)
                tertiaryActionViewContainer.visibility = View.VISIBLE
            } else {
                tertiaryActionViewContainer.visibility = View.GONE
            }

            val dimensions = mViewEntryDimensions
            if (dimensions != null) {
                // Only horizontal padding is set, leaving vertical spacing to the margins above.
                view.setPadding(dimensions.getPaddingStart(), 0, dimensions.getPaddingEnd(), 0)
            }
        }

        /**
         * Tags both layouts with the entry so the chat and join listeners can find its intents.
         */
        private fun bindJioItem(view: View, entry: JioItemViewEntry) {
            val cache = view.tag as JioViewCache
            cache.chatIcon.setIconText(entry.chatIcon)
            cache.chatDescription.text = entry.chatDescription
            cache.joinIcon.setIconText(entry.joinIcon)
            cache.joinDescription.text = entry.joinDescription

            cache.chatLayout.tag = entry
            cache.joinLayout.tag = entry
        }

        /**
         * Inflates and caches a row only when no recycled view is given; a recycled view of this
         * type already holds a DetailViewCache in its tag.
         */
        private fun getDetailEntryView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView
            // Build detail item entry, if not already created. When view created, cache
            // the row for faster layout iteration.
            val entry = getItem(position) as DetailViewEntry
            if (mConvertView == null) {
                mConvertView = mInflater!!.inflate(LayoutIds3.am_contact_detail_list_item, parent, false)
                mConvertView.tag = DetailViewCache(mConvertView, mPrimaryActionClickListener, mSecondaryActionClickListener, mTertiaryActionClickListener)
            }
            bindDetailView(position, mConvertView!!, entry)

            return mConvertView
        }

        /**
         * Single-line mode with an end ellipsis for 1, otherwise multi-line with the given limit
         * and no ellipsis, so a recycled row switches cleanly between the two.
         */
        private fun setMaxLines(view: TextView, maxLines: Int) {
            if (maxLines == 1) {
                view.setSingleLine(true)
                view.ellipsize = TextUtils.TruncateAt.END
            } else {
                view.setSingleLine(false)
                view.setMaxLines(maxLines)
                view.ellipsize = null
            }
        }

        /**
         * False so the list asks isEnabled per position and separators and titles stay inert.
         */
        override fun areAllItemsEnabled(): Boolean {
            return false
        }

        override fun isEnabled(position: Int): Boolean {
            return getItem(position).isEnabled
        }

        override fun getCount(): Int {
            return mAllEntries.size
        }

        override fun getItem(position: Int): ListEntry {
            return mAllEntries[position]
        }

        override fun getItemId(position: Int): Long {
            return mAllEntries[position].id
        }

        /**
         * ListView uses each viewType as an index, so this count must exceed the largest type; the
         * types run from 0 to 6 with 4 unused, and 7 covers them all.
         */
        override fun getViewTypeCount(): Int {
            return VIEW_TYPE_COUNT
        }

        override fun getItemViewType(position: Int): Int {
            return mAllEntries[position].viewType
        }

        /**
         * Dispatches on the entry's viewType; a type outside the six known ones throws
         * IllegalStateException.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewType = getItemViewType(position)
            if (viewType == VIEW_TYPE_HEADER_ENTRY) {
                return getHeaderEntryView(convertView, parent)!!
            } else if (viewType == VIEW_TYPE_SEPARATOR_ENTRY) {
                return getSeparatorEntryView(position, convertView, parent)
            } else if (viewType == VIEW_TYPE_KIND_TITLE_ENTRY) {
                return getKindTitleEntryView(position, convertView, parent)
            } else if (viewType == VIEW_TYPE_DETAIL_ENTRY) {
                return getDetailEntryView(position, convertView, parent)
            } else if (viewType == VIEW_TYPE_NETWORK_TITLE_ENTRY) {
                return getNetworkTitleEntryView(position, convertView, parent)
            } else if (viewType == VIEW_TYPE_JIO_DETAIL_ENTRY) {
                return getJioDetailEntryView(position, convertView, parent)
            } else {
                throw IllegalStateException("Invalid view type ID " + getItemViewType(position))
            }
        }

        /**
         * Reuses a recycled header only if it was inflated from the same layout. When contact data
         * is loaded, the photo frame is hidden and the picture is loaded from the download base
         * URL followed by the photo path.
         */
        private fun getHeaderEntryView(convertView: View?, parent: ViewGroup): View? {
            var mConvertView = convertView

            var cache: HeaderViewCache? = null
            val layoutToInflate = LayoutIds3.am_detail_header_contact_without_updates

            if (mConvertView != null) {
                cache = mConvertView.tag as HeaderViewCache
                if (cache.layoutResourceInflated != layoutToInflate) {
                    mConvertView = null
                }
            }

            if (mConvertView == null) {
                mConvertView = mInflater?.inflate(layoutToInflate, parent, false)
                cache = HeaderViewCache(mConvertView, layoutToInflate)
                mConvertView?.tag = cache
            }
            if (cache?.photo != null && getContactData() != null) {
                cache.photo?.visibility = View.GONE
                val imageUrl = AppUrls.instance.baseDownloadUrl + getContactData()?.photoUri
                Util.loadImage(imageUrl, cache.profileImageView, ImageView.ScaleType.CENTER_CROP, null, mContext, false,
                        ContextCompat.getDrawable(requireContext(), DrawableIds2.transparent_drawable), false, true)
            }
            return mConvertView
        }

        /**
         * Builds a section title row. flattenList and addNetworks only add SUB_TITLE_TEXT titles,
         * which set size and text; the TITLE_TEXT branch also applies the call-to-action color and
         * a 19 dp top padding.
         */
        private fun getKindTitleEntryView(position: Int, convertView0: View?, parent: ViewGroup): View {
            var convertView = convertView0

            val headerEntry = getItem(position) as KindTitleViewEntry
            val cache: KindTitleViewCache

            if (convertView != null) {
                cache = convertView.tag as KindTitleViewCache
            } else {
                convertView = mInflater!!.inflate(LayoutIds3.am_list_separator, parent, false)!!
                cache = KindTitleViewCache(convertView)
                convertView.tag = cache
            }

            when (headerEntry.textStyle) {
                TITLE_TEXT -> {
                    cache.titleView.textSize = 15f
                    cache.titleView.text = headerEntry.title
                    this@ContactDetailFragment.mContext?.resources?.let {
                        val blueColor = it.getColor(ColorResourceIds.paletteCall2Action)
                        cache.titleView.setTextColor(blueColor)
                    }
                    val topPadding = this@ContactDetailFragment.mContext?.let { Utils.convertDpToPixel(19f, it).toInt() }
                    if (topPadding != null) {
                        cache.titleView.setPadding(0, topPadding, 0, 0)
                    }
                }
                SUB_TITLE_TEXT -> {
                    cache.titleView.textSize = 15f
                    cache.titleView.text = headerEntry.title
                }
            }

            return convertView
        }

        /**
         * Same reuse pattern as the other rows; the cast on a recycled view only checks that its
         * tag holds a JioViewCache and throws ClassCastException otherwise.
         */
        private fun getJioDetailEntryView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView
            val entry = getItem(position) as JioItemViewEntry
            if (mConvertView != null) {
                mConvertView.tag as JioViewCache
            } else {
                mConvertView = mInflater!!.inflate(LayoutIds3.am_jio_detail_item, parent, false)
                mConvertView.tag = JioViewCache(mConvertView, mJioChatClickListener, mJioJoinClickListener)
            }
            bindJioItem(mConvertView!!, entry)

            return mConvertView
        }

        /**
         * Network title rows show the account's label and icon, both resolved when the entry was
         * built.
         */
        private fun getNetworkTitleEntryView(position: Int, convertView0: View?, parent: ViewGroup): View {

            var convertView = convertView0

            val entry = getItem(position) as NetworkTitleViewEntry
            val cache: NetworkTitleViewCache

            if (convertView != null) {
                cache = convertView.tag as NetworkTitleViewCache
            } else {
                convertView = mInflater!!.inflate(LayoutIds3.am_contact_detail_network_title_entry_view, parent, false)

                cache = NetworkTitleViewCache(convertView!!)
                convertView.tag = cache
            }
            cache.titleView.text = entry.label
            cache.iconView.setImageDrawable(entry.icon)
            return convertView!!
        }

        /**
         * Separators carry no data; only the horizontal padding is set so they line up with detail
         * rows.
         */
        private fun getSeparatorEntryView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            if (convertView == null) {
                convertView = mInflater!!.inflate(LayoutIds3.am_contact_detail_separator_entry_view, parent, false)
            }

            val dimensions = mViewEntryDimensions
            if (dimensions != null && convertView != null) {
                convertView.setPadding(dimensions.getPaddingStart(), 0, dimensions.getPaddingEnd(), 0)
            }
            return convertView!!
        }
    }

    /**
     * Stores the id and loaded data and rebinds; before onCreateView the bind is skipped, and
     * onCreateView binds once the view exists.
     */
    fun setData(contactId: Int, contactData: ContactLoaderViewModel.Result?) {
        this.contactId = contactId
        this.contactData = contactData
        bindData()
    }

    /**
     * mContact is shown only while contactData is null.
     */
    fun setContactData(contact: Contact?) {
        this.mContact = contact
        bindData()
    }

    /**
     * Shows an empty state by clearing the current data.
     */
    fun showEmptyState() {
        // Clears contactId and contactData; if mContact is also null, bindData then finishes the
        // host activity.
        setData(0, null)
    }

    /**
     * Binds the current contact data to the header and the details list.
     */
    fun bindData() {
        // Order matters: header and bottom panel first, then entries are rebuilt, collapsed and
        // flattened into mAllEntries before the adapter is told to refresh.
        if (mView == null) {
            return
        }
        // Refreshes the activity's options menu on each bind while attached.
        if (isAdded)
            requireActivity().invalidateOptionsMenu()

        val databaseHelper = DatabaseHelper.getInstance()
        if (databaseHelper != null) {
            // The not-in-device layout is requested when DatabaseHelper has no contact for
            // contactId; without a DatabaseHelper instance the bottom panel is left as it is.
            hideUnHideContactNotInDeviceLayout(!databaseHelper.isContactPresent(contactId))
        }

        // Name source: contactData's display name, else mContact's formatted name, else an empty
        // string.
        val contactName: String? = if (contactData != null) {
            contactData?.displayName
        } else if (mContact == null) {
            ""
        } else {
            mContact?.formattedName
        }
        val contactNameWithSpan = SpannableString(contactName)

        mContactNameTextView?.setText(contactNameWithSpan, TextView.BufferType.SPANNABLE)
        // With neither source there is nothing to show, so the activity is finished right after
        // the name is cleared.
        if (mContact == null && contactData == null) {
            requireActivity().finish()
            return
        }

        setProfilePic()

        buildEntries()

        // Collapse duplicate entries
        EntryCollapser.collapseList(mPhoneEntries)
        EntryCollapser.collapseList(mSmsEntries)
        EntryCollapser.collapseList(mEmailEntries)
        EntryCollapser.collapseList(mPostalEntries)
        EntryCollapser.collapseList(mImEntries)

        // Computed after collapsing, so two phone rows with the same number count as one and set
        // mIsUniqueNumber.
        mIsUniqueNumber = mPhoneEntries.size == 1
        mIsUniqueEmail = mEmailEntries.size == 1

        setupFlattenedList()

        // The adapter is created once; later binds reuse it and only notify it.
        if (null == mAdapter) {
            val adapter = ViewAdapter()
            mAdapter = adapter
            mListView?.adapter = adapter
        }

        val listState = mListState
        if (listState != null) {
            mListView?.onRestoreInstanceState(listState)
            mListState = null
        }

        mAdapter?.notifyDataSetChanged()

        // The empty view appears when mAllEntries is empty; the root view becomes visible only
        // now, having been hidden in onCreateView.
        mListView?.emptyView = mEmptyView
        mView?.visibility = View.VISIBLE
    }

    private val mForwardTouchToListView = View.OnTouchListener { _, event ->
        if (mListView != null) {
            mListView?.dispatchTouchEvent(event)
            return@OnTouchListener true
        } else {
            return@OnTouchListener false
        }
    }

    /**
     * Forwards drag events to the list view.
     */
    private val mForwardDragToListView = View.OnDragListener { _, event ->
        if (mListView != null) {
            mListView?.dispatchDragEvent(event)
            return@OnDragListener true
        } else {
            return@OnDragListener false
        }
    }

    /**
     * The call order sets the order of sections on screen: phone, SMS, email, postal,
     * organization, IM, website, event, nickname, group, relation, note, SIP, and the networks
     * section last.
     */
    private fun setupFlattenedList() {
        flattenList(mPhoneEntries)
        flattenList(mSmsEntries)
        flattenList(mEmailEntries)
        flattenList(mPostalEntries)
        flattenList(mOrganizationEntries)
        flattenList(mImEntries)
        flattenList(mWebsiteEntries)
        flattenList(mEventEntries)
        flattenList(mNicknameEntries)
        flattenList(mGroupEntries)
        flattenList(mRelationEntries)
        flattenList(mNoteEntries)
        flattenList(mSipEntries)
        addNetworks()
    }

    /**
     * Take all contact methods of the requested kind and add them to the flat
     * list.
     */
    private fun flattenList(list: ArrayList<DetailViewEntry>) {
        // Appends list to mAllEntries under its kind name, then empties it. Sections whose kind
        // equals Phone or Email, ignoring case, get no title or separator. Two postal entries of
        // kind Address give a separator (omitted while mAllEntries is still empty), a title
        // Address, then both entries.
        val count = list.size
        if (count > 0) {
            val header = list[0].kind
            if (!"Phone".equals(header, true) && !"Email".equals(header, true)) {
                addSeperatorEntry()
                mAllEntries.add(KindTitleViewEntry(header, SUB_TITLE_TEXT))
            }
        }
        for (i in 0 until count) {
            mAllEntries.add(list[i])
        }
        list.clear()
    }

    /**
     * Both offset methods delegate to ContactListHelper with the current list view, which is null
     * before onCreateView.
     */
    fun getFirstListItemOffset(): Int = ContactListHelper.getScrollOffset(mListView)

    fun requestToMoveToOffset(offset: Int) {
        ContactListHelper.setScrollOffset(mListView, offset)
    }

    /**
     * Shows either the merge panel or the overflow menu and, unless the contact is only
     * missing from the device, registers the merge hook.
     */
    private fun hideUnHideContactNotInDeviceLayout(showNotInDeviceLayout: Boolean) {
        // Three cases: a hidden bottom panel overrides everything; with the not-found view
        // disabled the merge panel and close button show; otherwise the overflow toolbar shows and
        // its menu is rebuilt.
        if (mHideBottomPanel) {
            mContactDetailOverflowBar?.visibility = View.INVISIBLE
            mMergeButtonPanel?.visibility = View.GONE
            return
        }
        if (!mShowContactNotFoundView) {
            mMergeButtonPanel?.visibility = View.VISIBLE
            mCloseButton?.visibility = View.VISIBLE
            mContactDetailOverflowBar?.visibility = View.INVISIBLE
        } else {
            mMergeButtonPanel?.visibility = View.GONE
            mContactDetailOverflowBar?.visibility = View.VISIBLE
            initToolbar()
            mCloseButton?.visibility = View.INVISIBLE
        }
        // The Save text and merge hook are set when the contact is in the device or the not-found
        // view is disabled; with mShowContactNotFoundView false the hook is registered even for a
        // contact missing locally.
        if (!showNotInDeviceLayout || !mShowContactNotFoundView) {
            mMergeSaveButton?.text = stringProvider.getString("save")

            mContactMergeHook?.let { SdkWrapper.getInstance()?.deDupeMergeHelper?.setDeDupeAndMergeHook(it) }
        }
    }

    /**
     * Copy starts the permission flow. Merge needs connectivity; it replaces any waiting dialog
     * with a saving one and passes mContact to DeDupeMergeManager.saveMergedContact, otherwise a
     * no-connectivity snackbar appears.
     */
    override fun onClick(view: View) {
        when (view.id) {
            ResourceIds.copy_contact -> triggerCopyContact()
            ResourceIds.merge_button -> {
                if (Util.isConnected(mContext)) {
                    WaitingDialog.getInstance()?.hide()
                    val appCompatActivity = activity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        WaitingDialog.getInstance()?.show(appCompatActivity,
                                stringProvider.getString("saving_merged_contact"))
                    }
                    DeDupeMergeManager.saveMergedContact(mContact)
                } else {
                    Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Maps the cursor's current row to a Contact without moving or closing the cursor. A null
     * cursor yields null, and so does any exception while reading the columns.
     */
    fun getCursorToContact(cursor: Cursor?): Contact? {

        if (cursor != null) {
            try {
                val globalId = cursor.getString(cursor.getColumnIndex("global_unique_id"))
                val contactVersion = cursor.getInt(cursor.getColumnIndex("server_contact_version"))
                val accountName = cursor.getString(cursor.getColumnIndex("account_name"))
                val accountType = cursor.getString(cursor.getColumnIndex("account_type"))
                val contactId = cursor.getInt(cursor.getColumnIndex("_id"))
                val name = cursor.getString(cursor.getColumnIndex("display_name"))
                val imgUrl = cursor.getString(cursor.getColumnIndex("img_url"))
                val contHash = cursor.getString(cursor.getColumnIndex("full_hash"))
                val binaryHash = cursor.getString(cursor.getColumnIndex("binary_hash"))
                val contactEntry = Contact()
                contactEntry.uid = globalId
                contactEntry.version = contactVersion.toString()
                contactEntry.formattedName = name
                contactEntry.accountName = accountName
                contactEntry.accountType = accountType
                contactEntry.localDbContactId = contactId.toLong()
                contactEntry.photoURL = imgUrl
                contactEntry.fullHash = contHash
                contactEntry.profileBinaryHash = binaryHash
                return contactEntry

            } catch (e: Exception) {
                return null
            }

        }
        return null
    }

    /**
     * Looks up one ContactInfo row by _id and returns it keyed by its uid. Returns null when there
     * is no resolver, cursor or row, and an empty map when the row cannot be mapped or has no uid.
     */
    fun getSelectedContact(contactInfoId: Int): ConcurrentHashMap<String, Contact>? {
        val map: ConcurrentHashMap<String, Contact>
        val context = App.getAppContext()
        val contentResolver = context?.contentResolver
        val cursor: Cursor? = contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(), null,
                "_id = '$contactInfoId'", null, null, null)
        if (cursor == null) {
            return null
        }
        try {
            if (!cursor.moveToFirst()) {
                cursor.close()
                return null
            }
            val contactEntry = getCursorToContact(cursor)
            map = ConcurrentHashMap()
            if (contactEntry != null) {
                val uid = contactEntry.uid
                if (uid != null) {
                    map[uid] = contactEntry
                }
            }
        } finally {
            // The cursor is closed on every path, including when mapping throws.
            cursor.close()
        }

        return map
    }

    /**
     * Clears the menu before inflating so repeated calls from each bind do not duplicate items;
     * only the copy action is consumed, other items return false.
     */
    private fun initToolbar() {
        mContactDetailOverflowBar?.menu?.clear()
        mContactDetailOverflowBar?.inflateMenu(R.menu.contact_detail_menu)
        mContactDetailOverflowBar?.overflowIcon?.setColorFilter(resources.getColor(ColorResourceIds.gray_bottom), PorterDuff.Mode.SRC_IN)
        mContactDetailOverflowBar?.setOnMenuItemClickListener { item ->
            if (item.itemId == ResourceIds.copy_contact_action) {
                triggerCopyContact()
                true
            } else {
                false
            }
        }
    }

    /**
     * Loads the contact photo, or shows the initials when there is none.
     */
    private fun setProfilePic() {
        // Clears the image, then loads the photo: a path containing http is used as is, any other
        // is appended to the download base URL. A load that throws hides the image view, and
        // handleSelection runs in every case afterwards.
        val photoUri: String?
        val initialString: String?
        if (contactData != null) {
            photoUri = contactData?.photoUri
            initialString = contactData?.placeHolderText
        } else {
            photoUri = mContact?.photoURL
            initialString = mContact?.placeHolderString
        }

        // Clear contact face
        mContactProfileImageView?.setImageDrawable(null)

        if (!TextUtils.isEmpty(photoUri)) {
            mContactProfileImageView?.visibility = View.VISIBLE
            mContactProfileImageView?.setImageDrawable(null)
            try {
                val imageView = mContactProfileImageView
                val hostActivity = mActivity
                if (imageView != null && hostActivity != null) {
                    if (photoUri != null && photoUri.contains("http")) {
                        Util.loadImage(photoUri.toString(), imageView,
                                ImageView.ScaleType.CENTER_CROP, null, hostActivity, false,
                                ContextCompat.getDrawable(requireActivity(), DrawableIds2.transparent_drawable), true, true)
                    } else {
                        Util.loadImage(AppUrls.instance.baseDownloadUrl + photoUri, imageView,
                                ImageView.ScaleType.CENTER_CROP, null, hostActivity, false,
                                ContextCompat.getDrawable(requireActivity(), DrawableIds2.transparent_drawable), true, true)
                    }
                }
            } catch (e: Exception) {
                mContactProfileImageView?.visibility = View.GONE
            }

        }
        handleSelection(initialString)
    }

    /**
     * A null or empty initials string shows the default profile icon and hides the initials text;
     * otherwise the initials are shown and the icon text is cleared.
     */
    private fun handleSelection(character: String?) {

        mContactProfileImageView?.visibility = View.VISIBLE
        if (TextUtils.isEmpty(character)) {
            // Show the default user icon
            mProfilePicture?.setIconText(mActivity?.resources?.getString(StringResourceIds2.icon_userProfile))
            mProfileInitialsText?.visibility = View.INVISIBLE

        } else {
            mProfileInitialsText?.visibility = View.VISIBLE
            mProfileInitialsText?.text = character
            mProfilePicture?.setIconText(null)

        }
    }

    /**
     * PermissionManager status 1 leads to the rationale dialog with request code 1005, status 2 to
     * a direct permission request, and any other status straight to the copy.
     */
    private fun triggerCopyContact() {
        val contactPermission = PermissionManager.PermissionCategory.CONTACT
        if (PermissionManager.getPermissionStatus(mActivity, contactPermission) == 1) {
            showRationale(stringProvider.getString("copy_contact_rationale"), 1005)
            return
        }
        if (PermissionManager.getPermissionStatus(mActivity, contactPermission) == 2) {
            requestPermFrag()
            return
        }

        onCopySelected()
    }

    /**
     * Asks for both contact permissions with request code 4; below Android M nothing is requested,
     * since runtime requests start there. The answer arrives in onRequestPermissionsResult.
     */
    private fun requestPermFrag() {
        val permissions = arrayOf(PermissionManager.PermissionCategory.CONTACT.manifestPermission,
                PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 4)
        }
    }

    /**
     * Shows the message as HTML in a dialog that ignores outside touches. OK requests
     * WRITE_CONTACTS with code 1005; Cancel shows the permission snackbar for permReqCode. Both
     * buttons close the dialog first.
     */
    private fun showRationale(message: String?, permReqCode: Int) {
        val dialogLayoutView = LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setView(dialogLayoutView, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)
        val mContent = dialogLayoutView.findViewById<View>(ResourceIds.dialog_details) as? TextView
        mContent?.visibility = View.VISIBLE
        val cancelButton = dialogLayoutView.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton = dialogLayoutView.findViewById<View>(ResourceIds.ok_btn) as? Button

        okButton?.text = stringProvider.getString("dialog_ok")
        mContent?.text = Html.fromHtml(message)
        val hostActivity: Activity? = activity
        okButton?.setOnClickListener {
            alertDialog.dismiss()
            requestPermissions(arrayOf("android.permission.WRITE_CONTACTS"), 1005)
        }
        cancelButton?.setOnClickListener {
            alertDialog.dismiss()
            Util.showPermissionSnackbar(hostActivity, permReqCode)
        }

        alertDialog.show()
    }

    /**
     * Registers the copy hook at once; the merge hook is only built here and registered later by
     * hideUnHideContactNotInDeviceLayout.
     */
    private fun initHook() {
        SdkWrapper.getInstance()?.contactHelper?.setContactHook(mCopyContactHook)
        mContactMergeHook = object : AMDeDupeAndMergeHelper.MergeActionHook {
            override fun onMergeContactSuccess() {
                // Ignored once detached. Otherwise the flags record a success, a cab download is
                // started, navigation is scheduled and the event is logged.
                if (activity != null) {
                    shouldDismiss = true
                    isSuccess = true

                    Util.showCustomSnackBar(activity,
                            stringProvider.getString("contact_merged_successfully"), Snackbar.LENGTH_SHORT)
                    SdkWrapper.getInstance()?.cabHelper?.startCabDownload(CabDataRequest())
                    // Any pending navigation is dropped before the new one is queued 1500 ms
                    // later, so repeated successes navigate once.
                    mActivityHandler?.removeMessages(0)
                    mActivityHandler?.sendEmptyMessageDelayed(0, 1500L)
                    context?.applicationContext?.let { JioAnalyticUtil.logSaveMergeContactEvent("SUCCESSFUL", it) }
                }
            }

            override fun onMergedContactReceived(contact: Contact?) {
            }

            override fun onDiscardAllSuggestionSuccess() {
            }

            override fun onMergeAllSuggestionSuccess() {
            }

            // Records the failure; when not visible, onStart later shows a generic error because
            // shouldDismiss stays true.
            override fun onFault(ex: JioTejException?) {
                shouldDismiss = true
                isSuccess = false
                if (activity != null && isVisible) {
                    showError(ex)
                }
            }
        }
    }

    /**
     * One specific fault code, compared ignoring case, opens the dedupe-running dialog instead of
     * a snackbar; otherwise the snackbar shows the fault's displayError, or a generic message when
     * that is empty or the fault is null.
     */
    private fun showError(ex: JioTejException?) {
        var showSnackbar = true
        var message: String? = stringProvider.getString("something_went_wrong")
        if (ex != null) {
            if ("TEJAG0203".equals(ex.code, true)) {
                Util.showDeDupeIsRunningDialog(activity, dedupeResultReceiver)
                showSnackbar = false
            } else if (!TextUtils.isEmpty(ex.displayError)) {
                message = ex.displayError
            }
        }
        if (showSnackbar) {
            Util.showCustomSnackBar(activity, message, Snackbar.LENGTH_SHORT)
        }
        // Clearing shouldDismiss keeps onStart from showing the error a second time.
        shouldDismiss = false
        WaitingDialog.getInstance()?.hide()
    }

    /**
     * Same navigation as ActivityHandler, used from onStart when the success arrived while the
     * fragment was stopped.
     */
    private fun dismissActivity() {
        WaitingDialog.getInstance()?.hide()
        val intent = Intent(mContext, DeDupeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Only result code 103 opens DeDupeActivity; every other code is ignored.
     */
    private val dedupeResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {

            if (103 == resultCode) {
                val intent = Intent(App.getAppContext(), DeDupeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    private fun onCopySelected() {
        // Copy proceeds only when the restore status equals 102; otherwise a toast says a restore
        // is in progress.
        if (AMUtils.getRestoreStatus(App.getAppContext()) == 102) {
            val contact = Contact()
            contact.accountName = contactData?.accountName
            contact.version = contactData?.serverContactVersion.toString()
            contact.formattedName = contactData?.displayName
            contact.accountType = contactData?.accountType
            contact.localDbContactId = contactData?.contactId?.toLong() ?: 0L
            contact.uid = contactData?.gUID
            // The selected contact map comes from the ContactInfo table by contactData's id and is
            // null without contactData. The dialog fragment then gets action id 801 and is added
            // to the activity.
            val restMap: ConcurrentHashMap<String, Contact>? = contactData?.let { getSelectedContact(it.contactId) }
            mCabDialogFragment?.actionId = 801
            mCabDialogFragment?.setSelectedContacts(restMap)
            val fragmentTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            mCabDialogFragment?.let { fragmentTransaction.add(it, null) }
            fragmentTransaction.commit()
        } else {
            Utils.showToast(stringProvider.getString("restore_is_in_progress_desc"))
        }
    }

    private val mCopyContactHook = object : AMContactHelper.CopyHook {
        override fun onContactAlreadyPresent(message: Message?) {
        }

        override fun onFault(ex: JioTejException?) {
        }

        override fun onCopyContactComplete(message: Message?) {
            // Rebinds only while added, so a completion after detach is ignored; the
            // already-present and fault callbacks do nothing.
            if (isAdded)
                bindData()
        }
    }

    fun showContactNotFountView(showContactNotFoundView: Boolean) {
        // Overwritten in onCreateView when arguments are present; takes effect on the next
        // bindData.
        mShowContactNotFoundView = showContactNotFoundView
    }

    fun hideFullBottomPanel(hideBottomPanel: Boolean) {
        // Read by hideUnHideContactNotInDeviceLayout on the next bindData.
        mHideBottomPanel = hideBottomPanel
    }

    override fun getContext(): Context? {
        // Returns the context captured in onAttach, so it is null before attach.
        return mContext
    }

    override fun onAttach(activity: Activity) {
        // Captures the context, country ISO and row dimensions before any view is created; the
        // adapter and the binding code rely on them.
        super.onAttach(activity)
        mContext = activity
        mActivity = getActivity()

        mDefaultCountryIso = ContactDataHelper.getCurrentCountryIso(mContext)

        val resources = (mContext as Activity).resources
        mViewEntryDimensions = ViewEntryDimensions(resources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JioAnalyticUtil.logContactDetailsEvent(App.getAppContext())

        // Restores contactId and list state; the list state waits in mListState until bindData
        // applies it.
        if (savedInstanceState != null) {
            contactId = savedInstanceState.getInt("contactId")
            mListState = savedInstanceState.getParcelable(KEY_LIST_STATE)
        }
        // Hooks are set up once per creation and removed in onDestroy.
        initHook()
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantedPermissions: Array<String>, grantResults: IntArray) {
        val b = activity
        PermissionManager.onRequestPermissionsResult(activity, requestCode, grantedPermissions, grantResults,
                object : PermissionManager.PermissionResultListener {
                    override fun onPermissionResult(allowedPermissions: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    deniedPermissions: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    blockedPermissions: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    requestCode: Int) {
                        // Any allowed permission continues the copy; otherwise the permission
                        // snackbar appears for the request code.
                        if (allowedPermissions != null && !allowedPermissions.isEmpty()) {
                            onCopySelected()
                        } else {
                            Util.showPermissionSnackbar(b, requestCode)
                        }
                    }
                })

        super.onRequestPermissionsResult(requestCode, grantedPermissions, grantResults)
    }

    /**
     * The merge handler and dialog fragment are recreated with each view, and the root stays
     * invisible until bindData shows it.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mCabDialogFragment = ContactActionDialogFragment()

        mActivityHandler = ActivityHandler(this)
        mView = inflater.inflate(LayoutIds3.am_contact_detail_fragment, container, false)
        mInflater = inflater

        mStaticPhotoContainer = mView?.findViewById<View>(ResourceIds.static_photo_container) as? ViewGroup
        mListView = mView?.findViewById<View>(android.R.id.list) as? ListView
        mListView?.onItemClickListener = this
        mListView?.itemsCanFocus = true
        // Uses the listener set before this call; a later setVerticalScrollListener does not reach
        // the list.
        mListView?.setOnScrollListener(mVerticalScrollListener)

        mContactBottomBar = mView?.findViewById(ResourceIds.contact_bottom_bar)

        mMergeButtonPanel = mView?.findViewById(ResourceIds.merge_save_bottom_bar)

        // Find the relevant bottom panel views
        mMergeSaveButton = mView?.findViewById<View>(ResourceIds.merge_button) as? Button
        mCopyToDevcice = mView?.findViewById<View>(ResourceIds.copy_to_device) as AMTextView?
        mCopyToDevcice?.text = stringProvider.getString("action_copy_contact_to_device")
        mCopyView = mView?.findViewById(ResourceIds.copy_contact)

        mCopyView?.setOnClickListener(this)
        mMergeSaveButton?.setOnClickListener(this)
        mEmptyView = mView?.findViewById<View>(android.R.id.empty)
        mNoDetailsText = mView?.findViewById<View>(ResourceIds.no_contact_details) as AMTextView?
        mNoDetailsText?.text = stringProvider.getString("no_contact_details")
        mView?.visibility = View.INVISIBLE

        arguments?.let {
            mShowContactNotFoundView = it.getBoolean("show_contact_not_found", true)
        }

        // Must run before bindData, which writes the name, photo and initials into these header
        // views.
        initializeHeader(mView)
        if (contactData != null) {
            bindData()
        }
        return mView
    }

    /**
     * Unregisters both SDK hooks so they no longer point at this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mContactMergeHook?.let { SdkWrapper.getInstance()?.deDupeMergeHelper?.removeHook(it) }
        SdkWrapper.getInstance()?.contactHelper?.removeHook(mCopyContactHook)
        mContactDetailOverflowBar = null
        mCloseButton = null
    }

    /**
     * Saves the id and list scroll state for onCreate to restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("contactId", contactId)
        val listView = mListView
        if (listView != null) {
            outState.putParcelable(KEY_LIST_STATE, listView.onSaveInstanceState())
        }
    }

    /**
     * Finishes a merge result that arrived while stopped: a success navigates to DeDupeActivity, a
     * failure hides the waiting dialog and shows a generic error. The flag is cleared either way.
     */
    override fun onStart() {
        super.onStart()
        isVisible = true
        if (shouldDismiss) {
            if (isSuccess) {
                dismissActivity()
            } else {
                WaitingDialog.getInstance()?.hide()
                Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
            }
            shouldDismiss = false
        }
    }

    /**
     * Cancels queued navigation; if a success was pending, shouldDismiss is still true and onStart
     * navigates instead.
     */
    override fun onStop() {
        super.onStop()
        isVisible = false
        mActivityHandler?.removeMessages(0)
    }

    /**
     * Initializes the widgets in the header.
     */
    private fun initializeHeader(view: View?) {
        // The casts throw if view is null or the header lacks any of these views, so the layout
        // must contain them all. The close button finishes the activity.
        val header = view?.findViewById<View>(ResourceIds.header_layout_container) as RelativeLayout

        mContactNameTextView = header.findViewById<View>(ResourceIds.header_title) as AMTextView
        mProfilePicture = header.findViewById<View>(ResourceIds.cab_contact_profile_shapefontbutton) as ShapeFontButton
        mContactProfileImageView = header.findViewById<View>(ResourceIds.contact_profile) as ImageView
        mProfileInitialsText = header.findViewById<View>(ResourceIds.contact_initial_tv) as TextView
        mContactNotPresentLayout = header.findViewById<View>(ResourceIds.contact_not_present_layout) as RelativeLayout
        mContactNotPresentTextView = header.findViewById<View>(ResourceIds.not_in_device_text) as AMTextView
        mContactNotPresentTextView?.text = stringProvider.getString("contact_detail_not_in_device_text")
        mContactNotPresentDivider = header.findViewById(ResourceIds.contact_not_present_devider)
        mContactDetailOverflowBar = header.findViewById<View>(ResourceIds.contact_detail_overflow) as Toolbar
        mCloseButton = header.findViewById<View>(ResourceIds.close_details_img)

        mCloseButton?.setOnClickListener { requireActivity().finish() }
    }

    fun getContactData(): ContactLoaderViewModel.Result? {
        return contactData
    }

    fun getContactId(): Int {
        return contactId
    }

    fun setShowStaticPhoto(showStaticPhoto: Boolean) {
        mShowStaticPhoto = showStaticPhoto
    }

    /**
     * Builds the details list from the address book entities, grouping the
     * entries by mimetype.
     */
    private fun buildEntries() {
        // Rebuilds the per-kind lists from scratch. Each entity becomes a DetailViewEntry through
        // the kind found for its mimetype and is sorted into the list for that mimetype, or into
        // mOtherEntriesMap.
        mHasPhone = DeviceCapabilities.hasPhone(mContext)
        mHasSms = DeviceCapabilities.hasSms(mContext)
        mHasSip = DeviceCapabilities.hasSip(mContext)
        // Clear out any old data
        mAllEntries.clear()
        // mAllEntries and the raw id list are emptied here; the per-kind lists were emptied by the
        // previous flattenList pass and the map by addNetworks.
        mRawContactIds.clear()
        mPrimaryPhoneUri = null

        val accountTypes = AccountTypeRegistry.getInstance(mContext)
        val addressBookRecords = ArrayList<AddressBookInfo>()
        var entitiesList: List<AddressBookInfo> = addressBookRecords

        // The DatabaseHelper records, gathered for each property of mContact, are used only when
        // contactData is null.
        if (contactData == null) {
            if (mContact != null && mContact?.properties != null) {
                val list = mContact?.properties
                if (list != null) {
                    for (column in list) {
                        val databaseHelper = DatabaseHelper.getInstance()
                        if (databaseHelper != null) {
                            val contact = mContact
                            if (contact != null) {
                                for (record in databaseHelper.getAddressBookContactRecord(column, contact)) {
                                    addressBookRecords.add(record)
                                }
                            }
                        }
                    }
                }
            }
        }
        contactData?.entities?.let { entitiesList = it }

        for (entity in entitiesList) {
            // With contactData the raw id is its contactId, otherwise the fixed value 50; either
            // way every entry of the contact gets the same id.
            val rawContactId: Long? = if (contactData != null) contactData?.contactId?.toLong() else 50L
            if (!mRawContactIds.contains(rawContactId) && rawContactId != null) {
                mRawContactIds.add(rawContactId)
            }
            // All kinds come from the single account type looked up here, so every mimetype maps
            // to that account type's kind.
            val type = accountTypes?.getAccountType("com.google", "com.google")
            val entityValues = ContentValues()
            entityValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            entityValues.put(ContactsContract.Data.IS_PRIMARY, entity.isPrimary)
            entityValues.put(ContactsContract.Data.IS_READ_ONLY, entity.isReadOnly)
            entityValues.put(ContactsContract.Data.IS_SUPER_PRIMARY, entity.isSuperPrimary)
            entityValues.put(ContactsContract.Data.DATA1, entity.value)
            entityValues.put(ContactsContract.Data.DATA3, entity.label)

            // Entities without a mimetype, and then those whose mimetype has no kind, are skipped.
            val mimeType = entity.mimeType ?: continue
            val kind = type?.getKindForMimeType(mimeType)
            entityValues.put(kind?.typeColumn, entity.type)
            if (kind == null) {
                continue
            }

            // Built only after all values are in place, since fromValues reads the type column and
            // the data through the kind.
            val detailViewEntry = rawContactId?.let { DetailViewEntry.fromValues(mContext, mimeType, kind, it, entityValues) }

            detailViewEntry?.maxLines = kind.maxLines
            val hasData = !TextUtils.isEmpty(detailViewEntry?.data)
            val isSuperPrimary = (entity.isSuperPrimary != 0)
            // Name rows are skipped; the header shows the name.
            if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE == mimeType) {
                continue
            }

            // Phone rows carry no primary intent. With both phone and SMS, SMS is the secondary
            // action and call the tertiary, each with the kind's icon; with only one capability
            // just that intent is set and the icon fields stay -1.
            if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // Build an Intent to initiate a call
                val phoneIntent = if (mHasPhone) {
                    ContactDataHelper.getCallIntent(detailViewEntry?.data)
                } else {
                    null
                }
                val smsIntent = if (mHasSms) {
                    Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", detailViewEntry?.data, null))
                } else {
                    null
                }
                if (mHasPhone && mHasSms) {
                    detailViewEntry?.intent = null
                    detailViewEntry?.secondaryIntent = smsIntent
                    detailViewEntry?.secondaryActionIcon = kind.secondaryActionIcon
                    detailViewEntry?.secondaryActionDescription = kind.secondaryActionDescription
                    detailViewEntry?.tertiaryIntent = phoneIntent
                    detailViewEntry?.tertiaryActionIcon = kind.tertiaryActionIcon
                    detailViewEntry?.tertiaryActionDescription = kind.tertiaryActionDescription
                } else if (mHasPhone) {
                    detailViewEntry?.intent = null
                    detailViewEntry?.tertiaryIntent = phoneIntent
                } else if (mHasSms) {
                    detailViewEntry?.intent = null
                    detailViewEntry?.secondaryIntent = smsIntent
                } else {
                    detailViewEntry?.intent = null
                }

                // Super-primary numbers go to the front of the phone list.
                if (isSuperPrimary) {
                    detailViewEntry?.isPrimary = isSuperPrimary
                }
                if (detailViewEntry != null && detailViewEntry.isPrimary) {
                    mPhoneEntries.add(0, detailViewEntry)
                } else {
                    if (detailViewEntry != null) {
                        mPhoneEntries.add(detailViewEntry)
                    }
                }
            } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE == mimeType && hasData) {

                // Email rows offer a mailto action on the secondary button; a super-primary
                // address is placed first.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", detailViewEntry?.data, null))
                detailViewEntry?.intent = null
                detailViewEntry?.secondaryIntent = emailIntent
                detailViewEntry?.secondaryActionIcon = kind.secondaryActionIcon
                detailViewEntry?.secondaryActionDescription = kind.secondaryActionDescription
                detailViewEntry?.isPrimary = isSuperPrimary
                if (detailViewEntry != null && detailViewEntry.isPrimary) {
                    mEmailEntries.add(0, detailViewEntry)
                } else {
                    if (detailViewEntry != null) {
                        mEmailEntries.add(detailViewEntry)
                    }
                }
            } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // The data is formatted first, and the map intent is then built from the formatted
                // text.
                detailViewEntry?.data = detailViewEntry?.data?.let { PostalData.getDisplayFormattedData(it) }
                detailViewEntry?.intent = MapAddressHelper.buildMapIntent(detailViewEntry?.data)
                detailViewEntry?.let { mPostalEntries.add(it) }
            } else if (CommonDataKinds.Im.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // IM values are re-parsed through ImppData and written back, and a second entry is
                // built from them; the first detailViewEntry is not used for IM rows.
                val imppData = ImppData()
                imppData.getDisplayFormattedData(entity.value)
                entityValues.put(CommonDataKinds.Im.DATA1, imppData.data)
                entityValues.put(CommonDataKinds.Im.DATA3, imppData.label)

                val imKind = type?.getKindForMimeType(mimeType)
                entityValues.put(imKind?.typeColumn, imppData.type)
                val imEntry = rawContactId?.let { DetailViewEntry.fromValues(mContext, mimeType, imKind, it, entityValues) }
                imEntry?.let {
                    buildImActions(mContext, it, entityValues)
                }
                imEntry?.let { mImEntries.add(it) }
            } else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE == mimeType) {

                // Organization rows are added even when their data is empty; every other branch
                // needs data.
                detailViewEntry?.data = detailViewEntry?.data?.let { OrganizationData.getDisplayFormattedData(it) }
                detailViewEntry?.let { mOrganizationEntries.add(it) }

            } else if (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE == mimeType && hasData) {
                detailViewEntry?.let { mNicknameEntries.add(it) }
            } else if (CommonDataKinds.Note.CONTENT_ITEM_TYPE == mimeType && hasData) {
                detailViewEntry?.let { mNoteEntries.add(it) }
            } else if (CommonDataKinds.Website.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // A website that WebAddress cannot parse is logged and still listed, without an
                // intent.
                try {
                    val webAddress = WebAddress(detailViewEntry?.data ?: "")
                    detailViewEntry?.intent = Intent(Intent.ACTION_VIEW, Uri.parse(webAddress.toString()))
                } catch (e: Exception) {
                    JioLog.writeLog(TAG, "Couldn't parse website: " + detailViewEntry?.data, Log.ERROR)
                }
                detailViewEntry?.let { mWebsiteEntries.add(it) }
            } else if (CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // Without SIP support the row is listed but not actionable.
                if (mHasSip) {
                    if (detailViewEntry != null) {
                        val sipUri = Uri.fromParts("sip", detailViewEntry.data, null)
                        detailViewEntry.intent = ContactDataHelper.getCallIntentForUri(sipUri)
                    }
                } else {
                    detailViewEntry?.intent = null
                }
                detailViewEntry?.let { mSipEntries.add(it) }
            } else if (CommonDataKinds.Event.CONTENT_ITEM_TYPE == mimeType && hasData) {
                detailViewEntry?.let { mEventEntries.add(it) }
            } else if (CommonDataKinds.Relation.CONTENT_ITEM_TYPE == mimeType && hasData) {
                // Search the contacts for the related person
                detailViewEntry?.intent = Intent(Intent.ACTION_SEARCH)
                // The related person's name becomes the search query over contacts.
                detailViewEntry?.intent?.putExtra(SearchManager.QUERY, detailViewEntry.data)
                detailViewEntry?.intent?.type = "vnd.android.cursor.dir/contact"
                detailViewEntry?.let { mRelationEntries.add(it) }
            } else {
                // Handle showing custom rows
                detailViewEntry?.intent = Intent(Intent.ACTION_VIEW)
                // Rows of any other mimetype show the kind's formatted text and are grouped under
                // their account type, but only when that text is non-empty.
                if (kind.actionBody != null) {
                    detailViewEntry?.data = kind.actionBody?.format(mContext, entityValues)?.toString()
                }
                if (!TextUtils.isEmpty(detailViewEntry?.data)) {
                    if (mOtherEntriesMap.containsKey(type)) {
                        val otherList = mOtherEntriesMap[type]
                        if (detailViewEntry != null && otherList != null) {
                            otherList.add(detailViewEntry)
                        }
                    } else {
                        val otherList = ArrayList<DetailViewEntry>()
                        detailViewEntry?.let { otherList.add(it) }
                        mOtherEntriesMap[type] = otherList
                    }
                }

            }
        }
    }

    /**
     * Handles click on the contact detail item which then launches the respective app based on the data type.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Nothing happens without a listener; otherwise the row's entry handles the click, and
        // only DetailViewEntry turns it into an intent.
        if (listener == null) {
            return
        }

        val adapter = mAdapter
        if (adapter != null) {
            val item = adapter.getItem(position)
            item.click(view, listener)
        }
    }

    override fun handleKeyDown(keyCode: Int): Boolean {
        // Never consumes a key, leaving it to the activity.
        return false
    }

    fun setVerticalScrollListener(verticalScrollListener: AbsListView.OnScrollListener?) {
        mVerticalScrollListener = verticalScrollListener
    }

    fun setListener(listener: IntentListener?) {
        this.listener = listener
    }

    /**
     * Reattaches the existing adapter, which is null before the first bind.
     */
    fun resetAdapter() {
        if (mListView != null) {
            mListView?.adapter = mAdapter
        }
    }

    fun getListener(): IntentListener? = this.listener

    /**
     * No separator is added at the very top, so the first section starts without one.
     */
    private fun addSeperatorEntry() {
        // Add space between each set of groups of entries
        if (!Utils.isEmpty(mAllEntries)) {
            mAllEntries.add(SeparatorViewEntry())
        }
    }

    /**
     * Builds the last section. Connections text plus one account with two entries gives a title,
     * the connections row, a separator, the account's title, then a subsection separator before
     * each of the two entries. With no text and no accounts nothing is added.
     */
    private fun addNetworks() {
        val connectionsData = ContactListHelper.getConnectionsText(mContext, contactData)
        val hasConnections = !TextUtils.isEmpty(connectionsData)
        val networksCount = mOtherEntriesMap.keys.size
        if (!hasConnections && networksCount == 0) return

        val kind = stringProvider.getString("connections")
        mAllEntries.add(KindTitleViewEntry(kind, SUB_TITLE_TEXT))
        if (hasConnections) {
            val connectionsView = DetailViewEntry()
            connectionsView.kind = kind
            connectionsView.data = connectionsData
            mAllEntries.add(connectionsView)

            // then followed by a separator only if there are other sources
            if (networksCount > 0) {
                mAllEntries.add(SeparatorViewEntry())
            }
        }

        for (accountType in mOtherEntriesMap.keys) {
            // Keys come from the account type lookup in buildEntries and are force-unwrapped here.
            mAllEntries.add(NetworkTitleViewEntry(mContext, accountType!!))
            val otherList = mOtherEntriesMap[accountType]
            if (otherList != null) {
                for (otherEntry in otherList) {
                    val separator = SeparatorViewEntry()
                    separator.isInSubSection = true
                    mAllEntries.add(separator)
                    otherEntry.isInSubSection = true
                    mAllEntries.add(otherEntry)
                }
            }
        }
        // Cleared so the next build starts with no networks.
        mOtherEntriesMap.clear()
    }

    /**
     * Returns the package's launch intent when it is installed, or a view intent for appURL when
     * getPackageInfo cannot find it. An installed package without a launch intent throws
     * RuntimeException to the caller.
     */
    private fun getJioIntent(packageName: String, appURL: String): Intent {
        val packageManager = requireActivity().packageManager
        val intent: Intent = try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    ?: throw RuntimeException("Launch intent not found for package: $packageName")
            JioLog.writeLog(TAG, "Examplecorp application $packageName" + "installed launch" + launchIntent, Log.DEBUG)
            launchIntent
        } catch (e: PackageManager.NameNotFoundException) {
            JioLog.writeLog(TAG, "Examplecorp application $packageName" + "not installed launch playStore", Log.DEBUG)
            Intent(Intent.ACTION_VIEW, Uri.parse(appURL))
        }
        // Both paths start in a new document and leave no history entry behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        return intent
    }

    companion object {
        internal val TAG = ContactDetailFragment::class.java.simpleName

        /**
         * Created once when the companion is first used and shared by every instance; every
         * user-visible string goes through stringProvider.
         */
        private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
        private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
        private val KEY_LIST_STATE = "liststate"

        /**
         * Values for KindTitleViewEntry.textStyle, matched in getKindTitleEntryView together with
         * TITLE_TEXT.
         */
        private val SUB_TITLE_TEXT = 1
        // constants for Entry viewType
        val VIEW_TYPE_HEADER_ENTRY = 1
        val VIEW_TYPE_KIND_TITLE_ENTRY = 2
        val VIEW_TYPE_NETWORK_TITLE_ENTRY = 3
        /**
         * View types must stay unique and below VIEW_TYPE_COUNT, since the adapter uses them to
         * pick and recycle row layouts.
         */
        val VIEW_TYPE_DETAIL_ENTRY = 0
        val VIEW_TYPE_SEPARATOR_ENTRY = 5
        val VIEW_TYPE_JIO_DETAIL_ENTRY = 6
        private val TITLE_TEXT = 0
        private val VIEW_TYPE_COUNT = 7

        /**
         * Formats the values through the kind's actionBody; null when kind or actionBody is null.
         */
        private fun getDataFromKind(kind: DataKind?, values: ContentValues, context: Context?): String? {
            if (kind?.actionBody == null) {
                return null
            }
            return kind.actionBody?.format(context, values)?.toString()
        }

        /**
         * Sets the chat intents and labels of an IM entry.
         */
        fun buildImActions(context: Context?, entry: DetailViewEntry, values: ContentValues) {
            // An email mimetype skips the protocol check and is treated as protocol 5; other rows
            // need a numeric data5, and every row needs a non-empty data1.
            val isEmail = "vnd.android.cursor.item/email_v2" == values.getAsString("mimetype")
            if (!isEmail && !isProtocolValid(values)) {
                return
            }
            val data = values.getAsString("data1")
            if (TextUtils.isEmpty(data)) {
                return
            }
            val protocol = if (isEmail) 5 else values.getAsInteger("data5")
            if (protocol == null || protocol != 5) {
                var host: String? = values.getAsString("data6")
                if (protocol == null || protocol != -1) {
                    host = ContactDataHelper.lookupProviderNameFromId(protocol)
                }
                if (!TextUtils.isEmpty(host)) {
                    var authority: String? = null
                    if (host != null) {
                        authority = host.lowercase(Locale.getDefault())
                    }
                    val uri = Uri.Builder().scheme("imto").authority(authority).appendPath(data).build()
                    entry.intent = Intent(Intent.ACTION_SENDTO, uri)
                }
            } else {
                // Protocol 5 gets xmpp intents and the protocol's label as type. When bit 4 or bit
                // 1 of chat_capability is set, both a message and a call intent are set, otherwise
                // only a message intent; capability 5 and data user1 give xmpp:user1?message and
                // xmpp:user1?call.
                val chatCapability: Int = values.getAsInteger("chat_capability") ?: 0
                entry.chatCapability = chatCapability
                entry.typeString = ContactsContract.CommonDataKinds.Im.getProtocolLabel(context?.resources, 5, null).toString()
                if ((chatCapability and 4) != 0) {
                    entry.intent = Intent(Intent.ACTION_SENDTO, Uri.parse("xmpp:" + data + "?message"))
                    entry.secondaryIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("xmpp:" + data + "?call"))
                } else if ((chatCapability and 1) != 0) {
                    entry.intent = Intent(Intent.ACTION_SENDTO, Uri.parse("xmpp:" + data + "?message"))
                    entry.secondaryIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("xmpp:" + data + "?call"))
                } else {
                    entry.intent = Intent(Intent.ACTION_SENDTO, Uri.parse("xmpp:" + data + "?message"))
                }
            }
        }

        fun isProtocolValid(values: ContentValues): Boolean {
            // True only when data5 exists and parses as an integer: 3 passes, while abc or a
            // missing value fails.
            val protocol = values.getAsString("data5") ?: return false
            try {
                Integer.valueOf(protocol)
                return true
            } catch (e: NumberFormatException) {
                return false
            }
        }
    }

    /**
     * Set as the list's empty view in bindData.
     */
    private var mEmptyView: View? = null
    private var mNoDetailsText: AMTextView? = null
    /**
     * Rows the adapter shows, in display order; rebuilt on each bindData.
     */
    private val mAllEntries = ArrayList<ListEntry>()
    private val mRawContactIds = ArrayList<Long>()
    /**
     * Per-kind buffers filled by buildEntries and emptied again by flattenList.
     */
    private val mPhoneEntries = ArrayList<DetailViewEntry>()
    private val mSmsEntries = ArrayList<DetailViewEntry>()
    private val mEmailEntries = ArrayList<DetailViewEntry>()
    private val mPostalEntries = ArrayList<DetailViewEntry>()
    private val mImEntries = ArrayList<DetailViewEntry>()
    private val mNicknameEntries = ArrayList<DetailViewEntry>()
    private val mGroupEntries = ArrayList<DetailViewEntry>()
    private val mRelationEntries = ArrayList<DetailViewEntry>()
    private val mNoteEntries = ArrayList<DetailViewEntry>()
    private val mOrganizationEntries = ArrayList<DetailViewEntry>()
    private val mWebsiteEntries = ArrayList<DetailViewEntry>()
    private val mSipEntries = ArrayList<DetailViewEntry>()
    private val mEventEntries = ArrayList<DetailViewEntry>()
    private var mPopup: ListPopupWindow? = null
    /**
     * Entries of mimetypes without a dedicated section, grouped by account type.
     */
    private val mOtherEntriesMap = HashMap<AccountType?, MutableList<DetailViewEntry>>()
}
