/*
 * Hosts the message screens in one fragment container. It starts with MainMessageActivityFragment
 * and opens OtherMessagesFragment when the header adapter reports a click. Every fragment shown
 * goes onto the back stack. onBackPressed pops it until only the first entry remains, then
 * finishes, and it ignores back while backEnabled is false.
 */
package com.meldalia.cloud.tej.messages.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.FragmentManager

import jio.cloud.drive.log.JioLog

import unnamed.BaseServiceFragment
import unnamed.ResourceIds
import unnamed.LayoutIds3

class MainMessageActivity : MessageBaseActivity(), RestoreFragment.RestoreInterface,
    MessagesHeaderAdapter.HeaderClickListener {

    var messageFragmentManager: FragmentManager? = null
    private var currentFragment: BaseServiceFragment? = null
    val requestCode = 2001
    var backEnabled = true

    override fun setBusy(busy: Boolean) {
        // Back handling follows the passed value directly: false makes onBackPressed do nothing.
        backEnabled = busy
    }

    override fun onHeaderClick() {
        showFragment(
            OtherMessagesFragment(),
            true,
            OtherMessagesFragment::class.java.simpleName
        )
    }

    override fun onBackPressed() {
        with(this) {
            if (backEnabled) {
                // The first fragment is itself a back-stack entry, so a count of one means only it
                // is showing. Back then finishes instead of leaving the container empty.
                if (supportFragmentManager != null && supportFragmentManager!!.backStackEntryCount > 1) {
                    supportFragmentManager!!.popBackStack()
                } else
                    finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests dark status bar icons suited to a light background.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(LayoutIds3.activity_main_message)
        messageFragmentManager = supportFragmentManager
        JioLog.d(TAG, "inside onCreate")
        val otherMessagesFragment =
            messageFragmentManager?.findFragmentByTag(OtherMessagesFragment::class.java.simpleName)
        val mainMessageactivityFragment =
            messageFragmentManager?.findFragmentByTag(MainMessageActivityFragment::class.java.simpleName)
        // After recreation the fragment manager restores fragments by tag, so the start fragment
        // is added only when neither is present, avoiding a duplicate on top.
        if (otherMessagesFragment == null && mainMessageactivityFragment == null) {
            showFragment(
                MainMessageActivityFragment(), false,
                MainMessageActivityFragment::class.java.simpleName
            )
        }

    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet):
            View? {
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    // Replaces the container content when replace is true, otherwise adds the fragment on top.
    fun showFragment(baseFragment: BaseServiceFragment?, replace: Boolean, tag: String?) {
        // A null fragment throws at the !! while the transaction is built. The replace path's
        // back-stack entry is unnamed, while the add path's entry is named by tag.
        currentFragment = baseFragment
        if (replace) {
            messageFragmentManager?.beginTransaction()
                ?.replace(ResourceIds.message_fragments_container, baseFragment!!, tag)
                ?.addToBackStack(null)?.commit()
        } else {
            messageFragmentManager?.beginTransaction()
                ?.add(ResourceIds.message_fragments_container, baseFragment!!, tag)
                ?.addToBackStack(tag)?.commit()
        }
    }

    override fun takeActionForDeepLinks() {

    }

    companion object {
        val TAG: String = MainMessageActivity::class.java.simpleName
    }
}
