/*
 * Hosts a CABFragment in search mode under a search bar, and sends back presses to that fragment
 * before the activity handles them. onCreate either creates the fragment with an "isInSearchMode"
 * argument or, after recreation, finds the existing one by TAG, then wires up the search field and
 * the back arrow. The contact hook is registered in onStart and removed in onStop, so contact-copy
 * callbacks reach this screen only while it is started.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import unnamed.CabSearchBinding
import unnamed.ResourceIds
class CabSearchActivity : BaseCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, and every handler below reads the
     * search field through it.
     */
    private lateinit var binding: CabSearchBinding

    /**
     * Assigned on both branches of onCreate, so onBackPressed can rely on it once creation has
     * finished.
     */
    private lateinit var mCabFragment :CABFragment

    companion object{
        /**
         * Used both to add the fragment and to find it again after recreation, so the two lookups
         * must use the same tag.
         */
        private val TAG:String? = CabSearchActivity::class.java.canonicalName
    }

    /**
     * Hook for contact copy callbacks
     */

    private val contactHook =object : AMContactHelper.CopyHook {

        override fun onCopyContactComplete(msg: Message?) {
        }

        override fun onContactAlreadyPresent(msg: Message?) {

            // msg.obj is read as an Int count of contacts already present; if it is null or not an
            // Int, the snackbar text is null. For a count of 3, the plural form for 3 is chosen
            // and 3 is formatted into it.
            Util.showCustomSnackBar(this@CabSearchActivity,
                (msg?.obj as? Int)?.let {
                    resources.getQuantityString(
                        R.plurals.contact_already_present,
                        it,
                        it
                    )
                },Snackbar.LENGTH_SHORT)
        }

        override fun onFault(e: JioTejException?) {

        }
    }

    private fun onBackArrowClicked(view: View){
        onClickSearchBackArrow(view)
    }

    /**
     * Focus is switched off after a search action, so a click on an unfocused field turns
     * focusability back on, focuses the field and opens the keyboard. A click while the field
     * already has focus does nothing here.
     */
    private fun onSearchFocusChanged(view: View){
        if( !view.hasFocus() ) {
            binding.searchEditText.isFocusable = true
            binding.searchEditText.isEnabled = true
            binding.searchEditText.isFocusableInTouchMode = true
            binding.searchEditText.requestFocus()
            Util.showSoftKeyboard(this, binding.searchEditText)
        }
    }

    /**
     * Only the search action hides the keyboard and drops focus. Returning false leaves the event
     * unconsumed, so the view's default handling still runs.
     */
    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?):Boolean{
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            Util.hideSoftKeyboard(this, binding.searchEditText)
            binding.searchEditText.isFocusable = false
        }
        return false
    }

    override fun onBackPressed() {
        // The fragment gets the first chance; only when it reports the press as unhandled does the
        // default behaviour run.
        if(!mCabFragment.onBackPressed())
            super.onBackPressed()
    }

    /**
     * Method to handle on click of back arrow of search bar
     * @param v search bar back arrow view
     */
    fun onClickSearchBackArrow(v: View?) {
        // The toolbar arrow and the system back key share this one path.
        onBackPressed()
    }

    /**
     * Method to handle onCreate callback of activity life cycle
     * @param savedInstanceState savedInstanceState Bundle object from last state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CabSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A fresh start builds the fragment. On recreation the fragment manager has already
        // restored it, so it is looked up instead of being added a second time.
        if (savedInstanceState == null) {
            mCabFragment = CABFragment.newInstance()
            val bundle = Bundle()
            bundle.putBoolean("isInSearchMode", true)
            mCabFragment.arguments = bundle;
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.fragment_cab_search_container, mCabFragment, TAG).commit()
        }
        else {
            // The unchecked cast expects the fragment manager to have restored a CABFragment under
            // TAG.
            mCabFragment = supportFragmentManager.findFragmentByTag(TAG) as CABFragment
        }

        //handle editor action on click of search
        setImeOptionsForSearch()

        binding.searchBackArrow.setOnClickListener {
            onBackArrowClicked(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // When the SDK instance or its contact helper is absent, no hook is registered and no
        // snackbar appears.
        SdkWrapper.getInstance()?.contactHelper?.let {
            it.setContactHook(contactHook)
        }
    }

    override fun onStop() {
        super.onStop()
        SdkWrapper.getInstance()?.contactHelper?.let {
            it.removeHook(contactHook)
        }
    }

    /**
     * Method to setup editor action
     */
    fun setImeOptionsForSearch() {

        //Request focus and show the keyboard when the search field is clicked
        binding.searchEditText.setOnClickListener {
            onSearchFocusChanged(it)
        }

        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
    }

    override fun takeActionForDeepLinks()
    {
    }

}
