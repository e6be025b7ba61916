package com.meldalia.cloud.tej.amiko.contactdetail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Headless fragment that loads one contact through ContactLoaderViewModel and hands each result
 * to its listener. The view model outlives a recreation, so a restored fragment gets the last
 * result again without loading anew.
 */
class ContactLoaderFragment : Fragment() {
    interface LoaderListener {
        fun onLoadFinished(result: ContactLoaderViewModel.Result?)
        fun onLoadReset()
    }

    private val viewModel: ContactLoaderViewModel by viewModel()
    private var loaderListener: LoaderListener? = null
    private var contactId: Int = -1

    fun setLoaderListener(listener: LoaderListener?) {
        loaderListener = listener
    }

    /**
     * Set while attaching, before onCreate starts the load; a later change of id loads again.
     */
    fun setContactId(id: Int) {
        val changed = id != contactId
        contactId = id
        if (changed && lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            viewModel.loadContact(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.resultLiveData.observe(this) { result -> loaderListener?.onLoadFinished(result) }
        if (viewModel.resultLiveData.value == null) {
            viewModel.loadContact(contactId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loaderListener?.onLoadReset()
    }

    /**
     * No key is handled here.
     */
    fun handleKeyDown(keyCode: Int): Boolean = false
}
