/*
 * Binds one row of a merge-suggestion list from a database cursor to its views and sends row,
 * merge and discard taps to a listener. The constructor caches the binding's views, sets the two
 * action labels from a string provider and loads the color array used for avatar backgrounds. bind
 * must run for each row before any tap: it stores the listener and fragment manager, reads the
 * row's id, name, duplicate count, match flag and optional photo URI, then passes the placeholder
 * text and adapter position to setProfileIcon. Each click lambda captures the id and count of the
 * row it was bound with, so the next bind replaces them.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.database.Cursor
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.ContactActionDialogFragment
import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

internal class ContactMergeViewHolder(context: Activity, itemView: MergeSuggestionListItemBinding) :
    BaseViewHolder(itemView.root) {

    private lateinit var contactNameView: TextView
    private lateinit var duplicateCountView: TextView
    private lateinit var matchPercentView: TextView
    private lateinit var mergeTextView: AMTextView
    private lateinit var discardTextView: AMTextView
    private lateinit var profileButton: ShapeFontButton
    private lateinit var profileImageView: ImageView
    private lateinit var initialsView: AMTextView

    private val containerView: RelativeLayout
    private val activity: Activity
    /**
     * Avatar background colors from a resource array; setProfileIcon indexes it by position modulo
     * its size, so an empty array would divide by zero.
     */
    private val cabColors: IntArray
    private val selectionState: ContactActionDialogFragment
    private var fragmentManager: FragmentManager? = null
    /**
     * Holds the dedupe id of the last bound row, parsed from the cursor's text value.
     */
    private var selectedDedupeId: Long = 0
    private var mergeListener: MergeListFragment.MergeItemClickListener? = null
    /**
     * Resolved through the service locator; every visible label and content description in this
     * holder is looked up by key from the provider built on it.
     */
    private val stringProviderLazy =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringProviderLazy.value.createStringProvider(
        SdkModule.MISC_MODULE
    )

    init {
        contactNameView = itemView.contactNameTextview
        duplicateCountView = itemView.duplicateCountTextview
        matchPercentView = itemView.matchPercentText
        mergeTextView = itemView.mergeText
        discardTextView = itemView.discardText
        profileButton = itemView.cabContactProfileShapefontbutton
        profileImageView = itemView.contactProfile
        initialsView = itemView.contactInitialTv
        containerView = itemView.container
        // Property initializers run in declaration order before this init block, so stringProvider
        // is already set when setButtonTexts reads it.
        setButtonTexts()
        activity = context
        cabColors = context.resources.getIntArray(R.array.cab_color_array)
        selectionState = ContactActionDialogFragment()
    }


    private fun setButtonTexts() {
        mergeTextView.text = stringProvider.getString("merge_action")
        discardTextView.text = stringProvider.getString("discard_title")

    }

    @SuppressLint("Range")
    fun bind(
        cursor: Cursor,
        listener: MergeListFragment.MergeItemClickListener?,
        manager: FragmentManager?
    ) {
        mergeListener = listener
        fragmentManager = manager
        // This column and place_holder_text are read with getColumnIndexOrThrow, so a cursor
        // without either one throws IllegalArgumentException here.
        val dedupeId =
            cursor.getString(cursor.getColumnIndexOrThrow("dedupe_id"))
        val initialText: String =
            cursor.getString(cursor.getColumnIndexOrThrow("place_holder_text"))
        val contactName =
            cursor.getString(cursor.getColumnIndex("display_name"))
        val noOfDups =
            cursor.getLong(cursor.getColumnIndex("no_of_dups"))
        // Only the value 1 counts as a complete match; any other value takes the else branch
        // below.
        val isCompleteMatch =
            cursor.getInt(cursor.getColumnIndex("is_complete_match"))
        contactNameView.setText(contactName)
        // Content descriptions put the contact name before the action word, so each button
        // announces which row it acts on.
        val discardContentDesc =
            contactName + " " + stringProvider.getString("discard")
        val mergeContentDesc =
            contactName + " " + stringProvider.getString("merge")

        discardTextView.contentDescription = discardContentDesc
        mergeTextView.contentDescription = mergeContentDesc

        duplicateCountView.text = String.format(
            stringProvider.getString("duplicate_count_text_without_match"),
            noOfDups
        )
        // toLong throws NumberFormatException when dedupe_id is not a whole number.
        selectedDedupeId = dedupeId.toLong()
        selectedDedupeId = dedupeId.toLong();


        // A complete match shows the hundred-percent label and adds ":" to the end of the
        // formatted count.
        if (isCompleteMatch == 1) {
            matchPercentView.visibility = View.VISIBLE
            matchPercentView.text = stringProvider.getString("hundred_percent")


            duplicateCountView.text = String.format(
                stringProvider.getString("duplicate_count_text_without_match"),
                noOfDups
            ) + ":"
        } else {
            // GONE takes the percentage out of the layout, so it leaves no gap in rows that are
            // not complete matches.
            matchPercentView.visibility = View.GONE
            duplicateCountView.text = String.format(
                stringProvider.getString("duplicate_count_text_without_match"),
                noOfDups
            )
        }
        val profileUri: String?
        val photoUriIndex = cursor.getColumnIndex("photo_uri")
        // The photo column is optional: when it is absent, getColumnIndex returns -1 and the URI
        // stays null, so no image is loaded.
        profileUri = if (photoUriIndex != -1) cursor.getString(photoUriIndex) else null
        // Holders are reused across rows, so the old photo is cleared before a row with no URI
        // would otherwise show it.
        profileImageView.setImageDrawable(null)
        if (!TextUtils.isEmpty(profileUri)) {
            profileImageView.visibility = View.VISIBLE
            profileImageView.setImageDrawable(null)
            Util.loadImage(
                java.lang.String.valueOf(profileUri),
                profileImageView,
                ImageView.ScaleType.CENTER_CROP,
                null,
                App.getAppContext()!!,
                false,
                ContextCompat.getDrawable(activity, R.drawable.transparent_drawable),
                true,
                true
            )
        }
        // The layout position picks the avatar color, so the same row position always gets the
        // same color.
        setProfileIcon(dedupeId, getLayoutPosition(), initialText)
        containerView.setOnClickListener { view: View? ->
            val clickListener = mergeListener
            // With no listener set, a row tap does nothing.
            if (clickListener != null && mergeListener != null) {
                clickListener.onItemClick(dedupeId.toLong(), noOfDups)
                return@setOnClickListener
            }
        }
        mergeTextView.setOnClickListener { view: View? ->
            val clickListener = mergeListener
            if (clickListener != null && mergeListener != null) {
                clickListener.onMergeContact(dedupeId.toLong(), noOfDups)
            }
            val applicationContext = activity.applicationContext
            // The analytics event is logged on every merge tap, even when no listener is set.
            JioAnalyticUtil.logMergeContactSuggestionEvent(applicationContext)
        }
        discardTextView.setOnClickListener { view: View? ->
            val clickListener = mergeListener
            if (clickListener != null && mergeListener != null) {
                clickListener.onDiscardContact(dedupeId.toLong())
            }
        }
    }

    /**
     * Sets the avatar color from the position, for example position 7 with 5 colors uses index 2.
     * An empty placeholder shows the generic profile glyph and hides the initials with INVISIBLE,
     * which keeps their space; otherwise the initials show and the glyph text is cleared.
     */
    fun setProfileIcon(dedupeId: String?, position: Int, placeHolder: String?) {
        profileButton.setIconColorBackground(ColorStateList.valueOf(cabColors[position % cabColors.size]))


        // The image view is made visible here in both cases, whether or not bind loaded a photo.
        profileImageView.visibility = View.VISIBLE
        if (TextUtils.isEmpty(placeHolder)) {
            profileButton.setIconText(activity.getString(R.string.icon_userProfile))
            initialsView.visibility = View.INVISIBLE
        } else {
            initialsView.visibility = View.VISIBLE
            initialsView.text = placeHolder
            profileButton.setIconText(null)
        }
    }
}
