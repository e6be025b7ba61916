/*
 * Collects a new folder name from the user and creates that folder through the SDK file helper.
 * Each text edit goes through a watcher into changeButton, which uses SelectionHandler to tell the
 * hosting activity whether its create button should be on. onActivityCreated fills in the name and
 * the target folder from arguments or saved state, falling back to the top of the navigation stack
 * or the app root, and it relies on the binding that onCreateView has already inflated. When
 * createFolder is called, it checks connectivity, validates the name and looks for a same-named
 * object before adding the folder and finishing the activity with RESULT_OK.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.app.CreateBoardAndUploadFilesActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import unnamed.CreateFolderBinding
import unnamed.FolderParams
import unnamed.SelectionHandler
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class CreateFolderFragment : BaseFragment() {
    lateinit var binding: CreateFolderBinding
    private var mNewFolderName: String? = null
    /**
     * Set only in onAttach, and only for the two supported host activities; while it is null,
     * every button toggle is skipped.
     */
    private var mListener: SelectionHandler? = null
    private var mTextWatcher: TextWatcher? = null
    /**
     * Target folder for the new name: passed to validation, saved with the instance state and
     * returned by getFolderDetail.
     */
    private var mLastFolderToOpen: IFile? = null
    private  val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built when the fragment is constructed; it supplies the snackbar messages in createFolder.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    companion object {
        // Key under which onSaveInstanceState stores the raw, untrimmed text; it differs from
        // KEY_FOLDER_NAME, which is used for arguments.
        private const val FOLDER_NAME = "fldr_name"
        const val KEY_FOLDER_NAME = "folder_name"
        const val KEY_TARGET_FOLDER_NAME = "target_folder_name"
    }

    init {

        // Created here so it already exists when onActivityCreated attaches it; only onTextChanged
        // reacts to edits.
        mTextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                changeButton(s.toString().trim { it <= ' ' }.toString())
            }

            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

            }
        }

    }

    /**
     * Gives "" instead of null when no name has been captured.
     */
    val currentTextview: String?
        get() = if (!TextUtils.isEmpty(mNewFolderName)) mNewFolderName else ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        // If there are arguments, they win and saved state is ignored, even when both are present.
        if (bundle != null) {
            mNewFolderName = bundle.getString(KEY_FOLDER_NAME)
            mLastFolderToOpen = bundle.getParcelable(KEY_TARGET_FOLDER_NAME)
        } else if (savedInstanceState != null) {
            mLastFolderToOpen = savedInstanceState.getParcelable(KEY_TARGET_FOLDER_NAME)
            mNewFolderName = savedInstanceState.getString(FOLDER_NAME)
        }
        // Fallback target: the synthetic root folder when the navigation stack is empty, otherwise
        // the folder on top of the stack.
        if (mLastFolderToOpen == null) {
            val filesHelper = SdkWrapper.instance?.fileHelper
            val file: IFile = LocalFile()
            file.id = SdkWrapper.instance?.appRootFolderKey
            file.setFolder(true)
            mLastFolderToOpen = if (filesHelper?.isNavStackEmpty()!!) file else filesHelper?.peekIntoNavigationStack() as LocalFile
        }

        binding.folderNameEditText.addTextChangedListener(mTextWatcher)
        // Setting the text fires the watcher that was attached just above, so a restored name also
        // updates the create button.
        if (!TextUtils.isEmpty(mNewFolderName)) {
            binding.folderNameEditText.setText(mNewFolderName)
        }
        // Hands the field a limit of 255 and a pattern made of the characters \ / < > : " | ? *
        // anchored at the end.
        SdkWrapper.instance?.fileHelper?.onRestrictFolderName(binding.folderNameEditText, 255, "[\\\\\\/<>:\"|?*]\$")
        binding.folderNameLayout.setOnTouchListener(View.OnTouchListener { vi, _ ->
            Util.hideSoftKeyboard(vi.context, vi)
            // Returning false leaves the touch unconsumed, so the layout still handles it normally
            // after the keyboard is hidden.
            false
        })
        JioAnalyticUtil.logCreateFolderEvent(context?.applicationContext)
    }

    /**
     * Whitespace-only input disables the button. For example, "  a " trims to "a" and enables it,
     * while "   " trims to "" and disables it. An empty value leaves mNewFolderName unchanged.
     */
    fun changeButton(value: String) {
        if (value.length  > 0) {
            mNewFolderName = binding.folderNameEditText.getText().toString().trim { it <= ' ' }.toString()
            if (mNewFolderName!!.isNotEmpty()) {
                if (mListener != null) {
                    mListener!!.setEnableCreateButton(true)
                }
            }
            else {
                if (mListener != null) {
                    mListener!!.setEnableCreateButton(false)
                }
            }
        }
        else {
            if (mListener != null) mListener!!.setEnableCreateButton(false)
        }

    }

    override fun setToolbarTitle() {
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Any other host leaves mListener null, so this fragment never toggles that host's button.
        if (activity is UploadFilesActivity || activity is CreateBoardAndUploadFilesActivity) {
            mListener = activity as SelectionHandler
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = CreateFolderBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onDestroy() {
        cleanUpResources()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Util.showSoftKeyboard(activity, binding.folderNameEditText)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Stored untrimmed; it is read back in onActivityCreated only when there are no arguments.
        if (binding.folderNameEditText != null && binding.folderNameEditText.getText() != null) bundle.putString(FOLDER_NAME, binding.folderNameEditText.getText().toString())
        bundle.putParcelable(KEY_TARGET_FOLDER_NAME, mLastFolderToOpen)
    }

    fun createFolder() {
        if (Util.isConnected(context)) {
            val errorMsg = Util.performCheckAndDisplayError(activity, binding.folderNameLayout, binding.folderNameEditText, mLastFolderToOpen)
            // true means validation failed and the error is already shown, so nothing more is
            // done.
            if (!errorMsg) {
                binding.progressBar.setVisibility(View.VISIBLE)
                val path: String?
                if (SdkWrapper.instance?.fileHelper?.currentFolderKey!=null) path = SdkWrapper.instance?.fileHelper?.currentFolderKey
                else  path =SdkWrapper.instance?.appRootFolderKey

                SdkWrapper.instance?.fileHelper?.checkObjectExist(context, mNewFolderName, path, "FR", object : FilesHelper.ExistCheckListener {
                    override fun onFlagChanged(isExist: Boolean) {
                        if (!isExist) {
                            val mLastFolderToOpenId = mLastFolderToOpen
                            val fileToAdd = FolderParams()
                            fileToAdd.setFolderName(mNewFolderName)
                            fileToAdd.setParentFolderKey(path)
                            SdkWrapper.instance?.fileHelper?.addFolder(fileToAdd)

                            // The callback may arrive after the fragment has been detached, so the
                            // UI and result work is skipped when there is no activity.
                            if (activity != null) {
                                binding.progressBar.visibility = View.GONE
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            }
                        } else {
                            if (activity != null) {
                                if (binding.progressBar != null) binding.progressBar.visibility = View.INVISIBLE
                                Util.showCustomSnackBar(activity, stringProvider.getString("error_folder_already_exists"), Snackbar.LENGTH_SHORT)
                                if (mListener != null) {
                                    // Turns the create button back on so the user can choose a
                                    // different name and try again.
                                    if (mListener != null) mListener!!.setEnableCreateButton(true)
                                }
                            }
                        }
                    }
                })

            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            if (mListener != null) {
                if (mListener != null) mListener!!.setEnableCreateButton(true)
            }
        }
    }

    /**
     * Uses the same keys that onActivityCreated reads from arguments, with the name trimmed.
     */
    fun getFolderDetail(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_FOLDER_NAME, binding.folderNameEditText.getText().toString().trim { it <= ' ' }.toString())
        bundle.putParcelable(KEY_TARGET_FOLDER_NAME, mLastFolderToOpen)
        return bundle
    }

    override fun onStop() {
        super.onStop()

        //hide soft keyboard if it is open
        val view = if (activity != null) activity!!.currentFocus else null
        if (view != null) {
            Util.hideSoftKeyboard(view.context, view)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only acts once the view exists and the fragment is being hidden.
        if (view != null && !isVisibleToUser) {
            Util.hideSoftKeyboard(context, view)
        }
    }

    /**
     * Runs from onDestroy before super, dropping the host listener and other held references.
     */
    override fun cleanUpResources() {
        mNewFolderName = null
        mListener = null
        mLastFolderToOpen = null
        mTextWatcher = null
    }
}
