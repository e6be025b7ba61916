/*
 * Builds a bottom-sheet context menu for one contact. The constructor inflates a layout, fills in
 * the name, an initial placeholder or a profile image loaded from a URL, and wires a copy-contact
 * action to the listener it is given. The BottomSheetDialog is kept in a companion-level field, so
 * show, the dismissal in onClick and isVisible all act on the sheet of the menu built last.
 * Callers construct the menu and then call show. An activity lifecycle callback clears the shared
 * field when the owning activity is destroyed.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.app.Activity
import android.app.Application
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import unnamed.CabActionListener
import unnamed.DrawableIds2
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class CABOptionsMenu(
    activity: Activity,
    contactInfoId: Long,
    placeHolderString: String,
    displayName: String?,
    icabItemClickListener: CabActionListener?,
    finalImgUrl: String?,
    colorStateList: ColorStateList?
) :

    View.OnClickListener {

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.getService(StringRepository::class.java)
    /**
     * This is resolved while the menu is being built, since reading the Lazy value forces the
     * repository lookup at once.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    private val dialogView: View
    private val mCABItemClickListener: CabActionListener?
    private val mContactInfoId: Long
    private var mImageUrl: String?
    private var mContactImageSelection: ShapeFontButton? = null
    private var mContactInitialTextView: TextView? = null
    private var mContactNameTextView: TextView? = null
    private var mContactProfileImageView: ImageView? = null
    private var mCopyContact: View? = null
    private var mCopyContactToDevice: TextView? = null
    private fun initViews() {
        // These casts are to non-null types, so a missing id, or a view of another type, throws
        // during construction. Only mCopyContact allows the view to be absent.
        mContactInitialTextView = dialogView.findViewById<View>(ResourceIds.contact_initial_tv) as TextView
        mCopyContactToDevice = dialogView.findViewById<View>(ResourceIds.action_copy_contact_to_device) as TextView
        mContactNameTextView = dialogView.findViewById<View>(ResourceIds.contact_name_tv_title) as TextView
        mContactProfileImageView = dialogView.findViewById<View>(ResourceIds.contact_profile) as ImageView
        mContactImageSelection =
            dialogView.findViewById<View>(ResourceIds.cab_contact_profile_shapefontbutton) as ShapeFontButton
        mCopyContact = dialogView.findViewById(ResourceIds.action_copy_contact)
    }

    private fun setTextOnUi() {
        if (mCopyContactToDevice != null) {
            mCopyContactToDevice!!.text = stringProvider.getString("action_copy_contact_to_device")
        }
    }

    override fun onClick(v: View) {
        // Without a listener, every click is ignored.
        if (mCABItemClickListener == null) {
            return
        }
        if (v.id == ResourceIds.action_copy_contact) {
            mCABItemClickListener.copyContactClicked(mContactInfoId)
            // The copy action reports the contact id and then dismisses the shared sheet, which
            // belongs to whichever menu was built last.
            if (mSheet != null) {
                mSheet!!.dismiss()
            }
        }
    }

    fun show() {
        if (mSheet != null) {
            mSheet!!.show()
        }
    }

    companion object {
        /**
         * This is shared by all instances, and each new menu overwrites it.
         */
        private var mSheet: BottomSheetDialog?
        private const val BOTTOM_MENU_ADJUST_MARGIN = 100

        @JvmStatic
        val isVisible: Boolean
            get() {
                // This is true only while the latest sheet exists and is on screen.
                return mSheet != null && mSheet!!.isShowing
            }

        init {
            mSheet = null
        }
    }

    init {
        dialogView = LayoutInflater.from(activity).inflate(LayoutIds3.cab_context_menu, null)
        mCABItemClickListener = icabItemClickListener
        mContactInfoId = contactInfoId
        mImageUrl = finalImgUrl
        initViews()

        /****### Set Views on the Bottom menu #####****/
        setTextOnUi()
        // With a URL, the image view is made visible and cleared before loading starts. The
        // transparent placeholder is only passed when an app context is available.
        if (!TextUtils.isEmpty(mImageUrl)) {
            mContactProfileImageView?.setVisibility(View.VISIBLE)
            mContactProfileImageView?.setImageDrawable(null)
            Util.loadImage(mImageUrl,
                mContactProfileImageView,
                ImageView.ScaleType.CENTER_CROP,
                null,
                activity,
                false,
                App.getAppContext()?.let { ContextCompat.getDrawable(it, DrawableIds2.transparent_drawable) },
                true, true
            )
        }
        mContactImageSelection?.setIconColorBackground(colorStateList)

        // An empty placeholder hides the initial text view. Otherwise the shape button's icon text
        // is cleared, so that only the initial shows.
        if (placeHolderString.isEmpty()) {
            mContactInitialTextView?.setVisibility(View.GONE)
        } else {
            mContactImageSelection?.setIconText(null)
            mContactInitialTextView?.setVisibility(View.VISIBLE)
        }
        if (mCopyContact != null) {
            mCopyContact!!.setOnClickListener(this)
        }

        mContactInitialTextView?.setText(placeHolderString)
        mContactNameTextView?.text = displayName
        // The local reference lets the destroy callback check whether the shared field still
        // points to this menu's sheet.
        val sheet = BottomSheetDialog(activity)
        mSheet = sheet
        mSheet!!.setContentView(dialogView)
        // The shared sheet is released when its activity is destroyed.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // The callback fires for every activity in the application, so only the owner's
                // destruction acts. A sheet from a newer menu is left in place, and the callback
                // then removes itself.
                if (a !== activity) return
                if (mSheet === sheet) mSheet = null
                a.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }
}
