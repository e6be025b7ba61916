/*
 * A file picker screen built on FilesFragment that runs in multi-select mode and reports its title
 * and selection count to the hosting context, which onAttach requires to implement
 * PickerInteractionListener. onViewCreated registers a hook with the SDK file helper, and the
 * hook's refreshFiles chooses a title from the top navigation frame or from fixed strings.
 * onCreate records the helper's current folder key. onDestroy removes the hook, turns multi-select
 * off, and, if a key was recorded, asks for that folder's path up to the app root before clearing
 * the listener and hook.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.Context
import android.os.Bundle
import android.view.View
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import kotlin.jvm.JvmStatic
import unnamed.FileSection
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Picker fragment for selecting files from the drive.
 *
 */
class MiscPickerFragment : FilesFragment() {

    companion object {
        /**
         * The string provider is created once with the companion object and is shared by every
         * instance of this fragment.
         */
        private val providerLazy = ServiceLocator.inject(StringRepository::class.java)
        private val miscStrings2 = providerLazy.value.createStringProvider(SdkModule.MISC_MODULE)

        /**
         * Factory for MiscPickerFragment construction.
         * @return New MiscPickerFragment object.
         * */
        @JvmStatic
        fun newInstance(): MiscPickerFragment {
            return MiscPickerFragment()
        }
    }

    private var fileHook: FilesHelper.FileListHookBase? = null
    private var listener: PickerInteractionListener? = null
    /**
     * This key is captured in onCreate and read only in onDestroy.
     */
    private var currentFolderKey: String? = null

    fun attachHook() {
        fileHook = object : FilesHelper.FileListHookBase() {
            override fun refreshFiles(list: List<FileSection>?) {
                val sdkWrapper = SdkWrapper.getInstance()
                val fileHelper = sdkWrapper?.fileHelper
                // The stack is peeked only when it is non-empty. If the wrapper or helper is
                // missing, the safe calls give null, so topFrame is null in that case as well.
                val topFrame = if (sdkWrapper == null || fileHelper == null || !fileHelper.isNavStackEmpty()) {
                    SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
                } else {
                    null
                }

                // update fragment title in activity.
                if (listener != null) {
                    if (topFrame != null) {
                        // The fixed all-files frame shows the same drive string as the empty-stack
                        // case rather than its own title.
                        if (topFrame.id == "allfiles_fixed") {
                            listener?.setTitle(miscStrings2.getString("select_from_drive"))
                        } else {
                            listener?.setTitle(topFrame.title)
                        }
                    } else {
                        // With no frame to show, pickerMode chooses the profile picker title over
                        // the drive title.
                        if (pickerMode) {
                            listener?.setTitle(miscStrings2.getString("profile_picker_title_tej"))
                        } else {
                            listener?.setTitle(miscStrings2.getString("select_from_drive"))
                        }
                    }
                }
            }

            override fun onFileBulkAdd(position: Int, count: Int) {
            }

            override fun onFetchUploadQueue(list: List<UploadFile>?, isDeleted: Boolean) {

            }

            // The activity check stops requireActivity from throwing when the fragment is
            // detached. Posting to the UI thread keeps the progress view from being changed on the
            // callback's thread.
            override fun onInitSyncCompleted() {
                if (activity != null)
                    requireActivity().runOnUiThread { this@MiscPickerFragment.hideProgress() }
            }
        }
        // Once registered, this hook receives the helper's callbacks until onDestroy removes it.
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHook as FilesHelper.FileListHookBase)
    }

    /**
     * The references are dropped before the base cleanup so that no callback reaches the listener
     * afterwards.
     */
    override fun cleanUpResources() {
        listener = null
        fileHook = null
        super.cleanUpResources()
    }

    /**
     * Opens a folder to display its contents.
     *
     * @param item [IFile] instance for the folder to open.
     * */
    override fun openSharedFolder(item: IFile) {
        super.openSharedFolder(item)
        // The title changes only for folder items, so opening a plain file leaves it unchanged.
        if (listener != null && item.isFolderObj) {
            listener?.setTitle(item.title)
        }
    }

    /**
     * Updates the selected count when an item is selected.
     *
     * @param position Position of the selected view.
     * @param animatableViewHolder View holder for the selected view.
     * @param selected boolean indicating whether or not the item is selected.
     * */
    override fun onItemSelected(position: Int, animatableViewHolder: AnimatableViewHolder, selected: Boolean) {
        super.onItemSelected(position, animatableViewHolder, selected)
        // The count sent is the size of selectedIdToParent after the base call has updated the
        // selection.
        listener?.updateSelectedCount(selectedIdToParent.size)
    }

    /**
     * Handles a click on an item unless in profile picker mode.
     *
     * @param animatableViewHolder View holder for the selected view.
     * */
    override fun onItemClick(animatableViewHolder: AnimatableViewHolder) {
        // In pickerMode a click does nothing at all, and the count is not updated either.
        if (!pickerMode) {
            super.onItemClick(animatableViewHolder)
            listener?.updateSelectedCount(selectedIdToParent.size)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails the attach with a RuntimeException.
        if (context is PickerInteractionListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement IPickerInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdkWrapper = SdkWrapper.getInstance()
        currentFolderKey = sdkWrapper?.fileHelper?.currentFolderKey
    }

    override fun onDestroy() {
        SdkWrapper.getInstance()?.fileHelper?.removeHook(fileHook)
        setMultiSelect(false)

        if (currentFolderKey != null) {
            // This runs only if onCreate found a folder key. It passes the app root key and the
            // current time along with the recorded key.
            SdkWrapper.getInstance()?.fileHelper?.getFilePathTillRoot(currentFolderKey, SdkWrapper.getInstance()?.appRootFolderKey, System.currentTimeMillis())
        }
        cleanUpResources()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The count is re-sent only when something is selected, so an empty selection is not
        // reported again on resume.
        if (selectedIdToParent != null && selectedIdToParent.size > 0) {
            listener?.updateSelectedCount(selectedIdToParent.size)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The upload flag is forced off after the base setup, and the hook is attached only after
        // that setup has run.
        uploadPending = false
        attachHook()
        setFabVisible(false)
        setMultiSelect(true)
        closeFloatingPopupMenu()
    }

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
}
