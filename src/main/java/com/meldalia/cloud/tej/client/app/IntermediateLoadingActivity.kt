/*
 * Opens a file identified by the "JIOSYSTEM_FILE_ID" intent extra by fetching its metadata through
 * JioDriveAPI while a spinner is shown. On success the file is cached, and after 2.5 seconds it is
 * converted to an IFile and passed to the SDK file helper action that matches its type; then the
 * activity finishes. On failure a snackbar explains the error and the activity finishes after 2
 * seconds. The dialog is held in mProgress so that onDestroy can dismiss it.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import unnamed.ActivityIntermediateLoadingBinding
import unnamed.FileFilterType
import unnamed.FileType
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class IntermediateLoadingActivity : BaseCompatActivity() {
    lateinit var binding: ActivityIntermediateLoadingBinding
    var mProgress: ProgressDialog? = null
    private var mObjectKey: String? = null
    private val stringRepository: Lazy<StringRepository> =
                ServiceLocator.inject(StringRepository::class.java)
    /**
     * Reading stringRepository.value here forces the lazy lookup as soon as the activity is
     * constructed, so the lazy wrapper does not defer it.
     */
    val stringProvider: StringProvider =
                stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntermediateLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mObjectKey = intent.getStringExtra("JIOSYSTEM_FILE_ID")
        // Without the extra, no fetch or dialog starts, and the screen stays open until the back
        // button is used.
        mObjectKey?.let {
            fetchFileForKey(it, this)
        }
        binding.backButton.setOnClickListener {
            onBackClick()
        }
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mObjectKey = null
        // Dismissing here keeps the dialog from outliving the activity's window, for example after
        // the success path calls finish() without dismissing it.
        if (mProgress != null) {
            mProgress?.dismiss()
            mProgress = null
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The activity argument is only null-checked; when it is null, both callbacks do nothing, and
     * the spinner stays up.
     */
    private fun fetchFileForKey(fileKey: String, activity: Activity?) {
        showProgressDialog()
        JioDriveAPI.getFileMetaForObjectKey(this, fileKey, object : JioFile.OnFileObjectListener {
            override fun onFault(jioTejException: JioTejException?) {
                activity?.let {
                    var message = stringProvider.getString("file_metadata_generic_api_failure_error")
                    // The code is compared case-insensitively. A null exception or any other code
                    // keeps the generic failure message.
                    if (jioTejException != null && jioTejException.code.equals("NMSOM0062", true)) {
                        message = stringProvider.getString("file_metadata_not_found_error")
                    }
                    mProgress?.dismiss()
                    Util.showCustomSnackBar(this@IntermediateLoadingActivity, message, Snackbar.LENGTH_LONG)
                    // The 2000 ms delay gives the snackbar time to appear before finish() closes
                    // the screen.
                    val mainHandler: android.os.Handler = android.os.Handler(getMainLooper())
                    mainHandler.postDelayed({
                        activity.finish()
                    }, 2000)
                }
            }

            override fun onFileObject(jioFile: JioFile?) {
                activity?.let {
                    jioFile?.let {
                        DataRepository.setDataInCache(jioFile, FileFilterType.MIME_TYPE_ALL)
                    }
                    val mainHandler: android.os.Handler = android.os.Handler(activity.getMainLooper())
                    mainHandler.postDelayed({
                        val file: IFile = FileUtil.convertJioFileToIFile(jioFile)
                        val resId = file.fileMimeType
                        // Types are compared by identity against FileType constants. A type other
                        // than image, video, MP3, PDF, DOCX, PPT, XLSX or TEXT opens nothing, but
                        // the activity still finishes.
                        if (resId === FileType.IMAGE) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForImageDetails(activity, file, false, false, null, false, true, false)
                        } else if (resId === FileType.VIDEO) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForVideoPlayback(activity, file, false, false, null, false, true, false, false)
                        }  else if (resId === FileType.MP3) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForAudioPlayback(activity, file, false, false, null, false, false, true, false, false)
                        } else if ((resId === FileType.PDF) || (resId === FileType.DOCX) || (resId === FileType.PPT)
                                || (resId === FileType.XLSX) || (resId === FileType.TEXT)) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForPDFDisplay(activity, file, false, false, null, false, true, false)
                        }
                        // finish() runs after whichever branch ran, so this screen never remains
                        // beneath the viewer it launched.
                        activity.finish()
                    },2500)
                }
            }
        })
    }


    private fun showProgressDialog() {
        // Each call builds a new non-cancelable dialog and replaces any earlier reference in
        // mProgress.
        mProgress = ProgressDialog(this)
        mProgress?.setMessage("Please wait..")
        mProgress?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress?.isIndeterminate = true
        mProgress?.setCancelable(false)
        mProgress?.show()
    }

    fun onBackClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The deep link hook from the base class performs no action on this screen.
     */
    override fun takeActionForDeepLinks() {
        // Nothing
    }

    companion object {
        private val TAG = IntermediateLoadingActivity::class.java.simpleName
    }
}
