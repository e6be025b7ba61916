/*
 * Lets the user type a folder name and creates that folder under a parent folder through the SDK
 * file helper. Typing enables the create button. A click checks connectivity and local validation,
 * then calls checkObjectExist, and only when no match is reported does it send addFolder tagged
 * with TAG. The outcome arrives later through a hook registered in onViewCreated. If the screen is
 * paused when it arrives, the new folder is held in mFlagFolderCreated and mNewFolder and replayed
 * in onResume. SDK errors come from an ErrorBus subscription that is live only between onResume
 * and onPause.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import kotlin.jvm.JvmField

import unnamed.ServiceLocator
import unnamed.FolderParams
import unnamed.ErrorResult
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.StringRepository
import unnamed.SdkModule
import unnamed.ErrorBus
import unnamed.ColorResourceIds
import unnamed.NewFolderBinding

class NewFolderFragment : BaseFragment() {
    var binding: NewFolderBinding? = null

    /**
     * Restored from saved state or arguments. When null, the existence check uses the helper's
     * currentFolderKey and addFolder uses the user's region as parent key.
     */
    private var mParentFolder: IFile? = null
    private var mFileEventHook: FilesHelper.FileListHookBase? = null
    private var mNewFolderName: String? = null
    private var mNewFolderFragmentCallback: FolderCreatedListener? = null

    /**
     * -1 means nothing is pending; 1 means a folder was added while paused and is waiting in
     * mNewFolder for onResume.
     */
    private var mFlagFolderCreated = -1
    private var mNewFolder: IFile? = null

    /**
     * Set true in onPause and false in onResume, before the pending folder is replayed.
     */
    private var mIsInBackground: Boolean = false

    private fun attachHookToHelper() {
        mFileEventHook = object : FilesHelper.FileListHookBase() {
            override fun onUploadCompletedForAutoBackup(file: IFile?) {}
            override fun onFolderAdd(file: IFile?, parentId: String?, index: Int, refreshEverything: Boolean) {
                WaitingDialog.getInstance()?.hide()
                // Events are handled only when a parent folder is known and its id equals
                // parentId, so folders added under other parents are ignored here.
                if (mParentFolder != null && mParentFolder?.id == parentId) {
                    // While paused, the folder is stored instead of delivered, because
                    // onFolderCreated pops the screen; onResume later delivers it.
                    if (mIsInBackground) {
                        mFlagFolderCreated = 1
                        mNewFolder = file
                    } else file?.let { onFolderCreated(it) }
                }
            }

            override fun onFetchUploadQueue(uploadFileList: List<UploadFile>?, showProgressDialog: Boolean) {}

            // FolderAddListener hands a folder made here only to the hook anchored to this screen.
            override fun getAnchorTag(): String = NewFolderFragment.TAG
        }
        // The hook must be registered before any addFolder reply can arrive; cleanUpResources
        // removes it again.
        SdkWrapper.instance?.fileHelper?.setHook(mFileEventHook)
    }

    private fun changeButton(text: String) {
        // The caller already trims the text, so whitespace-only input counts as empty and disables
        // the button.
        if (text.length > 0) {
            // the name is taken from the input field itself, trimmed
            mNewFolderName = binding?.folderNameInput?.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(mNewFolderName))
                binding?.createButton?.isEnabled = true
        } else binding?.createButton?.isEnabled = false
    }

    /**
     * On blur, the underline returns to the secondary stroke colour only when the field is empty;
     * a non-empty field keeps its focus colour.
     */
    private fun onEditTextBlur(newFolderName: String?, underLine: View) {
        if (TextUtils.isEmpty(newFolderName)) {
           context?.let {
               underLine.setBackgroundColor(Util.getColor(it, ColorResourceIds.strokeSecondary))
           }
        }
    }

    private fun onEditTextFocus(underLine: View) {
        context?.let {
            underLine.setBackgroundColor(Util.getColor(it, ColorResourceIds.paletteCall2Action))
        }
    }

    /**
     * Does nothing unless the host activity implemented FolderCreatedListener in onAttach.
     * Otherwise it notifies the listener and then pops this screen with onBackPressed.
     */
    private fun onFolderCreated(file: IFile) {
        mNewFolderFragmentCallback?.let {
            it.onFolderCreated2(file)
            // The pending flag is reset only when the screen is in the foreground; this is the
            // path onResume takes when it replays a stored folder.
            if (getActivity() != null && !mIsInBackground) {
                mFlagFolderCreated = -1
            }
            activity?.onBackPressed()
        }
    }

    private fun setTextOnUi() {
        binding?.titleText?.text = stringProvider.getString("create_folder_tab")
    }




    /**
     * Called from onDestroy. Removing the hook stops folder events from reaching this instance
     * after it is gone.
     */
    override fun cleanUpResources() {
        SdkWrapper.instance?.fileHelper?.removeHook(mFileEventHook)
        mNewFolderName = null
        mParentFolder = null
        mNewFolder = null
    }

    fun clearErrorDisposable() {
        sdkErrorDisposable?.dispose()
    }

    /**
     * Any error hides the waiting dialog. A snackbar appears only when displayError is non-null,
     * and the folderName constraint message is replaced by the localized create_folder_error text.
     */
    fun handleSDKError(k: ErrorResult?) {
        WaitingDialog.getInstance()?.hide()
        val jioTejException = k?.exception
        if (jioTejException != null && jioTejException.displayError != null) {
            val errorMsg = jioTejException.displayError
            if (errorMsg != null && errorMsg.contains("constraint validation on folderName")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("create_folder_error"), Snackbar.LENGTH_SHORT)
            } else {
                Util.showCustomSnackBar(activity, errorMsg, Snackbar.LENGTH_SHORT)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is captured only when the host context implements the interface.
        if (context is FolderCreatedListener) mNewFolderFragmentCallback = context
    }

    fun onCloseClick(view: View?) {
        Util.hideSoftKeyboard(context, binding?.folderNameInput)
       activity?.onBackPressed()
    }

    /**
     * The order is: validate the name, check connectivity, run the local check, run the server
     * existence check, and only then call addFolder.
     */
    fun onCreateButtonClick(view: View?) {
        Util.hideSoftKeyboard(activity, binding?.folderNameInput)
        binding?.folderNameInput?.error = null
        if (TextUtils.isEmpty(mNewFolderName)) {
            binding?.folderNameInput?.error = stringProvider.getString("error_field_required")
            binding?.folderNameInput?.requestFocus()
        } else {
           activity?.let {
               if (Util.isConnected(it.applicationContext)) {
                   // The flow continues only when this returns false.
                   val folderResult = Util.performCheckAndDisplayError(context, null, binding?.folderNameInput, mParentFolder)
                   if (!folderResult) {
                       (activity as? AppCompatActivity)?.let { appCompatActivity ->
                           WaitingDialog.getInstance()?.show(appCompatActivity, stringProvider.getString("please_wait"))
                       }
                       // Example: with no parent folder and no currentFolderKey, the existence
                       // check runs against an empty string.
                       val parentName: String = (if (mParentFolder == null)
                           (SdkWrapper.instance?.fileHelper?.currentFolderKey) ?:""
                       else mParentFolder?.id)?:""
                       // The answer arrives in onFlagChanged: false means no object of type "FR"
                       // with this name exists under the parent.
                       SdkWrapper.instance?.fileHelper?.checkObjectExist(context,
                            mNewFolderName, parentName, "FR", object :
                               FilesHelper.ExistCheckListener {
                            override fun onFlagChanged(flag: Boolean) {
                                if (!flag) {
                                    val parentFolder = mParentFolder
                                    val bj = FolderParams()
                                    bj.setFolderName(mNewFolderName)
                                    // With no parent folder, the region from the user information
                                    // is used as the parent key.
                                    if (parentFolder == null) {
                                        bj.setParentFolderKey(
                                           JioDriveAPI.getUserInformation(App.instance)
                                                ?.region)
                                    } else {
                                        bj.setParentFolderKey(parentFolder.id)
                                    }
                                    // The tag links the reply to the hook whose getAnchorTag
                                    // returns TAG.
                                    bj.setTag(TAG)
                                    SdkWrapper.instance?.fileHelper?.addFolder(bj)
                                } else {
                                    // No addFolder reply will come on this path, so the dialog is
                                    // hidden here.
                                    WaitingDialog.getInstance()?.hide()
                                    if (binding?.folderNameInput != null) {
                                        binding?.folderNameInput?.requestFocus()
                                        binding?.folderNameInput?.error = stringProvider.getString(
                                                        "error_folder_already_exists")
                                    }
                                }
                            }
                        })
                    }
                } else {
                    Util.showCustomSnackBar(it, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NewFolderBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    /**
     * Listeners are detached before cleanup so the input stops calling into this fragment.
     */
    override fun onDestroy() {
        binding?.folderNameInput?.setOnEditorActionListener(null)
        binding?.folderNameInput?.onFocusChangeListener = null
        cleanUpResources()
        super.onDestroy()
    }

    /**
     * The binding is dropped with the view, which is why every access to it is null-safe.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The flag is set before super so that a folder event arriving from here on is deferred. The
     * error subscription is also disposed here.
     */
    override fun onPause() {
        mIsInBackground = true
        super.onPause()
        clearErrorDisposable()
    }

    /**
     * The error subscription is re-registered, then any folder added during the pause is
     * delivered.
     */
    override fun onResume() {
        super.onResume()
        registerErrorDisposable()

        mIsInBackground = false
        if (mFlagFolderCreated == 1) {
            mNewFolder?.let { onFolderCreated(it) }
        }
        binding?.folderNameInput?.requestFocus()
    }

    /**
     * Stores the same two keys that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PARENT_FOLDER, mParentFolder)
        outState.putString(KEY_FOLDER_NAME, mNewFolderName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var sis = savedInstanceState
        super.onViewCreated(view, sis)
        // A fresh start reads the parent and name from the arguments, using the same keys as saved
        // state.
        if (savedInstanceState == null) sis = arguments
        if (sis != null) {
            mParentFolder = sis.getParcelable(KEY_PARENT_FOLDER)
            mNewFolderName = sis.getString(KEY_FOLDER_NAME)
        }
        attachHookToHelper()
        binding?.folderNameInput?.onFocusChangeListener = object  : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The text is trimmed so that a whitespace-only name counts as empty on blur.
                val text = (v as? EditText)?.text.toString().trim { it <= ' ' }
                if (hasFocus)
                    binding?.underline?.let {
                        onEditTextFocus(it)
                    }
                else binding?.underline?.let { onEditTextBlur(text, it) }
            }
        }

        binding?.folderNameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeButton(s.toString().trim { it <= ' ' })
            }
            override fun afterTextChanged(s: Editable) {}
        })


        // Passes a limit of 255 and a pattern listing the characters \ / < > : " | ? * anchored at
        // the end.
        binding?.folderNameInput?.let { SdkWrapper.instance?.fileHelper?.onRestrictFolderName(it, 255, "[\\\\\\/<>:\"|?*]$") }
        // The button starts disabled. The setText below fires the text watcher, which enables it
        // again for a restored non-empty name.
        binding?.createButton?.isEnabled = false

        if (!TextUtils.isEmpty(mNewFolderName)) {
            binding?.folderNameInput?.setText(mNewFolderName)
            val length = mNewFolderName?.length
            if (length != null) {
                // The whole restored name is selected, so typing replaces it.
                binding?.folderNameInput?.setSelection(0, length)
            }
        }
        Util.showSoftKeyboard(context, binding?.folderNameInput)
        binding?.createButton?.setOnClickListener { onCreateButtonClick(it) }
        binding?.closeButton?.setOnClickListener { v -> onCloseClick(v) }
    }

    fun registerErrorDisposable() {
        // Errors are observed on the main thread because handleSDKError touches views and dialogs.
        sdkErrorDisposable = ErrorBus.observeErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ error -> handleSDKError(error) })

    }

    override fun setToolbarTitle() {
    }

    interface FolderCreatedListener {
        fun onFolderCreated2(newFolder: IFile?)
    }

    companion object {
        @JvmField
        val TAG = NewFolderFragment::class.java.canonicalName
        /**
         * The string provider is shared by every instance because it sits in the companion object.
         */
        private val stringRepository = ServiceLocator.inject(StringRepository::class.java)

        private val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
        private val KEY_PARENT_FOLDER = "parent_folder"
        private val KEY_FOLDER_NAME = "folder_name"
        /**
         * Lets callers build arguments with the same keys that onViewCreated reads.
         */
        fun getFolderNameKey(): String {
            return KEY_FOLDER_NAME
        }

        fun getParentFolderKey(): String {
            return KEY_PARENT_FOLDER
        }

        fun newInstance(): BaseFragment {
            return NewFolderFragment()
        }
    }
}
