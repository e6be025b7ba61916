/*
 * Hosts a file-picking fragment and returns the user's choice to the calling activity. The
 * fragment reports back through the PickerInteractionListener methods: setTitle renames the header
 * and updateSelectedCount refreshes the counter and enables or disables the upload button. One
 * click listener handles the close, upload and back buttons. Passing picker_type 2 in the
 * launching intent switches to profile-picture mode and is also passed to the fragment's
 * arguments. The helper's current folder key is saved during setup and used in onDestroy to
 * rebuild the path to the root, or to clear the key.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.view.View
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.frag.FilePickerFragment2
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper.FileScreenMode
import unnamed.AppFlowStarter
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.UploadFileFromTejBinding

class UploadFileFromTejActivity : BaseCompatActivity(), AppFlowStarter,
    FilePickerFragment2.PickerInteractionListener {

    private var binding: UploadFileFromTejBinding? = null
    private var filesFragment: FilePickerFragment2? = null
    private var currentFolderKey: String? = null
    private var tooltipPrefs: SharedPreferences? = null
    private var isProfilePicker = false
    private val sdkLazy = ServiceLocator.lazyOf(StringRepository::class.java)
    /**
     * Both string providers read sdkLazy.value while the activity is being constructed, so the
     * StringRepository is resolved immediately, not on first use.
     */
    private val miscStrings = sdkLazy.value.createStringProvider(SdkModule.MISC_MODULE)
    private val fileStrings = sdkLazy.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * A single listener serves all three buttons and chooses its action by view id.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            ResourceIds.picker_close_button -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            ResourceIds.picker_upload_button -> {
                filesFragment?.let {
                    // In picker mode the selection goes back to the caller. Otherwise control
                    // falls through to applyProfilePicSelection.
                    if (it.pickerMode) {
                        val returnIntent = Intent()
                        val selectedFiles = it.selectedFiles
                        var localFile = LocalFile()
                        // The value of the last selected entry is returned
                        if (selectedFiles != null) {
                            // If the selection is null or empty, the loop never runs and an empty
                            // LocalFile is returned with RESULT_OK.
                            for ((_, value) in selectedFiles) {
                                localFile = value as LocalFile
                            }
                        }
                        returnIntent.putExtra("com.meldalia.cloud.tej.iFileObject", localFile)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                        // Returning here keeps applyProfilePicSelection from running after a
                        // picker-mode result has been set.
                        return@OnClickListener
                    }
                    it.applyProfilePicSelection()
                }
            }
            ResourceIds.picker_back_button -> {
                val sdk = SdkWrapper.instance
                // Pops one folder level. A null result means there is nothing left to go back to,
                // so the picker closes as cancelled. Otherwise the activity stays open.
                val folder = sdk?.fileHelper?.popFromNavigationStack(System.currentTimeMillis())
                if (folder == null) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UploadFileFromTejBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The flag is assigned, not OR-ed, so it replaces any other system UI visibility flags on
        // the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        initViews(savedInstanceState)
        JioAnalyticUtil.logScreenViewEvent(
            "MY_TEJ_FILES_SCREEN",
            applicationContext
        )

        // The preferences are loaded only after initViews. Until then tooltipPrefs is null, the
        // check in showToolTip yields null rather than false, and the tip is shown.
        tooltipPrefs = getSharedPreferences("tool_tip_pref", MODE_PRIVATE)
    }

    fun showToolTip() {
        // The default of true keeps showing the tip until removeToolTip stores false. After that
        // it never appears again.
        if (tooltipPrefs?.getBoolean("upload_files_tip", true) == false) {
            return
        }

        // The dismiss callback records the dismissal and returns null as the callback's result.
        Util.showTooltip(
            binding?.uploadButton, this,
            miscStrings.getString("tooltip_upload_profile_pic"),
            { removeToolTip(); null },
            -1,
            ColorResourceIds.paletteCall2Out,
            ColorResourceIds.paletteOther
        )
    }

    fun removeToolTip() {
        tooltipPrefs?.edit()?.putBoolean("upload_files_tip", false)?.apply()
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // Starts the counter at zero until the fragment reports a count through
        // updateSelectedCount.
        binding?.selectedCountText?.text =
            Html.fromHtml(resources.getQuantityString(R.plurals.picker_num_selected, 0, 0))
        binding?.uploadButton?.text = fileStrings.getString("action_add")

        // A missing extra defaults to 0, which means normal picker mode.
        isProfilePicker =
            intent.getIntExtra("picker_type", 0) == 2

        if (isProfilePicker) {
            binding?.titleText?.text = miscStrings.getString("profile_picker_title_tej")
        } else {
            binding?.titleText?.text = miscStrings.getString("picker_title_tej")
        }

        // On first creation a new fragment is built and added under TAG. After recreation the
        // fragment manager restores it, and only the listener has to be attached again.
        if (savedInstanceState == null) {
            filesFragment = FilePickerFragment2.newInstance()
            filesFragment?.setDisplayType(FileScreenMode.FILE_TEJ_VIEW)
            filesFragment?.setListener(this)

            val bundle = Bundle()
            if (isProfilePicker) {
                bundle.putInt("picker_type", 2)
            }
            filesFragment?.arguments = bundle
            filesFragment?.also {
                supportFragmentManager
                    .beginTransaction()
                    .replace(ResourceIds.container, it, TAG)
                    .commit()
            }
        } else {
            filesFragment = supportFragmentManager.findFragmentByTag(TAG) as? FilePickerFragment2
            filesFragment?.setListener(this)
        }

        binding?.backButton?.setOnClickListener(clickListener)
        binding?.closeButton?.setOnClickListener(clickListener)
        binding?.uploadButton?.setOnClickListener(clickListener)

        // Saved here, before the user navigates, so onDestroy can restore navigation from this
        // folder.
        currentFolderKey = SdkWrapper.instance?.fileHelper?.currentFolderKey
    }

    override fun setTitle(title: String?) {
        binding?.titleText?.text = title
    }

    override fun updateSelectedCount(count: Int) {
        binding?.selectedCountText?.text = Html.fromHtml(
            resources.getQuantityString(
                R.plurals.picker_num_selected,
                count,
                count
            )
        )
        // For example, a count of 0 disables the button and shows it at half opacity, and a count
        // of 3 enables it at full opacity.
        if (count > 0) {
            binding?.uploadButton?.isEnabled = true
            Util.setAlpha(binding?.uploadButton, 1.0f)
        } else {
            binding?.uploadButton?.isEnabled = false
            Util.setAlpha(binding?.uploadButton, 0.5f)
        }
    }

    override fun onDestroy() {
        // Any exception is only printed. The finally block makes sure super.onDestroy runs either
        // way.
        try {
            if (currentFolderKey != null) {
                val rootFolderKey = SdkWrapper.instance?.appRootFolderKey
                SdkWrapper.instance?.fileHelper?.getFilePathTillRoot(
                    currentFolderKey, rootFolderKey,
                    System.currentTimeMillis()
                )
            } else {
                SdkWrapper.instance?.fileHelper?.currentFolderKey = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }

    override fun takeActionForDeepLinks() {
        // do nothing
    }

    override fun onLongPressMenuAction() {

    }

    override fun removeMultiSelectMode() {
      // do nothing
    }

    companion object {
        /**
         * The fragment is looked up again by this simple class name after recreation.
         */
        private val TAG = UploadFileFromTejActivity::class.java.simpleName
    }
}
