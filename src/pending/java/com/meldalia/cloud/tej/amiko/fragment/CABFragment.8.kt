package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.DimenIds
import unnamed.ResourceIds
import java.lang.ref.WeakReference

class CABFragment : BackPressFragment(), View.OnClickListener, PopupWindow.OnDismissListener,
    CABCursorRecyclerAdapter.ContactActionListener, CabDownloadManager.DownloadListener,
    AMContactHelper.ContactStatusListener, AMContactHelper.ContactCallback, CabActionListener,
    Toolbar.OnMenuItemClickListener, AMContactHelper.ContactFetchListener {

    val TAG = CABFragment::class.java.simpleName
    private lateinit var stringProvider: StringProvider

    var isInSearchMode: Boolean = false

    private lateinit var mCurrentPermissionFLow: PermissionFlow
    private var mContactInfoIDToBeCopied: Long = 0L
    private lateinit var mSnackBarListener: CustomSnackBar.Callback2

    var binding: CabFragmentBinding? = null



    /**
     * Holds the fragment weakly so a queued message never keeps a destroyed fragment alive. If it
     * has been collected, the message is dropped.
     */
    class ItemRangeHandler(fragment: CABFragment?) : Handler() {
        var fragmentRef: WeakReference<CABFragment?> = WeakReference(fragment)


        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                val fragment = fragmentRef.get()
                fragment?.updateItemRange()

            }
        }

    }
    fun shareContactClicked(contactID: Long){
        Util.showComingSoonSnackBar(activity)
    }

    fun tejInviteClicked(contactID: Long){
        Util.showComingSoonSnackBar(activity)
    }
    fun removeToolTip(){
        // The preference defaults to true, so the first call hides the tooltip and stores false.
        // Every later call does nothing.
        if (mToolTipPref?.getBoolean("backup_contacts_tip", true)==true){
            mToolTipPref?.edit()?.putBoolean("backup_contacts_tip",false)?.apply()
           mTooltip?.k()}

    }

    inner class CabClickListener : View.OnClickListener, Toolbar.OnMenuItemClickListener {

        var progressTextSize = resources.getDimension(DimenIds.progress_text)
        var standardPadding = resources.getDimension(DimenIds.standardPadding)
        var floatingMenuBottomPadding =
            resources.getDimension(DimenIds.cab_floating_menu_bottom_padding)
        var screenLocation = IntArray(2)

        /**
         * Keeps the floating bar on screen after a layout pass. It acts only when the bar's top is
         * above the screen or closer to it than floatingMenuBottomPadding.
         */
        fun adjustFloatingMenuPosition(
            fragment: CABFragment,
            cabClick: CabClickListener,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldleft: Int,
            oldtop: Int,
            oldright: Int,
            oldbottom: Int
        ) {
            val referencePosition = IntArray(2)
            fragment.binding?.floatingBar
                ?.root?.getLocationOnScreen(referencePosition)

            val yReference = referencePosition[1]
            if (yReference < 0 || yReference < (cabClick.floatingMenuBottomPadding)) {
                var maxLocationY: Int
                // A negative top means the bar went past the screen edge. It goes back to
                // screenLocation[1] minus the padding only when the list is at least that tall.
                // Otherwise it goes to 0.
                if (yReference < 0) {
                    val bottomBound = fragment.binding?.recyclerView?.height ?: 0
                    val movableArea =
                        cabClick.screenLocation[1] - cabClick.floatingMenuBottomPadding
                    if (((bottomBound >= cabClick.screenLocation[1]))) {
                        maxLocationY = movableArea.toInt()
                    } else {
                        maxLocationY = 0

                    }
                } else {
                    // With padding 48 and a top of 20, the bar is moved down to y = 48.
                    maxLocationY =
                        (if (yReference < cabClick.floatingMenuBottomPadding) cabClick.floatingMenuBottomPadding.toInt() else 0)
                }
                // A zero duration places the bar at once, with no visible animation.
                view.animate().y(maxLocationY.toFloat()).setDuration(0).start()
            }
        }

        fun setupMultiSelectToolbar() {
            this@CABFragment.binding?.floatingBar?.root?.visibility = View.VISIBLE
            this@CABFragment.binding?.floatingBar
                ?.root?.addOnLayoutChangeListener { v, left, top, right, bottom, oldleft, oldtop, oldright, oldbottom ->
                adjustFloatingMenuPosition(
                    this@CABFragment,
                    this,
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldleft,
                    oldtop,
                    oldright,
                    oldbottom
                )
            }

            mTollbarMultiSelectOptions =
                this@CABFragment.binding?.floatingBar?.root?.findViewById<View>(ResourceIds.toolbar_multi_select_contact) as Toolbar
            mTollbarMultiSelectOptions?.setOnMenuItemClickListener(this)
            // Clearing before inflating stops repeated setup calls from stacking duplicate menu
            // items.
            mTollbarMultiSelectOptions?.menu?.clear()
            mTollbarMultiSelectOptions?.inflateMenu(R.menu.menu_contact_multiselect)
            this@CABFragment.binding?.floatingBar?.root?.setOnTouchListener(
                DragTouchListener(
                    this@CABFragment,
                    this
                )
            )
            showFloatingPopupMenu()

            val view: View? =
                this@CABFragment.binding?.floatingBar?.root?.findViewById<View>(ResourceIds.action_copy_to_device);
            view?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (v.id == ResourceIds.action_copy_to_device) {
                // Status 1 shows a rationale first (request code 1005). Status 2 requests the
                // permission directly (1002). Any other status copies the selection right away.
                if (PermissionManager.getPermissionStatus(
                        mActivity,
                        PermissionManager.PermissionCategory.CONTACT
                    ) == 1
                ) {
                    // The flow is recorded before asking, so the pending permission request stays
                    // tied to copying contacts.
                    mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
                    showRationale(
                        stringProvider.getString("copy_contact_rationale"),
                        1005
                    )
                } else if (PermissionManager.getPermissionStatus(
                        mActivity,
                        PermissionManager.PermissionCategory.CONTACT
                    ) == 2
                ) {
                    mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
                    requestPermFrag(1002)
                } else {
                    onCopySelected(mCabCursorAdapter?.getSelectedContact())
                }
            }
        }

        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (item.itemId == ResourceIds.action_clear_contact_selection) {
                removeMultiSelectMode()
            }
            // Returning false leaves the item click unconsumed, even after clearing the selection.
            return false

        }
    }


    /**
     * The query is read when the message is handled, not when it was posted, so a delayed message
     * uses the latest text. The highlight is updated before loading so the new rows show the
     * query.
     */
    class SearchHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragment = cabFragmentRef.get()
            if (cabFragment != null && cabFragment.activity != null) {
                val query = cabFragment.getSearchString()
                cabFragment.mCabCursorAdapter?.textHighlight?.copyFrom(cabFragment.mCabCursorAdapter?.TextHighlighter()?.setText(query))
                cabFragment.loadCabListBySearch(query)
            }
        }

    }
    override fun onDismiss() {}


    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {

        var fragmentRef: WeakReference<CABFragment> = WeakReference(cabFragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // The isAdded check matters because requireActivity throws when the fragment is not
            // attached.
            if (fragment != null && fragment.activity != null && fragment.isAdded) {

                val snackbar = CustomSnackBar.make(
                    fragment.requireActivity().window.decorView.findViewById(android.R.id.content),
                    fragment.stringProvider.getString("no_connectivity"),
                    -1
                )
                snackbar.setListener(fragment.mSnackBarListener)
                snackbar.show()
            }
        }
    }




    override fun onFault(jioTejException: JioTejException?) {}

    override fun closeScreen() {

    }

    override fun cabDataDownloadingCompleted() {
    }

    override fun cabDataDownloadingStarted() {
    }

    override fun onContactAlreadyPresent(message: Message?) {
    }

    override fun onIgnoredList(message: Message?, receiver: JioResultReceiver?) {
    }

    override fun onContactList(list: MutableList<CABContact>?) {
    }
    override fun onContactBackupStatus(status: AMBackupStatus?) {
    }

    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mToolTipPref: SharedPreferences? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mActivity: Activity? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null

    var mCABToolbarOverflow: Toolbar? = null

    var mTollbarMultiSelectOptions: Toolbar? = null


    enum class PermissionFlow {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * Message codes: 0 switches the dialog to view 2 with arg1 as the changed-contact count. 1
     * closes it with "nothing to backup". 2 closes it as fully backed up, or shows dialog 5 when
     * the database helper is missing or the contact setting is off.
     */
    class BackupDialogHandler(cabFragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(cabFragment)
        override fun handleMessage(msg: Message) {
            val fragment = cabFragmentRef.get()
            if (fragment != null) {
                when (msg.what) {
                    0 -> {
                        fragment.mBackupDialogFragment?.setDialogId(2)
                        fragment.mBackupDialogFragment?.setContactsChangedCount(msg.arg1)
                        fragment.mBackupDialogFragment?.updateDialogView()
                    }
                    1 -> fragment.dismissBackupDialog(fragment.stringProvider.getString("nothing_to_backup"))
                    2 -> {
                        val dbHelper = DatabaseHelper.getInstance()
                        if (dbHelper != null && dbHelper.isContactSettingEnabled()) {
                            fragment.dismissBackupDialog(fragment.stringProvider.getString("am_all_contacts_backed_up"))
                        } else {
                            cabFragmentRef.get()?.showBackupDialog(5)
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 0 restarts the loader only while an activity is attached. Code 1 repeats the copy of
     * the contact held in mContactInfoIDToBeCopied.
     */
    class CabReloadHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = cabFragmentRef.get()
            when (msg.what) {
                0 -> if (fragment != null && fragment.activity != null) {
                    fragment.restartCabLoader()
                }
                1 -> if (fragment != null && fragment.mCabCursorAdapter != null) {
                    // -1 means every selected contact is copied, not a single one
                    if (fragment.mContactInfoIDToBeCopied.toInt() == -1)
                        fragment.onCopySelected(fragment.mCabCursorAdapter?.selectedContact)
                    else fragment.onCopySelected(
                        fragment.mCabCursorAdapter?.getSelectedContact(
                            fragment.mContactInfoIDToBeCopied.toInt()
                        )
                    )
                }
            }
        }
    }

    /**
     * The last-backup banner appears only when no backup has been taken in seven days, search mode
     * is off, and the fragment is attached.
     */
    class FloatingButtonHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = cabFragmentRef.get()
            if (fragment != null && Utils.isBackupNotTakenFromSevenDays() && !fragment.isInSearchMode
                && fragment.isAdded) {
                fragment.binding?.lastBackupBinding?.root?.visibility = View.VISIBLE
                // Animating translationY to 0 slides the banner back to its laid-out position. The
                // floating button is then moved to make room for it.
                fragment.binding?.lastBackupBinding?.root?.animate()?.translationY(0f)
                    ?.setInterpolator(DecelerateInterpolator(2f))
                    ?.start()
                fragment.shiftFloatingButton()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CABFragment {

            return CABFragment()
        }

    }

}
