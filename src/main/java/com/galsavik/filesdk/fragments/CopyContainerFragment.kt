/*
 * Hosts the tabbed pager shown while copying files. newInstance packs a routing key, an optional
 * container id and an optional paginated file object into arguments. onCreate reads these
 * arguments back, opening at index 1 when a file object is present, and sets up the parent
 * FilesContainerFragment's upload button, cross icon and bottom bar. getAdapter builds the pager
 * from the container id, and back presses go to the current page only when it is a CopyFragment.
 */
package com.galsavik.filesdk.fragments

import unnamed.StringRepository
import android.os.Bundle
import android.view.View
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coreuisdk.fragment.BaseTabContainerFragment
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import org.koin.android.ext.android.getKoin
import unnamed.SharedFileStore
import unnamed.SdkModule


class CopyContainerFragment : BaseTabContainerFragment() {
    lateinit var key: String
    lateinit var filesUIFactory: UIDependencyContainer
    /**
     * Resolved from Koin on first access and kept for the life of the fragment.
     */
    private val stringRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin()
            .get<StringRepository>(StringRepository::class, null, null)
    }

    /**
     * This initializer runs at construction and reads stringRepository, so the Koin lookup happens
     * when the fragment is created rather than later.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    var routingModel: RoutingModel = RoutingModel()
    var paginatedFileObjectArgs: PaginatedFileObject? = null

    companion object {
        fun newInstance(key: String, routingModel: RoutingModel): CopyContainerFragment {
            val fragment = CopyContainerFragment()
            val args = Bundle()
            args.putString("key", key)
            // Only a PaginatedFileObject under "kFileObject" and a String under "kContainerDataID"
            // are kept. Values of any other type are ignored.
            routingModel.itemAdditionalInformation?.let { map ->
                (map["kContainerDataID"] as? String)?.let { args.putString("kContainerDataID", it) }
                map["kFileObject"]?.let {
                    if (it is PaginatedFileObject) {
                        args.putParcelable("kFileObject", it)
                        SharedFileStore.putFileObject(it)
                    }
                }
            }
            fragment.arguments = args
            // routingModel is set on the instance, not in arguments. After the system recreates
            // the fragment it is back to a default RoutingModel, and only "key", "kFileObject"
            // and "kContainerDataID" survive.
            fragment.routingModel = routingModel
            return fragment
        }
    }

    override fun handleTabSwitch(index: Int) {
    }

    override fun getAdapter(): FilesPagerAdapter {
        // Falls back to the id kept in arguments, then to "", when there is no map or the value is not a String.
        val containerDataID = routingModel.itemAdditionalInformation?.let {
            (it["kContainerDataID"] as? String) ?: arguments?.getString("kContainerDataID") ?: ""
        } ?: run {
            arguments?.getString("kContainerDataID") ?: ""
        }
        return FilesPagerAdapter(childFragmentManager, stringProvider, containerDataID, context)
    }


    override fun handleTabSwitch() = Unit

    fun getCurrentFragment(): CopyFragment? {
        return if (viewpager.adapter is FilesPagerAdapter) {
            val adapter = viewpager.adapter as FilesPagerAdapter
            // Picks the adapter's fragment at viewpager.currentItem. The chain below then yields
            // null when the adapter is another type or that page is not a CopyFragment.
            adapter.getFragments()[viewpager.currentItem]
        } else {
            null
        }?.takeIf { it is CopyFragment }?.let { it as CopyFragment }
    }

    /**
     * Does nothing when the parent is not a FilesContainerFragment.
     */
    fun enableUpload(enable: Boolean) {
        (parentFragment as? FilesContainerFragment)?.setFabVisible(enable)
    }

    override fun onViewPagerSelected(position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filesUIFactory = FilesContainer.uiDependencyContainer
        // A missing "key" argument falls back to an empty string.
        key = arguments?.getString("key") ?: ""
        JioLog.d("CopyContainerFragment", "key=" + key)
        arguments?.getParcelable<PaginatedFileObject>("kFileObject")?.let {
            paginatedFileObjectArgs = it
            // Set only when a file object was passed; otherwise currentIndex keeps the value the
            // base class gives it.
            currentIndex = 1
        }
        // Hide the container's upload button and bottom bar while copying
        (parentFragment as? FilesContainerFragment)?.let { containerFragment ->
            containerFragment.setFabVisible(false)
            containerFragment.showActivityCrossIcon()
            containerFragment.hideBottomBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        removeViewPagerPadding()
    }

    fun handleBackPressed(): Boolean {
        // Returns false when no CopyFragment page is current, so the press is reported as not
        // handled here.
        return getCurrentFragment()?.handleBackPressed() ?: false
    }
}
