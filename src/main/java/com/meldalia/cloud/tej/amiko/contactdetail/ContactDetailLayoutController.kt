package com.meldalia.cloud.tej.amiko.contactdetail

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.vallelia.jio.jiosdk.contact.Contact
import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel

/**
 * Puts the detail fragment into the view container and the headless loader fragment beside it,
 * and passes what the activity learns about the contact on to the detail fragment. Fragments
 * restored by the fragment manager are reused.
 */
class ContactDetailLayoutController(
    private val activity: Activity,
    savedState: Bundle?,
    private val fragmentManager: FragmentManager,
    private val animationView: View?,
    private val viewContainer: View,
    private val contactDetailFragmentListener: ContactDetailFragment.IntentListener
) {
    private val detailFragment: ContactDetailFragment =
        fragmentManager.findFragmentByTag(DETAIL_FRAGMENT_TAG) as? ContactDetailFragment ?: ContactDetailFragment()

    init {
        detailFragment.setListener(contactDetailFragmentListener)
        val transaction = fragmentManager.beginTransaction()
        if (!detailFragment.isAdded) {
            transaction.add(viewContainer.id, detailFragment, DETAIL_FRAGMENT_TAG)
        }
        if (fragmentManager.findFragmentByTag(LOADER_FRAGMENT_TAG) == null) {
            transaction.add(ContactLoaderFragment(), LOADER_FRAGMENT_TAG)
        }
        transaction.commitNow()
    }

    fun setShowContactNotFound(showContactNotFound: Boolean) {
        detailFragment.showContactNotFountView(showContactNotFound)
    }

    fun setHideBottomPanel(hideBottomPanel: Boolean) {
        detailFragment.hideFullBottomPanel(hideBottomPanel)
    }

    fun bindContact(contact: Contact?) {
        detailFragment.setContactData(contact)
    }

    /**
     * A result that is not loaded (not found or failed) binds no data.
     */
    fun bindLoadResult(result: ContactLoaderViewModel.Result) {
        detailFragment.setData(result.contactId, if (result.isLoaded) result else null)
    }

    fun currentKeyDownHandler(): ContactDetailActivity.KeyDownHandler? = detailFragment

    /**
     * Both fragments keep their own state through the fragment manager, so nothing more is kept.
     */
    fun saveInstanceState(outState: Bundle) {
    }

    companion object {
        private const val DETAIL_FRAGMENT_TAG = "contact_detail_fragment"
        private const val LOADER_FRAGMENT_TAG = "contact_loader_fragment"
    }
}
