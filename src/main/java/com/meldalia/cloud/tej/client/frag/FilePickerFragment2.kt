package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.view.View
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import kotlin.jvm.JvmStatic
import unnamed.FileSection
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Use [FilePickerFragment2.newInstance] to generate an instance of this class.
 *
 */
class FilePickerFragment2 : FilesFragment() {
    companion object {

        /**
         * Factory for FilePickerFragment2 construction.
         * @return New FilePickerFragment2 object.
         */
        @JvmStatic
        fun newInstance(): FilePickerFragment2 {
            return FilePickerFragment2()
        }
    }

    private var listener: PickerInteractionListener? = null
    private var fileHook: FilesHelper.FileListHookBase? = null
    private val providerLazy = ServiceLocator.inject(StringRepository::class.java)
    private val fileStrings2 = providerLazy.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Listener for interaction with picker fragment.
     *
     */
    interface PickerInteractionListener {

        /**
         * Sets the title of the picker fragment.
         *
         * @param title The title to be displayed.
         */
        fun setTitle(title: String?)

        fun updateSelectedCount(selectSize: Int)
    }

    private fun attachHook() {
        fileHook = object : FilesHelper.FileListHookBase() {

            override fun refreshFiles(files: List<FileSection>?) {
                // The base hook runs first so the list still refreshes; this override only adds
                // the title update.
                fileHelperHook?.refreshFiles(files)
                val sdkWrapper = SdkWrapper.getInstance()
                val fileHelper = sdkWrapper?.fileHelper
                // topFrame is null when the nav stack is empty or the wrapper or helper is
                // missing.
                val topFrame = if (sdkWrapper == null || fileHelper == null || !fileHelper.isNavStackEmpty()) {
                    SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
                } else {
                    null
                }
                // update fragment title in activity.
                if (listener != null) {
                    if (topFrame != null) {
                        // Any frame, including the root, shows its own title here.
                        listener?.setTitle(topFrame.title)
                    } else {
                        if (pickerMode) {
                            listener?.setTitle(fileStrings2.getString("profile_picker_title_tej"))
                        } else {
                            listener?.setTitle(fileStrings2.getString("picker_title_tej"))
                        }
                    }
                }
            }

            override fun onFetchUploadQueue(list: List<UploadFile>?, isFull: Boolean) {

            }
        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHook as FilesHelper.FileListHookBase)
    }

    override fun cleanUpResources() {
        listener = null
        fileHook = null
        super.cleanUpResources()
    }

    /**
     * Opens a folder to display its contents.
     *
     * @param item [IFile] instance for the folder to open.
     */
    override fun openSharedFolder(item: IFile) {
        super.openSharedFolder(item)
        if (listener != null && item.isFolderObj) {
            listener?.setTitle(item.title)
        }
    }

    /**
     * Updates the selected count when an item is selected.
     *
     * @param position          Position of the selected item.
     * @param animatableViewHolder     View holder for the selected view.
     * @param selected          boolean indicating whether or not a file is selected.
     */
    override fun onItemSelected(position: Int, animatableViewHolder: AnimatableViewHolder, selected: Boolean) {
        super.onItemSelected(position, animatableViewHolder, selected)
        listener?.updateSelectedCount(selectedIdToParent.size)
    }

    /**
     * Handles a click on an item unless in profile picker mode.
     *
     * @param animatableViewHolder View holder for the selected view.
     */
    override fun onItemClick(animatableViewHolder: AnimatableViewHolder) {
        if (!pickerMode) {
            super.onItemClick(animatableViewHolder)
            listener?.updateSelectedCount(selectedIdToParent.size)
        }
    }

    override fun onDestroy() {
        // Must run before cleanUpResources clears fileHook.
        SdkWrapper.getInstance()?.fileHelper?.removeHook(fileHook)
        setMultiSelect(false)
        cleanUpResources()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without storage permission the host is closed, and the view setup, including
        // super.onViewCreated, is skipped.
        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
            requireActivity().finish()
            return
        }

        arguments.also { bundle ->
            pickerMode = bundle != null && bundle.getInt("picker_type") == 2
            // A profile picker restored from non-empty saved state is dismissed with a back press
            // instead of being shown again.
            if (pickerMode && savedInstanceState != null && !savedInstanceState.isEmpty) {
                requireActivity().onBackPressed()
            }
            uploadPending = bundle != null && bundle.getInt("picker_type") == 1
        }
        // The hook and mode flags are already in place when super.onViewCreated runs.
        attachHook()
        super.onViewCreated(view, savedInstanceState)
        setMultiSelect(true)
        hideProgress()
        if (pickerMode) {
            // Profile picker mode offers no add button.
            addFab.hide()
        }
    }

    /**
     * Sets the selected file as the user's profile picture in profile picker mode.
     */
    fun applyProfilePicSelection() {
        // Set profile picture
        if (pickerMode) {
            for ((_, localFile) in selectedFiles) {
                // Each selected value is cast to LocalFile; any other type throws
                // ClassCastException.
                val localFile1 = localFile as LocalFile
                SdkWrapper.getInstance()?.userHelper?.updateUserProfilePic(localFile1.id.toString())
                requireActivity().finish()
            }
        }
    }

    /**
     * Listener for this fragment.
     *
     * @param listener Listener to set.
     */
    fun setListener(listener: PickerInteractionListener?) {
        // Unlike MiscPickerFragment, the listener is supplied by the caller, not taken from the
        // host. cleanUpResources clears it again.
        this.listener = listener
    }
}
