/*
 * Gives subclasses a string provider for the file module and the two share ViewModels. Both
 * ViewModels are taken from the host activity in onCreate, so every subclass in that activity
 * shares one instance of each.
 */
package com.galsavik.filesdk.native_share

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import unnamed.SdkModule
import unnamed.StringRepository

open class NativeShareBaseFragment : Fragment() {

    private val stringRepository: StringRepository by inject()

    lateinit var manageShareVM: ManageShareViewModel
    lateinit var createLinkVM: CreateLinkViewModel

    /**
     * Evaluated when the fragment is constructed, which resolves the lazily injected repository at
     * that moment, so Koin must already be started.
     */
    val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity, the lateinit ViewModels stay unset and reading them throws.
        activity?.let {
            manageShareVM = ViewModelProviders.of(it).get(ManageShareViewModel::class.java)
            createLinkVM = ViewModelProviders.of(it).get(CreateLinkViewModel::class.java)
        }
    }
}
